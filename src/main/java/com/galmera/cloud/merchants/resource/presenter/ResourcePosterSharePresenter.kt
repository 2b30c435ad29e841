/*
 * Requests a share-poster preview by passing every field of ResourcePosterShareParam straight to
 * qrCodePosterSharePreview, with no mapping of the response.
 */
package com.galmera.cloud.merchants.resource.presenter

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.mvp.contract.GetContract
import com.galmera.cloud.merchants.biz.ApiRelease
import com.galmera.cloud.merchants.entity.bean.ResourcePosterShareBean
import com.galmera.cloud.merchants.entity.param.ResourcePosterShareParam
import io.reactivex.Flowable

/**
 * <pre>
 *     desc   : 海报分享
 * </pre>
 */
class ResourcePosterSharePresenter(view: GetContract.View<ResourcePosterShareBean>) :
    GetContract.Presenter<ResourcePosterShareParam, ResourcePosterShareBean>(view) {

    /**
     * Here the caller supplies projectId, managerNo and type, and also buildingId and roomId.
     * getPosterInfo in the parking presenter instead takes the first two from the token and fixes
     * type at 1.
     */
    override fun getGetFlowable(params: ResourcePosterShareParam): Flowable<BaseDataModel<ResourcePosterShareBean>> =
        ApiRelease.resourceService.qrCodePosterSharePreview(
            projectId = params.projectId,
            buildingId = params.buildingId,
            roomId = params.roomId,
            managerNo = params.managerNo,
            status = params.status,
            type = params.type)
}
