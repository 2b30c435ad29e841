/*
 * Fetches report data from the report service. The inherited get flow uses the resourceId from
 * params. queryAmount sends the same request for the fixed rent-expiry amount resource and reports
 * the outcome through callbacks supplied by the caller rather than through the view.
 */
package com.galmera.cloud.merchants.report.module.chart.presenter

import com.td.framework.biz.NetError
import com.td.framework.model.bean.BaseDataModel
import com.td.framework.mvp.contract.GetContract
import com.galmera.cloud.merchants.biz.ApiReportBuild
import com.galmera.cloud.merchants.entity.bean.ReportBean
import com.galmera.cloud.merchants.entity.param.ReportParamGet
import io.reactivex.Flowable

/**
 * 报表领域 Presenter --&gt; 获取报表数据
 */

class ReportPresenter(view: GetContract.View<ReportBean>) :
    GetContract.Presenter<ReportParamGet, ReportBean>(view) {

    /**
     * A null customerParam is sent as an empty string.
     */
    override fun getGetFlowable(params: ReportParamGet): Flowable<BaseDataModel<ReportBean>> =
        ApiReportBuild.reportService.getReportsData(
            customerParam = params.customerParam ?: "",
            resourceId = params.resourceId
        )

    /**
     * params.resourceId is ignored here; both callbacks are optional, so passing null for one
     * drops that outcome.
     */
    fun queryAmount(
        params: ReportParamGet,
        result: ((BaseDataModel<ReportBean>) -> Unit)?,
        error: (NetError.() -> Unit)? = null
    ) {
        get(
            ApiReportBuild.reportService.getReportsData(
                customerParam = params.customerParam ?: "",
                resourceId = "rent_expire_contract_statistic_amount"
            ), { result?.invoke(it) }, { error?.invoke(it) }
        )
    }
}
