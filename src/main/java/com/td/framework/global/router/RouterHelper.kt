/*
 * Starts ARouter navigation to a route path. The pair variants pack (key, value) extras into a
 * Bundle through AnkoInternals.toBundle, then navigate from the given activity, or with a request
 * code so the caller gets a result.
 */
package com.td.framework.global.router

import android.app.Activity
import com.alibaba.android.arouter.launcher.ARouter
import com.td.framework.expand.AnkoInternals

/**
 * Opens routes with (key, value) extras.
 */
object RouterHelper {

    @JvmStatic
    fun navigationActivity(path: String) {
        ARouter.getInstance().build(path).navigation()
    }

    @JvmStatic
    fun navigationActivityFromPair(path: String, activity: Activity?, vararg pairs: Pair<String, Any?>) {
        val postcard = ARouter.getInstance().build(path)
        // Extras are attached only when at least one pair was given.
        if (pairs.isNotEmpty()) postcard.with(AnkoInternals.toBundle(pairs))
        // activity may be null here, and ARouter is given it as it is.
        postcard.navigation(activity)
    }

    @JvmStatic
    fun navigationActivityFromPairForResult(path: String, activity: Activity, requestCode: Int, vararg pairs: Pair<String, Any?>) {
        val postcard = ARouter.getInstance().build(path)
        if (pairs.isNotEmpty()) postcard.with(AnkoInternals.toBundle(pairs))
        postcard.navigation(activity, requestCode)
    }
}
