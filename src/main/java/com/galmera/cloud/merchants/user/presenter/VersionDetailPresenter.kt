/*
 * Fetches the detail of one version entry by id for a view that shows a single
 * VersionInfoListBean; the service call is returned unchanged as the view's data source.
 */
package com.galmera.cloud.merchants.user.presenter

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.mvp.contract.GetContract
import com.galmera.cloud.merchants.user.biz.ApiUser
import com.galmera.cloud.merchants.user.entity.bean.VersionInfoListBean
import com.galmera.cloud.merchants.user.entity.param.VersionDetailParamGet
import io.reactivex.Flowable

class VersionDetailPresenter(view: GetContract.View<VersionInfoListBean>) :
    GetContract.Presenter<VersionDetailParamGet, VersionInfoListBean>(view) {

    override fun getGetFlowable(params: VersionDetailParamGet): Flowable<BaseDataModel<VersionInfoListBean>> {
        return ApiUser.versionService.queryVersionDetail(
            id = params.id
        )
    }

}
