/*
 * Sends a reservation request: the framework's get presenter passes the ReserveParam to
 * getGetFlowable and delivers the returned ReserveBean to the view.
 */
package com.galmera.cloud.merchants.resource.presenter

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.mvp.contract.GetContract
import com.galmera.cloud.merchants.biz.ApiRelease
import com.galmera.cloud.merchants.entity.bean.ReserveBean
import com.galmera.cloud.merchants.entity.param.ReserveParam

import io.reactivex.Flowable

/**
 * Desc： 预定 Presenter
 */
class ResourceReserveDialogPresenter(view: GetContract.View<ReserveBean>) :
        GetContract.Presenter<ReserveParam, ReserveBean>(view) {

    override fun getGetFlowable(params: ReserveParam):
            Flowable<BaseDataModel<ReserveBean>> {
        // The whole parameter object is sent as the request body.
        return ApiRelease.reservedService.addRoomReservation(body = params)
    }
}
