/*
 * Defines the update-check contract: a presenter subclass supplies the request Flowable, and
 * checkVersion runs it through BasePresenter.request after calling unSubscribe, then reports to
 * the View. A response succeeds only when it is non-null, has data and carries
 * CodeMsgModel.SUCCESS_CODE; anything else goes to checkVersionFail with a message that may be
 * null.
 */
package com.galmera.cloud.version.mvp.contract

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.model.bean.CodeMsgModel
import com.td.framework.mvp.presenter.BasePresenter
import com.td.framework.mvp.view.BaseView
import com.galmera.cloud.version.model.VersionInfo
import io.reactivex.Flowable

interface VersionContract {

    abstract class Presenter<V : View>(v: V) : BasePresenter<V>(v) {

        /**
         * 更新APP
         *
         * @param appType
         */
        fun checkVersion(appType: String) {
            // When the subclass returns null, nothing is requested and the View gets no callback
            // at all.
            getCheckVersionFlowable(appType)?.let {
                unSubscribe()
                request(it) {
                    if (null == it || null == it.data || CodeMsgModel.SUCCESS_CODE != it.code) {
                        v.also { v ->
                            v.complete("")
                            v.checkVersionFail(it?.message)
                        }
                    } else {
                        v.also { v ->
                            v.checkVersionSuccess(it.data)
                            v.complete("")
                        }
                    }
                }
            }
        }

        protected abstract fun getCheckVersionFlowable(
            appType: String
        ): Flowable<BaseDataModel<VersionInfo>>?
    }

    interface View : BaseView {

        /**
         * 更新失败
         */
        fun checkVersionFail(msg: String?)

        /**
         * 更新成功
         */
        fun checkVersionSuccess(versionInfo: VersionInfo)
    }
}
