/*
 * Posts an appointment follow-up record through the PostContract flow, which calls
 * getPostFlowable, and separately loads the follow-up ways a view can offer.
 */
package com.galmera.cloud.merchants.merchant.module.clue.presenter

import com.td.framework.model.bean.CodeMsgModel
import com.td.framework.mvp.contract.PostContract
import com.galmera.cloud.merchants.biz.ApiMerchantBuild
import com.galmera.cloud.merchants.merchant.entity.bean.AppointmentFollowUpWayBean
import com.galmera.cloud.merchants.merchant.entity.param.AppointmentFollowUpParam

import io.reactivex.Flowable

class AppointmentFollowUpPresenter(view: PostContract.View) :
        PostContract.Presenter<AppointmentFollowUpParam>(view) {

    override fun getPostFlowable(params: AppointmentFollowUpParam): Flowable<CodeMsgModel> {
        // The whole param object goes out unchanged as the request body.
        return ApiMerchantBuild.customerService.appointmentFollowUp(body = params)
    }

    /**
     * Only the success path is handled; the callback receives the response's data list as
     * returned.
     */
    fun getFollowUpWays(success: (List<AppointmentFollowUpWayBean>) -> Unit) {
        get(ApiMerchantBuild.customerService.getFollowUpMethod()) {
            success(it.data)
        }
    }
}
