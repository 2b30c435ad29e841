/*
 * Presenter that ignores its parameters and, two seconds after subscription, emits a single page
 * with no items and a max page of 1.
 */
package com.galmera.cloud.merchants.merchant.module.common.presenter

import com.td.framework.model.bean.ListDataModel
import com.td.framework.mvp.contract.GeneralLoadDataContract
import com.td.framework.mvp.presenter.LoadDataListPresenter
import com.galmera.cloud.merchants.merchant.entity.param.PlanOrderContractBaseCommonParam
import com.galmera.cloud.merchants.merchant.module.common.param.ICommonTabParam

import io.reactivex.Flowable
import io.reactivex.functions.Function

import java.util.concurrent.TimeUnit

class PlanOrderContractBaseCommonPresenter(view: GeneralLoadDataContract.GeneralLoadDataView<out ICommonTabParam>) : LoadDataListPresenter<ICommonTabParam, PlanOrderContractBaseCommonParam>(view) {

    override fun getRequestDataObservable(params: PlanOrderContractBaseCommonParam): Flowable<ListDataModel<ICommonTabParam>> {
        // Flowable.timer emits one value after the delay and then completes, so the stream yields
        // exactly one page; the timer's own value is discarded.
        return Flowable.timer(2, TimeUnit.SECONDS).map(
                Function {
                    object : ListDataModel<ICommonTabParam> {
                        /**
                         * Reporting 1 presents this result as the only page.
                         */
                        override fun getMaxPage(): Int {
                            return 1
                        }

                        override fun getList(): List<ICommonTabParam> {
                            // A new empty list is built on each call.
                            return mutableListOf()
                        }


                    }
                }
        )
    }
}
