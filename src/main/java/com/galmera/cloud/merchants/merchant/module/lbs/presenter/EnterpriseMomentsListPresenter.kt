/*
 * Loads enterprise moments one page at a time for the inherited list presenter, choosing between
 * two service queries. Each call reads mPagerIndex from the base class as the page number, sends a
 * fixed page size with the date range and dynamicTypePid from the params, and converts the reply
 * with mapListData.
 */
package com.galmera.cloud.merchants.merchant.module.lbs.presenter

import com.td.framework.model.bean.ListDataModel
import com.td.framework.mvp.contract.GeneralLoadDataContract
import com.td.framework.mvp.presenter.LoadDataListPresenter
import com.galmera.cloud.merchants.biz.ApiMerchantBuild
import com.galmera.cloud.merchants.provider.biz.token.TokenHelper
import com.galmera.cloud.merchants.merchant.module.lbs.entity.bean.EnterpriseMomentsListBean
import com.galmera.cloud.merchants.merchant.module.lbs.entity.param.EnterpriseMomentsListParam

import io.reactivex.Flowable

class EnterpriseMomentsListPresenter(view: GeneralLoadDataContract.GeneralLoadDataView<EnterpriseMomentsListBean>)
    : LoadDataListPresenter<EnterpriseMomentsListBean, EnterpriseMomentsListParam>(view) {
    override fun getRequestDataObservable(params: EnterpriseMomentsListParam): Flowable<ListDataModel<EnterpriseMomentsListBean>>? {
        val pageSize = 10
        // isWeekly selects the weekly query, the only one that takes a project id; when
        // params.projectId is null the id comes from TokenHelper instead.
        return if (params.isWeekly) {
            ApiMerchantBuild.enterpriseMomentsService.queryWeeklyEnterpriseMoments(projectId = params.projectId ?: TokenHelper.getProjectId()
                    , pageNo = mPagerIndex
                    , pageSize = pageSize
                    , startDate = params.startDate
                    , endDate = params.endDate
                    , dynamicTypePid = params.dynamicTypePid)
                    .map { mapListData(it) }
        } else {
            // The non-weekly query sends no project id, so params.projectId has no effect on this
            // branch.
            ApiMerchantBuild.enterpriseMomentsService.queryEnterpriseMoments(pageNo = mPagerIndex
                    , pageSize = pageSize
                    , startDate = params.startDate
                    , endDate = params.endDate
                    , dynamicTypePid = params.dynamicTypePid)
                    .map { mapListData(it) }
        }
    }

}
