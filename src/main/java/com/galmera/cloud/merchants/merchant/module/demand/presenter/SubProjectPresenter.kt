/*
 * Loads the sub-project tree nodes for a business type and adapts the single response into the
 * list model that the paging presenter expects.
 */
package com.galmera.cloud.merchants.merchant.module.demand.presenter

import com.td.framework.model.bean.ListDataModel
import com.td.framework.mvp.contract.GeneralLoadDataContract
import com.td.framework.mvp.presenter.LoadDataListPresenter
import com.galmera.cloud.merchants.biz.ApiMerchantBuild
import com.galmera.cloud.merchants.entity.bean.ResTreeBean
import com.galmera.cloud.merchants.entity.param.ResTreeParam

import io.reactivex.Flowable

class SubProjectPresenter(view: GeneralLoadDataContract.GeneralLoadDataView<ResTreeBean>) : LoadDataListPresenter<ResTreeBean, ResTreeParam>(view) {

    override fun getRequestDataObservable(params: ResTreeParam): Flowable<ListDataModel<ResTreeBean>> {
        return ApiMerchantBuild.demandService.getSubProject(businessType = params.businessType)
            .map { model ->
                object : ListDataModel<ResTreeBean> {

                    override fun getList(): List<ResTreeBean> {
                        // A null data field becomes an empty list, so the view gets zero items
                        // instead of a null.
                        return model.data ?: mutableListOf()
                    }

                    override fun getMaxPage(): Int {
                        // Always reports one page, because the whole result arrives in one call
                        // that takes no page parameter.
                        return 1
                    }
                }
            }
    }
}
