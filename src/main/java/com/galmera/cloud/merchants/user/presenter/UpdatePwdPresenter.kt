/*
 * Sends the password change form to the user service and reports the outcome to the view as a
 * CodeMsgModel. The form holds the phone, the old, new and confirmed passwords, and the captcha.
 */
package com.galmera.cloud.merchants.user.presenter

import com.td.framework.model.bean.CodeMsgModel
import com.td.framework.mvp.contract.PostContract
import com.galmera.cloud.merchants.user.biz.ApiUser
import com.galmera.cloud.merchants.user.data.param.UpdatePasswordParam
import io.reactivex.Flowable

class UpdatePwdPresenter(view: PostContract.View) :
    PostContract.Presenter<UpdatePasswordParam>(view) {
    override fun getPostFlowable(params: UpdatePasswordParam): Flowable<CodeMsgModel> {
        return ApiUser.userService.modifyPassword(
            phone = params.phone, oldPassword = params.oldPassword,
            newPassword = params.newPassword, confirmPassword = params.confirmPassword,
            captcha = params.captcha
        ).map {
            // Copies only code and message into a new model, which is the type the post contract
            // expects.
            CodeMsgModel().apply {
                code = it.code
                message = it.message
            }
        }
    }
}
