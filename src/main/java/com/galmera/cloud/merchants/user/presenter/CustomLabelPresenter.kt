/*
 * Handles the custom label post for a PostContract view.
 */
package com.galmera.cloud.merchants.user.presenter

import com.td.framework.model.bean.CodeMsgModel
import com.td.framework.mvp.contract.PostContract
import com.galmera.cloud.merchants.user.entity.param.CustomLabelParamPost
import io.reactivex.Flowable
import java.util.concurrent.TimeUnit

/**
 * Description: CustomLabelPresenter 自定义标签
 */
class CustomLabelPresenter(view: PostContract.View) : PostContract.Presenter<CustomLabelParamPost>(view) {

    override fun getPostFlowable(params: CustomLabelParamPost): Flowable<CodeMsgModel> {
        // Ignores params and emits one default-constructed CodeMsgModel after a two-second timer.
        return Flowable.timer(2, TimeUnit.SECONDS).map {
            CodeMsgModel()
        }
    }
}
