/*
 * Loads the floors of one building as a single-page list for LoadDataListPresenter. The demand
 * service is queried by buildingId and businessType, and each response is wrapped in an anonymous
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

class BuildingFloorPresenter(v : GeneralLoadDataContract.GeneralLoadDataView<ResTreeBean>) : LoadDataListPresenter<ResTreeBean, ResTreeParam>(v) {
    override fun getRequestDataObservable(params: ResTreeParam): Flowable<ListDataModel<ResTreeBean>> {
        return ApiMerchantBuild.demandService
                .getBuildingFloor(buildingId = params.buildingId, businessType = params.businessType)
                .map {
                    object : ListDataModel<ResTreeBean> {
                        override fun getList(): List<ResTreeBean> {
                            // A null data field becomes an empty ArrayList, so the view gets zero
                            // floors instead of null.
                            return it.data ?: ArrayList()
                        }

                        /**
                         * The whole floor list arrives in one response, so the model always
                         * reports exactly one page.
                         */
                        override fun getMaxPage(): Int {
                            return 1
                        }
                    }
                }
    }
}
