package com.td.framework.mvp.presenter;

import com.td.framework.biz.ApiSubscriber;
import com.td.framework.biz.NetError;
import com.td.framework.model.bean.BaseDataModel;
import com.td.framework.mvp.comm.RequestType;
import com.td.framework.mvp.contract.GetContract;

import io.reactivex.Flowable;

/**
 * Loads one object: getGetFlowable's envelope with code 200 and data reaches the view's
 * getSuccess; any other outcome reaches its onFail as a GET failure (NO_DATA when data is null).
 */
public abstract class GetDataPresenter<P, T> extends BasePresenter<GetContract.View<T>> {

    @SuppressWarnings("unchecked")
    public GetDataPresenter(GetContract.View<? extends T> view) {
        super((GetContract.View<T>) view);
    }

    public void getData(P params) {
        Flowable<BaseDataModel<T>> flowable = getGetFlowable(params);
        if (flowable == null) {
            return;
        }
        addDisposable(flowable.compose(this.<BaseDataModel<T>>getCompose())
                .subscribeWith(new ApiSubscriber<BaseDataModel<T>>(getV()) {
                    @Override
                    public void onNext(BaseDataModel<T> model) {
                        NetError error = checkCode(model);
                        if (error == null && model.getData() == null) {
                            String msg = model.getMessage();
                            error = new NetError(msg == null || msg.isEmpty() ? "暂无数据" : msg, NetError.NO_DATA);
                        }
                        if (error != null) {
                            onFail(error);
                            return;
                        }
                        completeRequest(model.getData());
                        getV().complete("");
                        getV().getSuccess(model.getData());
                    }

                    @Override
                    public void onFail(NetError error) {
                        error.setRequestType(RequestType.GET);
                        super.onFail(error);
                    }
                }));
    }

    /**
     * The request; null sends nothing.
     */
    public Flowable<BaseDataModel<T>> getGetFlowable(P params) {
        return null;
    }

    /**
     * Called with the data before the view hears of it.
     */
    public void completeRequest(T data) {
    }
}
