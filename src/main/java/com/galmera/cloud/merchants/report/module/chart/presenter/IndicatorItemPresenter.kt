/*
 * Fetches one indicator report through the inherited get flow. It wraps the project id in the JSON
 * string that the report service expects as customerParam.
 */
package com.galmera.cloud.merchants.report.module.chart.presenter

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.mvp.contract.GetContract
import com.galmera.cloud.merchants.biz.ApiReportBuild
import com.galmera.cloud.merchants.entity.bean.BossReportBean
import com.galmera.cloud.merchants.report.module.chart.entity.param.IndicatorItemParam
import io.reactivex.Flowable

class IndicatorItemPresenter(view: GetContract.View<BossReportBean>) :
    GetContract.Presenter<IndicatorItemParam, BossReportBean>(view) {

    /**
     * A null customerParam or projectId is written in as the text null, which gives
     * {"projectId":"null"}.
     */
    override fun getGetFlowable(params: IndicatorItemParam): Flowable<BaseDataModel<BossReportBean>> =
        ApiReportBuild.bossService.getReportsData(
            customerParam = "{\"projectId\":\"${params.customerParam?.projectId}\"}",
            resourceId = params.resourceId
        )

}
