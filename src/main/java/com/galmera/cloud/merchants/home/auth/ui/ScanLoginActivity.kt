/*
 * Shows the confirmation screen for a scanned login QR code. onCreate parses the intent text and
 * shows loading while the presenter checks the token. It then shows either the confirm content or
 * a failure state. Before a failure, the two buttons send confirm (type 1) or cancel (type 2)
 * through the presenter; after one, they rescan or close. The isEffective flag decides which path
 * a button takes.
 */
package com.galmera.cloud.merchants.home.auth.ui

import android.os.Bundle
import android.view.View
import com.td.framework.biz.NetError
import com.td.framework.expand.navigationActivityFromPair
import com.td.framework.mvp.base.MvpBaseActivity
import com.td.framework.mvp.contract.PostContract
import com.td.framework.utils.statusbar.StatusBarModeUtil
import com.td.framework.utils.statusbar.StatusBarUtil
import com.galmera.cloud.merchants.home.R
import com.galmera.cloud.merchants.home.auth.data.param.ScanLoginParam
import com.galmera.cloud.merchants.home.auth.presenter.ScanLoginPresenter
import com.galmera.cloud.merchants.provider.global.ScanningPageCode
import com.galmera.cloud.merchants.provider.util.ScanParseUtil
import kotlinx.android.synthetic.main.activity_scan_login.*
import kotlin.properties.Delegates

/**
 * 扫码登录
 */
class ScanLoginActivity : MvpBaseActivity<ScanLoginPresenter>(), PostContract.View {

    private val param by lazy {
        ScanLoginParam()
    }
    /**
     * Set only when the prepare check reports the code as valid; notNull has no default, so
     * reading it earlier throws.
     */
    private var lgToken: String by Delegates.notNull()
    /**
     * Starts true and only showFail sets it to false.
     */
    private var isEffective: Boolean = true

    override fun newP() = ScanLoginPresenter(this)

    override fun isInitToolBar(): Boolean {
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        StatusBarModeUtil.StatusBarLightMode(mActivity)
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_scan_login.inflateView())
        showLoading()
        // A missing extra becomes the text "null" through toString, so the parser always gets a
        // string.
        val map = ScanParseUtil.parseUrl(intent.getStringExtra("intent_data_key").toString())
        // Both a lgtoken key and type equal to login are needed; a payload with any other type
        // falls to the default warning.
        if (map.containsKey("lgtoken") && map["type"] == "login") {
            p?.loginPrepare(map["lgtoken"]!!, success = {
                if (it.aBoolean) {
                    lgToken = map["lgtoken"]!!
                    showContent()
                } else {
                    showFail(warn = "二维码已失效")
                }
            }, failure = {
                showFail(it)
            })
        } else {
            showFail()
        }
    }

    override fun postFail(msg: String) {
        showToast(msg)
    }

    override fun postSuccess() {
        // Reads the loginType last set by sureLogin or cancelLogin on the shared param; any other
        // value shows no toast and keeps the screen open.
        when (param.loginType) {
            1 -> {
                showToast(getString(R.string.login_success))
                finish()
            }
            2 -> {
                showToast(getString(R.string.cancel_login_success))
                finish()
            }
        }
    }

    override fun handlerFail(error: NetError) {
        super.handlerFail(error)
        // A network error also switches to the failure state, which turns the buttons into rescan
        // and close.
        showFail(error.localizedMessage)
    }

    /**
     * Relabels both buttons to match the isEffective false path that they take from now on.
     */
    private fun showFail(warn: String = getString(R.string.scan_warn_wrong)) {
        showContent()
        isEffective = false
        mImageComputer.setImageResource(R.drawable.icon_home_wrong_svg)
        mTextWarn.text = warn
        mButtonSureLogin.setText(R.string.rescan_hint)
        mTextCancelLogin.setText(R.string.cancel_scan_hint)
    }

    /**
     * After a failure, this opens the scanner route with ALL_PAGE and closes this screen instead
     * of confirming.
     */
    fun sureLogin(view: View) {
        if (isEffective) {
            param.loginType = 1
            param.loginToken = lgToken
            p?.login(param)
        } else {
            navigationActivityFromPair("/CardOCR/scan", "intent_data_key" to ScanningPageCode.ALL_PAGE)
            finish()
        }
    }

    /**
     * Sends a cancel request while the code is valid; otherwise it only closes the screen.
     */
    fun cancelLogin(view: View) {
        if (isEffective) {
            param.loginType = 2
            param.loginToken = lgToken
            p?.login(param)
        } else {
            finish()
        }
    }

    override fun onRetry() {

    }

}
