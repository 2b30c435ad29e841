/*
 * Sets a new password on the forgot-password path, reusing the shared new-password layout under
 * its own title. The code and the phone number come from intent extras. A confirm tap runs
 * PasswordRule first: a failure only shows a toast, while a pass opens the loading dialog and
 * posts a reset request through the presenter. On success, the presenter calls postSuccess.
 */
package com.galmera.cloud.merchants.user.view.activity

import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import com.td.framework.mvp.base.MvpBaseActivity
import com.td.framework.mvp.contract.PostContract
import com.td.framework.utils.T
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import com.galmera.cloud.merchants.user.R
import com.galmera.cloud.merchants.user.data.event.ForgetPasswordEvent
import com.galmera.cloud.merchants.user.data.param.ResetPasswordParam
import com.galmera.cloud.merchants.user.presenter.ResetPwdPresenter
import com.galmera.cloud.merchants.user.view.helper.PasswordRule
import org.greenrobot.eventbus.EventBus

/**
 * 忘记密码 设置新密码（验证码：intent_data_key，手机号：intent_data_key2）
 */
class ForgetPasswordSetPasswordActivity : MvpBaseActivity<ResetPwdPresenter>(), PostContract.View {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.user_activity_set_new_password)
        findViewById<TextView>(R.id.tv_toolbar_title).setText(R.string.title_activity_forget_password)
        // A missing extra becomes an empty string and is still sent.
        val captcha = intent.getStringExtra("intent_data_key") ?: ""
        val phone = intent.getStringExtra("intent_data_key2") ?: ""
        findViewById<TextView>(R.id.tvConfirmNewPassword).setOnDelayClickListener {
            val password = findViewById<EditText>(R.id.etNewPassword).text.toString()
            val confirm = findViewById<EditText>(R.id.etConfirmPassword).text.toString()
            val tip = PasswordRule.check(password, confirm)
            if (tip != null) {
                T.showToast(tip)
            } else {
                showLoadingDialog("提交中")
                // ResetPasswordParam takes the phone number, then the new password, then the code.
                p?.postData(ResetPasswordParam(phone, password, captcha))
            }
        }
    }

    /**
     * Notifies any subscriber on the default EventBus, and only then closes this screen.
     */
    override fun postSuccess() {
        showToast("密码重置成功，请重新登录")
        EventBus.getDefault().post(ForgetPasswordEvent())
        finish()
    }

    override fun newP() = ResetPwdPresenter(this)
}
