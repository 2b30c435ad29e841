/*
 * Base list fragment for process screens. It keeps the list-loading behaviour of
 * MvpLoadListDataBaseFragment and replaces the load-more view and the loading, retry and empty
 * root layouts with process-specific ones.
 */
package com.galmera.cloud.merchants.base

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.loadmore.LoadMoreView
import com.td.framework.mvp.base.MvpLoadListDataBaseFragment
import com.td.framework.mvp.contract.GeneralLoadDataContract
import com.galmera.cloud.merchants.process.R
import com.galmera.cloud.merchants.provider.module.loading.AppLoadMoreView

abstract class ProcessMainBaseFragment<P : GeneralLoadDataContract.GeneralLoadDataPresenter<*, *, *>, T>
    : MvpLoadListDataBaseFragment<P, T>() {

    /**
     * As a side effect it also tints the refresh spinner; the safe cast skips tinting when
     * swipeRefreshLayout is not a SwipeRefreshLayout.
     */
    override fun getLoadMoreView(): LoadMoreView {
        (swipeRefreshLayout as? SwipeRefreshLayout)?.setColorSchemeResources(R.color.mainColor)
        return AppLoadMoreView()
    }

    override fun getRootLoadingLayoutId(): Int = R.layout.loding_process_loading_app

    override fun getRootRetryLayoutId(): Int = R.layout.loding_process_retry_app

    override fun getRootEmptyLayoutId(): Int = R.layout.loding_process_empty_app

}
