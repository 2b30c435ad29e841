/*
 * Changes the password of the signed-in user after SMS verification, on the same layout as the
 * forgot-password screen but under a different title. Only the code arrives by intent; the mobile
 * number is read from the stored token. A confirm tap validates through PasswordRule, then shows
 * the loading dialog and posts an update request; postSuccess broadcasts the change and closes the
 * screen.
 */
package com.galmera.cloud.merchants.user.view.activity

import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import com.td.framework.mvp.base.MvpBaseActivity
import com.td.framework.mvp.contract.PostContract
import com.td.framework.utils.T
import com.galmera.cloud.merchants.provider.biz.token.TokenHelper
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import com.galmera.cloud.merchants.user.R
import com.galmera.cloud.merchants.user.data.event.PartyUpdatePasswordEvent
import com.galmera.cloud.merchants.user.data.param.UpdatePasswordParam
import com.galmera.cloud.merchants.user.presenter.UpdatePwdPresenter
import com.galmera.cloud.merchants.user.view.helper.PasswordRule
import org.greenrobot.eventbus.EventBus

/**
 * 修改密码 设置新密码（验证码：intent_data_key，手机号取当前登录用户）
 */
class SetNewPasswordActivity : MvpBaseActivity<UpdatePwdPresenter>(), PostContract.View {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.user_activity_set_new_password)
        findViewById<TextView>(R.id.tv_toolbar_title).setText(R.string.title_activity_update_password)
        val captcha = intent.getStringExtra("intent_data_key") ?: ""
        findViewById<TextView>(R.id.tvConfirmNewPassword).setOnDelayClickListener {
            val password = findViewById<EditText>(R.id.etNewPassword).text.toString()
            val confirm = findViewById<EditText>(R.id.etConfirmPassword).text.toString()
            val tip = PasswordRule.check(password, confirm)
            if (tip != null) {
                T.showToast(tip)
            } else {
                // The mobile number is empty when no token is stored. The confirmation is sent as
                // well, after PasswordRule has already checked that it matches.
                showLoadingDialog("提交中")
                // 已通过短信验证码验证身份，不再要求旧密码
                p?.postData(UpdatePasswordParam(TokenHelper.getTokenInfo()?.mobile ?: "", "", password, confirm, captcha))
            }
        }
    }

    /**
     * PartyUpdatePasswordEvent goes to any subscriber on the default EventBus before finish.
     */
    override fun postSuccess() {
        showToast("密码修改成功")
        EventBus.getDefault().post(PartyUpdatePasswordEvent())
        finish()
    }

    override fun newP() = UpdatePwdPresenter(this)
}
