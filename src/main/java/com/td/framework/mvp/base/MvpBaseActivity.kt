/*
 * Base activity for MVP pages: it creates the presenter lazily through newP, subscribes it on
 * resume and unsubscribes it on destroy or when a dialog is cancelled. Network failures arrive
 * through onFail and become an empty, retry or content state, or a dialog, depending on the
 * NetError request type and error type. Every dialog method delegates to one shared DialogHelper.
 * An auth failure opens login with request code 401, and a successful return from login calls
 * onRetry.
 */
package com.td.framework.mvp.base

import android.content.DialogInterface
import android.content.Intent
import android.text.TextUtils
import androidx.appcompat.app.AlertDialog
import com.alibaba.android.arouter.launcher.ARouter
import com.td.framework.base.view.TDBaseActivity
import com.td.framework.biz.NetError
import com.td.framework.moudle.loding.DialogHelper
import com.td.framework.mvp.comm.RequestType
import com.td.framework.mvp.presenter.BasePresenter
import com.td.framework.mvp.view.BaseView
import com.td.framework.utils.L

/**
 * 模板Activity类
 *
 */
abstract class MvpBaseActivity<P> : TDBaseActivity(), BaseView, DialogInterface.OnCancelListener {

    /**
     * Built from newP on first access. Because the cast is unchecked, a null from newP leaves p
     * null at runtime. JvmName renames the getter so it does not clash with the explicit getP
     * below.
     */
    @get:JvmName("presenter")
    @Suppress("UNCHECKED_CAST")
    val p: P by lazy { newP() as P }

    /**
     * The presenter (p).
     */
    fun getP(): P = p

    /**
     * 子类提供泛型P类型 (a page without a presenter may return null)
     */
    protected abstract fun newP(): P?


    val mDialogHelper: DialogHelper by lazy {
        // Created once on first use and shared by every dialog method in this class.
        DialogHelper(mActivity, this)
    }

