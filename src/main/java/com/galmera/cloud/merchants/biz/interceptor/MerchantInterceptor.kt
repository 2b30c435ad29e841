/*
 * ARouter interceptor that gates navigation by path. Paths in a map built at init need
 * AuthenticationHelper.checkActionAuth to pass for the mapped code; otherwise a toast is shown and
 * navigation is interrupted. Three specific paths are logged separately, and all other paths
 * continue.
 */
package com.galmera.cloud.merchants.biz.interceptor

import android.content.Context
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.InterceptorCallback
import com.alibaba.android.arouter.facade.template.IInterceptor
import com.td.framework.global.app.AppManager
import com.td.framework.utils.L
import com.td.framework.utils.T
import com.galmera.cloud.merchants.global.AuthenticationHelper

internal class MerchantInterceptor : IInterceptor {

    private lateinit var mContext: Context
    /**
     * Maps a path to its action code; process assumes init has filled it, since reading a lateinit
     * field before init throws.
     */
    private lateinit var mNeedHandlerRouter: LinkedHashMap<String, String>

    /**
     * Denied routes are interrupted; two of the listed paths call neither onContinue nor
     * onInterrupt, so their navigation does not continue.
     */
    override fun process(postcard: Postcard, callback: InterceptorCallback) {
        //先取出启动这个activity的上下文
        var innerContext = mContext
        // The top activity on the app stack replaces the init context, but the result is only
        // logged.
        val innerContextActivity = AppManager.getAppManager().activityStack
        L.e("innerContextActivity: $innerContextActivity")
        if (!innerContextActivity.isEmpty()) {
            innerContext = (innerContextActivity[innerContextActivity.size - 1] as Context)
        }
        L.e("innerContext: ${innerContext.javaClass.simpleName}")
        val path = postcard.path
        L.i("拦截器开始")
        if (mNeedHandlerRouter.containsKey(path)) {
            L.e("开始拦截：$path" + "的路由。")

            // The !! holds because containsKey was checked just above.
            if (AuthenticationHelper.checkActionAuth(mNeedHandlerRouter[path]!!)) {//有权限
                L.e("权限验证通过.....")
                callback.onContinue(postcard)
            } else {
                T.showToast("无权操作!")
                L.e("权限验证不通过.....")
                callback.onInterrupt(RuntimeException("无权操作!"))
            }

        } else {
            L.i("拦截器 跳入flutter")
            when (path) {
                "/Merchant/WriteFollowUpV3" -> {
                    L.e("拦截器 跳入flutter：$path  能到这 就出鬼了")
                    // Unlike the next two paths, this one continues.
                    callback.onContinue(postcard)
                }
                "/Merchant/CustomerFollowUpTaskV3" -> {
                    L.e("拦截器 跳入flutter：$path  能到这 就出鬼了")
                }
                "/Merchant/MerchantNewNextWriteFollowUpV3" -> {
                    L.e("拦截器 跳入flutter：$path  能到这 就出鬼了")
                }
                else -> {
                    L.i("拦截器放行")
                    callback.onContinue(postcard)
                }
            }

        }
        L.i("拦截器结束")
    }

    /**
     * Fills the map; only /Merchant/CustomerListList is gated, with action code A071.
     */
    override fun init(context: Context) {
        mContext = context
        mNeedHandlerRouter = LinkedHashMap()
        mNeedHandlerRouter["/Merchant/CustomerListList"] = "A071"
    }
}
