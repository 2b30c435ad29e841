/*
 * Fetches one appointment's detail for a GetContract view by passing the id from the params to the
 * customer service's appointment-detail call.
 */
package com.galmera.cloud.merchants.merchant.module.clue.presenter

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.mvp.contract.GetContract
import com.galmera.cloud.merchants.biz.ApiMerchantBuild
import com.galmera.cloud.merchants.merchant.entity.bean.AppointmentDetailBean
import com.galmera.cloud.merchants.merchant.entity.param.AppointmentDetailParam
import io.reactivex.Flowable

class AppointmentDetailPresenter(view: GetContract.View<AppointmentDetailBean>) :
        GetContract.Presenter<AppointmentDetailParam, AppointmentDetailBean>(view) {
    /**
     * Only params.id is forwarded, and the Flowable is returned without being subscribed here.
     */
    override fun getGetFlowable(params: AppointmentDetailParam): Flowable<BaseDataModel<AppointmentDetailBean>> {
        return ApiMerchantBuild.customerService.getAppointmentDetail(id = params.id)
    }

}
