/*
 * Resets a forgotten password by sending the phone number, new password and captcha to the user
 * service.
 */
package com.galmera.cloud.merchants.user.presenter

import com.td.framework.model.bean.CodeMsgModel
import com.td.framework.mvp.contract.PostContract
import com.galmera.cloud.merchants.user.biz.ApiUser
import com.galmera.cloud.merchants.user.data.param.ResetPasswordParam
import io.reactivex.Flowable

/**
 * @desc: 重置密码P层
 */
class ResetPwdPresenter(view: PostContract.View) :
        PostContract.Presenter<ResetPasswordParam>(view) {

    override fun getPostFlowable(params: ResetPasswordParam): Flowable<CodeMsgModel> =
            ApiUser.userService.forGetPassword(params.phone, params.password, params.captcha)
                    .map {
                        // The response is copied into a new CodeMsgModel that keeps only code and
                        // message. This gives the post contract the plain CodeMsgModel type it
                        // requires.
                        val codeMsg = CodeMsgModel()
                        codeMsg.code = it.code
                        codeMsg.message = it.message
                        codeMsg
                    }
}
