/*
 * Runs a settings screen with logout, a per-user push toggle, password change, cache clearing and
 * an environment switch shown only in development builds. Push state is a boolean stored through
 * SPUtils under a key built from the current token's user id, with 0 used when there is no token.
 * The toggle changes the stored flag, the switch image and the push alias registration together.
 * The push helper is found through ARouter's service lookup, and both the toggle and logout use it
 * with the same user id.
 */
package com.galmera.cloud.merchants.user.view.activity

import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.td.framework.base.view.TDBaseActivity
import com.td.framework.expand.navigationActivity
import com.td.framework.expand.navigationActivityFromPair
import com.td.framework.utils.SPUtils
import com.td.framework.utils.statusbar.StatusBarModeUtil
import com.td.framework.utils.statusbar.StatusBarUtil
import com.galmera.cloud.merchants.provider.biz.token.TokenHelper
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import com.galmera.cloud.merchants.provider.global.IJpushHelper
import com.galmera.cloud.merchants.provider.global.MerchantsConstant
import com.galmera.cloud.merchants.provider.util.DataCacheManager
import com.galmera.cloud.merchants.user.R
import kotlinx.android.synthetic.main.activity_app_setting.*

/**
 * 系统设置页
 */
class AppSettingActivity : TDBaseActivity() {


    // Looking up by interface class returns the registered provider implementation, and lazy
    // delays that lookup until the toggle or logout first needs it.
    private val mJpushHelper: IJpushHelper by lazy {
        ARouter.getInstance().navigation(IJpushHelper::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_app_setting)
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        StatusBarModeUtil.StatusBarLightMode(this)
        initView()
        initEvent()
    }

    private fun initView() {
        // The environment-switch row is shown only when IS_DEVELOP_ENVIRONMENT is true and is
        // otherwise removed from layout.
        mLayoutSwitchEnvironment.also {
            if (MerchantsConstant.IS_DEVELOP_ENVIRONMENT) {
                it.visibility = View.VISIBLE
            } else {
                it.visibility = View.GONE
            }
        }
        // The cache size is computed once here, and clearing later replaces it with a fixed label
        // instead of recomputing it.
        mTextCacheSize.text = DataCacheManager.getTotalCacheSize(application)
    }

    private fun initEvent() {
        tvExit.setOnDelayClickListener {
            logout()
        }
        mImageSwitchPush?.setOnDelayClickListener {
            // A missing key reads as true, so a user who never toggled counts as push-on and the
            // first tap turns push off. For user id 42 the key is "JPUSH_HELPER_ALIAS_KEY-42".
            if (SPUtils.get(
                    this,
                    "JPUSH_HELPER_ALIAS_KEY-${TokenHelper.getTokenInfo()?.userid ?: 0}",
                    true
                ) as Boolean
            ) {
                mImageSwitchPush.setImageResource(R.mipmap.btn_switch_off)
                mJpushHelper.deleteSequence(mActivity, TokenHelper.getTokenInfo()?.userid ?: 0)
                SPUtils.put(
                    this,
                    "JPUSH_HELPER_ALIAS_KEY-${TokenHelper.getTokenInfo()?.userid ?: 0}",
                    false
                )
            } else {
                mImageSwitchPush.setImageResource(R.mipmap.btn_switch_on)
                // The flag is set to true first (setSequenceAlias skips a user whose push is off);
                // the alias is registered only when token info exists. A null mobile is sent as an
                // empty string.
                SPUtils.put(
                    this,
                    "JPUSH_HELPER_ALIAS_KEY-${TokenHelper.getTokenInfo()?.userid ?: 0}",
                    true
                )
                TokenHelper.getTokenInfo()?.let { tokenInfo ->
                    mJpushHelper.setSequenceAlias(
                        mActivity,
                        tokenInfo.userid,
                        tokenInfo.mobile ?: ""
                    )
                }
            }

        };

        mUpdatePwdTv?.setOnDelayClickListener {
            navigationActivityFromPair("/User/updatePassword")
        };

        // The toast appears before the clear runs, and the label is then set to "0KB" without
        // measuring again.
        mClearCache.setOnDelayClickListener {
            showToast("清除成功")
            DataCacheManager.clearAllCache(application)
            mTextCacheSize.text = "0KB"
        }

        mLayoutSwitchEnvironment?.setOnDelayClickListener {
            navigationActivity("/AppMain/witchEnvironment")
        }
    }


    private fun logout() {
        // deleteSequence reads the user id from token info, so it runs before clearTokenInfo,
        // while that id is still available.
        mJpushHelper.deleteSequence(mActivity, TokenHelper.getTokenInfo()?.userid ?: 0)
        TokenHelper.clearTokenInfo()
        // Exits the app through the app manager, then opens the login route and finishes this
        // screen.
        mAppManager.exitApplication(mActivity)
        navigationActivityFromPair("/entrance/login")
        mActivity.finish()
    }
}
