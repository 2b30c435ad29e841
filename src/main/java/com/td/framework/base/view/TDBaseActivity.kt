/*
 * Base screen that other activities extend: it locks portrait, tracks itself in AppManager,
 * optionally joins EventBus, styles a transparent toolbar inside a status-bar-padded app bar, and
 * overlays a multi-state layout (loading, retry, empty, no permission) on content built through
 * inflateView. Control runs onCreate, then onStart (toolbar setup), while inflateView hands the
 * inflated root to initLoadView, which stores the four state views through the protected setters.
 * Each show method first hides all four via resetLoadView, so at most one state view is visible at
 * a time. Subclasses adjust behaviour through the open hooks such as useEventBus,
 * useDarkStatusBar, isInitToolBar, onRetry, the layout id getters and getAppBarLayoutHeight.
 */
package com.td.framework.base.view

import android.app.Activity
import android.app.ActivityOptions
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.app.ActivityOptionsCompat

import com.google.android.material.appbar.AppBarLayout
import com.td.framework.R
import com.td.framework.global.app.AppManager
import com.td.framework.global.helper.ThemHelper
import com.td.framework.ui.state.MultipartStateLayout
import com.td.framework.ui.swipebacklayout.SwipeBackLayout
import com.td.framework.ui.swipebacklayout.app.SwipeBackActivity
import com.td.framework.utils.DensityUtils
import com.td.framework.utils.L
import com.td.framework.utils.T
import com.td.framework.utils.amin.JumpAnimUtils
import com.td.framework.utils.statusbar.StatusBarModeUtil
import com.td.framework.utils.statusbar.StatusBarUtil
import com.trello.rxlifecycle3.android.ActivityEvent

import io.reactivex.FlowableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.Serializable

import org.greenrobot.eventbus.EventBus

open class TDBaseActivity : SwipeBackActivity() {
    /**
     * Lazily resolves to this activity itself and serves as the context for intents, toasts,
     * animations and the status bar utilities; it is open, so a subclass may supply another
     * Activity.
     */
    open val mActivity: Activity by lazy { this }

    /**
     * 是否是第一次进入这个页面
     * 这里是为了统一处理StatusBar及StatusBar的图标样式
     */
    protected var isCreate: Boolean = false
        /**
         * The renamed JVM accessors are needed because the default getter isCreate() and setter
         * setCreate(Boolean) would clash with the explicit isCreate() and setCreate() functions
         * declared below.
         */
        @JvmName("isCreateFlag") get
        @JvmName("setCreateFlag") set

    /**
     * Uses the runtime class, so a subclass MainActivity logs under "class <package>.MainActivity"
     * rather than this base class.
     */
    protected val TAG: String by lazy { this::class.java.toString() }
    val mAppManager: AppManager by lazy { AppManager.getAppManager() }
    val REQUEST_CODE = 2016
    private var subscribe: Disposable? = null

    private var mSwipeBackLayout: SwipeBackLayout? = null
    /**
     * Lazy caches its first result, including null, so this must first be read after the content
     * view is set; as? yields null when the view is missing or is not a Toolbar.
     */
    protected val mToolbar: Toolbar? by lazy { findViewById<View>(R.id.base_toolbar) as? Toolbar }
    /** 加载布局 */
    private var mLoadView: View? = null
    /** 加载失败布局 */
    private var mRetryView: View? = null
    /** 没有内容布局 */
    private var mEmptyView: View? = null
    /** 没有访问权限的布局 */
    private var mNoPermissionsView: View? = null
    /** 加载失败布局中的错误信息 */
    private var mErrorTextView: TextView? = null
    /** 没有内容布局中的错误信息 */
    private var mEmptyTextView: TextView? = null

    /**
     * 是否是第一次进入这个页面
     */
    protected fun isCreate(): Boolean {
        return isCreate
    }

    /**
     * 是否是第一次进入这个页面
     */
    protected fun setCreate(isCreate: Boolean) {
        this.isCreate = isCreate
    }

    protected open fun getSubscribe(): Disposable? {
        return subscribe
    }

