/*
 * Fetches details for one enterprise, looked up by the name in the param. The career service's
 * response is returned unchanged, so the view gets whatever code and data the server sends.
 */
package com.galmera.cloud.merchants.merchant.module.career.presenter

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.mvp.contract.GetContract
import com.galmera.cloud.merchants.biz.ApiMerchantBuild
import com.galmera.cloud.merchants.entity.bean.EnterpriseQueryDetailBean
import com.galmera.cloud.merchants.entity.param.EnterpriseQueryDetailParam
import io.reactivex.Flowable

class EnterpriseQueryDetailPresenter(view: GetContract.View<EnterpriseQueryDetailBean>) :
    GetContract.Presenter<EnterpriseQueryDetailParam, EnterpriseQueryDetailBean>(view) {
    
    override fun getGetFlowable(params: EnterpriseQueryDetailParam): Flowable<BaseDataModel<EnterpriseQueryDetailBean>> {
        return ApiMerchantBuild.careerService.getEnterpriseQueryDetail(name = params.name)
    }
}
