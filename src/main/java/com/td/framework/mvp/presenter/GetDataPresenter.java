package com.td.framework.mvp.presenter;

import com.td.framework.model.bean.BaseDataModel;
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
        getForData(getGetFlowable(params), data -> {
            completeRequest(data);
            getV().complete("");
            getV().getSuccess(data);
        }, null);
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
