package com.td.framework.mvp.presenter

import com.td.framework.biz.ApiSubscriber
import com.td.framework.biz.NetError
import com.td.framework.model.bean.BaseDataModel
import com.td.framework.model.bean.CodeMsgModel
import com.td.framework.mvp.comm.RequestType
import com.td.framework.mvp.view.BaseView
import io.reactivex.Flowable
import io.reactivex.FlowableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.function.Consumer

/**
 * Base of every presenter: runs requests on the io thread, delivers results on the main thread
 * and keeps them until unSubscribe().
 */
open class BasePresenter<V : BaseView?>(val v: V) {

    private val mDisposables = CompositeDisposable()

    /**
     * Subscribes on io, observes on the main thread.
     */
    fun <T> getCompose(): FlowableTransformer<T, T> {
        return FlowableTransformer { upstream ->
            upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        }
    }

    /**
     * Called when the view resumes; presenters that load on resume override it.
     */
    open fun subscribe() {
    }

    /**
     * Cancels every request of this presenter that has not finished.
     */
    open fun unSubscribe() {
        mDisposables.clear()
    }

    fun addDisposable(disposable: Disposable) {
        mDisposables.add(disposable)
    }

    /**
     * Runs the request and hands every response to onNext as it is; a failed request reaches the
     * view's onFail as a POST failure.
     */
    fun <T> request(flowable: Flowable<T>?, onNext: (T) -> Unit) {
        checkedRequest(flowable, RequestType.POST, { null }, onNext) {}
    }

    /**
     * Runs the request; a response whose code is not 200, or a failed request, calls error (if
     * any) and reaches the view's onFail with the given request type. Other responses go to
     * onSuccess.
     */
    fun <T> request(
        flowable: Flowable<T>?,
        requestType: Int = RequestType.POST,
        error: (() -> Unit)? = null,
        onSuccess: (T) -> Unit
    ) {
        checkedRequest(flowable, requestType, ::checkCode, onSuccess) { error?.invoke() }
    }

    /**
     * For the Java presenters: a request whose answer is a code only. Code 200 reaches the view's
     * complete("") and then success; any other outcome runs fail (if any) and then reaches the
     * view's onFail as a POST failure.
     */
    fun postForCode(flowable: Flowable<CodeMsgModel>?, success: Runnable, fail: Consumer<NetError>?) {
        checkedRequest(flowable, RequestType.POST, ::checkCode, {
            v?.complete("")
            success.run()
        }) { fail?.accept(it) }
    }

    /**
     * For the Java presenters: loads one object. An envelope with code 200 and data hands the data
     * to success; any other outcome (NO_DATA when data is null) runs fail (if any) and then reaches
     * the view's onFail as a GET failure.
     */
    fun <T> getForData(flowable: Flowable<BaseDataModel<T>>?, success: Consumer<T>, fail: Runnable?) {
        checkedRequest(flowable, RequestType.GET, { model ->
            checkCode(model) ?: if (model.data != null) null
            else NetError(if (model.message.isNullOrEmpty()) "暂无数据" else model.message, NetError.NO_DATA)
        }, { success.accept(it.data) }) { fail?.run() }
    }

    private fun <T> checkedRequest(
        flowable: Flowable<T>?,
        requestType: Int,
        check: (T) -> NetError?,
        onSuccess: (T) -> Unit,
        onError: (NetError) -> Unit
    ) {
        flowable ?: return
        addDisposable(
            flowable.compose(getCompose()).subscribeWith(object : ApiSubscriber<T>(v) {
                override fun onNext(t: T) {
                    val failure = check(t)
                    if (failure != null) {
                        onFail(failure)
                    } else {
                        onSuccess.invoke(t)
                    }
                }

                override fun onFail(e: NetError) {
                    e.requestType = requestType
                    onError(e)
                    super.onFail(e)
                }
            })
        )
    }

    /**
     * A GET. Without onError every response goes to onNext as it is (the caller reads its code)
     * and a failed request is dropped. With onError, a response whose code is not 200 reaches it
     * as a NetError with errorType = that code and the server's message, as a failed request does.
     */
    fun <T> get(flowable: Flowable<T>?, onNext: (T) -> Unit) {
        call(flowable, RequestType.GET, onNext, null)
    }

    fun <T> get(flowable: Flowable<T>?, onNext: (T) -> Unit, onError: ((NetError) -> Unit)?) {
        call(flowable, RequestType.GET, onNext, onError)
    }

    /**
     * A POST: as [get].
     */
    fun <T> post(flowable: Flowable<T>?, onNext: (T) -> Unit) {
        call(flowable, RequestType.POST, onNext, null)
    }

    fun <T> post(flowable: Flowable<T>?, onNext: (T) -> Unit, onError: ((NetError) -> Unit)?) {
        call(flowable, RequestType.POST, onNext, onError)
    }

    private fun <T> call(
        flowable: Flowable<T>?,
        requestType: Int,
        onNext: (T) -> Unit,
        onError: ((NetError) -> Unit)?
    ) {
        flowable ?: return
        addDisposable(
            flowable.compose(getCompose()).subscribeWith(object : ApiSubscriber<T>(null) {
                override fun onNext(t: T) {
                    val failure = if (onError != null) checkCode(t) else null
                    if (failure != null) onFail(failure) else onNext.invoke(t)
                }

                override fun onFail(error: NetError) {
                    error.requestType = requestType
                    onError?.invoke(error)
                }
            })
        )
    }

    /**
     * The failure a response stands for: null for anything but an envelope whose code is not 200.
     */
    protected fun checkCode(model: Any?): NetError? {
        if (model == null) {
            return NetError("服务器没有返回数据", NetError.OTHER_ERROR)
        }
        if (model is CodeMsgModel && model.code != CodeMsgModel.SUCCESS_CODE) {
            return NetError(model.message ?: "请求失败(${model.code})", model.code)
        }
        return null
    }
}
