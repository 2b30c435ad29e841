/*
 * Loads the home screen's data through the framework's GET presenter, which takes its main request
 * from getGetFlowable. The two extra methods reuse the inherited get helper for one-off requests:
 * console permission and a project's phase list. Each passes the unwrapped data to the caller's
 * callback.
 */
package com.galmera.cloud.merchants.module.presenter

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.mvp.contract.GetContract
import com.galmera.cloud.merchants.biz.ApiApp
import com.galmera.cloud.merchants.entity.bean.HomeMainBean
import com.galmera.cloud.merchants.entity.param.HomeMainParam
import com.galmera.cloud.merchants.report.module.chart.entity.param.PortalHomePageSecurityBean
import io.reactivex.Flowable

class HomeMainPresenter(view: GetContract.View<HomeMainBean>) :
    GetContract.Presenter<HomeMainParam, HomeMainBean>(view) {

    /**
     * The request takes no input, so params is not forwarded.
     */
    override fun getGetFlowable(params: HomeMainParam): Flowable<BaseDataModel<HomeMainBean>> {
        return ApiApp.appService.getPersonalHomePage()
    }

    /**
     * The callback is handed the payload only when get invokes its handler.
     */
    fun getConsolePermission(success: (PortalHomePageSecurityBean) -> Unit) {
        get(ApiApp.appService.getConsolePermission()) {
            success(it.getData())
        }
    }

    fun getIntentionalPhase(projectId: String, success: (List<String>) -> Unit) {
        // the service's first parameter keeps its default value
        get(ApiApp.appService.getIntentionalPhase(projectId = projectId)) {
            success(it.data)
        }
    }
}
