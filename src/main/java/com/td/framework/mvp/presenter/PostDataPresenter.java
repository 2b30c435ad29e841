package com.td.framework.mvp.presenter;

import com.td.framework.model.bean.CodeMsgModel;
import com.td.framework.mvp.contract.PostContract;

import io.reactivex.Flowable;

/**
 * Sends one object: a response with code 200 reaches the view's postSuccess; any other outcome
 * reaches its onFail as a POST failure.
 */
public abstract class PostDataPresenter<P> extends BasePresenter<PostContract.View> {

    public PostDataPresenter(PostContract.View view) {
        super(view);
    }

    public void postData(P params) {
        postForCode(getPostFlowable(params), () -> getV().postSuccess(), null);
    }

    /**
     * The request; null sends nothing.
     */
    public Flowable<CodeMsgModel> getPostFlowable(P params) {
        return null;
    }
}
