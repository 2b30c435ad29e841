/*
 * Drives a settings screen for a signed-in user: the version label, a push notification switch,
 * links to feature notes, privacy and about pages, password change, logout and account
 * cancellation. onCreate inflates the layout and then wires views in initView, initData and
 * initEvent. The push switch state is stored per user in SPUtils and mirrored into the push
 * helper's alias. Logout and a successful cancellation both unregister push, clear the token,
 * close the app's activities and open the login route.
 */
package com.galmera.cloud.merchants.user.view.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.td.framework.expand.navigationActivity
import com.td.framework.expand.navigationActivityFromPair
import com.td.framework.mvp.base.MvpBaseActivity
import com.td.framework.mvp.contract.PostContract
import com.td.framework.utils.AppUtil
import com.td.framework.utils.SPUtils
import com.td.framework.utils.statusbar.StatusBarModeUtil
import com.td.framework.utils.statusbar.StatusBarUtil
import com.galmera.cloud.merchants.provider.biz.token.KeyConstant
import com.galmera.cloud.merchants.provider.biz.token.TokenHelper
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import com.galmera.cloud.merchants.provider.global.IJpushHelper
import com.galmera.cloud.merchants.provider.global.MerchantsConstant
import com.galmera.cloud.merchants.provider.ui.web.CommonWebDetailActivity
import com.galmera.cloud.merchants.user.R
import com.galmera.cloud.merchants.user.entity.param.CustomLabelParamPost
import com.galmera.cloud.merchants.user.presenter.PersonalSettingPresenter

class PersonalSettingActivity : MvpBaseActivity<PersonalSettingPresenter>(), PostContract.View {

    private val mJpushHelper by lazy {
        ARouter.getInstance().navigation(IJpushHelper::class.java)
    }

    /**
     * Created lazily and posted unchanged; the only post sent from this screen is the
     * account-cancellation request.
     */
    private val mParam by lazy {
        CustomLabelParamPost()
    }

    /**
     * setContentView must run before any findViewById below, or every lookup would return null.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_personal_setting)

        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        StatusBarModeUtil.StatusBarLightMode(this)

        initView()

        initData()
        initEvent()
    }

    private fun initData() {
        val mVersionName = findViewById<TextView>(R.id.mVersionName)
        // Joins the app name and version name with two spaces, e.g. a version name of 2.3.1 gives
        // "APP_NAME  2.3.1".
        mVersionName?.text = KeyConstant.APP_NAME + "  " + AppUtil.getVersionName(mActivity)
    }

    private fun initView() {
        // The environment-switch row is shown only in the develop environment, so release users
        // cannot reach the /AppMain/witchEnvironment route.
        if (MerchantsConstant.IS_DEVELOP_ENVIRONMENT) {
            findViewById<TextView>(R.id.mLayoutSwitchEnvironment).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.mLayoutSwitchEnvironment).visibility = View.GONE
        }
        // The key is per user, e.g. userid 42 gives "JPUSH_HELPER_ALIAS_KEY-42" and no token gives
        // "...-0". The default of true means a user with nothing stored starts with push on.
        val isPush = SPUtils.get(this,"JPUSH_HELPER_ALIAS_KEY-${TokenHelper.getTokenInfo()?.userid ?: 0}",true) as Boolean
        findViewById<ImageView>(R.id.mImageSwitchPush)?.setImageResource(if (isPush) R.mipmap.btn_switch_on else R.mipmap.btn_switch_off)
    }

    private fun initEvent() {
        findViewById<TextView>(R.id.mTextFunctionIntroduce)?.setOnClickListener {
            navigationActivity(this, "/User/VersionList")
        }

        findViewById<TextView>(R.id.tvExit)?.setOnDelayClickListener {
             logout()
        }

        findViewById<TextView>(R.id.mLayoutSwitchEnvironment)?.setOnDelayClickListener {
            navigationActivity(this, "/AppMain/witchEnvironment")
        }

        findViewById<ImageView>(R.id.mImageSwitchPush)?.setOnDelayClickListener {
            // The preference is reread on each tap instead of cached, so the toggle always flips
            // the stored value, not the icon.
            val isPush = SPUtils.get(this,"JPUSH_HELPER_ALIAS_KEY-${TokenHelper.getTokenInfo()?.userid ?: 0}",true) as Boolean
            if(isPush) {
                //是否允许推送消息 是 设置不推送
                findViewById<ImageView>(R.id.mImageSwitchPush).setImageResource(R.mipmap.btn_switch_off)
                // The push alias is deleted before the preference is set to false, so the device
                // stops receiving this user's messages.
                mJpushHelper.deleteSequence(mActivity, TokenHelper.getTokenInfo()?.userid ?: 0)
                SPUtils.put(this,"JPUSH_HELPER_ALIAS_KEY-${TokenHelper.getTokenInfo()?.userid ?: 0}",false)
            } else {
                //设置允许推送
                findViewById<ImageView>(R.id.mImageSwitchPush).setImageResource(R.mipmap.btn_switch_on)
                // The preference is written as true first (setSequenceAlias skips a user whose
                // push is off). The alias is only set when token info exists; a null mobile is
                // passed as an empty string.
                SPUtils.put(this,"JPUSH_HELPER_ALIAS_KEY-${TokenHelper.getTokenInfo()?.userid ?: 0}",true)
                TokenHelper.getTokenInfo()?.let {
                    mJpushHelper.setSequenceAlias(mActivity, it.userid, it.mobile ?: "")
                }
            }
        }

        findViewById<TextView>(R.id.mTextPrivacyProtect)?.setOnClickListener {
            CommonWebDetailActivity.loadUrl("https://www.merchants-app.example/agreement.html","用户隐私保护指引",this)
        }

        findViewById<TextView>(R.id.mAboutApp)?.setOnClickListener {
            CommonWebDetailActivity.loadUrl("https://www.merchants-app.example/app/about.html","关于易资管",this)
        }

        findViewById<TextView>(R.id.mCancelAccount).setOnDelayClickListener {
            // Cancellation posts only after the user confirms; cancelling the dialog sends
            // nothing.
            showConfirmDialog("注销帐号","您确定注销帐号吗？","确定","取消", {
                p?.postData(mParam)
            })
        }
        findViewById<TextView>(R.id.mUpdatePwdTv)?.setOnDelayClickListener {
            navigationActivityFromPair(this, "/User/updatePassword")
        }
    }

    override fun onDialogCancel() {
        super.onDialogCancel()
    }


    /**
     * Runs as the PostContract.View success callback and repeats the logout sequence, leaving the
     * cancelled account signed out.
     */
    override fun postSuccess() {
        mJpushHelper.deleteSequence(mActivity, TokenHelper.getTokenInfo()?.userid ?: 0)
        TokenHelper.clearTokenInfo()
        mAppManager.exitApplication(mActivity)
        navigationActivityFromPair(this, "/entrance/login")
        mActivity.finish()
    }

    override fun newP(): PersonalSettingPresenter {
        return PersonalSettingPresenter(this)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

     /**
      * The userid is read for deleteSequence before clearTokenInfo, because afterwards
      * getTokenInfo no longer supplies it and the alias for user 0 would be targeted. The app's
      * activities are closed before the login route opens, so back cannot return to this signed-in
      * screen.
      */
     private fun logout() {
        mJpushHelper.deleteSequence(mActivity, TokenHelper.getTokenInfo()?.userid ?: 0)
        TokenHelper.clearTokenInfo()
        mAppManager.exitApplication(mActivity)
        navigationActivityFromPair(this, "/entrance/login")
        mActivity.finish()
    }
}
