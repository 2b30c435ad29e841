/*
 * Loads the rooms of one floor as a single-page list for LoadDataListPresenter. The demand service
 * is queried by floorId and businessType, and each response is adapted into an anonymous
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

class BuildingFloorRoomPresenter(v : GeneralLoadDataContract.GeneralLoadDataView<ResTreeBean>) : LoadDataListPresenter<ResTreeBean, ResTreeParam>(v) {
    override fun getRequestDataObservable(params: ResTreeParam): Flowable<ListDataModel<ResTreeBean>> {
        return ApiMerchantBuild.demandService
                .getBuildingFloorRoom(floorId = params.floorId, businessType = params.businessType)
                .map {
                    object : ListDataModel<ResTreeBean> {
                        override fun getList(): List<ResTreeBean> {
                            // When the response has no data, an empty ArrayList is returned, so an
                            // empty floor shows zero rooms rather than failing on null.
                            return it.data ?: ArrayList()
                        }

                        /**
                         * Max page is fixed at 1 because every room of the floor comes back in a
                         * single call.
                         */
                        override fun getMaxPage(): Int {
                            return 1
                        }
                    }
                }
    }
}
