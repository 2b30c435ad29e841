/*
 * Supplies the GetContract request that fetches a wxConfigRender result for a contract, typed as
 * UrgingRentCollectDetailsBean like the notice details presenter.
 */
package com.galmera.cloud.merchants.merchant.module.career.presenter

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.mvp.contract.GetContract
import com.galmera.cloud.merchants.biz.ApiMerchantBuild
import com.galmera.cloud.merchants.entity.bean.UrgingRentCollectDetailsBean
import com.galmera.cloud.merchants.entity.param.UrgingCollectionDetailsParam

import io.reactivex.Flowable

class UrgingRentTextWxPresenter(view: GetContract.View<UrgingRentCollectDetailsBean>) :
        GetContract.Presenter<UrgingCollectionDetailsParam, UrgingRentCollectDetailsBean>(view) {
    override fun getGetFlowable(params: UrgingCollectionDetailsParam):
            Flowable<BaseDataModel<UrgingRentCollectDetailsBean>> {
        // contractId and textWxType both come from the same params object, so the caller has to
        // set the type before loading.
        return ApiMerchantBuild.careerService.wxConfigRender(
                id = params.contractId, type = params.textWxType)
    }

}
