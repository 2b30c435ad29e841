/*
 * Supplies the career header tabs by returning the career service's agency follow app request
 * unchanged. The CareerHeadParam is not used, so every load issues the same request.
 */
package com.galmera.cloud.merchants.merchant.module.career.presenter

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.mvp.contract.GetContract
import com.galmera.cloud.merchants.biz.ApiMerchantBuild
import com.galmera.cloud.merchants.entity.bean.CareerTabBean
import com.galmera.cloud.merchants.entity.param.CareerHeadParam
import io.reactivex.Flowable

class CareerHeadPresenter(view: GetContract.View<List<CareerTabBean>>) :
    GetContract.Presenter<CareerHeadParam, List<CareerTabBean>>(view) {
    
    override fun getGetFlowable(params: CareerHeadParam): Flowable<BaseDataModel<List<CareerTabBean>>> {
        return ApiMerchantBuild.careerService.getAgencyFollowApp()
    }
}
