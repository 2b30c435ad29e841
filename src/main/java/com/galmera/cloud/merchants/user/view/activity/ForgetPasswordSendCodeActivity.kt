/*
 * Collects a phone number and asks the server to send a password-reset SMS code. Tapping the send
 * view passes the field text to the presenter's startCaptcha. The presenter then reports back
 * through postSuccess or postFail. On success the same number goes to
 * ForgetPasswordVerificationPhoneActivity and this screen closes. The presenter built in newP gets
 * a callback that shows a loading dialog while the request is in flight.
 */
package com.galmera.cloud.merchants.user.view.activity

import android.os.Bundle
import android.widget.TextView
import com.td.framework.biz.NetError
import com.td.framework.expand.AnkoInternals
import com.td.framework.expand.contentText
import com.td.framework.expand.switchLinkViews
import com.td.framework.mvp.base.MvpBaseActivity
import com.td.framework.mvp.contract.PostContract
import com.td.framework.utils.L
import com.td.framework.utils.amin.JumpAnimUtils
import com.td.framework.utils.statusbar.StatusBarModeUtil
import com.td.framework.utils.statusbar.StatusBarUtil
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import com.galmera.cloud.merchants.user.R
import com.galmera.cloud.merchants.user.presenter.UpdatePwdCaptchaPresenter
import kotlinx.android.synthetic.main.activity_forget_password_send_code_party.*

/**
 * 忘记密码发送验证码
 */
class ForgetPasswordSendCodeActivity : MvpBaseActivity<UpdatePwdCaptchaPresenter>(), PostContract.View {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_forget_password_send_code_party)
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        StatusBarModeUtil.StatusBarLightMode(mActivity)
        (tv_toolbar_title as TextView).setText(R.string.title_activity_forget_password)
        initEvent()
    }

    private fun initEvent() {

        // The number is read when the view is tapped, not when the listener is set, so later edits
        // to the field are picked up.
        tvVerificationPhone?.setOnDelayClickListener {
            p?.startCaptcha(etPhoneNumber.contentText())
        }

        // Ties the send view's state to the phone field, using a length of 11.
        etPhoneNumber?.switchLinkViews(11, tvVerificationPhone)
    }

    // The number is passed under "intent_data_key", which the verification screen reads in its
    // onStart.
    override fun postSuccess() {
        AnkoInternals.internalStartActivity(this, ForgetPasswordVerificationPhoneActivity::class.java,
                arrayOf("intent_data_key" to etPhoneNumber.contentText()))
        JumpAnimUtils.jumpTo(this)
        // Finishing here means Back from the next screen skips the number entry.
        finish()
    }

    override fun postFail(msg: String?) {
        handlerFail(NetError(msg, -99))
    }

    // The callback is wrapped in runOnUiThread so the dialog is shown on the main thread whichever
    // thread invokes it.
    override fun newP() = UpdatePwdCaptchaPresenter(this, this, "") {
        L.i("", "onValidate" + Thread.currentThread().name)
        runOnUiThread {
            showLoadingDialog(R.string.party_send_code_loading)
        }
    }
}