    override fun onResume() {
        super.onResume()
        // The hard cast throws when p is null or not a BasePresenter. The exception is swallowed
        // so pages without a presenter still resume normally.
        try {
            (p as BasePresenter<*>).subscribe()
        } catch (e: Exception) {
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            (p as BasePresenter<*>).unSubscribe()
        } catch (e: Exception) {
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        onDialogCancel()
        // The safe cast skips a null or non-BasePresenter p instead of throwing.
        try {
            (p as? BasePresenter<*>)?.unSubscribe()
        } catch (e: Exception) {
        }
        try {
            // This has its own try so a failure while unsubscribing does not prevent disposing the
            // subscription from getSubscribe.
            getSubscribe()?.dispose()
        } catch (e: Exception) {
        }
    }

    /**
     * 为了避免用户有的需要执行取消对话框操作时，在回调中写动作发生的动作
     * 所以，才会在回调onDialogCancel方法中，让用户去实现dialog Cancel时的动作
     */
    protected open fun onDialogCancel() {}


    protected open fun handlerFail(error: NetError) {
        val errorMsg = error.message
        //过滤一次
        if (errorMsg.isNullOrEmpty()) {
            return
        }

        // A POST failure only shows a warning dialog and returns before the error type is checked,
        // so the page state is left untouched.
        if (error.requestType == RequestType.POST) {
            if (!TextUtils.isEmpty(errorMsg)) {
                mDialogHelper.showWarningDialog("提示", errorMsg, "确定") {}
            }
            return
        }

        // The listed types leave this when and reach the request-type branch below. Every other
        // branch returns.
        when (error.errorType) {
            // 这些错误类型交给下面按请求类型统一处理
            NetError.OTHER_ERROR, 404, 500, NetError.PARSE_ERROR, NetError.NO_CONNECT_ERROR, NetError.TIMEOUT_ERROR -> {
            }

            NetError.NO_DATA -> {
                showEmpty()
                return
            }

            // For example, an auth failure while loading more keeps the list visible and only
            // shows the dialog. Confirming the dialog navigates with request code 401, which
            // onActivityResult checks.
            NetError.AUTH_ERROR -> {
                //授权过期跳转到登录页面重新登录
                if (error.requestType != RequestType.LOAD_MORE_LIST) {
                    showRetry()
                }
                if (!TextUtils.isEmpty(errorMsg)) {
                    mDialogHelper.showMessageDialog(errorMsg) {
                        //激活了MVP页面的登录
                        ARouter.getInstance().build("/entrance/login")
                            .navigation(mActivity, 401)
                    }
                }
                return
            }

            else -> {
                // Unlisted error types restore the content view and report the message in a
                // dialog.
                showContent()
                if (!TextUtils.isEmpty(errorMsg)) {
                    mDialogHelper.showMessageDialog(errorMsg)
                }
                return
            }
        }

        // For example, a TIMEOUT_ERROR on GET shows the retry view with the message as error text.
        // The same error on LOAD_MORE_LIST shows nothing, and on any other type shows a message
        // dialog.
        if (error.requestType == RequestType.GET || error.requestType == RequestType.REFRESH_LIST) {
            showRetry()
            if (!TextUtils.isEmpty(errorMsg)) {
                setErrorText(errorMsg)
            }
        } else {
            if (!TextUtils.isEmpty(errorMsg) && error.requestType != RequestType.LOAD_MORE_LIST) {
                mDialogHelper.showMessageDialog(errorMsg)
            }
        }
    }

    /**
     * 获取失败
     * 处理了所有的情况
     */
    override fun onFail(error: NetError) {
        handlerFail(error)
    }

    @Deprecated("这个方法不要调用，这是用来显示骨架图的，不是用来显示dialog的")
    fun showLoading(msg: Int) {
        // This dialog is always cancelable, whereas showLoadingDialog defaults to not cancelable.
        mDialogHelper.showLoadingDialog(resources.getString(msg), true)
    }

    /**
     * 处理完成的情况
     */
    override fun complete(msg: String) {
        handlerComplete(msg)
    }

    /**
     * 处理完成的方法
     */
    protected open fun handlerComplete(msg: String?) {
        // The dialog is dismissed first. A null or empty message only dismisses, with no toast.
        dismissDialog()
        if (!TextUtils.isEmpty(msg)) {
            showToast(msg)
        }
    }

    /**
     * 关闭对话框
     */
    open fun dismissDialog() {
        mDialogHelper.dismissDialog()
    }

    fun showLoadingDialog(msg: String, cancelable: Boolean = false) {
        mDialogHelper.showLoadingDialog(msg = msg, cancelable = cancelable)
    }

    fun showLoadingDialog(resId: Int, cancelable: Boolean = false) {
        // The resource id is resolved through mActivity before delegating to the String overload.
        val msg = mActivity.resources.getString(resId)
        showLoadingDialog(msg, cancelable)
    }

    fun showMessageDialog(
        msg: String,
        onDialogConfirmListener: (AlertDialog) -> Unit = {}
    ) {
        mDialogHelper.showMessageDialog(msg, onDialogConfirmListener)
    }

    fun showSuccessDialog(
        title: String? = null,
        message: String? = null,
        confirmText: String? = null,
        onConfirm: (AlertDialog) -> Unit = {}
    ) {
        mDialogHelper.showSuccessDialog(title, message, confirmText, onConfirm)
    }

    fun showWarningDialog(
        title: String? = null,
        message: String? = null,
        confirmText: String? = null,
        onConfirm: (AlertDialog) -> Unit = {}
    ) {
        mDialogHelper.showWarningDialog(title, message, confirmText, onConfirm)
    }

    fun showConfirmDialog(
        title: String? = null,
        message: String? = null,
        confirmText: String? = null,
        cancelText: String? = null,
        onDialogConfirmListener: (AlertDialog) -> Unit = {},
        onDialogCancelListener: (AlertDialog) -> Unit = {}
    ) {
        mDialogHelper.showConfirmDialog(
            title,
            message,
            confirmText,
            cancelText,
            onDialogConfirmListener,
            onDialogCancelListener
        )
    }

    fun showDeleteConfirmDialog(
        title: String? = null,
        message: String? = null,
        confirmText: String? = null,
        cancelText: String? = null,
        onDialogConfirmListener: (AlertDialog) -> Unit = {},
        onDialogCancelListener: (AlertDialog) -> Unit = {}
    ) {
        mDialogHelper.showDeleteConfirmDialog(
            title,
            message,
            confirmText,
            cancelText,
            onDialogConfirmListener = onDialogConfirmListener,
            onDialogCancelListener = onDialogCancelListener
        )
    }

    fun showTipDialog(
        title: String? = null,
        message: String? = null,
        confirmText: String? = null,
        onConfirm: (AlertDialog) -> Unit = {}
    ) {
        mDialogHelper.showTipDialog(title, message, confirmText, onConfirm)
    }

    override fun onRetry() {
        // By default this only logs. Subclasses must override it to reload, which the login return
        // path relies on.
        L.e(this.javaClass.simpleName + "的onRetry方法被调用")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        //从登录页面返回且登录成功，重新加载数据
        if (requestCode == 401 && resultCode == RESULT_OK) {
            onRetry()
        }
    }
}
