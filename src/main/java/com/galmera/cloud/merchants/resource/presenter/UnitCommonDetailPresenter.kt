/*
 * Loads the detail of a rental or sale unit into one shared bean type and runs reservation
 * requests from the same screen. The unitType in the params picks the endpoint: 1 queries rent
 * detail, 2 queries sale detail, and any other value yields null instead of a request. Each
 * response is copied into a new BaseDataModel<UnitCommonDetailBean>, so both endpoints produce the
 * type the base presenter expects. Cancel success reaches only UnitCommonDetailActivity, and
 * errors go to onFail.
 */
package com.galmera.cloud.merchants.resource.presenter

import android.util.Log
import com.td.framework.model.bean.BaseDataModel
import com.td.framework.mvp.contract.GetContract
import com.galmera.cloud.merchants.biz.ApiRelease
import com.galmera.cloud.merchants.resource.entity.bean.UnitCommonDetailBean
import com.galmera.cloud.merchants.resource.entity.param.UnitCommonDetailParamGet
import com.galmera.cloud.merchants.resource.view.activity.UnitCommonDetailActivity
import io.reactivex.Flowable

class UnitCommonDetailPresenter(view: GetContract.View<UnitCommonDetailBean>)
    : GetContract.Presenter<UnitCommonDetailParamGet, UnitCommonDetailBean>(view) {

    override fun getGetFlowable(params: UnitCommonDetailParamGet): Flowable<BaseDataModel<UnitCommonDetailBean>>? {
        // For example, unitType 2 maps to querySaleUnitDetail, while 0 or 3 fall through to the
        // else branch.
        return when (params.unitType) {
            1 -> {
                ApiRelease.resourceService.queryRentUnitDetail(
                    roomId = params.roomId
                ).map { response ->
                    BaseDataModel<UnitCommonDetailBean>().also {
                        // Data, code and message are all carried over, so the rebuilt model keeps
                        // the server's status alongside the payload.
                        it.data = response.data
                        it.code = response.code
                        it.message = response.message
                    }
                }
            }
            2 -> {
                ApiRelease.resourceService.querySaleUnitDetail(
                    roomId = params.roomId
                ).map { response ->
                    BaseDataModel<UnitCommonDetailBean>().also {
                        it.data = response.data
                        it.code = response.code
                        it.message = response.message
                    }
                }
            }
            else -> {
                // No request exists for unknown unit types, so the nullable return type is needed
                // here.
                null
            }
        }
    }

    /**
     * 取消预约
     */
    fun cancelReservation(reserveId: Int) {
        post(
            ApiRelease.reservedService.cancelRoomReservation(reserveId = reserveId),
            { model ->
                if (v is UnitCommonDetailActivity) {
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

}
