/*
 * Loads the version list page by page for a list view. It asks the version service for the base
 * presenter's current page index, with ten items per page.
 */
package com.galmera.cloud.merchants.user.presenter

import com.td.framework.model.bean.ListDataModel
import com.td.framework.mvp.contract.GeneralLoadDataContract
import com.td.framework.mvp.presenter.LoadDataListPresenter
import com.galmera.cloud.merchants.user.biz.ApiUser
import com.galmera.cloud.merchants.user.entity.bean.VersionInfoListBean
import com.galmera.cloud.merchants.user.entity.param.VersionInfoListParam
import io.reactivex.Flowable

class VersionInfoListPresenter(view: GeneralLoadDataContract.GeneralLoadDataView<VersionInfoListBean>) :
    LoadDataListPresenter<VersionInfoListBean, VersionInfoListParam>(view) {

    override fun getRequestDataObservable(params: VersionInfoListParam): Flowable<ListDataModel<VersionInfoListBean>> {
        return ApiUser.versionService.queryVersionList(
            pageNumber = mPagerIndex,
            pageSize = 10
        ).map {
            // mapListData, from the base presenter, turns each page response into the list model
            // the view consumes.
            mapListData(it)
        }
    }

}
