/*
 * Drives a paged list screen through the presenter. On the first onStart it shows loading, wires
 * the adapter, the load-more footer, the refresh listener and a debounced child-click listener. It
 * then requests the first page with mParam. Refresh results replace mDatas and load-more results
 * are appended to it. Failures are routed by request type: a load-more failure marks the footer as
 * failed, and a refresh failure on an empty list shows the retry page. Other failures go to the
 * inherited handling. When getMock() is true, refresh and load-more never call the presenter.
 */
package com.td.framework.mvp.base

import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout

import androidx.annotation.CallSuper
import androidx.annotation.ColorInt
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.loadmore.LoadMoreView
import com.td.framework.R
import com.td.framework.biz.NetError
import com.td.framework.global.BasicAdapterHelper
import com.td.framework.mvp.comm.RequestType
import com.td.framework.mvp.contract.GeneralLoadDataContract
import com.td.framework.mvp.model.BaseParamsInfo
import com.td.framework.mvp.model.EmptyParamsInfo
import com.td.framework.ui.adapter.TdListLoadMoreView
import com.td.framework.ui.refresh.RefreshViewInterface

/**
 * 加载列表数据MVP Activity基类
 */
abstract class MvpLoadListDataBaseActivity<P : GeneralLoadDataContract.GeneralLoadDataPresenter<*, *, *>, T> : MvpBaseActivity<P>(),
    MvpLoadListDataSupport<T>,
    BaseQuickAdapter.RequestLoadMoreListener,
    SwipeRefreshLayout.OnRefreshListener {

    /**
     * Fixed after the first read. A null adapter skips all adapter setup in initAdapter.
     */
    val mAdapter: BaseQuickAdapter<T, *>? by lazy {
        getAdapter()
    }

    /**
     * Created once. The same instance is passed to every refreshData and loadMoreData call.
     */
    val mParam: BaseParamsInfo by lazy {
        getParam()
    }

    private var mFirstClickTime: Long = 0

    /**
     * A child click is accepted only if more than this many ms have passed since the last accepted
     * one. For example, after an accepted click at 1000, a click at 1500 is ignored and one at
     * 1800 is handled. A click exactly 700 ms later is ignored because the comparison is strict.
     */
    protected var mDelayClickMillisecond: Long = 700


    var mDatas: MutableList<T> = mutableListOf()
        protected set
    protected var mListLoadMoreView: LoadMoreView? = null

    override fun onStart() {
        super.onStart()
        // The isCreate guard runs setup and the first request only once, not on every return to
        // the foreground.
        if (isCreate) {
            showLoading()
            initAdapter()
            isCreate = false
            p?.refreshData(mParam)
        }
    }

    protected open fun getParam(): BaseParamsInfo {
        return EmptyParamsInfo()
    }

    /**
     * 初始化适配器
     */
    protected open fun initAdapter() {
        mAdapter?.run {
            mListLoadMoreView = getLoadMoreView()
            // The load-more listener is attached only when a footer exists, so returning null from
            // getLoadMoreView turns paging off.
            mListLoadMoreView?.let { loadMoreView ->
                setLoadMoreView(loadMoreView)
                setOnLoadMoreListener(this@MvpLoadListDataBaseActivity)
            }
            BasicAdapterHelper.initAdapter(
                mActivity,
                mAdapter,
                getRecyclerView(),
                getRecyclerViewOrientation(),
                getEmptyTip(),
                getListEmptyLayoutId()

            )
            getRecyclerView()?.setAdapter(this)

            getHeaderView()?.let {
                addHeaderView(it)
            }
            // Keeps an added header visible while the empty view is shown.
            setHeaderAndEmpty(true)
        }

        (getSwipeRefreshLayout() as? RefreshViewInterface)?.setOnRefreshListener(this)
        getRecyclerView()?.let {
            it.addOnItemTouchListener(object : OnItemChildClickListener() {
                override fun onSimpleItemChildClick(
                    adapter: BaseQuickAdapter<*, *>,
                    view: View,
                    position: Int
                ) {
                    if (System.currentTimeMillis() - mFirstClickTime > mDelayClickMillisecond) {
                        onRecyclerViewItemChildClick(view, position, mDatas[position])
                        this@MvpLoadListDataBaseActivity.mFirstClickTime = System.currentTimeMillis()
                    }
                }
            })
        }
    }



    /**
     * 列表为空运布局Id,
     * 默认为：R.layout.layout_adatper_empty_view
     */
    @LayoutRes
    protected open fun getListEmptyLayoutId(): Int {
        return R.layout.layout_adatper_empty_view
    }

    /**
     * 获取加载更多视图
     */
    protected open fun getLoadMoreView(): LoadMoreView? {
        // Each hook that returns null leaves the footer's default for that setting.
        return TdListLoadMoreView().apply {
            getListLoadMoreLayoutId()?.let {
                layoutId = it
            }
            getListLoadMoreLayoutBackgroundColor()?.let {
                setBackgroundColor(it)
            }
            getListLoadEndText()?.let {
                setListLoadEndText(it)
            }
            getListLoadFailText()?.let {
                setListLoadFailText(it)
            }
            getListLoadingText()?.let {
                setListLoadingText(it)
            }
        }
    }

    /**
     * 空视图或请求失败后重试
     */
    @CallSuper
    override fun onRetry() {
        // Retry always asks for the first page again with the same mParam.
        p?.refreshData(mParam)
    }

    /**
     * 处理失败逻辑
     */
    override fun handlerFail(error: NetError) {
        (getSwipeRefreshLayout() as? RefreshViewInterface)?.setRefreshing(false)
        // The refresh spinner is stopped first, whichever request failed.
        when (error.requestType) {
            RequestType.LOAD_MORE_LIST -> { // 请加载更多失败
                mAdapter?.loadMoreFail()
            }
            RequestType.REFRESH_LIST -> {
                // The full retry page appears only when nothing is listed yet. With data already
                // on screen, the inherited handling decides.
                if (mDatas.isEmpty()) {
                    showRetry()
                    var errorMsg = error.message
                    if (!TextUtils.isEmpty(errorMsg)) {
                        setErrorText(errorMsg)
                    }
                }else{
                    super.handlerFail(error)
                }
            }
            else -> {
                super.handlerFail(error)
            }
        }
    }

    override fun onRefreshSuccess(datas: List<T>) {
        // The given list becomes mDatas itself, so it must be mutable: onLoadMoreSuccess appends
        // to it.
        this.mDatas = datas as MutableList<T>
        mAdapter?.setNewData(mDatas)
        (getSwipeRefreshLayout() as? RefreshViewInterface)?.setRefreshing(false)
        showContent()
    }

    protected fun goneLoadMoreEnd() {
        // Hides the footer entirely when fewer than 10 items are loaded. For example, 7 items
        // calls loadMoreEnd(true), while 10 items does nothing.
        if (mDatas.size < 10) {
            mAdapter?.loadMoreEnd(true)
        }
    }

    override fun onLoadMoreSuccess(datas: List<T>) {
        // The whole list is redrawn, then the footer leaves its loading state so the next page can
        // be requested.
        this.mDatas.addAll(datas)
        mAdapter?.notifyDataSetChanged()
        mAdapter?.loadMoreComplete()
    }

    protected open fun refresh() {
        p?.refreshData(mParam)
    }

    override fun commitDataSuccess() {

    }

    override fun commitDataFail() {

    }

    override fun noMore() {
        // Shows the end-of-list footer rather than hiding it.
        mAdapter?.loadMoreEnd()
    }

    @CallSuper
    override fun onLoadMoreRequested() {
        // In mock mode, load-more ends at once and refresh only stops the spinner.
        if (getMock()) {
            noMore()
        }else{
            p?.loadMoreData(mParam)
        }
    }

    @CallSuper
    override fun onRefresh() {
        if (getMock()) {
            (getSwipeRefreshLayout() as? RefreshViewInterface)?.setRefreshing(false)
        }else{
            p?.refreshData(mParam)
        }
    }

    protected open fun getMock(): Boolean {
        return false
    }

    protected open fun getEmptyTip(): String {
        return ""
    }

    protected abstract fun getAdapter(): BaseQuickAdapter<T, *>?
    protected open fun getHeaderView(): View? {
        return null
    }
    /**
     * 获取脚布局Id
     */
    @LayoutRes
    protected open fun getListLoadMoreLayoutId(): Int? {
        return null
    }

    /**
     * 设置列表底部脚布局背景颜色
     */
    @ColorInt
    protected open fun getListLoadMoreLayoutBackgroundColor(): Int? {
        return null
    }

    /**
     * 设置加载布局提示
     */
    protected open fun getListLoadingText(): String? {
        return null
    }

    /**
     * 设置加载到底提示
     */
    protected open fun getListLoadEndText(): String? {
        return null
    }

    /**
     *设置加载失败提示
     */
    protected open fun getListLoadFailText(): String? {
        return null
    }

    /**
     * Refresh wiring and spinner calls take effect only if this view implements
     * RefreshViewInterface; otherwise they are skipped.
     */
    protected abstract fun getSwipeRefreshLayout(): View?

    /**
     * getSwipeRefreshLayout() as a property.
     */
    protected val swipeRefreshLayout: View?
        @JvmName("swipeRefreshLayoutView") get() = getSwipeRefreshLayout()
    /**
     * The orientation is passed to BasicAdapterHelper together with the empty tip and the empty
     * layout.
     */
    protected abstract fun getRecyclerView(): RecyclerView?
    protected open fun getRecyclerViewOrientation() = LinearLayout.VERTICAL
    /**
     * RecyclerView itemChild 点击事件
     */
    protected abstract fun onRecyclerViewItemChildClick(
        view: View,
        position: Int,
        data: T
    )
}