    open fun setSubscribe(subscribe: Disposable?) {
        this.subscribe = subscribe
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //禁止横屏
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        // Nothing in this class sets the flag back to false, so onStart's toolbar setup repeats on
        // every start unless a subclass calls setCreate(false).
        isCreate = true
        // Paired with removeOnStartActivity in onDestroy, so AppManager only holds activities that
        // have not been destroyed.
        mAppManager.addOnStartActivity(this)
        if (useEventBus()) {
            // Exceptions from register are logged and not rethrown. For example, EventBus throws when the class
            // has no @Subscribe methods, and that case is skipped instead of crashing onCreate.
            try {
                EventBus.getDefault().register(this)
            } catch (e: Exception) {
                Log.e(TAG, "EventBus register failed", e)
            }

        }
    }

    override fun onStart() {
        super.onStart()
        // The toolbar is styled from ThemHelper.primaryColor with no drawable, which makes
        // initToolbar try that value as a resource first and then as a color.
        if (isCreate && isInitToolBar()) {
            initToolbar(ThemHelper.primaryColor, null)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mAppManager.removeOnStartActivity(this)
        // useEventBus() must return the same value here as in onCreate, otherwise unregister runs
        // for an object that was never registered.
        if (useEventBus()) {
            EventBus.getDefault().unregister(this)
        }
        System.gc()
    }

    /**
     * 初始化滑动返回Activity
     */
    private fun initSwipeActivity() {
        mSwipeBackLayout = swipeBackLayout
        mSwipeBackLayout?.setEdgeTrackingEnabled(1)
    }

    /**
     * 支持防止系统字体改变
     */
    override fun getResources(): Resources {
        // Every call forces fontScale to 1 on the shared Resources, so sp text sizes render as if
        // the system font size were the default.
        val resources = super.getResources()
        val configuration = Configuration()
        configuration.fontScale = 1f
        resources.updateConfiguration(configuration, resources.displayMetrics)
        return resources
    }

    /**
     * 共享元素跳转-----这是重点
     * >5.0有效果
     *
     * @param toClass        要跳转的Activity
     * @param intentData     要携带的信息
     * @param sharedElements animation below 5.0 只会显示第一个共享元素的动画
     */
    protected fun startActivityFromSharedElementsTransition(toClass: Class<*>, intentData: Serializable?,
                                                            vararg sharedElements: Pair<View, String>) {
        val i = Intent(mActivity, toClass)
        if (null != intentData) {
            // The receiving activity must read the extra with this same key string.
            i.putExtra("intent_data_key", intentData)
        }
        //要求api大于21
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            val activityOptions = ActivityOptions.makeSceneTransitionAnimation(mActivity, *sharedElements)
            ActivityCompat.startActivity(mActivity, i,
                    activityOptions.toBundle())
        } else {
            // The scale-up starts at the centre of the first shared view with zero size; for a
            // 200x100 view it grows from point (100, 50).
            ActivityCompat.startActivity(mActivity, i, ActivityOptionsCompat
                    .makeScaleUpAnimation(sharedElements[0].first, (sharedElements[0].first!!.width / 2).toInt(),
                            (sharedElements[0].first!!.height / 2).toInt(), 0, 0)
                    .toBundle())
        }
    }

    override fun finish() {
        super.finish()
        // The exit animation is applied after super.finish() so it replaces the default transition
        // for this finish.
        slideLeftOut()
        System.gc()
    }

    /**
     * 发送事件
     */
    fun postEvent(event: Any) {
        EventBus.getDefault().post(event)
    }

    protected open fun useDarkStatusBar(): Boolean {
        return ThemHelper.useDarkStatusBar
    }

    /**
     * 初始化导航（左上角）的点击事件
     */
    protected fun initNavigationEvent() {
        if (mToolbar != null) {
            // Both the toolbar navigation icon and the optional toolbar_nav_text view route to
            // onNavigationClick, so overriding that one method covers both.
            mToolbar!!.setNavigationOnClickListener { onNavigationClick() }
        }
        val mToolbarNavText = findViewById<View>(R.id.toolbar_nav_text)
        if (mToolbarNavText != null) {
            mToolbarNavText.setOnClickListener { onNavigationClick() }
        }
    }

    /**
     * Used both for the app bar height in initToolbar and for the state overlay's top margin in
     * initLoadView, so overriding it keeps the two aligned.
     */
    protected open fun getAppBarLayoutHeight(): Float {
        return resources.getDimension(R.dimen.AppBarLayoutHeight)
    }

