/*
 * Shows an about screen with the app name and version and routes taps to two web pages, a version
 * list route, a phone dialer and an update check. The update check is split across three pieces.
 * The click shows a loading dialog and asks VersionHelper to check. The presenter then reports
 * back through this activity's VersionContract.View callbacks. A failure shows a warning dialog,
 * and a result goes back to the same helper to show its update dialog.
 */
package com.galmera.cloud.merchants.user.view.activity

import android.os.Bundle
import com.td.framework.expand.navigationActivity
import com.td.framework.mvp.base.MvpBaseActivity
import com.td.framework.utils.AppUtil
import com.td.framework.utils.statusbar.StatusBarModeUtil
import com.td.framework.utils.statusbar.StatusBarUtil
import com.galmera.cloud.merchants.provider.biz.token.KeyConstant
import com.galmera.cloud.merchants.provider.extend.callPhone
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import com.galmera.cloud.merchants.provider.ui.web.CommonWebDetailActivity
import com.galmera.cloud.merchants.user.R
import com.galmera.cloud.version.VersionHelper
import com.galmera.cloud.version.model.VersionInfo
import com.galmera.cloud.version.mvp.contract.VersionContract
import com.galmera.cloud.version.mvp.presenter.VersionPresenter
import kotlinx.android.synthetic.main.activity_about_app.*

class AboutAppActivity : MvpBaseActivity<VersionPresenter>(), VersionContract.View {

    // Built on first access, which is the update-check click or a success callback, so the helper
    // is never created if neither happens.
    private val mVersionHelper: VersionHelper by lazy {
        VersionHelper(this, this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about_app)
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        StatusBarModeUtil.StatusBarLightMode(this)

        initView()
        initEvent()
    }

    private fun initEvent() {
        mTextPrivacyProtect?.setOnClickListener {
            CommonWebDetailActivity.loadUrl(
                "https://www.app-vendor.example/agreementyzg.html",
                "用户隐私保护指引",
                this)
        }
        mAboutApp.setOnDelayClickListener {
            CommonWebDetailActivity.loadUrl(
                "https://www.app-vendor.example/yzg-app/aboutYzg.html",
                "关于易资管",
                this)
        }
        mTextFunctionIntroduce.setOnDelayClickListener {
            navigationActivity("/User/VersionList")
        }
        // The loading dialog opens before the check starts, so the user sees progress while the
        // result comes back through checkVersionFail or checkVersionSuccess.
        mCheckUpdateLl.setOnDelayClickListener {
            showLoadingDialog("正在检查更新", true)
            mVersionHelper.checkUpdate()
        }
        mTextCallPhone.setOnDelayClickListener {
            callPhone("075500000000")
        }
    }

    private fun initView() {
        mAppName.text = KeyConstant.APP_NAME
        // The version label is read once at creation and is not refreshed afterwards.
        mVersionName.text = AppUtil.getVersionName(mActivity)
    }

    // The base activity uses this presenter, which is given this activity as its view so its
    // results arrive in the two callbacks below.
    override fun newP(): VersionPresenter {
        return VersionPresenter(this)
    }

    override fun checkVersionFail(msg: String?) {
        showWarningDialog("检查更新失败", msg)
    }

    override fun checkVersionSuccess(versionInfo: VersionInfo) {
        mVersionHelper.showUpdateMessageDialog(versionInfo, true)
    }
}
