/*
 * Login screen that checks both fields are filled, copies them into one reused LoginParam and
 * passes it to LoginPresenter with a loading dialog shown. The presenter answers through
 * getSuccess, which opens the main screen and closes this one, or through getFail. Text watchers
 * show or clear the empty-field errors while the user types.
 */
package com.galmera.cloud.merchants.user.view.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils

import com.alibaba.android.arouter.facade.annotation.Route
import com.td.framework.base.listener.BaseTextWatcher
import com.td.framework.expand.AnkoInternals
import com.td.framework.expand.contentText
import com.td.framework.global.router.RouterHelper
import com.td.framework.mvp.base.MvpBaseActivity
import com.td.framework.mvp.contract.GetContract
import com.td.framework.utils.EditTextInputFilter
import com.td.framework.utils.L
import com.td.framework.utils.amin.JumpAnimUtils
import com.td.framework.utils.statusbar.StatusBarUtil
import com.galmera.cloud.merchants.entity.param.LoginParam
import com.galmera.cloud.merchants.provider.biz.token.TokenBean
import com.galmera.cloud.merchants.user.R
import com.galmera.cloud.merchants.user.presenter.LoginPresenter

import kotlinx.android.synthetic.main.activity_login_user.*

/**
 * @describe 登录
 */

@Route(path = "/entrance/login")
class LoginActivity : MvpBaseActivity<LoginPresenter>(), GetContract.View<TokenBean> {
    // One instance is reused and overwritten on each login attempt.
    private val mParam: LoginParam by lazy {
        LoginParam("", "")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login_user)
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        
        initEvent()
        // In debug builds the fields are prefilled so login can be tried without typing.
        if (L.isDebug) {
            etUsername?.setText("demo_user")
            etPassword?.setText("<password>")
        }
    }

    private fun initEvent() {
        mLoginTV?.setOnClickListener {
            // Username is checked first, so with both fields empty only the username error is
            // shown.
            if (TextUtils.isEmpty(etUsername.contentText())) {
                tilUsername.error = "用户名不能为空"
            } else if (TextUtils.isEmpty(etPassword.contentText())) {
                tilPassword.error = "密码不能为空"
            } else {
                mParam.username = etUsername.contentText()
                mParam.password = etPassword.contentText()
                // The dialog stays up until getSuccess or getFail runs.
                showLoadingDialog("登陆中...", true)
                // Nothing is sent if no presenter exists.
                p?.getData(mParam)
            }
        }
        tvForgetPsw?.setOnClickListener {
            AnkoInternals.internalStartActivity(this, ForgetPasswordSendCodeActivity::class.java, arrayOf())
            JumpAnimUtils.jumpTo(this)
        }
        //禁止输入表情和特殊字符
        EditTextInputFilter.setEditTextInputSpeChat(etUsername)
        // Shows the error as soon as the field is emptied and turns the error display off once it
        // has text, so it stays in step with the click check.
        etUsername?.addTextChangedListener(object : BaseTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                if (TextUtils.isEmpty(s?.toString())) {
                    tilUsername.error = "用户名不能为空"
                } else {
                    tilUsername.isErrorEnabled = false
                }
            }
        })
        etPassword?.addTextChangedListener(object : BaseTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                if (TextUtils.isEmpty(s?.toString())) {
                    tilPassword.error = "密码不能为空"
                } else {
                    tilPassword.isErrorEnabled = false
                }
            }
        })
    }

    // Passes this activity as the view, so presenter results come back to getSuccess and getFail.
    override fun newP(): LoginPresenter? {
        return LoginPresenter(this)
    }

    override fun getSuccess(data: TokenBean) {
        showToast("登陆成功")
        // finish() runs after navigating, so pressing back on the main screen does not return to
        // login.
        RouterHelper.navigationActivity("/main/AppMain")
        finish()
    }

    override fun getFail(msg: String?) {
        // A missing message becomes an empty string before it is passed to handlerComplete.
        handlerComplete(msg ?: "")
    }
}