    /**
     * 初始化ToolBar
     */
    protected fun initToolbar(colorPrimaryId: Int, drawableColorPrimary: Int?) {

        // The built-in title is cleared because titles are shown in tv_toolbar_title through
        // setToolBarTitle.
        mToolbar?.title = ""
        if (useDarkStatusBar()) {
            // A navigation icon already set by a subclass is kept; only a missing icon gets the
            // black (dark status bar) or white default.
            if (mToolbar?.navigationIcon == null) {
                mToolbar?.setNavigationIcon(R.drawable.candy_toolbar_navigation_black_icon)
            }
            val toolbarTextView = findViewById<View>(R.id.tv_toolbar_title)
            if (toolbarTextView != null && toolbarTextView is TextView) {
                // 0xFF333333 is an opaque dark grey, giving dark text to match the dark status bar
                // icons.
                toolbarTextView.setTextColor(0xFF333333.toInt())
            }
            val mToolbarNavText = findViewById<View>(R.id.toolbar_nav_text)
            if (mToolbarNavText != null && mToolbarNavText is TextView) {
                mToolbarNavText.setTextColor(0xFF333333.toInt())
            }
        } else {
            if (mToolbar?.navigationIcon == null) {
                mToolbar?.setNavigationIcon(R.drawable.candy_toolbar_navigation_white_icon)
            }
        }
        mToolbar?.contentInsetStartWithNavigation = DensityUtils.dp2px(mActivity, 16f)
        // The toolbar is made fully transparent so the app bar background set below shows through
        // it.
        mToolbar?.setBackgroundColor(Color.TRANSPARENT)
        val drawable = mToolbar?.background
        drawable?.alpha = 0

        //判断系统版本为KITKAT或者以上
        if (Build.VERSION.SDK_INT >= 19) {
            val appBarLayout = findViewById<View>(R.id.app_bar_layout)
            if (appBarLayout != null && appBarLayout is AppBarLayout) {
                val layoutParams = appBarLayout.layoutParams as ViewGroup.MarginLayoutParams
                val statusBarHeight = StatusBarUtil.getStatusBarHeight(mActivity).toFloat()
                //加上状态栏的高度
                layoutParams.height = (statusBarHeight + getAppBarLayoutHeight()).toFloat().toInt()
                appBarLayout.setPadding(0, statusBarHeight.toInt(), 0, 0)
                StatusBarUtil.setTranslucentForImageView(mActivity, 0, null)
                StatusBarModeUtil.StatusBarLightMode(mActivity)
                appBarLayout.layoutParams = layoutParams
                if (drawableColorPrimary == null) {
                    // The value is first tried as a resource id; when it is not one,
                    // setBackgroundResource throws and the same int is applied as a color.
                    try {
                        appBarLayout.setBackgroundResource(colorPrimaryId)
                    } catch (e: Exception) {
                        appBarLayout.setBackgroundColor(colorPrimaryId)
                    }

                } else {
                    appBarLayout.setBackgroundResource(drawableColorPrimary)
                }
            }
        } else {
            // Below API 19 there is no translucent status bar, so the color goes to the status bar
            // utility and the toolbar itself instead of the app bar.
            StatusBarUtil.setColor(mActivity, colorPrimaryId, 1)
            mToolbar?.setBackgroundColor(colorPrimaryId)
        }
        // Listeners are attached last, after the navigation icon has been set.
        initNavigationEvent()
    }

    protected open fun setToolBarTitle(title: Int) {
        val toolbarTextView = findViewById<View>(R.id.tv_toolbar_title)
        // Does nothing when the layout has no tv_toolbar_title TextView.
        if (toolbarTextView != null && toolbarTextView is TextView) {
            toolbarTextView.setText(title)
        }
    }

    protected open fun setToolBarTitle(title: String) {
        val toolbarTextView = findViewById<View>(R.id.tv_toolbar_title)
        if (toolbarTextView != null && toolbarTextView is TextView) {
            toolbarTextView.text = title
        }
    }

    protected open fun onNavigationClick() {
        // Subclasses override this to intercept the toolbar's back action, for example to confirm
        // leaving.
        onBackPressed()
        slideLeftOut()
        System.gc()
    }

