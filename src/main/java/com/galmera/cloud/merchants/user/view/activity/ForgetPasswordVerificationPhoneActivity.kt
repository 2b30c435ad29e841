/*
 * Handles the code-entry step of the forgotten-password flow on top of
 * PartyBaseVerificationPhoneActivity. The base class does the countdown, the resend and the server
 * check of the code. This subclass sets up the layout, shows the phone number unmasked and says
 * where to go once the code passes. It also listens on EventBus for ForgetPasswordEvent so it can
 * close itself.
 */
package com.galmera.cloud.merchants.user.view.activity

import android.os.Bundle
import android.widget.TextView
import com.td.framework.expand.AnkoInternals
import com.td.framework.expand.contentText
import com.td.framework.expand.openKeyboard
import com.td.framework.utils.amin.JumpAnimUtils
import com.td.framework.utils.statusbar.StatusBarModeUtil
import com.td.framework.utils.statusbar.StatusBarUtil
import com.galmera.cloud.merchants.user.R
import com.galmera.cloud.merchants.user.data.event.ForgetPasswordEvent
import kotlinx.android.synthetic.main.activity_forget_password_verification_phone_party.*
import org.greenrobot.eventbus.Subscribe

/**
 * 忘记密码验证手机号
 */
class ForgetPasswordVerificationPhoneActivity : PartyBaseVerificationPhoneActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_forget_password_verification_phone_party)
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        StatusBarModeUtil.StatusBarLightMode(mActivity)
        (tv_toolbar_title as TextView).setText(R.string.title_activity_forget_password)
        // This must be set in onCreate because the base class reads it in onStart, which runs
        // afterwards, when it fills in the tip text.
        isShowAllNumber = true
        etPhoneCode?.openKeyboard()
    }

    /**
     * Only delivered because useEventBus returns true. Any ForgetPasswordEvent closes this screen.
     */
    @Subscribe
    fun onEventMainThread(event: ForgetPasswordEvent) {
        finish()
    }

    /**
     * Called by the base class only after it has checked that mPhoneNumber is not empty and the
     * server has accepted the code, so the !! holds here.
     */
    override fun nextStepSetNewPassWord() {
        AnkoInternals.internalStartActivity(this, ForgetPasswordSetPasswordActivity::class.java,
                arrayOf("intent_data_key" to etPhoneCode.contentText(),
                        "intent_data_key2" to mPhoneNumber!!))
        JumpAnimUtils.jumpTo(this@ForgetPasswordVerificationPhoneActivity)
    }

    override fun useEventBus() = true
}
