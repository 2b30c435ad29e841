package com.td.framework.mvp.presenter;

import com.td.framework.biz.ApiSubscriber;
import com.td.framework.biz.NetError;
import com.td.framework.model.bean.BaseDataModel;
import com.td.framework.model.bean.CodeMsgModel;
import com.td.framework.mvp.comm.RequestType;
import com.td.framework.mvp.contract.PostAndGetContract;

import io.reactivex.Flowable;

/**
 * The requests of {@link PostAndGetPresenter}: loads one object and sends another. Success reaches getDataSuccess / postDataSuccess; a failure
 * reaches getDataFail / postDataFail and then the view's onFail (as a GET / POST failure).
 *
 * @param <T> the loaded data
 * @param <G> the parameters of the load
 * @param <P> the parameters of the send
 */
public abstract class PostAndGetPresenterBase<T, G, P> extends BasePresenter<PostAndGetContract.View<T>> {

    @SuppressWarnings("unchecked")
    public PostAndGetPresenterBase(PostAndGetContract.View<? extends T> view) {
        super((PostAndGetContract.View<T>) view);
    }

    protected void requestData(G params) {
        Flowable<BaseDataModel<T>> flowable = getDataObservable(params);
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
                        getV().complete("");
                        getV().getDataSuccess(model.getData());
                    }

                    @Override
                    public void onFail(NetError error) {
                        error.setRequestType(RequestType.GET);
                        getV().getDataFail();
                        super.onFail(error);
                    }
                }));
    }

    protected void sendData(P params) {
        Flowable<CodeMsgModel> flowable = postDataObservable(params);
        if (flowable == null) {
            return;
        }
        addDisposable(flowable.compose(this.<CodeMsgModel>getCompose())
                .subscribeWith(new ApiSubscriber<CodeMsgModel>(getV()) {
                    @Override
                    public void onNext(CodeMsgModel model) {
                        NetError error = checkCode(model);
                        if (error != null) {
                            onFail(error);
                            return;
                        }
                        getV().complete("");
                        getV().postDataSuccess();
                    }

                    @Override
                    public void onFail(NetError error) {
                        error.setRequestType(RequestType.POST);
                        getV().postDataFail(error.getMessage());
                        super.onFail(error);
                    }
                }));
    }

    /** The load request; null loads nothing. */
    public Flowable<BaseDataModel<T>> getDataObservable(G params) {
        return null;
    }

    /** The send request; null sends nothing. */
    public Flowable<CodeMsgModel> postDataObservable(P params) {
        return null;
    }
}
