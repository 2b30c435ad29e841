/*
 * Answers a feedback submission without contacting a server: the Flowable waits one second, then
 * emits one CodeMsgModel set to the success code and a fixed confirmation message.
 */
package com.galmera.cloud.merchants.user.presenter

import com.td.framework.model.bean.CodeMsgModel
import com.td.framework.mvp.contract.PostContract
import com.galmera.cloud.merchants.user.data.param.SuggestionFeedbackParam
import io.reactivex.Flowable
import java.util.concurrent.TimeUnit

class SuggestionFeedbackPresenter(view: PostContract.View) : PostContract.Presenter<SuggestionFeedbackParam>(view) {
    override fun getPostFlowable(params: SuggestionFeedbackParam): Flowable<CodeMsgModel> {
        // timer emits a single 0L after the delay and then completes, so exactly one model reaches
        // the view.
        return Flowable.timer(1, TimeUnit.SECONDS)
            .map { CodeMsgModel() }
            .map {
                it.apply {
                    code = CodeMsgModel.SUCCESS_CODE
                    message = "意见反馈已提交成功!"
                }
            }
    }
}
