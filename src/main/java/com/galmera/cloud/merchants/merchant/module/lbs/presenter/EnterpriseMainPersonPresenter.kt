/*
 * Supplies a list presenter whose request never reaches a server: getRequestDataObservable returns
 * a one-shot timer that maps to a page holding an empty list and a max page of one, so the
 * inherited LoadDataListPresenter flow always receives a single page with no rows.
 */
package com.galmera.cloud.merchants.merchant.module.lbs.presenter

import com.td.framework.model.bean.ListDataModel
import com.td.framework.mvp.contract.GeneralLoadDataContract
import com.td.framework.mvp.presenter.LoadDataListPresenter
import com.galmera.cloud.merchants.entity.bean.EnterpriseQueryMainMembers
import com.galmera.cloud.merchants.merchant.entity.param.EnterpriseMainPersonParam

import io.reactivex.Flowable

import java.util.concurrent.TimeUnit

class EnterpriseMainPersonPresenter(view: GeneralLoadDataContract.GeneralLoadDataView<EnterpriseQueryMainMembers>)
    : LoadDataListPresenter<EnterpriseQueryMainMembers, EnterpriseMainPersonParam>(view) {
    override fun getRequestDataObservable(params: EnterpriseMainPersonParam): Flowable<ListDataModel<EnterpriseQueryMainMembers>> {

        // Emits a single empty page right away
        return Flowable.timer(0,TimeUnit.SECONDS).map {
            object : ListDataModel<EnterpriseQueryMainMembers> {
                /**
                 * Together with the empty list below, a max page of 1 describes exactly one page
                 * that has no items.
                 */
                override fun getMaxPage(): Int = 1

                override fun getList(): MutableList<EnterpriseQueryMainMembers> {
                    return mutableListOf<EnterpriseQueryMainMembers>()
                }
            }
        }
    }
}
