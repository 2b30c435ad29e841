/*
 * Runs the captcha step before a password change, and checks the code the user then enters.
 * startCaptcha stores the phone number and starts the captcha widget. When the widget reports a
 * non-empty validate token, onValidate calls the loading hook and posts the token, and
 * getPostFlowable sends it with the stored phone to request the modify-password captcha.
 * verificationCode posts a separately entered code and reports through its own callbacks rather
 * than through the view. Widget errors reach the view's onFail.
 */
package com.galmera.cloud.merchants.user.presenter

import android.content.Context
import com.netease.nis.captcha.Captcha
import com.netease.nis.captcha.CaptchaListener
import com.td.framework.biz.NetError
import com.td.framework.model.bean.CodeMsgModel
import com.td.framework.model.param.StringParam
import com.td.framework.mvp.contract.PostContract
import com.td.framework.utils.T
import com.galmera.cloud.merchants.user.biz.ApiUser
import com.galmera.cloud.merchants.user.entity.bean.VerificationCodeInfo
import com.galmera.cloud.merchants.user.global.UserConstants
import io.reactivex.Flowable

class UpdatePwdCaptchaPresenter(
    private val mContext: Context,
    view: PostContract.View,
    private var mPhone: String = "",
    var loading: () -> Unit = {}
) :
    PostContract.Presenter<StringParam>(view), CaptchaListener {

    // Built on first use, so the widget and its listener exist only once startCaptcha runs.
    private val mCaptcha by lazy {
        Captcha(mContext).apply {
            captchaId = UserConstants.CAPTCHA_ID
            caListener = this@UpdatePwdCaptchaPresenter
            setDebug(false)
            // 设置超时时间，单位毫秒
            timeout = 10000
        }
    }

    override fun closeWindow() {

    }

    override fun onReady(ret: Boolean) {

    }

    override fun getPostFlowable(params: StringParam): Flowable<CodeMsgModel> {
        return ApiUser.userService.getModifyPasswordCaptcha(params.param, mPhone)
    }

    fun verificationCode(info: VerificationCodeInfo, success: () -> Unit, failed: (String?) -> Unit) {

        unSubscribe()
        post(
            ApiUser.userService.verificationCode(body = info),
            {
                // post hands every answer on: a code other than 200 is a wrong or expired code
                if (it.code == CodeMsgModel.SUCCESS_CODE) success() else failed(it.message)
            },
            {
                failed(it?.message)
            }
        )
    }

    fun startCaptcha(phone: String) {
        // Must be set before the widget can report back, because getPostFlowable reads mPhone when
        // the token arrives.
        mPhone = phone
        mCaptcha.start()
        mCaptcha.Validate()
    }

    override fun onValidate(result: String, validate: String, message: String) {
        if (validate.isNotEmpty()) {
            loading()
            // loading runs first so the view can show progress before the request starts.
            postData(StringParam(validate))
        } else {
            T.showToast(message)
        }
    }

    override fun onCancel() {

    }

    override fun onError(errormsg: String) {
        handleFail("验证失败：$errormsg")
    }

    private fun handleFail(msg: String) {
        v.onFail(NetError(msg, -99))
    }
}
