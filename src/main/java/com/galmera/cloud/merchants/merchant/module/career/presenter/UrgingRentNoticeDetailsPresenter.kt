/*
 * Supplies the request behind a GetContract presenter that loads rent notice details for one
 * contract, leaving the handling of the returned Flowable to the GetContract.Presenter base.
 */
package com.galmera.cloud.merchants.merchant.module.career.presenter

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.mvp.contract.GetContract
import com.galmera.cloud.merchants.biz.ApiMerchantBuild
import com.galmera.cloud.merchants.entity.bean.UrgingRentCollectDetailsBean
import com.galmera.cloud.merchants.entity.param.UrgingCollectionDetailsParam

import io.reactivex.Flowable

class UrgingRentNoticeDetailsPresenter(view: GetContract.View<UrgingRentCollectDetailsBean>) :
        GetContract.Presenter<UrgingCollectionDetailsParam, UrgingRentCollectDetailsBean>(view) {
    override fun getGetFlowable(params: UrgingCollectionDetailsParam):
            Flowable<BaseDataModel<UrgingRentCollectDetailsBean>> {
        // contractId from the params is sent as the notice id; no other field of the params is
        // used.
        return ApiMerchantBuild.careerService
                .getRentNoticeDetail(id = params.contractId)
    }

}
