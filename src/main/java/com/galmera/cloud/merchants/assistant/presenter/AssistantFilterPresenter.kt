/*
 * Loads floor filter options for the assistant screen. It ignores the search params, calls
 * queryFloorContant, and copies the response code and message into a fresh BaseDataModel. Only the
 * contract due time, business status and use type fields are copied into a new
 * SearchFloorContantDto.
 */
package com.galmera.cloud.merchants.assistant.presenter

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.mvp.contract.GetContract
import com.galmera.cloud.merchants.biz.ApiRelease
import com.galmera.cloud.merchants.entity.bean.SearchFloorContantDto
import com.galmera.cloud.merchants.entity.param.ResourceSearchParam

import io.reactivex.Flowable

class AssistantFilterPresenter(view: GetContract.View<SearchFloorContantDto>)
    : GetContract.Presenter<ResourceSearchParam, SearchFloorContantDto>(view) {

    override fun getGetFlowable(params: ResourceSearchParam):
            Flowable<BaseDataModel<SearchFloorContantDto>> =
            ApiRelease.resourceService.queryFloorContant().map {
                val data = BaseDataModel<SearchFloorContantDto>()
                data.code = it.code
                data.message = it.message
                val result = SearchFloorContantDto()
                // When the response has no data, the view still gets an empty
                // SearchFloorContantDto instead of null.
                it.data?.run {
                    result.cooperateBusinessContractdueTime = this.cooperateBusinessContractdueTime
                    result.buildingFloorRoombusinessStatus = this.buildingFloorRoombusinessStatus
                    result.buildingFloorRoomuseType = this.buildingFloorRoomuseType
                }
                data.data = result
                return@map data
            }
}
