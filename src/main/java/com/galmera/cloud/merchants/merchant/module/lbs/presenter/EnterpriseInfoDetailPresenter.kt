/*
 * Detail presenter for one enterprise. The GetContract base calls getGetFlowable with the query
 * parameter. The method asks careerService for the enterprise detail matching params.name and
 * hands the resulting Flowable back to the base, which delivers it to the view.
 */
package com.galmera.cloud.merchants.merchant.module.lbs.presenter

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.mvp.contract.GetContract
import com.galmera.cloud.merchants.biz.ApiMerchantBuild
import com.galmera.cloud.merchants.entity.bean.EnterpriseQueryDetailBean
import com.galmera.cloud.merchants.entity.param.EnterpriseQueryDetailParam
import io.reactivex.Flowable

class EnterpriseInfoDetailPresenter constructor(view: GetContract.View<EnterpriseQueryDetailBean>) :
    GetContract.Presenter<EnterpriseQueryDetailParam, EnterpriseQueryDetailBean>(
        view
    ) {

    override fun getGetFlowable(params: EnterpriseQueryDetailParam): Flowable<BaseDataModel<EnterpriseQueryDetailBean>> {
        return ApiMerchantBuild.careerService.getEnterpriseQueryDetail(name = params.name)
    }
}
