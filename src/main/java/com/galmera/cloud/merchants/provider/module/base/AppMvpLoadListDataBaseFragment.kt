/*
 * List-screen fragment base that mirrors the activity version. It uses the app layouts for the
 * loading, retry and empty states. A no-data failure becomes a successful refresh with an empty
 * list, and the load-more area gets the app background colour.
 */
package com.galmera.cloud.merchants.provider.module.base

import android.annotation.SuppressLint
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.loadmore.LoadMoreView
import com.td.framework.biz.NetError
import com.td.framework.mvp.base.MvpLoadListDataBaseFragment
import com.td.framework.mvp.contract.GeneralLoadDataContract
import com.galmera.cloud.merchants.provider.R

abstract class AppMvpLoadListDataBaseFragment<P : GeneralLoadDataContract.GeneralLoadDataPresenter<*, *, *>, T> : MvpLoadListDataBaseFragment<P, T>() {

    /**
     * The swipe-refresh colour is set here as a side effect, so it is applied only when the
     * framework asks for the load-more view. The view returned is the parent's, unchanged.
     */
    override fun getLoadMoreView(): LoadMoreView? {
        (swipeRefreshLayout as? SwipeRefreshLayout)?.run {
            setColorSchemeResources(R.color.mainColor)
        }
        return super.getLoadMoreView()
    }


    @SuppressLint("ResourceType")
    override fun getRootLoadingLayoutId(): Int {
        return R.layout.loding_base_loading_app
    }

    @SuppressLint("ResourceType")
    override fun getRootRetryLayoutId(): Int {
        return R.layout.loding_base_retry_app
    }

    override fun handlerFail(error: NetError) {
        //errorType为3时刷新为空列表
        if (error.errorType == NetError.NO_DATA)
            // A fresh empty list is passed on each no-data failure, so this case follows the same
            // success path as any other refresh.
            refreshSuccess(ArrayList<T>())
        else
            super.handlerFail(error)

    }

    override fun getRootEmptyLayoutId(): Int {
        return R.layout.loding_base_empty_app
    }

    override fun getListLoadMoreLayoutBackgroundColor(): Int? {
        return resources.getColor(R.color.background)
    }
}
