/*
 * Gives PostContract.Presenter the request that cancels an appointment visit, built from the
 * parameter's id and reason.
 */
package com.galmera.cloud.merchants.merchant.module.clue.presenter

import com.td.framework.model.bean.CodeMsgModel
import com.td.framework.mvp.contract.PostContract
import com.galmera.cloud.merchants.biz.ApiMerchantBuild
import com.galmera.cloud.merchants.merchant.entity.param.AppointmentCancelParam
import io.reactivex.Flowable

class AppointmentCancelPresenter(view: PostContract.View) :
    PostContract.Presenter<AppointmentCancelParam>(view) {

    /**
     * Returns the service Flowable as is; its CodeMsgModel result carries only a code and message.
     */
    override fun getPostFlowable(params: AppointmentCancelParam): Flowable<CodeMsgModel>? {
        // the first parameter keeps its default value
        return ApiMerchantBuild.customerService.cancelAppointmentVisit(id = params.id, reason = params.reason)
    }

}
