package com.td.framework.mvp.presenter

import com.td.framework.biz.ApiSubscriber
import com.td.framework.biz.NetError
import com.td.framework.model.bean.CodeMsgModel
import com.td.framework.mvp.comm.RequestType
import com.td.framework.mvp.view.BaseView
import io.reactivex.Flowable
import io.reactivex.FlowableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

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
        flowable ?: return
        addDisposable(
            flowable.compose(getCompose()).subscribeWith(object : ApiSubscriber<T>(v) {
                override fun onNext(t: T) {
                    onNext.invoke(t)
                }

                override fun onFail(error: NetError) {
                    error.requestType = RequestType.POST
                    super.onFail(error)
                }
            })
        )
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
        flowable ?: return
        addDisposable(
            flowable.compose(getCompose()).subscribeWith(object : ApiSubscriber<T>(v) {
                override fun onNext(t: T) {
                    val failure = checkCode(t)
                    if (failure != null) {
                        onFail(failure)
                    } else {
                        onSuccess.invoke(t)
                    }
                }

                override fun onFail(e: NetError) {
                    e.requestType = requestType
                    error?.invoke()
                    super.onFail(e)
                }
            })
        )
    }

    /**
     * A GET: every response goes to onNext as it is (the caller reads its code); a failed request
     * goes to onError only, and is dropped without one.
     */
    fun <T> get(flowable: Flowable<T>?, onNext: (T) -> Unit) {
        call(flowable, RequestType.GET, onNext, null)
    }

    fun <T> get(flowable: Flowable<T>?, onNext: (T) -> Unit, onError: ((NetError) -> Unit)?) {
        call(flowable, RequestType.GET, onNext, onError)
    }

    /**
     * A POST: every response goes to onNext as it is (the caller reads its code); a failed request
     * goes to onError only, and is dropped without one.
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
                    onNext.invoke(t)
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
