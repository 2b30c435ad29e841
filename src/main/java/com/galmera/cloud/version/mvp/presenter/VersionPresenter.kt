/*
 * Binds the contract to the real service: the request comes from ApiVersion.versionService with
 * only appType set, and all response handling stays in VersionContract.Presenter.
 */
package com.galmera.cloud.version.mvp.presenter

import com.td.framework.model.bean.BaseDataModel
import com.galmera.cloud.version.biz.ApiVersion
import com.galmera.cloud.version.model.VersionInfo
import com.galmera.cloud.version.mvp.contract.VersionContract
import io.reactivex.Flowable

class VersionPresenter(view: VersionContract.View) : VersionContract.Presenter<VersionContract.View>(view) {

    override fun getCheckVersionFlowable(appType: String): Flowable<BaseDataModel<VersionInfo>> {
        return ApiVersion.versionService.checkAppUpdate(appType = appType)
    }
}
