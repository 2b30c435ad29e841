/*
 * Supplies the list presenter with its one request, the solutions of a demand fetched by the
 * demand id taken from the parameters. The reply is wrapped in an anonymous ListDataModel whose
 * page count is fixed at one, so the list is loaded from a single response.
 */
package com.galmera.cloud.merchants.merchant.module.demand.presenter

import com.td.framework.model.bean.ListDataModel
import com.td.framework.mvp.contract.GeneralLoadDataContract
import com.td.framework.mvp.presenter.LoadDataListPresenter
import com.galmera.cloud.merchants.biz.ApiMerchantBuild
import com.galmera.cloud.merchants.entity.bean.DemandSolutionListBean
import com.galmera.cloud.merchants.entity.param.DemandSolutionListParam
import io.reactivex.Flowable

/**
 *
 * @describe 找方案Presenter实现
 *
 */
class DemandSolutionListPresenter(view: GeneralLoadDataContract.GeneralLoadDataView<DemandSolutionListBean>) :
    LoadDataListPresenter<DemandSolutionListBean, DemandSolutionListParam>(view) {

    override fun getRequestDataObservable(params: DemandSolutionListParam): Flowable<ListDataModel<DemandSolutionListBean>> {
        return ApiMerchantBuild.demandService.getDemandSolutionList(demandId = params.demandId)
            .map {
                object : ListDataModel<DemandSolutionListBean> {
                    /**
                     * A null data field becomes an empty ArrayList, so the view gets an empty list
                     * instead of null.
                     */
                    override fun getList() = it.data ?: ArrayList()
                    // 方案列表只有一页
                    override fun getMaxPage() = 1
                }
            }
    }
}
