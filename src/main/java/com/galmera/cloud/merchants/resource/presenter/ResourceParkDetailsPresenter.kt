/*
 * Loads a parking space's details by id through getGetFlowable. It also fetches a share-poster
 * preview for the current project and manager, both read from TokenHelper. The preview result goes
 * to the caller's callback and not to the view.
 */
package com.galmera.cloud.merchants.resource.presenter

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.mvp.contract.GetContract
import com.galmera.cloud.merchants.biz.ApiRelease
import com.galmera.cloud.merchants.entity.bean.ResourceParkDetailsBean
import com.galmera.cloud.merchants.entity.bean.ResourcePosterShareBean
import com.galmera.cloud.merchants.entity.param.ResourceParkDetailsParamGet
import com.galmera.cloud.merchants.provider.biz.token.TokenHelper
import io.reactivex.Flowable

/**
 * <pre>
 *     desc   : 货运车位详情
 * </pre>
 */
class ResourceParkDetailsPresenter(view: GetContract.View<ResourceParkDetailsBean>) :
    GetContract.Presenter<ResourceParkDetailsParamGet, ResourceParkDetailsBean>(view) {

    override fun getGetFlowable(params: ResourceParkDetailsParamGet): Flowable<BaseDataModel<ResourceParkDetailsBean>> =
        ApiRelease.resourceService.parkDetail(id = params.id)

    /**
     * The token info must hold a managerNo; otherwise the !! throws before any request is made.
     * type is fixed at 1, and leaseOrSale is passed as status unchanged, which may be null.
     */
    fun getPosterInfo(leaseOrSale: String?,
                      success: (ResourcePosterShareBean) -> Unit) {
        get(ApiRelease.resourceService.qrCodePosterSharePreview(
            projectId = TokenHelper.getProjectId(),
            managerNo = TokenHelper.getTokenInfo()?.managerNo?.toLong()!!,
            status = leaseOrSale,
            type = 1)) {
            // On success only the poster data reaches the callback.
            success(it.data)
        }
    }
}
