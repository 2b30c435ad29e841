/*
 * Plain fragment base with the same app loading, retry and empty layouts as the activity base. A
 * no-data failure calls showEmpty, and any other error falls through to the parent's handling.
 */
package com.galmera.cloud.merchants.provider.module.base

import com.td.framework.biz.NetError
import com.td.framework.mvp.base.MvpBaseFragment
import com.galmera.cloud.merchants.provider.R

abstract class AppMvpLoadingFragment<P> : MvpBaseFragment<P>() {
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
