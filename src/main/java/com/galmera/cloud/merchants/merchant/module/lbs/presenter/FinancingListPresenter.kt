/*
 * Supplies the generic GET presenter with its request: a financing-list query filtered by the name
 * in FinancingListParam, with the response handed to the view as a list of FinancingListBean.
 */
package com.galmera.cloud.merchants.merchant.module.lbs.presenter

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.mvp.contract.GetContract
import com.galmera.cloud.merchants.biz.ApiMerchantBuild
import com.galmera.cloud.merchants.merchant.module.lbs.entity.bean.FinancingListBean
import com.galmera.cloud.merchants.merchant.module.lbs.entity.param.FinancingListParam

import io.reactivex.Flowable

class FinancingListPresenter(view: GetContract.View<List<FinancingListBean>>) :
    GetContract.Presenter<FinancingListParam, List<FinancingListBean>>(view) {
    override fun getGetFlowable(params: FinancingListParam): Flowable<BaseDataModel<List<FinancingListBean>>> {
        // A null name is sent as an empty string rather than left out.
        return ApiMerchantBuild.enterpriseMomentsService.queryFinancingList(name = params.name ?: "")
    }
}
