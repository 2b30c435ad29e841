/*
 * Shows the logged-in user's phone number in masked form. The user can then request a verification
 * code for it, which is the first step of changing the password. The number is read once from the
 * token info. The button sends it to the presenter. postSuccess opens
 * VerificationPhoneCodeActivity with the number and closes this screen, so it is left out of the
 * back stack.
 */
package com.galmera.cloud.merchants.user.view.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.td.framework.biz.NetError
import com.td.framework.expand.AnkoInternals
import com.td.framework.mvp.base.MvpBaseActivity
import com.td.framework.mvp.contract.PostContract
import com.td.framework.utils.L
import com.td.framework.utils.amin.JumpAnimUtils
import com.td.framework.utils.statusbar.StatusBarModeUtil
import com.td.framework.utils.statusbar.StatusBarUtil
import com.galmera.cloud.merchants.provider.biz.token.TokenHelper
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import com.galmera.cloud.merchants.user.R
import com.galmera.cloud.merchants.user.presenter.UpdatePwdCaptchaPresenter

class UpdatePasswordStep1Activity :
    MvpBaseActivity<UpdatePwdCaptchaPresenter>(),
    PostContract.View {
    /**
     * Read lazily on first access, which is the null check in onCreate, and reused after that.
     */
    private val mPhoneNumber: String? by lazy { TokenHelper.getTokenInfo()?.mobile }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_update_password_setp1_party)
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        StatusBarModeUtil.StatusBarLightMode(mActivity)
        val toolbarTitle = findViewById<View>(R.id.tv_toolbar_title) as TextView
        toolbarTitle.setText(R.string.title_activity_update_password)
        // finish() does not return from onCreate. fillData and initEvent still run, and fillData's
        // let leaves the text null when there is no number.
        if (mPhoneNumber == null) {
            L.e("UpdatePasswordStep1Activity mobile==null")
            finish()
        }
        fillData()
        initEvent()
    }

    private fun fillData() {
        // Keeps the first 3 and the last characters from index 7 on; a number shorter than 7
        // characters is shown whole. For example, 13800001234 becomes "+86 138****1234".
        findViewById<TextView>(R.id.tvPhoneNumber)?.text = mPhoneNumber?.let {
            if (it.length < 7) "+86 $it" else "+86 ${it.substring(
                0,
                3
            )}****" + (it.substring(7, it.length))
        }//中间四位隐藏显示
    }

    private fun initEvent() {
        findViewById<TextView>(R.id.tvNextStepVerificationPhone)?.setOnDelayClickListener {
            // Sends the unmasked number, not the masked text that is shown.
            p?.startCaptcha(mPhoneNumber!!)
        }
    }

    override fun postSuccess() {
        // Hands the unmasked number to the next step under "intent_data_key". The transition
        // animation runs, then this step finishes.
        AnkoInternals.internalStartActivity(
            this,
            VerificationPhoneCodeActivity::class.java,
            arrayOf<Pair<String, Any?>>("intent_data_key" to mPhoneNumber!!)
        )
        JumpAnimUtils.jumpTo(this)
        finish()
    }

    override fun postFail(msg: String?) {
        // The message is wrapped with a fixed code of -99 so the shared handler can process it
        // like any network error.
        handlerFail(
            NetError(
                msg,
                -99
            )
        )//统一走全局的错误处理
    }

    /**
     * The lambda shows the send-code loading message. When it is called is decided by the
     * presenter.
     */
    override fun newP(): UpdatePwdCaptchaPresenter =
        UpdatePwdCaptchaPresenter(
            this,
            this,
            "",
            { showLoading(R.string.party_send_code_loading) }
        )
}
