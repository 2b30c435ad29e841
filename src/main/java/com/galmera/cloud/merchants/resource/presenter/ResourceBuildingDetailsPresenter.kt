/*
 * Presenter for building details whose standard get request is always null; it also loads a share
 * poster preview through getPosterInfo.
 */
package com.galmera.cloud.merchants.resource.presenter

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.mvp.contract.GetContract
import com.galmera.cloud.merchants.biz.ApiRelease
import com.galmera.cloud.merchants.entity.bean.ResourceBuildingDetailsBean
import com.galmera.cloud.merchants.entity.bean.ResourcePosterShareBean
import com.galmera.cloud.merchants.entity.param.ResourceBuildingDetailsParam
import com.galmera.cloud.merchants.provider.biz.token.TokenHelper

import io.reactivex.Flowable

class ResourceBuildingDetailsPresenter(view: GetContract.View<ResourceBuildingDetailsBean>) :
    GetContract.Presenter<ResourceBuildingDetailsParam, ResourceBuildingDetailsBean>(
        view
    ) {
    /**
     * Returns null for every parameter.
     */
    override fun getGetFlowable(params: ResourceBuildingDetailsParam): Flowable<BaseDataModel<ResourceBuildingDetailsBean>>? {
        return null
    }


    /**
     * Requests the poster preview with type 2 and the manager number from the current token,
     * converted to Long. If the token info or its managerNo is null, the !! throws before any
     * request is made. success receives the data field of the response.
     */
    fun getPosterInfo(
        buildingId: String?,
        leaseOrSale: String?,
        success: (ResourcePosterShareBean) -> Unit
    ) {
        get(
            ApiRelease.resourceService.qrCodePosterSharePreview(
                buildingId = buildingId,
                managerNo = TokenHelper.getTokenInfo()?.managerNo?.toLong()!!,
                status = leaseOrSale,
                type = 2
            )
        ) { success(it.data) }
    }

}
