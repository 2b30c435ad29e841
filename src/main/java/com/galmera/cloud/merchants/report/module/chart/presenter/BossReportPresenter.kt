/*
 * Loads the boss dashboard. The inherited get flow fetches HeightLeveBean data for a position and
 * business type. getIndicatorGetFollowable fetches one report by resourceId and gives the view a
 * flat list of CustomerShow entries, which analysisData builds from the report's components. The
 * nested data classes serve only as Gson targets for the JSON held in each component's
 * customerShow string.
 */
package com.galmera.cloud.merchants.report.module.chart.presenter

import com.google.gson.Gson
import com.td.framework.model.bean.BaseDataModel
import com.td.framework.mvp.contract.GetContract
import com.galmera.cloud.merchants.biz.ApiReportBuild
import com.galmera.cloud.merchants.biz.service.BossService
import com.galmera.cloud.merchants.entity.bean.BossReportBean
import com.galmera.cloud.merchants.entity.bean.CustomerShow
import com.galmera.cloud.merchants.entity.bean.HeightLeveBean
import com.galmera.cloud.merchants.entity.param.BossReportParamGet
import com.galmera.cloud.merchants.ui.boss.IBossMainView
import io.reactivex.Flowable

class BossReportPresenter(view: GetContract.View<HeightLeveBean>) :
    GetContract.Presenter<BossReportParamGet, HeightLeveBean>(view) {

    /**
     * Supplies the request that the base presenter runs; only positionType and businessType are
     * taken from params.
     */
    override fun getGetFlowable(params: BossReportParamGet): Flowable<BaseDataModel<HeightLeveBean>> {
        return ApiReportBuild.bossService.getUserHighlevelVisualizationList(
            positionType = params.positionType,
            businessType = params.businessType
        )
    }


    /**
     * 获取指标数据
     */
    fun getIndicatorGetFollowable(customerParam: String, resourceId: String) {
        // A blank resourceId gives an IBossMainView an empty list without a network call; for any
        // other view the request is still sent.
        if (resourceId.isBlank() && v is IBossMainView) {
            v.onIndicatorViewSuccess(ArrayList())
        } else {
            get(
                ApiReportBuild.bossService.getReportsData(
                    customerParam = "{\"projectId\":\"$customerParam\"}", resourceId = resourceId
                )
            ) {
                if (v is IBossMainView) {
                    v.onIndicatorViewSuccess(analysisData(it.data).toMutableList())
                }
            }
        }
    }

    /**
     * Each component yields one CustomerShow. Its value is the first dataList entry's count, or
     * "0" when the list is null or empty or that count is null. Its key is histogramShow.subhead
     * parsed from customerShow, or null. For example, dataList [{count "7"}] with subhead "Rent"
     * gives key "Rent" and value "7". A null componentList gives an empty list.
     */
    private fun analysisData(bossReportBean: BossReportBean): List<CustomerShow> {
        val list: MutableList<CustomerShow> = ArrayList()
        if (bossReportBean.componentList != null) {
            for (bean in bossReportBean.componentList!!) {
                var count = "0"
                if (bean.dataList != null) {
                    if (!bean.dataList.isNullOrEmpty()) count =
                        bean.dataList!![0].count ?: "0"
                }
                var subhead: String? = null
                if (bean.customerShow != null) {
                    val customerShow =
                        Gson().fromJson(bean.customerShow, CustomerShowJson::class.java)
                    subhead = customerShow?.histogramShow?.subhead
                }
                list.add(CustomerShow(key = subhead, value = count, resourceId = bean.resourceId))
            }
        }
        return list
    }


    data class CustomerShowJson(
        val histogramShow: HistogramShow,
        val listShow: ListShow
    )

    data class HistogramShow(
        val columnName: String,
        val styleType: String,
        val subhead: String,
        val totalNum: String
    )

    data class ListShow(
        val totalCount: Int
    )


}
