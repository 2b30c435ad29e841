/*
 * List-screen activity base that gives the framework's list loading the app's colours and layouts.
 * Before the parent adapter setup runs, the swipe-refresh spinner takes the main colour, but only
 * if that view is a SwipeRefreshLayout. A no-data failure is turned into a successful refresh with
 * an empty list instead of an error state. The load-more area gets the app background colour.
 */
package com.galmera.cloud.merchants.provider.module.base

import android.annotation.SuppressLint
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.td.framework.biz.NetError
import com.td.framework.expand.getColorCompat
import com.td.framework.mvp.base.MvpLoadListDataBaseActivity
import com.td.framework.mvp.contract.GeneralLoadDataContract
import com.galmera.cloud.merchants.provider.R

abstract class AppMvpLoadListDataBaseActivity<P : GeneralLoadDataContract.GeneralLoadDataPresenter<*, *, *>, T> : MvpLoadListDataBaseActivity<P, T>() {

    override fun initAdapter() {
        (swipeRefreshLayout as? SwipeRefreshLayout)?.run {
            setColorSchemeResources(R.color.mainColor)

        }
        super.initAdapter()
    }

    override fun handlerFail(error: NetError) {
        //errorType为3时刷新为空列表
        if (error.errorType == NetError.NO_DATA)
            // The empty result goes through the same success path as a normal refresh, so the
            // no-data case is handled like a refresh that returned no rows.
            refreshSuccess(ArrayList<T>())
        else
            super.handlerFail(error)

    }

    @SuppressLint("ResourceType")
    override fun getRootLoadingLayoutId(): Int {
        return R.layout.loding_base_loading_app
    }

    @SuppressLint("ResourceType")
    override fun getRootRetryLayoutId(): Int {
        return R.layout.loding_base_retry_app
    }

    override fun getRootEmptyLayoutId(): Int {
        return R.layout.loding_base_empty_app
    }
    override fun getListLoadMoreLayoutBackgroundColor(): Int? {
        return getColorCompat(R.color.background)
    }
}
