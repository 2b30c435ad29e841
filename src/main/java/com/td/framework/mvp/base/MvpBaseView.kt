/*
 * Lazily builds its presenter and turns a failed request into on-screen feedback: a toast, the
 * retry page, the empty page or restored content. onFail passes the error to handlerFail, and
 * subclasses can override handlerFail. The request type and the error type together pick the
 * reaction. onRetry only logs.
 */
package com.td.framework.mvp.base

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet

import com.td.framework.base.view.TDBaseView
import com.td.framework.biz.NetError
import com.td.framework.mvp.comm.RequestType
import com.td.framework.mvp.presenter.BasePresenter
import com.td.framework.utils.L
import com.td.framework.utils.T

abstract class MvpBaseView<P : BasePresenter<*>> @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TDBaseView(context, attrs, defStyleAttr) {
    /**
     * Built by newP() on first read and reused afterwards, so newP() must not read p itself.
     */
    protected val p: P by lazy { newP() }
    /**
     * 创建相关的Presenter
     */
    protected abstract fun newP(): P


    /**
     * 请求失败回调
     */
    open fun onFail(error: NetError) {
        handlerFail(error)
    }

    /**
     * 处理失败逻辑
     */
    protected open fun handlerFail(error: NetError) {
        val errorMsg = error.message
        // A null or empty message stops everything below, so even NO_DATA leaves the page
        // unchanged.
        if (errorMsg.isNullOrEmpty())
            return
        // POST failures only toast, whatever the error type.
        if (error.requestType == RequestType.POST) {
            if (!TextUtils.isEmpty(errorMsg)) {
                T.showToast(errorMsg)
            }
            return
        }
        when (error.errorType) {
            // For these types, GET and REFRESH_LIST show the retry page with the message. Other
            // request types toast, except LOAD_MORE_LIST, which stays silent. 404 and 500 are
            // matched directly against errorType.
            NetError.OTHER_ERROR, 404, 500, NetError.PARSE_ERROR, NetError.NO_CONNECT_ERROR, NetError.TIMEOUT_ERROR -> if (error.requestType == RequestType.GET || error.requestType == RequestType.REFRESH_LIST) {
                showRetry()
                if (!TextUtils.isEmpty(errorMsg)) {
                    setErrorText(errorMsg)
                }
            } else if (!TextUtils.isEmpty(errorMsg) && error.requestType != RequestType.LOAD_MORE_LIST)
                T.showToast(errorMsg)

            NetError.NO_DATA -> {
                showEmpty()
            }
            // Auth failures get no feedback here.
            NetError.AUTH_ERROR -> {
            }
            else -> {
                showContent()
                if (!TextUtils.isEmpty(errorMsg))
                    T.showToast(errorMsg)
            }
        }
    }


    /**
     * 重试回调，默认仅打印日志
     */
    override fun onRetry() {
        L.e("${javaClass.simpleName}的onRetry方法被调用")
    }


}
