package com.td.framework.mvp.presenter;

import com.td.framework.model.bean.BaseDataModel;
import com.td.framework.model.bean.CodeMsgModel;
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
        getForData(getDataObservable(params), data -> {
            getV().complete("");
            getV().getDataSuccess(data);
        }, () -> getV().getDataFail());
    }

    protected void sendData(P params) {
        postForCode(postDataObservable(params), () -> getV().postDataSuccess(), error -> getV().postDataFail(error.getMessage()));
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
