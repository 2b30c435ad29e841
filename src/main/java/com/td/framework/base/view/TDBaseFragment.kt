/*
 * Wraps a subclass's layout in a MultipartStateLayout together with loading, retry, empty and
 * no-permission views, and switches between them with the show* methods. inflateView must run
 * before those methods do anything, because it is the only place the state-view fields are
 * assigned; until then they stay null and every show* call does nothing. The fragment registers
 * itself with EventBus in onCreate and unregisters in onDestroy, but only when useEventBus()
 * returns true. It also provides toast and navigation helpers and an Rx transformer that moves
 * work off the main thread and ends it at DESTROY.
 */
package com.td.framework.base.view

import android.annotation.SuppressLint
import android.app.Activity
import android.app.ActivityOptions
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.annotation.LayoutRes
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.app.ActivityCompat
import androidx.core.app.ActivityOptionsCompat

import com.td.framework.R
import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.ui.VStatusBar
import com.td.framework.ui.state.MultipartStateLayout
import com.td.framework.utils.L
import com.td.framework.utils.T
import com.td.framework.utils.amin.JumpAnimUtils
import com.trello.rxlifecycle3.android.FragmentEvent
import com.trello.rxlifecycle3.components.support.RxFragment

import io.reactivex.FlowableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.Serializable

import org.greenrobot.eventbus.EventBus

open class TDBaseFragment: RxFragment() {
    /**
     * Looked up on first access and cached after that; throws if first read before the fragment is
     * attached, because activity is null then.
     */
    val mActivity: Activity by lazy { activity!! }

    var contentView: View? = null
        private set
    //是否执行了onCreate方法
    protected var isCreate = false
        /**
         * The JVM names are renamed so the generated getter and setter do not clash with the
         * explicit isCreate() and setCreate(Boolean) below. The flag is set true in onCreate and
         * never reset in this class.
         */
        @JvmName("isCreateFlag") get
        @JvmName("setCreateFlag") set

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
    protected var subscribe: Disposable? = null
    protected val REQUEST_CODE = 2017

    protected val LOGIN_OUT = 401

    protected var mLoadView: View? = null // 正在加载的布局
    protected var mRetryView: View? = null // 重试的布局
    protected var mEmptyView: View? = null // 空布局
    protected var mStatusBarView: View? = null
    protected var mNoPermissionsView:View?=null//没有权限
    protected open var mErrorTextView: TextView? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isCreate = true
        //注册EventBus
        if (useEventBus()) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        //取消注册EventBus
        if (useEventBus()) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * 发送事件
     * @param event
     */
    fun postEvent(event: Any) {
        EventBus.getDefault().post(event)
    }

    /***
     * 跳转activity
     * @param toClass
     */
    protected fun openActivity(toClass: Intent) {
        startActivity(toClass)
        JumpAnimUtils.jumpTo(mActivity)
    }

    /***
     * 显示吐司
     * @param msgText
     */
    fun showToast(msgText: String) {
        T.showToast(mActivity,msgText)
    }

    /***
     * 显示吐司
     * @param msgId
     */
    protected fun showToast(msgId: Int) {
        T.showToast(mActivity,msgId)
    }

