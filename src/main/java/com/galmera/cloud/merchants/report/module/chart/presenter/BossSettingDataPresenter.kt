/*
 * Saves a boss's user-label ordering: the inherited get flow posts the BossSettingUserLabelParam
 * as the request body to saveLableUser and passes the String result to the view.
 */
package com.galmera.cloud.merchants.report.module.chart.presenter

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.mvp.contract.GetContract
import com.galmera.cloud.merchants.biz.ApiReportBuild
import io.reactivex.Flowable

class BossSettingDataPresenter(view: GetContract.View<String>) :
    GetContract.Presenter<BossSettingUserLabelParam, String>(view) {

    override fun getGetFlowable(params: BossSettingUserLabelParam): Flowable<BaseDataModel<String>> {
        return ApiReportBuild.bossService.saveLableUser(requestDataInfo = params)
    }

}
