/*
 * Drives the in-app update flow: checkUpdate asks a lazily built VersionPresenter to check
 * VersionConfig.APP_TYPE, and showUpdateMessageDialog decides from a VersionInfo whether to prompt
 * and builds the dialog. The dialog's update button hands off to startDownload, which opens a URL,
 * an app market page or a background download service. Its cancel button can record an ignored
 * version in SPUtils under ignore_version, which later silent checks skip. unSubscribe releases
 * the presenter.
 */
package com.galmera.cloud.version

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.td.framework.global.app.App
import com.td.framework.utils.AppUtil
import com.td.framework.utils.SPUtils
import com.td.framework.utils.T
import com.galmera.cloud.version.conf.VersionConfig
import com.galmera.cloud.version.model.VersionInfo
import com.galmera.cloud.version.mvp.contract.VersionContract
import com.galmera.cloud.version.mvp.presenter.VersionPresenter
import com.galmera.cloud.version.server.BackgroundDownloadService
import com.galmera.cloud.version.utils.AppMarketUtils
import java.io.Serializable

class VersionHelper(private val mContext: Activity, private val mVersionContractView: VersionContract.View) {

    /**
     * Holds the most recently built dialog; each showUpdateMessageDialog call replaces it, and the
     * cancel handler and startDownload dismiss through it.
     */
    private var mAlertDialog: AlertDialog? = null
    private val inflater by lazy { LayoutInflater.from(mContext) }
    private val mVersionPresenter by lazy {
        VersionPresenter(mVersionContractView)
    }

    //解绑
    fun unSubscribe() {
        mVersionPresenter.unSubscribe()
    }

    //检测更新
    fun checkUpdate() {
        mVersionPresenter.checkVersion(VersionConfig.APP_TYPE)
    }

    //提示更新
    fun showUpdateMessageDialog(versionInfo: VersionInfo, needTip: Boolean) {
        val packageInfo = AppUtil.getPackageInfo(mContext)!!
        // An installed code at or above the server's ends the method here, e.g. installed 12 vs
        // server 12; the toast shows only for a user-requested check (needTip true).
        if (packageInfo.versionCode >= versionInfo.versionCode) {
            //提示当前是最新版本
            if (needTip) {
                T.showToast("当前已经是最新版本")
            }
            return
        }
        //是否对外
        if (versionInfo.issuance != 1) return
        // A version the user chose to ignore is not offered again by a silent check.
        if (!needTip && SPUtils.get(mContext, "ignore_version", 0) == versionInfo.versionCode) return
        //非强制更新时可忽略本版本
        val ignoreUpdate = versionInfo.updateType == 0
        // updateType 0 is the optional case, where the dialog can be dismissed by back and shows
        // both the cancel button and the ignore checkbox; other values hide the checkbox and make
        // the dialog non-cancelable, and only 1 also hides the cancel button.
        val cancelable = versionInfo.updateType == 0
        val updateMessageLayout = inflater.inflate(R.layout.dialog_update_message_layout, null)
        mAlertDialog = AlertDialog.Builder(mContext, R.style.VersionDialogStyle).setView(updateMessageLayout).create()
        // A transparent window background lets the inflated layout draw its own shape.
        mAlertDialog?.window?.setBackgroundDrawable(ColorDrawable(0))
        mAlertDialog?.setCancelable(cancelable)
        updateMessageLayout?.findViewById<View>(R.id.btn_update_cancel)?.let {
            it.visibility = if (versionInfo.updateType == 1) View.GONE else View.VISIBLE
        }
        updateMessageLayout?.findViewById<View>(R.id.cb_ignore)?.let {
            it.visibility = if ((versionInfo.updateType != 0) || !ignoreUpdate) {
                View.GONE
            } else {
                View.VISIBLE
            }
        }
        updateMessageLayout?.findViewById<TextView>(R.id.tv_update_title)?.let {
            it.text = "版本：${versionInfo.versionName} | 大小：${versionInfo.size}"
        }
        updateMessageLayout?.findViewById<TextView>(R.id.tv_update_time)?.let {
            it.text = "发布时间：${versionInfo.updateTime}"
        }
        updateMessageLayout?.findViewById<TextView>(R.id.tv_update_msg)?.let {
            it.text = versionInfo.changeLog
        }
        updateMessageLayout?.findViewById<View>(R.id.btn_update_now)?.let {
            it.setOnClickListener {
                //立即更新
                startDownload(versionInfo)
            }
        }
        updateMessageLayout?.findViewById<View>(R.id.btn_update_cancel)?.let {
            it.setOnClickListener {
                // The stored versionCode is the value that the earlier silent-check guard compares
                // against.
                updateMessageLayout?.findViewById<CheckBox>(R.id.cb_ignore)?.let { ignore ->
                    if (ignore.isChecked) {
                        //忽略本版本
                        SPUtils.put(mContext, "ignore_version", versionInfo.versionCode)
                    }
                }
                mAlertDialog?.dismiss()
            }
        }
        mAlertDialog!!.show()
    }

    //开始下载App
    private fun startDownload(versionInfo: VersionInfo) {
        // downloadType 2 opens updateUrl with ACTION_VIEW; otherwise the Huawei market is tried,
        // then the QQ market, stopping at the first launch that returns true, and the background
        // service runs only when both fail.
        if (versionInfo.downloadType == 2) {
            val uri = Uri.parse(versionInfo.updateUrl)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            mContext.startActivity(intent)
            return
        } else if (AppMarketUtils.launchHuaweiAppDetail(App.newInstance())) {
            T.showToast("前往应用市场更新，请稍候")
            return
        } else if (AppMarketUtils.launchQqAppDetail(App.newInstance())) {
            T.showToast("前往应用市场更新，请稍候")
            return
        }
        mAlertDialog?.dismiss()
        T.showToast("正在后台更新，请稍候")
        // VersionInfo is passed as a Serializable extra under intent_data_key.
        mContext.startService(Intent(mContext, BackgroundDownloadService::class.java).putExtra("intent_data_key", versionInfo as Serializable))
    }

    fun unregister() {

    }
}
