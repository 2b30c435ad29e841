/*
 * Fetches map data for one visualization type by passing the request's selectType, assetTypeId and
 * businessType straight to the report service. The Flowable is returned as the service builds it,
 * with no response check or scheduler change added here.
 */
package com.galmera.cloud.merchants.report.module.chart.presenter

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.mvp.contract.GetContract
import com.galmera.cloud.merchants.biz.ApiReportBuild
import com.galmera.cloud.merchants.entity.bean.BossMapDataBean
import com.galmera.cloud.merchants.entity.param.BossMainParam

import io.reactivex.Flowable

class BossMainPresenter(view: GetContract.View<BossMapDataBean>)
    : GetContract.Presenter<BossMainParam, BossMapDataBean>(view) {

    override fun getGetFlowable(params: BossMainParam): Flowable<BaseDataModel<BossMapDataBean>> {
        return ApiReportBuild.bossService.getMapDataByType(selectType = params.selectType,
                                                                assetTypeId = params.assetTypeId,
                                                                businessType = params.businessType)
    }

}
