/*
 * Base fragment for MVP screens: it lazily builds the presenter and a dialog helper, ties the
 * presenter's requests to the fragment lifecycle, and turns each NetError into a dialog or a
 * retry, empty or content view. onResume calls subscribe, while onDestroy and cancelling a dialog
 * call unSubscribe. An auth failure opens the login page with request code 401, and a successful
 * return from it runs onRetry.
 */
package com.td.framework.mvp.base

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.text.TextUtils
import androidx.appcompat.app.AlertDialog
import com.td.framework.base.view.TDBaseFragment
import com.td.framework.biz.NetError
import com.td.framework.expand.navigationActivityForResult
import com.td.framework.moudle.loding.DialogHelper
import com.td.framework.mvp.comm.RequestType
import com.td.framework.mvp.presenter.BasePresenter
import com.td.framework.mvp.view.BaseView
import com.td.framework.utils.L

/**
 * 模板Fragment类: the fragment counterpart of [MvpBaseActivity].
 */
abstract class MvpBaseFragment<P> : TDBaseFragment(), BaseView, DialogInterface.OnCancelListener {

    /**
     * newP runs on first access of p, not during construction.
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
        // Built on first use; it receives this fragment, which is also a
        // DialogInterface.OnCancelListener.
        DialogHelper(mActivity, this)
    }

    /**
     * The first access of p here creates the presenter through newP; a null presenter, or one that
     * is not a BasePresenter, is skipped by the safe cast.
     */
    override fun onResume() {
        super.onResume()
        (p as? BasePresenter<*>)?.subscribe()
    }

    override fun onDestroy() {
        super.onDestroy()
        (p as? BasePresenter<*>)?.unSubscribe()
    }

    /**
     * Cancelling a dialog stops the presenter's unfinished requests and also disposes subscribe,
     * if it is set.
     */
    override fun onCancel(dialog: DialogInterface) {
        (p as? BasePresenter<*>)?.unSubscribe()
        subscribe?.dispose()
    }

    /**
     * Same rules as [MvpBaseActivity.handlerFail]: request type 1 gets a warning dialog; network
     * and server errors show the retry view for request types 2 and 3 (a dialog otherwise, none
     * for type 4); type 3 shows the empty view; 401 asks to log in again.
     */
    protected open fun handlerFail(error: NetError) {
        val errorMsg = error.message
        // With no message nothing is shown, so the page stays in its current state, for example
        // loading.
        if (errorMsg.isNullOrEmpty()) {
            return
        }
        // POST failures only get a warning dialog, whatever their error type.
        if (error.requestType == RequestType.POST) {
            mDialogHelper.showWarningDialog("提示", errorMsg, "确定") {}
            return
        }
        when (error.errorType) {
            // These error types break out of the when and fall through to the request-type check
            // below.
            NetError.OTHER_ERROR, 404, 500, NetError.PARSE_ERROR, NetError.NO_CONNECT_ERROR, NetError.TIMEOUT_ERROR -> {
            }

            NetError.NO_DATA -> {
                showEmpty()
                return
            }

            NetError.AUTH_ERROR -> {
                // A failed load-more keeps its list instead of showing the retry view; confirming
                // the dialog opens login with request code 401, which onActivityResult answers.
                if (error.requestType != RequestType.LOAD_MORE_LIST) {
                    showRetry()
                }
                mDialogHelper.showMessageDialog(errorMsg) {
                    navigationActivityForResult("/entrance/login", 401)
                }
                return
            }

            else -> {
                // Any other code, for example 403, keeps the content and shows the message.
                showContent()
                mDialogHelper.showMessageDialog(errorMsg)
                return
            }
        }
        // For example, a TIMEOUT_ERROR on a GET shows the retry view with its message, on
        // LOAD_MORE_LIST nothing is shown, and on any other request type a dialog appears.
        if (error.requestType == RequestType.GET || error.requestType == RequestType.REFRESH_LIST) {
            showRetry()
            setErrorText(errorMsg)
        } else if (error.requestType != RequestType.LOAD_MORE_LIST) {
            mDialogHelper.showMessageDialog(errorMsg)
        }
    }

    override fun onFail(error: NetError) {
        handlerFail(error)
    }

    /**
     * 处理完成: closes the dialog and shows msg (if any).
     */
    override fun complete(msg: String?) {
        // The dialog is closed even when msg is empty; the !! holds because the empty check has
        // already excluded null.
        dismissDialog()
        if (!TextUtils.isEmpty(msg)) {
            showToast(msg!!)
        }
    }

    open fun dismissDialog() {
        mDialogHelper.dismissDialog()
    }

    fun showLoadingDialog(msg: String, cancelable: Boolean = false) {
        mDialogHelper.showLoadingDialog(msg = msg, cancelable = cancelable)
    }

    fun showMessageDialog(msg: String, onDialogConfirmListener: (AlertDialog) -> Unit = {}) {
        mDialogHelper.showMessageDialog(msg, onDialogConfirmListener)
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
        mDialogHelper.showConfirmDialog(title, message, confirmText, cancelText, onDialogConfirmListener, onDialogCancelListener)
    }

    fun showDeleteConfirmDialog(
        title: String? = null,
        message: String? = null,
        confirmText: String? = null,
        cancelText: String? = null,
        onDialogConfirmListener: (AlertDialog) -> Unit = {},
        onDialogCancelListener: (AlertDialog) -> Unit = {}
    ) {
        mDialogHelper.showDeleteConfirmDialog(title, message, confirmText, cancelText, onDialogConfirmListener, onDialogCancelListener)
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
        // The default only logs; pages that reload data override it, and a return from a
        // successful login reaches it too.
        L.e(this.javaClass.simpleName + "的onRetry方法被调用")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 从登录页面返回且登录成功，重新加载数据
        if (requestCode == 401 && resultCode == Activity.RESULT_OK) {
            onRetry()
        }
    }
}
