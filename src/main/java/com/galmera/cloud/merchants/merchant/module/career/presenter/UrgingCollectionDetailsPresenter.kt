/*
 * Loads the urging-collection detail for one contract through the GetContract presenter flow. The
 * view is typed to receive an UrgingCollectionBean.
 */
package com.galmera.cloud.merchants.merchant.module.career.presenter

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.mvp.contract.GetContract
import com.galmera.cloud.merchants.biz.ApiMerchantBuild
import com.galmera.cloud.merchants.entity.bean.UrgingCollectionBean
import com.galmera.cloud.merchants.entity.param.UrgingCollectionDetailsParam
import io.reactivex.Flowable

/**
 * 催缴详情的presenter
 */
class UrgingCollectionDetailsPresenter(view: GetContract.View<UrgingCollectionBean>)
    : GetContract.Presenter<UrgingCollectionDetailsParam, UrgingCollectionBean>(view) {

    //子类实现真正的请求
    override fun getGetFlowable(params: UrgingCollectionDetailsParam): Flowable<BaseDataModel<UrgingCollectionBean>> {
        // Only contractId is sent. The BaseDataModel wrapper is returned unchanged, with no
        // mapping done here.
        return ApiMerchantBuild.careerService.getUrgingCollectionBean(contractId = params.contractId)
    }

}
