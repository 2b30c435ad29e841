/*
 * Screen for entering the phone code in the password-update flow. On create it sets the layout, a
 * translucent light status bar and the title, then opens the keyboard on the code field. When the
 * base class moves to the next step, it starts SetNewPasswordActivity with the entered code under
 * "intent_data_key". Because useEventBus returns true, a PartyUpdatePasswordEvent closes this
 * screen.
 */
package com.galmera.cloud.merchants.user.view.activity

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.td.framework.expand.AnkoInternals
import com.td.framework.expand.contentText
import com.td.framework.expand.openKeyboard
import com.td.framework.utils.amin.JumpAnimUtils
import com.td.framework.utils.statusbar.StatusBarModeUtil
import com.td.framework.utils.statusbar.StatusBarUtil
import com.galmera.cloud.merchants.user.R
import com.galmera.cloud.merchants.user.data.event.PartyUpdatePasswordEvent

import org.greenrobot.eventbus.Subscribe

class VerificationPhoneCodeActivity : PartyBaseVerificationPhoneActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_forget_password_verification_phone_party)
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        StatusBarModeUtil.StatusBarLightMode(mActivity)
        (findViewById<View>(R.id.tv_toolbar_title) as TextView).setText(R.string.title_activity_update_password)

        findViewById<EditText?>(R.id.etPhoneCode)?.openKeyboard()
    }

    override fun nextStepSetNewPassWord() {
        val etPhoneCode = findViewById<EditText>(R.id.etPhoneCode)
        AnkoInternals.internalStartActivity(this, SetNewPasswordActivity::class.java, arrayOf("intent_data_key" to etPhoneCode.contentText()))
        JumpAnimUtils.jumpTo(this)
    }

    /**
     * Finishes on the event so this screen leaves the back stack after the password is updated.
     */
    @Subscribe
    fun onEventMainThread(event: PartyUpdatePasswordEvent) = finish()

    override fun useEventBus(): Boolean {
        return true
    }
}
