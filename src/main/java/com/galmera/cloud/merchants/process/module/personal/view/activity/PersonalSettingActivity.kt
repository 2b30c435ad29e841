/*
 * Settings screen that logs the user out, shows the app name with its version, and checks for
 * updates. The presenter is null, so update checks run through mVersionHelper, which is built with
 * this activity and reports back through checkVersionSuccess or checkVersionFail. A check starts
 * with a loading dialog. Cancelling that dialog unsubscribes the pending check, and onDestroy
 * unregisters the helper.
 */
package com.galmera.cloud.merchants.process.module.personal.view.activity

import android.annotation.SuppressLint
import android.os.Bundle
import com.td.framework.expand.navigationActivityFromPair
import com.td.framework.mvp.base.MvpBaseActivity
import com.td.framework.utils.AppUtil
import com.galmera.cloud.merchants.process.R
import com.galmera.cloud.merchants.provider.biz.token.TokenHelper
import com.galmera.cloud.merchants.push.helper.JpushHelper
import com.galmera.cloud.version.VersionHelper
import com.galmera.cloud.version.model.VersionInfo
import com.galmera.cloud.version.mvp.contract.VersionContract
import com.galmera.cloud.version.mvp.presenter.VersionPresenter
import kotlinx.android.synthetic.main.activity_personal_setting.*

/**
 * 描述：设置
 */
class PersonalSettingActivity : MvpBaseActivity<VersionPresenter?>(), VersionContract.View {

    // Built on first use with this activity passed as both arguments; unSubscribe and unregister
    // then act on the same instance that ran checkUpdate.
    private val mVersionHelper by lazy {
        VersionHelper(this, this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_personal_setting)

        initEvent()

    }


    @SuppressLint("SetTextI18n")
    private fun initEvent() {
        this.tvExit?.setOnClickListener {
            logout()
        }

        this.llClearCache?.setOnClickListener {
            showToast("清除成功")
        }

        // The app name and the version name are joined by two spaces.
        this.mVersionName?.text = "${getString(R.string.app_name)}  ${AppUtil.getVersionName(mActivity)}"

        this.mCheckUpdateLl?.setOnClickListener {
            // The dialog is shown before the check starts; if it is cancelled, onDialogCancel
            // below unsubscribes the check.
            showLoadingDialog("正在检查更新", true)
            mVersionHelper.checkUpdate()
        }
    }

    override fun onDialogCancel() {
        super.onDialogCancel()

        mVersionHelper.unSubscribe()
    }

    override fun checkVersionSuccess(versionInfo: VersionInfo) {
        mVersionHelper.showUpdateMessageDialog(versionInfo, true)
    }

    override fun checkVersionFail(msg: String?) {
        showWarningDialog("检查更新失败", msg)

    }

    // No presenter is created; version checks go through mVersionHelper instead.
    override fun newP(): VersionPresenter? = null

    override fun onDestroy() {

        // The helper is unregistered before the base class tears down.
        mVersionHelper.unregister()

        super.onDestroy()
    }

    /**
     * 退出
     */
    private fun logout() {
        // Runs before clearTokenInfo, which would drop the user id; with no token info held, 0 is
        // passed instead.
        JpushHelper.deleteJpush(this.mActivity, TokenHelper.tokenInfo?.userid ?: 0)
        TokenHelper.clearTokenInfo()
        this.mAppManager.exitApplication(this.mActivity)
        // After the app's activities are exited, the login route is opened.
        navigationActivityFromPair(this, "/entrance/login")

    }

}
