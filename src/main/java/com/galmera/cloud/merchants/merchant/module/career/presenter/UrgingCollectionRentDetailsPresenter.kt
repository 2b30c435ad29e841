package com.galmera.cloud.merchants.merchant.module.career.presenter

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.mvp.contract.GetContract
import com.galmera.cloud.merchants.biz.ApiMerchantBuild
import com.galmera.cloud.merchants.entity.bean.UrgingRentCollectDetailsBean
import com.galmera.cloud.merchants.entity.param.UrgingCollectionDetailsParam
import io.reactivex.Flowable

/**
 * 催租详情的presenter
 */
class UrgingCollectionRentDetailsPresenter(view: GetContract.View<UrgingRentCollectDetailsBean>)
    : GetContract.Presenter<UrgingCollectionDetailsParam, UrgingRentCollectDetailsBean>(view) {

    override fun getGetFlowable(params: UrgingCollectionDetailsParam): Flowable<BaseDataModel<UrgingRentCollectDetailsBean>> {
        // params.property is sent as property, so callers must set property to the payment state
        // they want the rent detail for.
        return ApiMerchantBuild.careerService.getRentDetail(id = params.contractId, property = params.property)
    }
}
