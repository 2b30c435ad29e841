/*
 * Loads console data by running four requests one after another and gathering each response's data
 * into one EngineControlConsoleBean. getIntentionalPhase is a separate single request whose list
 * goes to a callback.
 */
package com.galmera.cloud.merchants.module.presenter

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.model.param.StringParam
import com.td.framework.mvp.contract.GetContract
import com.galmera.cloud.merchants.biz.ApiApp
import com.galmera.cloud.merchants.report.module.chart.entity.param.EngineControlConsoleBean
import io.reactivex.Flowable

class EngineControlConsolePresenter(view: GetContract.View<EngineControlConsoleBean>) :
    GetContract.Presenter<StringParam, EngineControlConsoleBean>(view) {

  override fun getGetFlowable(params: StringParam): Flowable<BaseDataModel<EngineControlConsoleBean>> {
    // The bean and dataModel are created once per call and captured by the chain, so
    // re-subscribing the same Flowable refills the same objects.
    val dataModel = BaseDataModel<EngineControlConsoleBean>()

    val bean = EngineControlConsoleBean()
    // Each flatMap starts its request only after the previous one emits; an error in any request
    // ends the chain without running the later calls.
    return ApiApp.appService
        .getMapData().flatMap {
          bean.mapData = it.data
          ApiApp.appService.getProjectIDs()
        }.flatMap {
          bean.projects = it.data
          ApiApp.appService.getConsoleReportList()
        }.flatMap {
          bean.reportListData = it.data
          ApiApp.appService.getUseTypeData()
        }
        .map {
          bean.useTypeData = it.data

          // Code and message come only from the last, use-type response; the earlier responses'
          // codes are never checked.
          dataModel.code = it.code
          dataModel.message = it.message

          dataModel.data = bean
          dataModel
        }
  }

  fun getIntentionalPhase(projectId: String, success: (List<String>) -> Unit) {
    get(ApiApp.appService.getIntentionalPhase(projectId = projectId), {
      success(it.data)
    })
  }
}
