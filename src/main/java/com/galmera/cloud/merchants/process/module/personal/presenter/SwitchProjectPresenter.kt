/*
 * Fetches a list of ProjectCityBean from ApiUser.userService.getProject(). The StringParam
 * argument is ignored, so every call makes the same request.
 */
package com.galmera.cloud.merchants.process.module.personal.presenter

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.model.param.StringParam
import com.td.framework.mvp.contract.GetContract
import com.td.framework.mvp.presenter.GetDataPresenter
import com.galmera.cloud.merchants.entity.bean.ProjectCityBean
import com.galmera.cloud.merchants.service.ApiUser
import io.reactivex.Flowable

class SwitchProjectPresenter (view: GetContract.View<List<ProjectCityBean>>) : GetDataPresenter<StringParam, List<ProjectCityBean>>(view) {
    override fun getGetFlowable(params: StringParam): Flowable<BaseDataModel<List<ProjectCityBean>>>? {
        // The flowable is returned without mapping, so its BaseDataModel wrapper reaches the
        // GetDataPresenter base unchanged.
        return ApiUser.userService.getProject()
    }
}