    /** 向左滑动，退出动画 */
    protected open fun slideLeftOut() {
        JumpAnimUtils.out(mActivity)
    }

    /** 向右滑动，进入动画 */
    protected open fun slideRightIn() {
        JumpAnimUtils.jumpTo(mActivity)
    }

    fun showToast(msgText: String?) {
        T.showToast(mActivity, msgText)
    }

    fun showToast(msgId: Int) {
        T.showToast(mActivity, msgId)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        slideLeftOut()
    }

    /**
     * 在io线程订阅、主线程观察，并在页面销毁时解除绑定
     */
    protected fun <T> getCompose(): FlowableTransformer<T, T> {
        // Use as flowable.compose(getCompose()): work runs on the io scheduler, results arrive on
        // the main thread, and the stream ends at the DESTROY lifecycle event.
        return FlowableTransformer { observable ->
            observable
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
        }
    }

    /** 加载布局 */
    protected open fun getMLoadView(): View? {
        return mLoadView
    }

    /** 加载布局 */
    protected open fun setMLoadView(mLoadView: View?) {
        this.mLoadView = mLoadView
    }

    /** 加载失败布局 */
    protected open fun getMRetryView(): View? {
        return mRetryView
    }

    /** 加载失败布局 */
    protected open fun setMRetryView(mRetryView: View?) {
        this.mRetryView = mRetryView
    }

    /** 没有内容布局 */
    protected open fun getMEmptyView(): View? {
        return mEmptyView
    }

    /** 没有内容布局 */
    protected open fun setMEmptyView(mEmptyView: View?) {
        this.mEmptyView = mEmptyView
    }

    /** 没有访问权限的布局 */
    protected open fun getMNoPermissionsView(): View? {
        return mNoPermissionsView
    }

    /** 没有访问权限的布局 */
    protected open fun setMNoPermissionsView(mNoPermissionsView: View?) {
        this.mNoPermissionsView = mNoPermissionsView
    }

    /** 加载失败布局中的错误信息 */
    protected open fun getMErrorTextView(): TextView? {
        return mErrorTextView
    }

    /** 加载失败布局中的错误信息 */
    protected open fun setMErrorTextView(mErrorTextView: TextView?) {
        this.mErrorTextView = mErrorTextView
    }

    /** 没有内容布局中的错误信息 */
    protected open fun getMEmptyTextView(): TextView? {
        return mEmptyTextView
    }

    /** 没有内容布局中的错误信息 */
    protected open fun setMEmptyTextView(mEmptyTextView: TextView?) {
        this.mEmptyTextView = mEmptyTextView
    }

    protected fun inflateView(resId: Int): View {
        // With a null root the inflater drops the root's XML layout_* attributes, and the cast
        // requires the layout's root to be a ViewGroup, or a ClassCastException is thrown.
        val view = LayoutInflater.from(mActivity).inflate(resId, null, false) as ViewGroup
        initLoadView(view)
        return view
    }

    /** The same, called on the layout id: `R.layout.x.inflateView()`. */
    @JvmName("inflateLayout")
    protected fun Int.inflateView(): View = inflateView(this)

    protected open fun initLoadView(view: View) {
        val multipartStateLayout = MultipartStateLayout(this)
        // Each state layout id comes from an open getter, so subclasses can swap any state screen
        // without overriding this method.
        multipartStateLayout.setLoadingViewId(getRootLoadingLayoutId())
        multipartStateLayout.setRetryViewId(getRootRetryLayoutId())
        multipartStateLayout.setEmptyViewId(getRootEmptyLayoutId())
        multipartStateLayout.setNoPermissionView(getNoPermissionsLayoutId())
        // Storing through the setters, not the fields, lets subclasses that override the accessors
        // receive the views.
        setMLoadView(multipartStateLayout.mLoadingLayout)
        setMRetryView(multipartStateLayout.mRetryLayout)
        setMEmptyView(multipartStateLayout.mEmptyLayout)
        setMNoPermissionsView(multipartStateLayout.mNoPermissionLayout)
        setMErrorTextView(getMRetryView()?.findViewById(R.id.tvError))
        setMEmptyTextView(getMEmptyView()?.findViewById(R.id.tv_load_empty))
        // The retry button is wired once here; a retry layout without an id_retry view gets no
        // click handler.
        setRetryEvent(getMRetryView())
        // All states start hidden, so the content under the overlay is visible until a show method
        // runs.
        resetLoadView()
        val layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        if (Build.VERSION.SDK_INT >= 19) {
            // The overlay starts below the app bar using the same sum as initToolbar, e.g. 144 +
            // 72 = 216px; before API 19 the status bar is not drawn over, so only the app bar
            // height applies.
            layoutParams.topMargin = (getAppBarLayoutHeight() + StatusBarUtil.getStatusBarHeight(mActivity)).toInt()
        } else {
            layoutParams.topMargin = getAppBarLayoutHeight().toInt()
        }
        multipartStateLayout.layoutParams = layoutParams
        (view as ViewGroup).addView(multipartStateLayout)
    }

