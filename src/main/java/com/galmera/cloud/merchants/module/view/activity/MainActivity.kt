/*
 * Hosts a four-tab main screen: a pager that cannot be swiped, holding home, career, resource and
 * customer fragments and switched by bottom menu taps through switchPager, which also records the
 * chosen tab in mCurrentPosition so it can be saved and restored. onCreate must build the pager
 * before the first switchPager call and attach the tab listeners before any tab is clicked in
 * code. The header shows token data and is refreshed on every onStart, which also sets a push
 * alias. A version check starts at creation and reports back through the VersionContract.View
 * callbacks, EventBus events toggle a to-do badge, and two back presses within two seconds exit.
 */
package com.galmera.cloud.merchants.module.view.activity

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.os.PersistableBundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import com.td.framework.base.listener.BaseFragmentPagerAdapter
import com.td.framework.biz.NetError
import com.td.framework.expand.loadRoundImage
import com.td.framework.expand.visibilityOrGone
import com.td.framework.mvp.base.MvpBaseActivity
import com.td.framework.mvp.presenter.BasePresenter
import com.td.framework.mvp.view.BaseView
import com.td.framework.ui.viewpager.NoScrollViewPager
import com.td.framework.utils.statusbar.StatusBarUtil
import com.galmera.cloud.merchants.R
import com.galmera.cloud.merchants.merchant.module.career.view.fragment.CareerMainFragment
import com.galmera.cloud.merchants.module.view.fragment.HomeMainFragment
import com.galmera.cloud.merchants.module.view.fragment.ShortcutDialogFragment
import com.galmera.cloud.merchants.provider.biz.token.TokenHelper
import com.galmera.cloud.merchants.provider.entity.eum.ResourceUseWays
import com.galmera.cloud.merchants.provider.entity.event.TodoTaskPushEvent
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import com.galmera.cloud.merchants.provider.util.VersionHelperUtil
import com.galmera.cloud.merchants.push.helper.JpushHelper
import com.galmera.cloud.merchants.resource.view.fragment.ResourceMainFragment
import com.galmera.cloud.merchants.ui.fragment.CustomerFragmentV3
import com.galmera.cloud.version.model.VersionInfo
import com.galmera.cloud.version.mvp.contract.VersionContract
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MainActivity : MvpBaseActivity<BasePresenter<BaseView>>(), VersionContract.View {

    /**
     * Created on first use, which can be the shortcut button tap or any back press, since
     * onBackPressed reads isShow; displayId names the layout slot the dialog is drawn into.
     */
    private val mShortcutDialog: ShortcutDialogFragment by lazy {
        ShortcutDialogFragment().apply {
            displayId = R.id.mShortcutMenuFragmentLayout
        }
    }

    /**
     * Kept as a field as well as in the pager list, so onActivityResult can forward results to
     * this same instance.
     */
    private val mHomeMainFragment: HomeMainFragment by lazy { HomeMainFragment.newInstance() }

    /**
     * Tab index requested by the launching intent, or 0 when absent; only the value 3 turns on the
     * customer fragment's constructor flag.
     */
    private var destPosition: Int = 0

    /**
     * Receives this activity as both arguments; its results return through checkVersionSuccess and
     * checkVersionFail.
     */
    private val mVersionHelper: VersionHelperUtil by lazy {
        VersionHelperUtil(
            this,
            this@MainActivity
        )
    }
    /**********************************************实现软件退出倒计时*****************************************/
    var firstTime: Long = 0

    /**********************************************实现软件退出倒计时*****************************************/

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        setContentView(R.layout.content_work_flow_warp)

        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        setSwipeBackEnable(false)
        // Must be read before initPager, because the customer fragment's argument is computed from
        // it.
        destPosition = intent?.getIntExtra("intent_data_key", 0) ?: 0
        fillData()

        initPager()

        // Runs after initPager so the pager already has its adapter when the home page is
        // selected.
        switchPager(MENU_HOME, false)

        initTabMenu()

        // Any non-zero extra, for example 1 or 2, still opens the customer tab, since the click
        // goes to rl_menu_my; this relies on initTabMenu having attached its listener just above.
        if (destPosition != 0) {
            findViewById<RelativeLayout>(R.id.rl_menu_my).performClick()
        }

        mVersionHelper.checkUpdate()
    }

    /**
     * One shared listener maps each bottom tab's view id to its page index, with smooth scrolling
     * for taps.
     */
    private fun initTabMenu() {
        // 底部点击
        val listener = View.OnClickListener { v ->
            when (v.id) {
                R.id.rl_menu_home -> switchPager(MENU_HOME, true)
                R.id.rl_menu_merchant -> switchPager(MENU_CAUSE, true)
                R.id.rl_menu_resource -> switchPager(MENU_RESOURCE, true)
                R.id.rl_menu_my -> switchPager(MENU_CLIENT, true)
                else -> {
                }
            }
        }

        findViewById<RelativeLayout>(R.id.rl_menu_home)?.setOnDelayClickListener(listener = listener)
        findViewById<RelativeLayout>(R.id.rl_menu_merchant)?.setOnDelayClickListener(listener = listener)
        findViewById<RelativeLayout>(R.id.rl_menu_resource)?.setOnDelayClickListener(listener = listener)
        findViewById<RelativeLayout>(R.id.rl_menu_my)?.setOnDelayClickListener(listener = listener)

        // 快捷菜单点击
        findViewById<LinearLayout>(R.id.mOpenMenuImg).setOnDelayClickListener {
            mShortcutDialog.show(findViewById<CoordinatorLayout>(R.id.mRootLayoutCl), supportFragmentManager)
        }
    }

    private fun initPager() {
        // This order defines the page indices behind the MENU_ constants: home 0, career 1,
        // resource 2, customer 3.
        val fragmentList = ArrayList<Fragment>().apply {
            add(mHomeMainFragment)
            add(CareerMainFragment.newInstance())
            add(ResourceMainFragment.newInstance())
            add(CustomerFragmentV3.newInstance(destPosition == 3))
        }
        findViewById<NoScrollViewPager>(R.id.mWorkFlowMainVp)?.run {
            adapter =
                BaseFragmentPagerAdapter(supportFragmentManager, fragmentList, mutableListOf<String>().toTypedArray())
            // With 4 pages this gives 8, more than the 3 neighbours any page can have, so every
            // page stays loaded while tabs are switched.
            offscreenPageLimit = fragmentList.size * 2
        }
    }

    private fun fillData() {
        // When no token info is stored nothing is changed, and the header keeps whatever it showed
        // before.
        TokenHelper.getTokenInfo()?.run {
            findViewById<ImageView>(R.id.mHeaderIv)?.loadRoundImage(head)
            findViewById<TextView>(R.id.mNameTV)?.text = realName ?: ""
            findViewById<TextView>(R.id.mProjectNameTv)?.text = TokenHelper.getProjectName()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Forwarded before super, so the home fragment sees every result whatever its request
        // code.
        mHomeMainFragment.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onStart() {
        super.onStart()
        // Repeated on each start so header data changed while the activity was stopped shows up on
        // return.
        fillData()
        TokenHelper.getTokenInfo()?.run {
            JpushHelper.setAlias(mActivity, userid, mobile ?: "")
        }
    }

    override fun onBackPressed() {
        // An open shortcut dialog consumes the back press, and the exit timer is left untouched.
        if (mShortcutDialog.isShow) {
            mShortcutDialog.dismiss()
            return
        }
        //实现软件退出倒计时
        val secondTime = System.currentTimeMillis()
        // firstTime starts at 0, so the first press always shows the toast; with presses at 10000
        // ms and 11500 ms the gap is 1500, so the second exits, while a second press at 12500 ms
        // would toast again and restart the window.
        if (secondTime - firstTime > 2000) {

            showToast("再按一次退出程序")
            firstTime = secondTime

        } else {
            super.onBackPressed()
        }
    }

    /**
     * No presenter is created; the version check runs through mVersionHelper instead.
     */
    override fun newP(): BasePresenter<BaseView>? {
        return null
    }

    override fun checkVersionSuccess(versionInfo: VersionInfo) {
        mVersionHelper.showUpdateMessageDialog(versionInfo, false)
    }

    override fun checkVersionFail(msg: String?) {
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onFail(error: NetError) {
    }

    override fun handlerComplete(msg: String?) {
        // TextUtils.isEmpty is true for both null and "", so neither produces a toast.
        if (!TextUtils.isEmpty(msg)) {
            showToast(msg)
        }
    }

    /**
     * Opts this activity into EventBus delivery, which onEventMessage depends on.
     */
    override fun useEventBus(): Boolean {
        return true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMessage(badge: TodoTaskPushEvent) {
        // Delivered on the main thread per the annotation, so the badge view is updated directly
        // from isShowBadge.
        findViewById<View>(R.id.mMenuTodoTaskBadgeV).visibilityOrGone(badge.isShowBadge)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores the tab switchPager last recorded so a recreated activity reopens the same tab.
        outState.putInt(CURRENT_POSITION, mCurrentPosition)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // A missing key gives 0, the home tab.
        mCurrentPosition = savedInstanceState.getInt(CURRENT_POSITION)
        // Passes false so the restored tab appears without scroll animation, and its menu icon and
        // label are reselected.
        switchPager(mCurrentPosition, false)
    }

    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
        super.onSaveInstanceState(outState, outPersistentState)
        outState.putInt(CURRENT_POSITION, mCurrentPosition)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle?, persistentState: PersistableBundle?) {
        super.onRestoreInstanceState(savedInstanceState, persistentState)
        // This variant receives a nullable bundle, so a null bundle falls back to tab 0.
        mCurrentPosition = savedInstanceState?.getInt(CURRENT_POSITION) ?: 0
        switchPager(mCurrentPosition, false)
    }

    /**
     * Written by switchPager and both restore methods; read only when saving state.
     */
    private var mCurrentPosition: Int = 0

    /**
     * Each icon and label is selected only when its index equals position, so exactly one tab is
     * highlighted for 0 to 3 and none for any other value.
     */
    fun switchPager(position: Int, smoothScroll: Boolean) {
        findViewById<NoScrollViewPager>(R.id.mWorkFlowMainVp)?.setCurrentItem(position, smoothScroll)
        findViewById<ImageView>(R.id.ivMenuHome)?.isSelected = position == MENU_HOME
        findViewById<TextView>(R.id.tvMenuHome)?.isSelected = position == MENU_HOME
        findViewById<ImageView>(R.id.ivMenuMerchant)?.isSelected = MENU_CAUSE == position
        findViewById<TextView>(R.id.tvMenuServer)?.isSelected = MENU_CAUSE == position
        findViewById<ImageView>(R.id.ivMenuResource)?.isSelected = MENU_RESOURCE == position
        findViewById<TextView>(R.id.tvMenuCommunity)?.isSelected = MENU_RESOURCE == position
        findViewById<TextView>(R.id.tvMenuMy)?.isSelected = MENU_CLIENT == position
        findViewById<ImageView>(R.id.ivMenuMy)?.isSelected = MENU_CLIENT == position
        mCurrentPosition = position
    }

    override fun onResume() {
        // Reset runs on every return to the foreground, before super.onResume.
        ResourceUseWays.reset()
        super.onResume()
    }

    companion object {
        private const val CURRENT_POSITION = "currentPosition"
        /**
         * These values must match the fragment order built in initPager.
         */
        private const val MENU_HOME = 0
        private const val MENU_CAUSE = 1
        private const val MENU_RESOURCE = 2
        private const val MENU_CLIENT = 3
    }
}
