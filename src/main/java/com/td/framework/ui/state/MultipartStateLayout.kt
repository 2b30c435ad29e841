/*
 * Hosts up to four optional state views (loading, retry, empty, no permission) on top of its own
 * children and switches which one is shown. Layout resource ids come from XML attributes in the
 * three-argument constructor or from the setters. Each id is inflated and added as a child unless
 * it equals DEFAULT_LAYOUT_ID. The show methods all go through showTheLayout, which makes the
 * chosen state view visible and sets the other existing state views to GONE. These calls never
 * touch other children, such as the page content.
 */
package com.td.framework.ui.state

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.td.framework.R

/**
 * 公共页面布局切换类
 * 使用视图切换方式,更新内容简单
 *
 *
 * 状态分为 Loading, Retry, Empty, NoPermission
 * 使用方法:
 * 在与activity或者fragment的content view外层添加此View
 * 在xml中添加layout属性值来替换loading等页面样式
 *
 *
 *
 * @attr ref R.styleable#MultipartStateLayout_layout_loading
 * @attr ref R.styleable#MultipartStateLayout_layout_retry
 * @attr ref R.styleable#MultipartStateLayout_layout_empty
 * @attr ref R.styleable#MultipartStateLayout_layout_no_permission
 */
class MultipartStateLayout : FrameLayout {
    /**
     * 获取当前加载视图
     */
    var mLoadingLayout: View? = null

    /**
     * 获取当前重试视图
     */
    var mRetryLayout: View? = null

    /**
     * 获取当前 空视图
     */
    var mEmptyLayout: View? = null

    /**
     * 权限页面
     */
    var mNoPermissionLayout: View? = null


    /**
     * Each holds a layout resource id; DEFAULT_LAYOUT_ID means no view for that state.
     */
    private var mLoadingLayoutId: Int = 0
    private var mRetryLayoutId: Int = 0
    private var mEmptyLayoutId: Int = 0
    private var mNoPermissionLayoutId: Int = 0

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * This constructor reads no attributes, so no state views exist until a setter is called.
     */
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    )

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {

        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.MultipartStateLayout)
        // A missing attribute falls back to DEFAULT_LAYOUT_ID, which skips inflation for that
        // state.
        mLoadingLayoutId = typedArray.getResourceId(R.styleable.MultipartStateLayout_layout_loading,
            DEFAULT_LAYOUT_ID)
        mRetryLayoutId =
            typedArray.getResourceId(R.styleable.MultipartStateLayout_layout_retry,
                DEFAULT_LAYOUT_ID)
        mEmptyLayoutId =
            typedArray.getResourceId(R.styleable.MultipartStateLayout_layout_empty,
                DEFAULT_LAYOUT_ID)
        mNoPermissionLayoutId =
            typedArray.getResourceId(R.styleable.MultipartStateLayout_layout_no_permission,
                DEFAULT_LAYOUT_ID)
        typedArray.recycle()


        // Views are added in this order, so when several are visible, later ones draw above
        // earlier ones; all start visible until a show method runs.
        initLoadingView()
        initEmptyView()
        initRetryView()
        initNoPermissionView()
    }

    private fun initLoadingView() {
        if (mLoadingLayoutId != DEFAULT_LAYOUT_ID) {
            // Removes the previous view so repeated calls replace it rather than stack a second
            // one.
            if (mLoadingLayout != null) removeView(mLoadingLayout)
            // Inflated with no parent, so addView applies FrameLayout default layout params
            // instead of the layout root's own.
            mLoadingLayout = View.inflate(context, mLoadingLayoutId, null)
            addView(mLoadingLayout)
        }
    }

    private fun initEmptyView() {
        if (mEmptyLayoutId != DEFAULT_LAYOUT_ID) {
            if (mEmptyLayout != null) removeView(mEmptyLayout)
            mEmptyLayout = View.inflate(context, mEmptyLayoutId, null)
            addView(mEmptyLayout)
        }
    }

    private fun initRetryView() {
        if (mRetryLayoutId != DEFAULT_LAYOUT_ID) {
            if (mRetryLayout != null) removeView(mRetryLayout)
            mRetryLayout = View.inflate(context, mRetryLayoutId, null)
            addView(mRetryLayout)
        }
    }

    private fun initNoPermissionView() {
        if (mNoPermissionLayoutId != DEFAULT_LAYOUT_ID) {
            if (mNoPermissionLayout != null) removeView(mNoPermissionLayout)
            mNoPermissionLayout = View.inflate(context, mNoPermissionLayoutId, null)
            addView(mNoPermissionLayout)
        }
    }


    /**
     * Passing DEFAULT_LAYOUT_ID leaves any view already added in place.
     */
    fun setLoadingViewId(layoutId: Int) {
        mLoadingLayoutId = layoutId
        initLoadingView()
    }

    fun setRetryViewId(layoutId: Int) {
        mRetryLayoutId = layoutId
        initRetryView()
    }

    fun setEmptyViewId(layoutId: Int) {
        mEmptyLayoutId = layoutId
        initEmptyView()
    }

    fun setNoPermissionView(layoutId: Int) {
        mNoPermissionLayoutId = layoutId
        initNoPermissionView()
    }


    /**
     * 显示重试视图
     */
    fun showRetry() {
        showTheLayout(mRetryLayout)
    }

    /**
     * 显示加载视图
     */
    fun showLoading() {
        showTheLayout(mLoadingLayout)
    }

    /**
     * 显示无权限页面视图
     */
    fun showNoPermission() {
        showTheLayout(mNoPermissionLayout)
    }

    /**
     * 显示空视图
     */
    fun showEmpty() {
        showTheLayout(mEmptyLayout)
    }

    /*************************华丽的分隔线  私有方法  */

    private fun showTheLayout(layout: View?) {
        // Passing null hides every existing state view, e.g. showRetry with no retry layout set
        // hides the loading, empty and no-permission views.
        mLoadingLayout?.visibility = if (layout == mLoadingLayout) View.VISIBLE else View.GONE
        mRetryLayout?.visibility = if (layout == mRetryLayout) View.VISIBLE else View.GONE
        mEmptyLayout?.visibility = if (layout == mEmptyLayout) View.VISIBLE else View.GONE
        mNoPermissionLayout?.visibility =
            if (layout == mNoPermissionLayout) View.VISIBLE else View.GONE
    }

    /**
     * Mutable, so a new value changes both the attribute fallback and the skip check for later
     * inflations.
     */
    companion object {
        /**
         * 默认布局，布局id等于它时不添加对应视图
         */
        var DEFAULT_LAYOUT_ID = R.layout.empty_view
    }

}
