/*
 * Picks the billing-mode request for a GetContract presenter from the param's type. The order
 * lease cost case and the contract lease cost case each call their own demandService endpoint with
 * the same businessId.
 */
package com.galmera.cloud.merchants.merchant.module.demand.presenter

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.mvp.contract.GetContract
import com.galmera.cloud.merchants.biz.ApiMerchantBuild
import com.galmera.cloud.merchants.merchant.entity.bean.BillingModeBean
import com.galmera.cloud.merchants.merchant.entity.param.BillingModeParam
import com.galmera.cloud.merchants.merchant.module.common.param.ICommonTabParam

import io.reactivex.Flowable

class BillingModePresenter(view : GetContract.View<List<BillingModeBean>>) : GetContract.Presenter<BillingModeParam, List<BillingModeBean>>(view) {

    /**
     * The return type is nullable because only two param types map to an endpoint.
     */
    override fun getGetFlowable(params: BillingModeParam): Flowable<BaseDataModel<List<BillingModeBean>>>? {
        return when(params.type) {
            ICommonTabParam.ORDER_LEASE_COST_INFO -> {
                ApiMerchantBuild.demandService.getBillingMode(id = params.businessId)
            }
            ICommonTabParam.CONTRACT_LEASE_COST_INFO -> {
                ApiMerchantBuild.demandService.getBillingModeContract(id = params.businessId)
            }
            else -> {
                // Any other type yields null, so no request Flowable is built for it.
                null
            }
        }
    }
}
