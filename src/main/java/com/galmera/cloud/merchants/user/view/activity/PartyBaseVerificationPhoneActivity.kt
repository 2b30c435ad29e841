/*
 * Base screen for checking an SMS code sent to a phone number. The first onStart reads the number
 * from the intent, wires the buttons, fills in the tip and starts a 60-second resend countdown.
 * Submitting checks the inputs locally, then asks the presenter's verificationCode. On success it
 * closes the keyboard and hands off to the subclass's nextStepSetNewPassWord. Resending calls
 * startCaptcha, and postSuccess restarts the countdown, so the resend view stays disabled until
 * the countdown finishes.
 */
package com.galmera.cloud.merchants.user.view.activity

import android.text.TextUtils
import com.td.framework.biz.NetError
import com.td.framework.expand.closeKeyboard
import com.td.framework.expand.switchLinkViews
import com.td.framework.mvp.base.MvpBaseActivity
import com.td.framework.mvp.contract.PostContract
import com.td.framework.utils.T
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import com.galmera.cloud.merchants.user.R
import com.galmera.cloud.merchants.user.entity.bean.VerificationCodeInfo
import com.galmera.cloud.merchants.user.presenter.UpdatePwdCaptchaPresenter
import io.reactivex.Flowable
import kotlinx.android.synthetic.main.activity_forget_password_verification_phone_party.*
import java.util.concurrent.TimeUnit

/**
 * 发送验证码
 */
abstract class PartyBaseVerificationPhoneActivity : MvpBaseActivity<UpdatePwdCaptchaPresenter>(), PostContract.View {

    /**
     * When false, fillData masks the middle digits of the number.
     */
    protected var isShowAllNumber = false

    /**
     * Replaced in onStart by the intent extra, which may be null.
     */
    protected var mPhoneNumber: String? = ""

    /**
     * In seconds; used for both the first countdown and each resend.
     */
    private val ONE_MINUTE = 60L

    override fun onStart() {
        super.onStart()
        // The isCreate check limits this setup to the first onStart, so returning to the screen
        // does not restart the countdown or re-register listeners.
        if (isCreate) {
            mPhoneNumber = intent?.getStringExtra("intent_data_key")

            initEvent()

            fillData()

            startCountDown(ONE_MINUTE)

            isCreate = false
        }
    }

    private fun fillData() {

        val phoneNumber = mPhoneNumber ?: ""

        // The number is masked only when it has at least 7 characters. For example, 13812345678
        // becomes 138****5678, keeping the first three and the last four characters.
        tvPhoneCodeTip?.text = if (isShowAllNumber || phoneNumber.length < 7) {
            "短信验证码已发送至+86 $phoneNumber"
        } else {
            "短信验证码已发送至+86 " + phoneNumber.substring(0, 3) + "****" +
                    phoneNumber.substring(7, phoneNumber.length)
        }
    }

    /**
     * 倒计时
     */
    private fun startCountDown(second: Long) {
        tvReplySendCode?.isEnabled = false

        tvReplySendCode?.text = "${second}s"

        // With second = 60, take(60) lets through ticks 0 to 59, which map to 59 down to 0. One
        // step fires each second, 59s first and 0s after sixty seconds.
        setSubscribe(Flowable.interval(1, TimeUnit.SECONDS)
                .take(second)
                .compose(getCompose<Long>())
                .map { second - (it + 1) }
                .filter {
                    // Every value updates the label. Only 0 passes the filter, so the subscribe
                    // block runs once, when the countdown ends.
                    tvReplySendCode?.text = "${it}s"
                    return@filter (it == 0L)
                }
                .subscribe {
                    tvReplySendCode?.isEnabled = true
                    tvReplySendCode?.text = "重新发送"
                })
    }

    private fun initEvent() {

        // Ties the next-step view's state to the code field, using a length of 4.
        etPhoneCode?.switchLinkViews(4, tvNextStepSetNewPassWord)

        tvNextStepSetNewPassWord?.setOnDelayClickListener {
            val code = etPhoneCode.text
            if (TextUtils.isEmpty(code)) {
                T.showToast("请输入验证码")
            } else if (TextUtils.isEmpty(mPhoneNumber)) {
                T.showToast("未找到手机号")
            } else {
                p?.verificationCode(VerificationCodeInfo(code.toString(), mPhoneNumber!!), {
                    etPhoneCode?.closeKeyboard()
                    nextStepSetNewPassWord()
                }) {
                    // Shows the server's message, or a default text when there is none.
                    T.showToast(it ?: "验证失败")
                }
            }
        }

        tvReplySendCode?.setOnDelayClickListener {
            p?.startCaptcha(mPhoneNumber!!)
        }
    }

    abstract fun nextStepSetNewPassWord()

    override fun postSuccess() {
        showToast("短信验证码发送成功，请注意查收")
        startCountDown(ONE_MINUTE)
    }

    override fun postFail(msg: String?) {
        handlerFail(NetError(msg, -99))
    }

    /**
     * The presenter calls this lambda before its request, so the loading indicator appears while
     * it runs.
     */
    override fun newP() = UpdatePwdCaptchaPresenter(this, this, "") {
        showLoading(R.string.party_send_code_loading)
    }
}