    /**
     * Suppressed because the Lollipop-only call is guarded by the SDK check inside.
     */
    @SuppressLint("NewApi")
    protected fun startActivityFromSharedElementsTransition(toClass: Class<*>, intentData: Serializable?, vararg sharedElements: Pair<View, String>){
        val intent = Intent(mActivity, toClass)
        if (intentData != null){
            intent.putExtra("intent_data_key",intentData)
        }
        // On API 21 and above, every shared element takes part in the scene transition. Below
        // that, only the first pair's view is used, and the activity scales up from that view's
        // centre starting at size 0x0; a 200x100 view starts at (100, 50).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val options = ActivityOptions.makeSceneTransitionAnimation(mActivity, *sharedElements)
            ActivityCompat.startActivity(mActivity, intent, options.toBundle())
        }else {
            if (sharedElements.isEmpty()){
                // Without shared elements this falls back to openActivity, which also applies the
                // JumpAnimUtils transition.
                openActivity(intent)
            }else{
                val view = sharedElements[0].first
                val options = ActivityOptionsCompat.makeScaleUpAnimation(view, view.width / 2, view.height / 2, 0, 0)
                ActivityCompat.startActivity(mActivity, intent, options.toBundle())
            }
        }
    }

    /**
     * Subscribes on the IO scheduler, delivers on the main thread, and ends the stream when the
     * fragment reaches DESTROY, so callbacks do not arrive after onDestroy.
     */
    protected fun <T> getCompose(): FlowableTransformer<T,T>{
        return FlowableTransformer {upstream ->
            upstream.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(bindUntilEvent(FragmentEvent.DESTROY))
        }
    }

    /***
     * 填充view内容
     * @param resId
     */
    protected fun inflateView(resId: Int, container: ViewGroup?): View {
        //单布局嵌套布局示例
        val frame = MultipartStateLayout(context!!)
        frame.layoutParams = CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // attachToRoot is false, so the inflated view takes its layout params from container but
        // is added to frame rather than to container.
        contentView = LayoutInflater.from(mActivity).inflate(resId, container,false)

        frame.addView(contentView)
        //设置配置属性
        frame.setRetryViewId(getRootRetryLayoutId())
        frame.setEmptyViewId(getRootEmptyLayoutId())
        frame.setLoadingViewId(getRootLoadingLayoutId())
        frame.setNoPermissionView(getNoPermissionsLayoutId())
        //设置相关view控件
        mLoadView=frame.mLoadingLayout
        mRetryView = frame.mRetryLayout
        // Stays null if the retry layout has no tvError, in which case setErrorText has no effect.
        mErrorTextView=mRetryView?.findViewById<TextView>(R.id.tvError)
        mEmptyView = frame.mEmptyLayout
        mStatusBarView=VStatusBar(mActivity)
        // The colour is ARGB with alpha 0x88, so the bar is semi-transparent black; it starts GONE
        // until resetStatusBarView changes it.
        mStatusBarView!!.setBackgroundColor(0x88000000.toInt())
        mStatusBarView?.visibility=View.GONE
        mNoPermissionsView=frame.mNoPermissionLayout
        // Wires the retry button once, here, so a custom retry layout must keep the id_retry id.
        setRetryEvent(mRetryView)
        mLoadView?.visibility=View.GONE
        resetLoadView()
        // Added last, after the content and state views, so it is the frame's final child.
        frame.addView(mStatusBarView)
        return frame
    }

    /**
     * 根布局-加载中
     * @return 布局ID
     */
    @LayoutRes
    protected open fun getRootLoadingLayoutId(): Int{
        return R.layout.loding_base_loading
    }

    /**
     * 列表中使用的空布局
     * @return 布局ID
     */
    @LayoutRes
    protected  open fun getListEmptyLayoutId(): Int{
        return R.layout.layout_adatper_empty_view
    }

    /**
     * 根布局-重试
     * @return 布局ID
     */
    @LayoutRes
    protected open fun getRootRetryLayoutId(): Int{
        return R.layout.loding_base_retry
    }

    /**
     * 根布局-空布局
     * @return 布局ID
     */
    @LayoutRes
    protected open fun getRootEmptyLayoutId(): Int{
        return R.layout.loding_base_empty
    }

    /**
     * 根布局-没有权限布局
     * @return 布局ID
     */
    @LayoutRes
    protected open fun getNoPermissionsLayoutId(): Int{
        return R.layout.loding_no_permissions
    }

    /**
     * 设置错误文字
     * @param errorText
     */
    protected fun setErrorText(errorText:String?){
        // A null message is ignored and leaves the previous text in place.
        if (errorText!=null)
        mErrorTextView?.text=errorText
    }

    /**
     * 重置statusview
     * @param visibility
     */
    protected fun resetStatusBarView(visibility: Int){
        mStatusBarView?.setVisibility(visibility)
    }

    /**
     * 有子类可重写此方法,默认返回false
     * @return
     */
    protected open fun useEventBus(): Boolean {
        return false
    }

    /**
     * Hides all four state views. Every show* method calls this first, so at most one state view
     * is visible at a time. contentView's own visibility is never changed here.
     */
    private fun resetLoadView() {
        if (mEmptyView == null) {
            L.i("你可能没有调用inflateView()方法来解析布局。")
        }
        mEmptyView?.setVisibility(View.GONE)
        mRetryView?.setVisibility(View.GONE)
        mLoadView?.setVisibility(View.GONE)
        mNoPermissionsView?.setVisibility(View.GONE)
    }

    fun showLoading() {
        resetLoadView()
        mLoadView?.setVisibility(View.VISIBLE)
    }

    fun showRetry() {
        resetLoadView()
        mRetryView?.setVisibility(View.VISIBLE)
    }

    /**
     * Only hides the state views; the content view is left untouched.
     */
    fun showContent(){
        resetLoadView()
    }

    fun showEmpty() {
        resetLoadView()
        mEmptyView?.setVisibility(View.VISIBLE)
    }

    fun showNoPermissions() {
        resetLoadView()
        mNoPermissionsView?.setVisibility(View.VISIBLE)
    }

    protected fun setRetryEvent(retryView: View?) {
        if (retryView != null) {
            val retry = retryView.findViewById<View>(R.id.id_retry)
            if (retry != null) {
                // A click shows the loading view before calling onRetry, so an override only needs
                // to start its request.
                retry.setDelayOnClickListener{
                    showLoading()
                    onRetry()
                }
            }
        }
    }

    /**
     * 操作页面点击重试的时候调用，可重写该方法实现自己的实例化操作，如果没有此方法，则表明布局中没有实现重试
     */
    protected open fun onRetry() {
        L.i("如果你点击重试的时候没有发起请求，那就是onRetry()方法没重写。")
    }
}
