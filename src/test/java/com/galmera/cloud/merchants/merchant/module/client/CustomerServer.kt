package com.galmera.cloud.merchants.merchant.module.client

import com.galmera.cloud.merchants.provider.biz.token.KeyConstant
import com.galmera.cloud.server.ServerStandIn
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers

/**
 * The server stand-in for the customers tests. The merchant services are built once per JVM from
 * the app's request address (KeyConstant.REQUEST_URL), so one stand-in serves every test here and
 * each test starts by emptying it; requests run in step on the test thread.
 */
object CustomerServer {

    val server: ServerStandIn by lazy {
        ServerStandIn().apply {
            start()
            KeyConstant.REQUEST_URL = url()
        }
    }

    fun fresh(): ServerStandIn {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        return server.apply { reset() }
    }

    fun done() {
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
    }
}
