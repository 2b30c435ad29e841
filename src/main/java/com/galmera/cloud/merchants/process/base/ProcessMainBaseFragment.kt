/*
 * Base list fragment for process approval main pages. It tints the refresh spinner with the main
 * color, treats a no-data error as a successful refresh with an empty list, and supplies
 * app-specific retry and empty layouts.
 */
package com.galmera.cloud.merchants.process.base

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.loadmore.LoadMoreView
import com.td.framework.biz.NetError
import com.td.framework.mvp.contract.GeneralLoadDataContract
import com.galmera.cloud.merchants.process.R
import com.galmera.cloud.merchants.provider.module.base.AppMvpLoadListDataBaseFragment

/**
 * 描述 业务审批主页面
 *
 */
abstract class ProcessMainBaseFragment<P:GeneralLoadDataContract.GeneralLoadDataPresenter<*, *, *>, T> : AppMvpLoadListDataBaseFragment<P, T>() {

    /**
     * Sets the refresh spinner's colors as a side effect while the base class asks for the
     * load-more view; the returned view is unchanged.
     */
    override fun getLoadMoreView(): LoadMoreView? {
        (swipeRefreshLayout as? SwipeRefreshLayout)?.setColorSchemeResources(R.color.mainColor)
        return super.getLoadMoreView()
    }

    /**
     * Any error other than no-data takes the base class's normal failure handling.
     */
    override fun handlerFail(error: NetError) {
        when (error.errorType) {
            // error type 3 is shown as an empty list instead of a failure
            NetError.NO_DATA -> refreshSuccess(arrayListOf<T>())
            else -> super.handlerFail(error)
        }
    }

    override fun getRootRetryLayoutId() = R.layout.loding_base_retry_app

    override fun getRootEmptyLayoutId() = R.layout.loding_base_empty_app

}
