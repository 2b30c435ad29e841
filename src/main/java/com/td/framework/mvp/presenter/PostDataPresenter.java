package com.td.framework.mvp.presenter;

import com.td.framework.biz.ApiSubscriber;
import com.td.framework.biz.NetError;
import com.td.framework.model.bean.CodeMsgModel;
import com.td.framework.mvp.comm.RequestType;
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
        Flowable<CodeMsgModel> flowable = getPostFlowable(params);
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
                        getV().postSuccess();
                    }

                    @Override
                    public void onFail(NetError error) {
                        error.setRequestType(RequestType.POST);
                        super.onFail(error);
                    }
                }));
    }

    /**
     * The request; null sends nothing.
     */
    public Flowable<CodeMsgModel> getPostFlowable(P params) {
        return null;
    }
}