    protected open fun getRootLoadingLayoutId(): Int =
        R.layout.loding_base_loading

    protected open fun getRootRetryLayoutId(): Int =
        R.layout.loding_base_retry

    protected open fun getRootEmptyLayoutId(): Int =
        R.layout.loding_base_empty

    protected open fun getNoPermissionsLayoutId(): Int =
        R.layout.loding_no_permissions

    /**
     * 重置LoadView
     */
    protected fun resetLoadView() {
        // A null empty view means initLoadView never ran, usually because the layout was not
        // created through inflateView; the log is only a hint and the calls below then do nothing.
        if (null == getMEmptyView()) {
            L.i("你可能没有调用inflateView()方法来解析布局。")
        }
        // Every show method calls this first, which is what keeps at most one state view visible
        // at a time.
        getMEmptyView()?.visibility = View.GONE
        getMRetryView()?.visibility = View.GONE
        getMLoadView()?.visibility = View.GONE
        getMNoPermissionsView()?.visibility = View.GONE
    }

    /**
     * 显示进度
     */
    fun showLoading() {
        resetLoadView()
        getMLoadView()?.visibility = View.VISIBLE
    }

    /**
     * 显示重试
     */
    open fun showRetry() {
        resetLoadView()
        getMRetryView()?.visibility = View.VISIBLE

    }

    /**
     * 设置加载错误信息
     *
     * @param errorText 错误信息的字符串
     */
    protected fun setErrorText(errorText: String?) {
        // A null argument keeps the previous text; an empty string clears it.
        if (errorText != null) {
            getMErrorTextView()?.text = errorText
        }
    }

    fun showNoPermissions() {
        resetLoadView()
        getMNoPermissionsView()?.visibility = View.VISIBLE
    }

    /**
     * 显示内容
     */
    fun showContent() {
        // Hiding every state view is enough to reveal the content, since the overlay has no
        // visible child.
        resetLoadView()

    }

    /**
     * 显示没有内容
     */
    fun showEmpty() {
        resetLoadView()
        getMEmptyView()?.visibility = View.VISIBLE

    }

    /**
     * 设置重试事件的按钮
     */
    protected open fun setRetryEvent(retryView: View?) {
        if (retryView != null) {
            val id_retry = retryView.findViewById<View>(R.id.id_retry)
            if (id_retry != null) {
                // The loading view appears before onRetry runs, so onRetry should end with
                // showContent, showRetry or showEmpty to leave that state.
                id_retry.setOnClickListener { v ->
                    showLoading()
                    onRetry()
                }
            }
        }
    }

    /**
     * 设置没有内容信息
     *
     * @param emptyText 没有内容信息的字符串
     */
    protected fun setEmptyText(emptyText: String?) {
        if (emptyText != null) {
            getMEmptyTextView()?.text = emptyText
        }
    }


    /**
     * The default only logs a hint; override it to repeat the request that failed.
     */
    protected open fun onRetry() {
        L.i("如果你点击重试的时候没有发起请求，那就是onRetry()方法没重写。")
    }

    /**
     * Return false to skip the automatic toolbar setup in onStart.
     */
    protected open fun isInitToolBar(): Boolean {
        return true
    }

    /**
     * 是否使用EventBus
     */
    protected open fun useEventBus(): Boolean {
        return false
    }
}
