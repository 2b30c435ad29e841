/*
 * Activity base that points the framework's loading, retry and empty root views at the app's own
 * layouts. A no-data failure calls showEmpty. Every other error type goes to the inherited
 * handler.
 */
package com.galmera.cloud.merchants.provider.module.base

import com.td.framework.biz.NetError
import com.td.framework.mvp.base.MvpBaseActivity
import com.galmera.cloud.merchants.provider.R

/**
 * Describe: 该页面用于StatusView更改主题
 */
abstract class AppMvpBaseActivity<P> : MvpBaseActivity<P>() {
    override fun getRootLoadingLayoutId(): Int {
        return R.layout.loding_base_loading_app
    }

    override fun getRootRetryLayoutId(): Int {
        return R.layout.loding_base_retry_app
    }

    override fun getRootEmptyLayoutId(): Int {
        return R.layout.loding_base_empty_app
    }

    override fun handlerFail(error: NetError) {
        //errorType为3时显示空页面
        if (error.errorType == NetError.NO_DATA){
            showEmpty()
        }else{
            super.handlerFail(error)
        }
    }
}
