/*
 * Fetches sublist report data in a single request through the report service and returns that
 * Flowable unchanged to the inherited GetContract flow.
 */
package com.galmera.cloud.merchants.module.presenter

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.mvp.contract.GetContract
import com.galmera.cloud.merchants.biz.ApiReportBuild
import com.galmera.cloud.merchants.entity.bean.ReportSublistListBean
import com.galmera.cloud.merchants.entity.param.ReportParamGet
import io.reactivex.Flowable

class EngineControlConsoleSublistPresenter(view: GetContract.View<ReportSublistListBean>) :
    GetContract.Presenter<ReportParamGet, ReportSublistListBean>(view) {
  override fun getGetFlowable(params: ReportParamGet): Flowable<BaseDataModel<ReportSublistListBean>> {
    // A null customerParam is sent as an empty string; resourceId is passed through as is.
    return ApiReportBuild.reportService.getSublistReportsData(customerParam = params.customerParam ?: "",resourceId = params.resourceId)
  }

}
