/*
 * Main screen with a navigation drawer. The header shows the stored user's avatar, name and
 * project, and each drawer entry closes the drawer before opening another screen. The header is
 * filled in onCreate and again in onStart, so it refreshes whenever the activity returns to view,
 * and onStart also sets the push alias. A MainMenuOpenEvent posted elsewhere opens the drawer. A
 * version check starts in onCreate, its results arrive through the VersionContract.View callbacks,
 * and the helper is unregistered in onDestroy.
 */
package com.galmera.cloud.merchants

import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.drawerlayout.widget.DrawerLayout
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.Toolbar
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.alibaba.android.arouter.facade.annotation.Route
import com.td.framework.base.view.NoSwipeBaseActivity
import com.td.framework.biz.NetError
import com.td.framework.expand.AnkoInternals
import com.td.framework.expand.loadRoundImage
import com.td.framework.expand.navigationActivityFromPair
import com.td.framework.utils.amin.JumpAnimUtils
import com.td.framework.utils.statusbar.StatusBarUtil
import com.galmera.cloud.merchants.entity.event.MainMenuOpenEvent
import com.galmera.cloud.merchants.process.module.personal.view.activity.PersonalSettingActivity
import com.galmera.cloud.merchants.process.module.personal.view.activity.SuggestionFeedbackActivity
import com.galmera.cloud.merchants.process.module.personal.view.activity.SwitchProjectActivity
import com.galmera.cloud.merchants.process.module.personal.view.activity.VcardInfoActivity
import com.galmera.cloud.merchants.provider.biz.token.TokenHelper
import com.galmera.cloud.merchants.push.helper.JpushHelper
import com.galmera.cloud.version.VersionHelper
import com.galmera.cloud.version.model.VersionInfo
import com.galmera.cloud.version.mvp.contract.VersionContract

import org.greenrobot.eventbus.Subscribe

/**
 * SplashActivity navigates to this route path when a token is stored.
 */
@Route(path = "/main/AppMain")
class MainActivity : NoSwipeBaseActivity(), VersionContract.View {

    /**
     * 用户第一次按下back键的时间
     */
    var firstTime: Long = 0

    /**
     * 版本更新帮助类
     */
    private val mVersionHelper: VersionHelper by lazy {
        // Built lazily, on first use by checkUpdate in onCreate, with this activity passed both
        // times.
        VersionHelper(this, this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        setContentView(R.layout.activity_work_flow_warp)
        StatusBarUtil.setTranslucentForImageView(this, 0, null)

        // Binds the toolbar's navigation button to the drawer; syncState then matches the icon to
        // the drawer's current open or closed state.
        val toggle = ActionBarDrawerToggle(this, findViewById<DrawerLayout>(R.id.drawer_layout), findViewById<Toolbar>(R.id.toolbar),
                R.string.navigation_drawer_open, R.string.navigation_drawer_close)
        findViewById<DrawerLayout>(R.id.drawer_layout).addDrawerListener(toggle)
        toggle.syncState()

        initEvent()
        fillData()

        // The outcome comes back through checkVersionSuccess, checkVersionFail or onFail.
        mVersionHelper.checkUpdate()
    }

    private fun fillData() {
//        数据填充
        TokenHelper.getTokenInfo()?.apply {
            findViewById<ImageView>(R.id.mHeaderIv)?.loadRoundImage(this.head)
            findViewById<TextView>(R.id.mNameTV)?.text = this.realName ?: ""
            findViewById<TextView>(R.id.mProjectNameTv)?.text = TokenHelper.getProjectName()
        }
    }

    private fun initEvent() {
        // Each entry closes the drawer first, then starts its screen with no extras and plays the
        // JumpAnimUtils transition.
        findViewById<LinearLayout>(R.id.mVcardLL)?.setOnClickListener {
            closeDrawer()
            AnkoInternals.internalStartActivity(this, VcardInfoActivity::class.java, emptyArray<Pair<String, Any?>>())
            JumpAnimUtils.jumpTo(this)
        }
        findViewById<LinearLayout>(R.id.mUpdatePwdLL)?.setOnClickListener {
            closeDrawer()
            // This entry is opened by route path instead of by class, and without the jump
            // animation.
            navigationActivityFromPair("/entrance/updatePassword")
        }
        findViewById<LinearLayout>(R.id.mSuggestFeedbackLL)?.setOnClickListener {
            closeDrawer()
            AnkoInternals.internalStartActivity(this, SuggestionFeedbackActivity::class.java, emptyArray<Pair<String, Any?>>())
            JumpAnimUtils.jumpTo(this)
        }
        findViewById<LinearLayout>(R.id.mSettingLL)?.setOnClickListener {
            closeDrawer()
            AnkoInternals.internalStartActivity(this, PersonalSettingActivity::class.java, emptyArray<Pair<String, Any?>>())
            JumpAnimUtils.jumpTo(this)
        }
        findViewById<LinearLayout>(R.id.mSwitchProjectLL)?.setOnClickListener {
            closeDrawer()
            AnkoInternals.internalStartActivity(this, SwitchProjectActivity::class.java, emptyArray<Pair<String, Any?>>())
            JumpAnimUtils.jumpTo(this)
        }
    }

    override fun onStart() {
        super.onStart()
        // Refilling here makes changes from settings or project switching appear on return; the
        // push alias then uses the user id, with an empty string when mobile is null.
        fillData()

//        推送
        TokenHelper.getTokenInfo()?.run { JpushHelper.setAlias(mActivity, this.userid, this.mobile ?: "") }
    }

    override fun useEventBus(): Boolean {
        return true
    }

    @Subscribe
    fun onEventMainThread(event: MainMenuOpenEvent) = findViewById<DrawerLayout>(R.id.drawer_layout).openDrawer(Gravity.LEFT)

    private fun closeDrawer() = findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawer(Gravity.START)

    override fun onBackPressed() {
        // An open drawer absorbs the back press, so exiting needs the drawer closed first.
        if (findViewById<DrawerLayout>(R.id.drawer_layout).isDrawerOpen(Gravity.START)) {
            findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawer(Gravity.START)
        } else {
            val secondTime = System.currentTimeMillis()
            // Because firstTime starts at 0, the first press always shows the toast; a second
            // press 1500 ms later gives 1500 ≤ 2000 and exits, while one 2500 ms later shows the
            // toast again and restarts the window.
            if (secondTime - firstTime > 2000) {
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show()
                firstTime = secondTime
                return
            } else {
                super.onBackPressed()
            }
        }
    }

    override fun checkVersionSuccess(versionInfo: VersionInfo) {
//        校验版本成功
        mVersionHelper.showUpdateMessageDialog(versionInfo, false)
    }

    /**
     * Failures are ignored, so no message reaches the user.
     */
    override fun checkVersionFail(msg: String?) {
//        校验版本失败
    }

    /** A failed version request is ignored the same way. */
    override fun onFail(error: NetError) {
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the helper after the base teardown.
        mVersionHelper.unregister()
    }

}
