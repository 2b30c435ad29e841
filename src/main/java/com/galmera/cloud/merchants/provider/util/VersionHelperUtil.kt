/*
 * Drives the in-app update flow. checkUpdate sends VersionConfig.APP_TYPE to a lazily created
 * VersionPresenter bound to the given view. showUpdateMessageDialog decides from a VersionInfo
 * whether to offer the update and builds the dialog. The dialog's update button asks for storage
 * permission before calling startDownload. startDownload opens a URL, an app-market page, or a
 * background download service. mAlertDialog holds the most recent dialog so that permission denial
 * and the background-download branch can dismiss it.
 */
package com.galmera.cloud.merchants.provider.util

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.td.framework.expand.requestStoragePermissions
import com.td.framework.global.app.App
import com.td.framework.utils.AppUtil
import com.td.framework.utils.SPUtils
import com.td.framework.utils.T
import com.galmera.cloud.merchants.provider.R
import com.galmera.cloud.version.R as VersionR
import com.galmera.cloud.version.conf.VersionConfig
import com.galmera.cloud.version.model.VersionInfo
import com.galmera.cloud.version.mvp.contract.VersionContract
import com.galmera.cloud.version.mvp.presenter.VersionPresenter
import com.galmera.cloud.version.server.BackgroundDownloadService
import com.galmera.cloud.version.utils.AppMarketUtils
import java.io.Serializable

/**
 * The dialog layout is inflated with a null root, which is what the InflateParams lint check would
 * otherwise flag.
 */
@SuppressLint("InflateParams")
class VersionHelperUtil(
    internal val mContext: Activity,
    private val mVersionContractView: VersionContract.View
) {
    private val inflater by lazy {
        LayoutInflater.from(mContext)
    }

    /**
     * 更新提示框
     */
    internal var mAlertDialog: AlertDialog? = null

    fun unregister() {}

    /**
     * 版本检测认证接口 用来检测版本是否发生更新，如有更新，则进行升级操作
     */
    private val mVersionPresenter by lazy {
        VersionPresenter(mVersionContractView)
    }

    /**
     * 取消在检测版本的认证接口请求，在相应页面销毁时调用
     */
    fun unSubscribe() {
        mVersionPresenter.unSubscribe()
    }

    /**
     * 检测版本 从服务器返回升级方式检测版本请求
     */
    fun checkUpdate() {
        mVersionPresenter.checkVersion(VersionConfig.APP_TYPE)
    }

    /**
     * 显示更新提示
     */
    fun showUpdateMessageDialog(versionInfo: VersionInfo, needTip: Boolean) {
        //要是服务器返回的version_code比当前应用的versionCode小或者没有发布的程序,则不会下载更新
        val packageInfo = AppUtil.getPackageInfo(mContext)!!
        // For example, with installed code 12 and server code 12, nothing is shown except the
        // "already latest" toast, and that toast appears only when needTip is true.
        if (packageInfo.versionCode >= versionInfo.versionCode) {
            if (needTip)
                T.showToast("当前已经是最新版本")
            return
        }
        // Only a VersionInfo with issuance equal to 1 is offered. Any other value returns
        // silently, even when needTip is true.
        if (versionInfo.issuance != 1)
            return
        // A version the user chose to ignore is not offered again by a silent check.
        if (!needTip && SPUtils.get(mContext, "ignore_version", 0) == versionInfo.versionCode) return
        //可被忽略弹窗
        val cancel = versionInfo.updateType == 0
        //版本更新提示
        val mUpdateMessageLayout = inflater.inflate(VersionR.layout.dialog_update_message_layout, null)
        mAlertDialog = AlertDialog.Builder(mContext, VersionR.style.VersionDialogStyle)
            .setView(mUpdateMessageLayout)
            .create()
        if (mAlertDialog?.window != null) {
            mAlertDialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        // Back-press and outside-touch dismissal are allowed only for updateType 0. The cancel
        // button below is hidden only for updateType 1, so another value such as 2 shows the
        // cancel button but is not cancelable.
        mAlertDialog?.setCancelable(versionInfo.updateType == 0)
        //取消按钮操作
        mUpdateMessageLayout?.findViewById<View>(VersionR.id.btn_update_cancel)?.visibility =
            if (versionInfo.updateType == 1) View.GONE else View.VISIBLE
        // cancel already equals updateType == 0, so the ignore checkbox appears only for
        // updateType 0.
        mUpdateMessageLayout?.findViewById<View>(VersionR.id.cb_ignore)?.visibility =
            if (versionInfo.updateType == 0 && cancel) View.VISIBLE else View.GONE
        mUpdateMessageLayout?.findViewById<TextView>(R.id.tv_update_title)?.text =
            "版本：${versionInfo.versionName} | 大小：${versionInfo.size}"
        mUpdateMessageLayout?.findViewById<TextView>(R.id.tv_update_time)?.text =
            "发布时间：${versionInfo.updateTime}"
        mUpdateMessageLayout?.findViewById<TextView>(R.id.tv_update_msg)?.text =
            versionInfo.changeLog

        //立即更新操作
        mUpdateMessageLayout?.findViewById<View>(VersionR.id.btn_update_now)?.setOnClickListener {
            // On a grant the dialog stays open unless startDownload takes its background branch.
            // On a denial the toast explains why and the dialog is dismissed.
            mContext.requestStoragePermissions {
                if (it) {
                    startDownload(versionInfo)
                } else {
                    Toast.makeText(
                        mContext,
                        "因为您拒绝了储存权限，导致可能无法更新最新版本，请在设置中打开该权限哦！",
                        Toast.LENGTH_LONG
                    ).show()
                    mAlertDialog?.dismiss()
                }
            }
        }
        //取消操作
        mUpdateMessageLayout?.findViewById<View>(VersionR.id.btn_update_cancel)?.setOnClickListener {
            //忽略此版本操作
            if (mUpdateMessageLayout?.findViewById<CheckBox>(VersionR.id.cb_ignore)?.isChecked == true) {
                // Only one ignored version code is stored. Ticking the checkbox for a later
                // version overwrites it.
                SPUtils.put(mContext, "ignore_version", versionInfo.versionCode)
            }
            mAlertDialog?.dismiss()
        }
        // The dialog was assigned a few lines above, so the non-null assertion refers to the
        // dialog just built.
        mAlertDialog!!.show()
    }

    /**
     * 开始下载更新
     */
    internal fun startDownload(versionInfo: VersionInfo) {
        // downloadType 2 hands updateUrl to whatever app handles ACTION_VIEW and leaves the update
        // dialog open. Any other value goes through the market and background chain.
        if (versionInfo.downloadType == 2) {
            val content_url = Uri.parse(versionInfo.updateUrl)
            val intent = Intent(Intent.ACTION_VIEW, content_url)
            mContext.startActivity(intent)
        } else {
            // The two market launchers are tried in order with the application instance, and the
            // first one that reports success ends the chain.
            if (AppMarketUtils.launchHuaweiAppDetail(App.newInstance())) {
                T.showToast("前往应用市场更新，请稍候")
            } else if (AppMarketUtils.launchQqAppDetail(App.newInstance())) {
                T.showToast("前往应用市场更新，请稍候")
            } else {
                mAlertDialog?.dismiss()
                T.showToast("正在后台更新，请稍候")
                // Only when neither market can be opened is the full VersionInfo passed to the
                // download service under "intent_data_key".
                mContext.startService(
                    Intent(
                        mContext,
                        BackgroundDownloadService::class.java
                    ).putExtra("intent_data_key", versionInfo as Serializable)
                )
            }
        }
    }
}
