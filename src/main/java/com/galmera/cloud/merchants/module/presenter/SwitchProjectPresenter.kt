/*
 * Supplies the project list through the framework's GET presenter, with ProjectCityBean entries as
 * the result type.
 */
package com.galmera.cloud.merchants.module.presenter

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.model.param.StringParam
import com.td.framework.mvp.contract.GetContract
import com.galmera.cloud.merchants.biz.ApiApp
import com.galmera.cloud.merchants.report.module.chart.entity.param.ProjectCityBean
import io.reactivex.Flowable

class SwitchProjectPresenter(view: GetContract.View<List<ProjectCityBean>>) :
    GetContract.Presenter<StringParam, List<ProjectCityBean>>(view) {

    /**
     * The StringParam is not forwarded; getProjects takes no arguments.
     */
    override fun getGetFlowable(params: StringParam): Flowable<BaseDataModel<List<ProjectCityBean>>> {
        return ApiApp.appService.getProjects()
    }
}
