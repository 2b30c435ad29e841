/*
 * Loads the sale-side detail for one contract through the GetContract presenter flow. It returns
 * the UrgingRentCollectDetailsBean type that the rent detail presenter also uses.
 */
package com.galmera.cloud.merchants.merchant.module.career.presenter

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.mvp.contract.GetContract
import com.galmera.cloud.merchants.biz.ApiMerchantBuild
import com.galmera.cloud.merchants.entity.bean.UrgingRentCollectDetailsBean
import com.galmera.cloud.merchants.entity.param.UrgingCollectionDetailsParam
import io.reactivex.Flowable

/**
 * 催售详情的presenter
 */
class UrgingCollectionSaleDetailsPresenter(view: GetContract.View<UrgingRentCollectDetailsBean>)
    : GetContract.Presenter<UrgingCollectionDetailsParam, UrgingRentCollectDetailsBean>(view) {

    override fun getGetFlowable(params: UrgingCollectionDetailsParam): Flowable<BaseDataModel<UrgingRentCollectDetailsBean>> {
        // Only contractId is sent, under the name id. Unlike the rent detail request, no property
        // value is passed.
        return ApiMerchantBuild.careerService.getSaleDetail(id = params.contractId)
    }
}
