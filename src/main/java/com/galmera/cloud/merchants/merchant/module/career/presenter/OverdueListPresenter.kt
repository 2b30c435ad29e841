/*
 * Supplies the paged list of overdue bills. The inherited list loader calls
 * getRequestDataObservable for each page and passes the mapped result back to the
 * GeneralLoadDataView.
 */
package com.galmera.cloud.merchants.merchant.module.career.presenter

import com.td.framework.model.bean.ListDataModel
import com.td.framework.model.bean.ListDataModelImp
import com.td.framework.mvp.contract.GeneralLoadDataContract
import com.td.framework.mvp.presenter.LoadDataListPresenter
import com.galmera.cloud.merchants.biz.ApiMerchantBuild
import com.galmera.cloud.merchants.entity.bean.OverdueListBean
import com.galmera.cloud.merchants.entity.param.OverdueListParam
import io.reactivex.Flowable

/**
 * 逾期账单列表页面的presenter
 */
class OverdueListPresenter(view: GeneralLoadDataContract.GeneralLoadDataView<OverdueListBean>)
    : LoadDataListPresenter<OverdueListBean, OverdueListParam>(view) {

    override fun getRequestDataObservable(params: OverdueListParam): Flowable<ListDataModel<OverdueListBean>> {
        // The page number and size come from the inherited mPagerIndex and pageSize. mapListData
        // turns the ListDataModelImp response into the ListDataModel type that the method must
        // return.
        return ApiMerchantBuild.careerService.queryContractPageListApp(
                pageNo = mPagerIndex, pageSize = pageSize).map { t: ListDataModelImp<OverdueListBean> -> mapListData(t) }
    }
}
