/*
 * Gives the base MVP loading activity this app's own layouts for the loading, retry and empty
 * states, so all subclasses share them.
 */
package com.galmera.cloud.merchants.provider.module.base

import com.td.framework.mvp.base.MvpLoadingActivity
import com.galmera.cloud.merchants.provider.R

/**
 * 建议继承当前类实现通用化处理
 */
abstract class AppMvpLoadingActivity<P> : MvpLoadingActivity<P>() {

    override fun getRootLoadingLayoutId(): Int = R.layout.loding_base_loading_app

    override fun getRootRetryLayoutId(): Int = R.layout.loding_base_retry_app

    override fun getRootEmptyLayoutId(): Int = R.layout.loding_base_empty_app
}
