/*
 * Adapts the NetEase captcha widget to a single callback. startCaptcha stores the phone, lazily
 * builds the Captcha with this object as its listener, then starts and validates it. Every outcome
 * ends in onCheckBack, which receives the validate token on success and an empty string on
 * failure, cancel or error.
 */
package com.galmera.cloud.merchants.provider.util

import android.content.Context
import com.netease.nis.captcha.Captcha
import com.netease.nis.captcha.CaptchaListener
import com.td.framework.utils.T

/**
 * 网易验证码验证集成
 */
class NeteaseCheckUtils(
    private val mContext: Context,
    private var mPhone: String = "" ,
    private var onCheckBack: (String) -> Unit
) : CaptchaListener {
    // 初始化二次验证
    private val mCaptcha: Captcha by lazy {
        // The lazy body reads CAPTCHA_ID, which is declared below it. This works because the body
        // only runs on first access, after construction has set that property.
        val captcha = Captcha(mContext)
        captcha.setCaptchaId(CAPTCHA_ID)
        captcha.setCaListener(this)
        captcha.setDebug(false)
        captcha.setTimeout(10000)
        captcha
    }
    // 网易易盾验证码 ID
    val CAPTCHA_ID = "YOUR_CAPTCHA_ID"

    /**
     * 开始验证，在手机号被正确输入的时候调用
     * mPhone属性绑定用户编辑的手机号
     */
    fun startCaptcha(phone: String) {
        mPhone = phone
        mCaptcha.start()
        mCaptcha.Validate()
    }

    //============= NeteaseCheck 监听函数 =====================
    /**
     * 验证结果回调函数 validate 为验证结果信息
     */
    override fun onValidate(result: String, validate: String, message: String) {
        if (validate.isNotEmpty()) {
            onCheckBack(validate.toString())
        } else {
            onCheckBack("")
            // The toast shows the SDK's message only when validation fails.
            T.showToast(message)
        }
    }

    override fun closeWindow() { }

    /**
     * 验证码初始化完成
     */
    override fun onReady(display: Boolean) { }

    /**
     * 验证通道关闭，切换验证方式或者关闭验证等触发
     */
    override fun onCancel() {
        onCheckBack("")
    }

    override fun onError(error: String?) {
        onCheckBack("")
    }
}
