/*
 * Adds clue actions (delete, allot, channel and intention-phase lookup) to the general list
 * contract. Each public presenter action calls unSubscribe, passes a subclass-built Flowable to
 * request, calls complete("") on the view, then picks a callback by comparing the response code to
 * CodeMsgModel.SUCCESS_CODE. Subclasses only build the three requests.
 */
package com.galmera.cloud.merchants.merchant.module.clue.contract

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.model.bean.CodeMsgModel
import com.td.framework.model.param.StringParam
import com.td.framework.mvp.contract.GeneralLoadDataContract
import com.td.framework.mvp.model.BaseParamsInfo
import com.td.framework.mvp.presenter.LoadDataListPresenter
import com.galmera.cloud.merchants.entity.bean.SourceChannelAndIntentionalPhaseBean
import com.galmera.cloud.merchants.entity.param.AllotCueParam
import io.reactivex.Flowable

/**
 * ListDataExpandContract 列表数据扩展
 */
interface ListDataExpandContract : GeneralLoadDataContract {

    interface ListDataExpandView<T> : GeneralLoadDataContract.GeneralLoadDataView<T> {

        /**
         * 删除成功
         */
        fun deleteClueSuccess()

        /**
         * 删除失败
         * @param msg 失败提示信息
         */
        fun deleteClueFail(msg: String?)

        /**
         * Called only when the lookup's code equals SUCCESS_CODE, and gets that response's data.
         */
        fun getSourceChannelAndIntentionalPhaseListSuccess(data: SourceChannelAndIntentionalPhaseBean)

        /**
         * Gets the server message unchanged, which may be null, and gets null when no response
         * arrives.
         */
        fun getSourceChannelAndIntentionalPhaseListFail(msg: String?)

        fun allotCueSuccess()

        fun allotCueFail(msg: String?)

    }

    /**
     * The cast is needed because the base constructor takes GeneralLoadDataView<out T>, while V is
     * bounded only by ListDataExpandView<*>.
     */
    abstract class ListDataExpandPresenter<V: ListDataExpandView<*>, T, RP: BaseParamsInfo>(view: V) : LoadDataListPresenter<T, RP>(view as GeneralLoadDataContract.GeneralLoadDataView<out T>) {

        /** The screen with its clue actions (the base keeps it as a plain list view). */
        private val expandView: V = view

        /**
         * 删除线索
         */
        fun deleteClue(params: StringParam) {
            unSubscribe()
            request(getDeleteClueObservable(params), {
                // complete runs on every outcome, including failure and a null response, before
                // the result callback.
                expandView.complete("")
                if (it != null) {
                    if (it.code == CodeMsgModel.SUCCESS_CODE) {
                        expandView.deleteClueSuccess()
                    } else {
                        // A failing code with a null message falls back to the fixed text
                        // "删除线索失败".
                        expandView.deleteClueFail(it.message ?: "删除线索失败")
                    }
                } else {
                    expandView.deleteClueFail("删除线索失败")
                }
            })
        }

        protected abstract fun getDeleteClueObservable(params: StringParam): Flowable<CodeMsgModel>?

        /**
         * 渠道，意向阶段等获取
         */
        fun getSourceChannelAndIntentionalPhaseList(params: StringParam) {
            unSubscribe()
            request(getSourceChannelAndIntentionalPhaseListObservable(params), {
                expandView.complete("")
                if (it != null) {
                    if (it.code == CodeMsgModel.SUCCESS_CODE) {
                        expandView.getSourceChannelAndIntentionalPhaseListSuccess(it.data)
                    } else {
                        expandView.getSourceChannelAndIntentionalPhaseListFail(it.message)
                    }
                } else {
                    expandView.getSourceChannelAndIntentionalPhaseListFail(null)
                }
            })
        }

        /**
         * The response wraps the bean in BaseDataModel, so code, message and data all come from
         * one object.
         */
        protected abstract fun getSourceChannelAndIntentionalPhaseListObservable(params: StringParam): Flowable<BaseDataModel<SourceChannelAndIntentionalPhaseBean>>?

        /**
         * 分配线索
         */
        fun allotCue(params: AllotCueParam) {
            unSubscribe()
            request(allotCueObservable(params), {
                expandView.complete("")
                if (it != null) {
                    if (it.code == CodeMsgModel.SUCCESS_CODE) {
                        expandView.allotCueSuccess()
                    } else {
                        // Same fallback as delete: a null message or a null response yields
                        // "分配失败".
                        expandView.allotCueFail(it.message ?: "分配失败")
                    }
                } else {
                    expandView.allotCueFail("分配失败")
                }
            })
        }

        protected abstract fun allotCueObservable(params: AllotCueParam):Flowable<CodeMsgModel>?

    }

}
