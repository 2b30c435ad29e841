/*
 * Builds the resource filter options by chaining three resourceService calls in a fixed order and
 * merging their results into one SearchFloorContantDto wrapped in a BaseDataModel. Each flatMap
 * issues its request only after the previous response arrives, and each step writes its own fields
 * into the shared dto.
 */
package com.galmera.cloud.merchants.resource.presenter

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.model.bean.CodeMsgModel
import com.td.framework.mvp.contract.GetContract
import com.galmera.cloud.merchants.biz.ApiRelease
import com.galmera.cloud.merchants.entity.bean.SearchFloorContantDto
import com.galmera.cloud.merchants.entity.param.ResourceSearchParam
import com.galmera.cloud.merchants.provider.biz.token.TokenHelper

import io.reactivex.Flowable

class ResourceFilterConstantPresenter(v: GetContract.View<SearchFloorContantDto>) : GetContract.Presenter<ResourceSearchParam, SearchFloorContantDto>(v) {
    override fun getGetFlowable(params: ResourceSearchParam): Flowable<BaseDataModel<SearchFloorContantDto>> {
        val dataModel = BaseDataModel<SearchFloorContantDto>()
        // Created once per getGetFlowable call and captured by the lambdas below, which each fill
        // their own fields in place.
        val dto = SearchFloorContantDto()
        return ApiRelease.resourceService.isLeaseOrLease().flatMap { it ->
            dto.leaseOrLeaseBean = it.data
            ApiRelease.resourceService.queryFloorContant()
        }.flatMap {
            dto.cooperateBusinessContractdueTime = it.data.cooperateBusinessContractdueTime
            dto.buildingFloorRoombusinessStatus = it.data.buildingFloorRoombusinessStatus
            // companyId is null when TokenHelper has no token info, and that null is passed
            // straight to queryUnitNature.
            ApiRelease.resourceService.queryUnitNature(companyId = TokenHelper.getTokenInfo()?.companyId)
        }.map { it ->
            if (it.data != null) {
                // filterNotNull drops null entries before the unit nature list is copied into a
                // new ArrayList.
                dto.buildingFloorRoomuseType = ArrayList(it.data!!.filterNotNull())
                dataModel.data = dto
                // The data and success code are set only in this branch; when the third response
                // has no data, the model is returned without them being set here.
                dataModel.code = CodeMsgModel.SUCCESS_CODE
            }
            dataModel
        }
    }
}
