/*
 * Base custom view built on RxView that swaps between its content and lazily created loading,
 * retry, empty and no-permission layouts. Each state layout is inflated and appended as a child
 * the first time its property is read. Each show* method hides every child and then makes one
 * visible. onCreateView runs once, on the first attach to a window, and is where a subclass would
 * call inflateContent to add its content layout.
 */
package com.td.framework.base.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.annotation.LayoutRes

import com.td.framework.R
import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.rxview.RxView
import com.td.framework.utils.L
import com.td.framework.utils.T

import io.reactivex.FlowableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus

abstract class TDBaseView: RxView{
    private var isInit:Boolean = false
    protected var mContentView: View? = null
    /**
     * Inflated and added as a child on the first showLoading call. That happens after
     * hideChildView has run, so the new view keeps its default visibility.
     */
    protected val mLoadView: View? by lazy {
        inflateViewFrame(getRootLoadingLayoutId())
    }

    protected val mRetryView: View? by lazy {
        val view = inflateViewFrame(getRootRetryLayoutId())
        setRetryEvent(view)
        view
    }

    /**
     * The empty layout also gets the retry click handler, so an id_retry inside it triggers
     * onRetry as well.
     */
    protected val mEmptyView: View? by lazy {
        val view = inflateViewFrame(getRootEmptyLayoutId())
        setRetryEvent(view)
        view
    }

    protected val mNoPermissionsView: View? by lazy {
        inflateViewFrame(getNoPermissionsLayoutId())
    }

    /**
     * Reading this inflates and adds the retry layout if it does not exist yet. That layout stays
     * visible among the children until the next show* call hides them.
     */
    protected open val mErrorTextView: TextView? by lazy {
        mRetryView?.findViewById<TextView>(R.id.tvError)
    }


    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {}

    /**
     * 有子类可重写此方法,默认返回false
     * @return
     */
    protected open fun useEventBus(): Boolean {
        return false
    }
    /**
     * 发送事件
     * @param event
     */
    protected fun postEvent(event: Any) {
        EventBus.getDefault().post(event)
    }

    /***
     * 显示吐司
     * @param msgText
     */
    protected fun showToast(msgText: String) {
        T.showToast(context,msgText)
    }

    /***
     * 显示吐司
     * @param msgId
     */
    protected fun showToast(msgId: Int) {
        T.showToast(context,msgId)
    }

    /**
     * Subscribes on IO and observes on the main thread, with the stream bound through RxView's
     * bindToLifecycle.
     */
    protected fun <T> getCompose(): FlowableTransformer<T,T> {
        return FlowableTransformer {upstream ->
            upstream.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(bindToLifecycle())
        }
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

    open fun showContent(){
        hideChildView()
        mContentView?.visibility = View.VISIBLE
    }

    open fun showLoading() {
        hideChildView()
        mLoadView?.visibility = View.VISIBLE
    }

    open fun showRetry() {
        hideChildView()
        mRetryView?.visibility = View.VISIBLE
    }

    open fun showEmpty() {
        hideChildView()
        mEmptyView?.visibility = View.VISIBLE
    }

    open fun showNoPermissions() {
        hideChildView()
        mNoPermissionsView?.visibility = View.VISIBLE
    }

    open fun setErrorText(message:String){
        mErrorTextView?.text = message
    }

    /**
     * Hides every child, including the content view and any child a subclass adds itself, not just
     * the state layouts.
     */
    private fun hideChildView() {
        for (i in 0 until childCount) {
            val childAt = getChildAt(i)
            childAt?.visibility = View.GONE
        }
    }

    /**
     * Any exception is swallowed. A failed inflate returns null, and the lazy property caches that
     * null, so the matching show* call does nothing from then on.
     */
    private fun inflateViewFrame(resId: Int): View? {
        var view: View? = null
        try {
            // 不直接挂到根布局上，以便返回的是解析出的布局本身而不是当前控件
            view = LayoutInflater.from(context).inflate(resId, this, false)
            addView(view)
        } catch (e: Exception) {
        }
        return view
    }
    protected fun inflateContent(resId: Int){
        mContentView = LayoutInflater.from(context).inflate(resId, this, false)
        addView(mContentView)
    }

    protected fun setRetryEvent(retryView: View?) {
        if (retryView != null) {
            val retry = retryView.findViewById<View>(R.id.id_retry)
            if (retry != null) {
                // Unlike the fragment version, this does not show the loading view before calling
                // onRetry.
                retry.setDelayOnClickListener{
                    onRetry()
                }
            }
        }
    }

    /**
     * 操作页面点击重试的时候调用，可重写该方法实现自己的实例化操作，如果没有此方法，则表明布局中没有实现重试
     */
    open fun onRetry() {
        L.i("如果你点击重试的时候没有发起请求，那就是onRetry()方法没重写。")
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The guard keeps onCreateView from running again when the view is detached and
        // reattached.
        if (!isInit){
            isInit = true
            onCreateView()
        }
    }

    abstract fun onCreateView()
}
