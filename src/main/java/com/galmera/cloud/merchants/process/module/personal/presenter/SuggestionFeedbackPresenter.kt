/*
 * Answers a feedback submission with a success result built locally after a one-second delay. The
 * params passed in are never read.
 */
package com.galmera.cloud.merchants.process.module.personal.presenter

import com.td.framework.model.bean.CodeMsgModel
import com.td.framework.mvp.contract.PostContract
import com.td.framework.mvp.presenter.PostDataPresenter
import com.galmera.cloud.merchants.entity.param.SuggestionFeedbackParam
import io.reactivex.Flowable
import java.util.concurrent.TimeUnit

/**
 * 意见反馈提交使用了模拟数据
 */
class SuggestionFeedbackPresenter(view: PostContract.View) : PostDataPresenter<SuggestionFeedbackParam>(view) {

    override fun getPostFlowable(params: SuggestionFeedbackParam): Flowable<CodeMsgModel>? {
        // The timer emits once after one second, and a new CodeMsgModel is then filled with the
        // success code and message, so subscribers always receive success.
        return Flowable
                .timer(1, TimeUnit.SECONDS)
                .map { CodeMsgModel() }
                .map {
                    it.code = CodeMsgModel.SUCCESS_CODE
                    it.message = "意见反馈已提交成功!"
                    it
                }
    }


}
