/*
 * Loads one unit's details for the detail screen and runs reservation and share-poster requests
 * for it. The base presenter obtains the detail request from getGetFlowable. The sale flag in the
 * params picks the lease-or-sale code from the companion constants. Cancel results go back only to
 * ResourceUnitDetailsActivity, and errors go to the view's onFail. Poster preview needs the
 * manager number from TokenHelper. If the token info or its managerNo is null, a
 * NullPointerException is thrown before any request is built.
 */
package com.galmera.cloud.merchants.resource.presenter

import android.util.Log
import com.td.framework.model.bean.BaseDataModel
import com.td.framework.mvp.contract.GetContract
import com.galmera.cloud.merchants.biz.ApiRelease
import com.galmera.cloud.merchants.entity.bean.ResourcePosterShareBean
import com.galmera.cloud.merchants.entity.bean.ResourceUnitDetailsBean
import com.galmera.cloud.merchants.entity.param.ResourceUnitDetailsParam
import com.galmera.cloud.merchants.provider.biz.token.TokenHelper
import com.galmera.cloud.merchants.resource.view.activity.ResourceUnitDetailsActivity
import io.reactivex.Flowable

class ResourceUnitDetailsPresenter(view: GetContract.View<ResourceUnitDetailsBean>) :
    GetContract.Presenter<ResourceUnitDetailsParam, ResourceUnitDetailsBean>(view) {

    override fun getGetFlowable(params: ResourceUnitDetailsParam):
            Flowable<BaseDataModel<ResourceUnitDetailsBean>>? {
        // A sale of true sends TYPE_SALE (2) and false sends TYPE_RENTAL (1), so one endpoint
        // serves both kinds of unit.
        return ApiRelease.resourceService.queryRoomDetail(
            roomId = params.roomId,
            leaseOrSale = if (params.sale) TYPE_SALE else TYPE_RENTAL
        )
    }

    /**
     * 取消预约
     */
    fun cancelReservation(reserveId: Int) {
        post(
            ApiRelease.reservedService.cancelRoomReservation(reserveId = reserveId),
            { model ->
                if (v is ResourceUnitDetailsActivity) {
                    v.onCancelSuccess(model.data)
                }
            },
            { e -> v.onFail(e) }
        )
    }

    /**
     * 预约
     */
    fun launchReservation(roomId: Int) {
        get(
            ApiRelease.reservedService.checkRoomReservation(roomId = roomId),
            {
                Log.e("================", "??????")
            },
            { e -> v.onFail(e) }
        )
    }

    /**
     * 获得分享图片
     */
    fun getPosterInfo(
        roomId: String?,
        leaseOrSale: String?,
        success: (ResourcePosterShareBean) -> Unit
    ) {
        get(
            ApiRelease.resourceService.qrCodePosterSharePreview(
                roomId = roomId,
                managerNo = TokenHelper.getTokenInfo()?.managerNo?.toLong()
                    ?: throw NullPointerException(),
                status = leaseOrSale,
                type = 3
            )
        ) {
            // The caller receives only the payload, without the response code or message.
            success(it.data)
        }
    }

    /**
     * Both codes can be read from anywhere but reassigned only inside the companion, so callers
     * can compare against them without changing them.
     */
    companion object {
        /* 出租单元*/
        var TYPE_RENTAL = 1
            private set

        /* 出售单元*/
        var TYPE_SALE = 2
            private set
    }

}
