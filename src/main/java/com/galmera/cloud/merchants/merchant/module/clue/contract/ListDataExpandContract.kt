package com.galmera.cloud.merchants.merchant.module.clue.contract

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.model.bean.CodeMsgModel
import com.td.framework.model.param.StringParam
import com.td.framework.mvp.contract.GeneralLoadDataContract
import com.td.framework.mvp.model.BaseParamsInfo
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
        fun deleteClueFail(msg: String)

        /**
         * data is passed on as received, with no null check by the presenter.
         */
        fun getSourceChannelAndIntentionalPhaseListSuccess(data: SourceChannelAndIntentionalPhaseBean)

        /**
         * msg is null when the response is null or carries no message, so the view must supply its
         * own text.
         */
        fun getSourceChannelAndIntentionalPhaseListFail(msg: String?)

        fun allotCueSuccess()

        fun allotCueFail(msg: String?)

    }

    abstract class ListDataExpandPresenter<V: ListDataExpandView<*>, T, RP: BaseParamsInfo>(view: V) : GeneralLoadDataContract.GeneralLoadDataPresenter<V, T, RP>(view) {

        /**
         * 删除线索
         */
        fun deleteClue(params: StringParam) {
            unSubscribe()
            request(getDeleteClueObservable(params), {
                // complete("") runs before any branch, so the view ends its loading state on
                // success, on an error code and on a null response alike.
                v.complete("")
                if (it != null) {
                    // Only code 200 counts as success; any other code reports the server message,
                    // or fixed text when that message is null.
                    if (it.code == 200) {
                        v.deleteClueSuccess()
                    } else {
                        v.deleteClueFail(it.message ?: "删除线索失败")
                    }
                } else {
                    // A null response is treated as a failure with the same fallback text.
                    v.deleteClueFail("删除线索失败")
                }
            })
        }

        /**
         * Subclasses supply the request; the shared presenter handles the response.
         */
        protected abstract fun getDeleteClueObservable(params: StringParam): Flowable<CodeMsgModel>?

        /**
         * 渠道，意向阶段等获取
         */
        fun getSourceChannelAndIntentionalPhaseList(params: StringParam) {
            unSubscribe()
            request(getSourceChannelAndIntentionalPhaseListObservable(params), {
                v.complete("")
                if (it != null) {
                    if (it.code == 200) {
                        v.getSourceChannelAndIntentionalPhaseListSuccess(it.data)
                    } else {
                        v.getSourceChannelAndIntentionalPhaseListFail(it.message)
                    }
                } else {
                    v.getSourceChannelAndIntentionalPhaseListFail(null)
                }
            })
        }

        protected abstract fun getSourceChannelAndIntentionalPhaseListObservable(params: StringParam): Flowable<BaseDataModel<SourceChannelAndIntentionalPhaseBean>>?

        /**
         * 分配线索
         */
        fun allotCue(params: AllotCueParam) {
            unSubscribe()
            request(allotCueObservable(params), {
                v.complete("")
                if (it != null) {
                    if (it.code == 200) {
                        v.allotCueSuccess()
                    } else {
                        v.allotCueFail(it.message ?: "分配失败")
                    }
                } else {
                    v.allotCueFail("分配失败")
                }
            })
        }

        protected abstract fun allotCueObservable(params: AllotCueParam):Flowable<CodeMsgModel>?

    }

}
