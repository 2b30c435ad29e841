/*
 * Loads the buildings under one subId as a single-page list for LoadDataListPresenter. The demand
 * service is queried with subId and businessType, and the response is mapped into an anonymous
 * ListDataModel.
 */
package com.galmera.cloud.merchants.merchant.module.demand.presenter

import com.td.framework.model.bean.ListDataModel
import com.td.framework.mvp.contract.GeneralLoadDataContract
import com.td.framework.mvp.presenter.LoadDataListPresenter
import com.galmera.cloud.merchants.biz.ApiMerchantBuild
import com.galmera.cloud.merchants.entity.bean.ResTreeBean
import com.galmera.cloud.merchants.entity.param.ResTreeParam

import io.reactivex.Flowable

class BuildingPresenter(v : GeneralLoadDataContract.GeneralLoadDataView<ResTreeBean>) : LoadDataListPresenter<ResTreeBean, ResTreeParam>(v) {
    override fun getRequestDataObservable(params: ResTreeParam): Flowable<ListDataModel<ResTreeBean>> {
        return ApiMerchantBuild.demandService
                .getBuilding(subId = params.subId, businessType = params.businessType)
                .map {
                    object : ListDataModel<ResTreeBean> {
                        override fun getList(): List<ResTreeBean> {
                            // A null data field maps to an empty list, so the view always receives
                            // a non-null list of buildings.
                            return it.data ?: ArrayList()
                        }

                        /**
                         * Always one page, since the building list is not paged by this request.
                         */
                        override fun getMaxPage(): Int {
                            return 1
                        }
                    }
                }
    }
}
