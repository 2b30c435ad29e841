/*
 * Hosts up to four state views (loading, retry, empty, no permission) in a FrameLayout. The
 * three-argument constructor reads their layout ids from XML, and each init method inflates its id
 * and adds the result as a child, skipping ids equal to DEFAULT_LAYOUT_ID. Setters swap one id and
 * rerun its init. The show methods go through showTheLayout, which makes one state view VISIBLE
 * and the others GONE, leaving other children untouched.
 */
package com.galmera.cloud.state

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.galmera.cloud.candy.ui.R

/**
 * 多状态布局 (加载中、加载失败、空数据、无权限)
 *
 * 1. 可以在xml中通过自定义属性传入各状态的布局ID
 * 2. 也可以使用方法进行设置mLoadingLayoutId, mRetryLayoutId, mEmptyLayoutId, mNoPermissionLayoutId
 * 3. 通过控制mLoadingLayout, mRetryLayout, mEmptyLayout、mNoPermissionLayout的显示与否来作出对应的展示
 */
class MultipartStateLayout : FrameLayout {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    /**
     * This constructor reads no attributes and inflates nothing, so state views exist only after a
     * setter is called.
     */
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // A missing attribute yields DEFAULT_LAYOUT_ID, which leaves that state without a view.
        val obtainStyledAttributes = context.obtainStyledAttributes(attrs, R.styleable.MultipartStateLayout)
        mLoadingLayoutId = obtainStyledAttributes.getResourceId(R.styleable.MultipartStateLayout_layout_loading, DEFAULT_LAYOUT_ID)
        mRetryLayoutId = obtainStyledAttributes.getResourceId(R.styleable.MultipartStateLayout_layout_retry, DEFAULT_LAYOUT_ID)
        mEmptyLayoutId = obtainStyledAttributes.getResourceId(R.styleable.MultipartStateLayout_layout_empty, DEFAULT_LAYOUT_ID)
        mNoPermissionLayoutId = obtainStyledAttributes.getResourceId(R.styleable.MultipartStateLayout_layout_no_permission, DEFAULT_LAYOUT_ID)

        obtainStyledAttributes.recycle()

        // Children are added in this order, so the no-permission view is drawn on top. Each keeps
        // the visibility from its XML, so several can overlap until a show method runs.
        initLoadingView()
        initEmptyView()
        initRetryView()
        initNoPermissionView()
    }

    /**
     * LoadingLayout id
     */
    private var mLoadingLayoutId: Int = DEFAULT_LAYOUT_ID

    /**
     * RetryLayout id
     */
    private var mRetryLayoutId: Int = DEFAULT_LAYOUT_ID

    /**
     * EmptyLayout id
     */
    private var mEmptyLayoutId: Int = DEFAULT_LAYOUT_ID

    /**
     * NoPermissionLayout id
     */
    private var mNoPermissionLayoutId: Int = DEFAULT_LAYOUT_ID

    /**
     * 加载中布局
     */
    var mLoadingLayout: View? = null


    /**
     * 失败布局
     */
    var mRetryLayout: View? = null

    /**
     * 空数据布局
     */
    var mEmptyLayout: View? = null

    /**
     * 无权限布局
     */
    var mNoPermissionLayout: View? = null

    /**
     * 初始化加载中布局
     */
    private fun initLoadingView() {
        // An id equal to DEFAULT_LAYOUT_ID, including R.layout.empty_view passed on purpose, is
        // ignored and any existing view stays.
        if (mLoadingLayoutId != DEFAULT_LAYOUT_ID) {
            // Inside apply, this is the old view and removeView belongs to this layout, so the
            // previous child is detached before its replacement is added.
            mLoadingLayout?.apply { removeView(this) }
            mLoadingLayout = View.inflate(context, mLoadingLayoutId, null)
            // Inflating with a null parent drops the root's layout params, so addView gives the
            // child FrameLayout's default MATCH_PARENT size.
            addView(mLoadingLayout)
        }
    }

    /**
     * 初始化空数据布局
     */
    private fun initEmptyView() {
        if (mEmptyLayoutId != DEFAULT_LAYOUT_ID) {
            mEmptyLayout?.apply { removeView(this) }
            mEmptyLayout = View.inflate(context, mEmptyLayoutId, null)
            addView(mEmptyLayout)
        }
    }

    /**
     * 初始化重试布局
     */
    private fun initRetryView() {
        if (mRetryLayoutId != DEFAULT_LAYOUT_ID) {
            mRetryLayout?.apply { removeView(this) }
            mRetryLayout = View.inflate(context, mRetryLayoutId, null)
            addView(mRetryLayout)
        }
    }

    /**
     * 初始化无权限布局
     */
    private fun initNoPermissionView() {
        if (mNoPermissionLayoutId != DEFAULT_LAYOUT_ID) {
            mNoPermissionLayout?.apply { removeView(this) }
            mNoPermissionLayout = View.inflate(context, mNoPermissionLayoutId, null)
            addView(mNoPermissionLayout)
        }
    }

    /**
     *  设置加载中布局id
     *
     *  此方法会删除已存在的LoadingLayout, 并重新进行初始化(inflate完成之后会直接显示)
     */
    fun setLoadingViewId(layoutId: Int) {
        // The new view keeps its XML visibility while the other state views keep theirs, so call a
        // show method afterwards to get a single visible state.
        mLoadingLayoutId = layoutId
        initLoadingView()
    }

    /**
     * 设置失败布局id
     *
     * 此方法会删除已存在的RetryLayout, 并重新进行初始化(inflate完成之后会直接显示)
     */
    fun setRetryViewId(layoutId: Int) {
        mRetryLayoutId = layoutId
        initRetryView()
    }

    /**
     * 设置空数据布局id
     *
     * 此方法会删除已存在的EmptyLayout, 并重新进行初始化(inflate完成之后会直接显示)
     */
    fun setEmptyViewId(layoutId: Int) {
        mEmptyLayoutId = layoutId
        initEmptyView()
    }

    /**
     * 设置无权限布局id
     *
     * 此方法会删除已存在的NoPermissionLayout, 并重新进行初始化(inflate完成之后会直接显示)
     */
    fun setNoPermissionView(layoutId: Int) {
        mNoPermissionLayoutId = layoutId
        initNoPermissionView()
    }

    /**
     * 显示重试布局
     */
    fun showRetry() {
        showTheLayout(mRetryLayout)
    }

    /**
     * 显示加载中布局
     */
    fun showLoading() {
        showTheLayout(mLoadingLayout)
    }

    /**
     * 显示无权限布局
     */
    fun showNoPermission() {
        showTheLayout(mNoPermissionLayout)
    }

    /**
     * 显示空数据布局
     */
    fun showEmpty() {
        showTheLayout(mEmptyLayout)
    }

    /**
     *  展示指定布局 其他布局全部隐藏
     */
    private fun showTheLayout(view: View?) {
        // Views are compared by reference. A null argument, as when the chosen state has no
        // layout, hides every state view; showEmpty with no empty layout leaves all existing state
        // views GONE.
        mLoadingLayout?.apply { visibility = if (view == this) View.VISIBLE else View.GONE }
        mRetryLayout?.apply { visibility = if (view == this) View.VISIBLE else View.GONE }
        mEmptyLayout?.apply { visibility = if (view == this) View.VISIBLE else View.GONE }
        mNoPermissionLayout?.apply { visibility = if (view == this) View.VISIBLE else View.GONE }
    }

    companion object {
        /**
         * This is a mutable value shared by all instances, and every init method compares against
         * its current value.
         */
        var DEFAULT_LAYOUT_ID: Int = R.layout.empty_view
    }
}
