/*
 * Loads the rent trial calculation detail, routing by data type to the solution, lease order or
 * lease contract endpoint with the same business id.
 */
package com.galmera.cloud.merchants.merchant.module.demand.presenter

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.mvp.contract.GetContract
import com.galmera.cloud.merchants.biz.ApiMerchantBuild
import com.galmera.cloud.merchants.merchant.entity.dto.LeasingOrderBillDto
import com.galmera.cloud.merchants.merchant.entity.dto.TrialDetailDto
import com.galmera.cloud.merchants.merchant.entity.param.TrialDetailItemParam

import io.reactivex.Flowable

class TrialDetailPresenter(view: GetContract.View<TrialDetailDto>) : GetContract.Presenter<TrialDetailItemParam, TrialDetailDto>(view) {

    override fun getGetFlowable(params: TrialDetailItemParam): Flowable<BaseDataModel<TrialDetailDto>> {
        // Types 2 and 18 have their own endpoints, and every other value falls through to the
        // contract query.
        when (params.dataType) {
            2 -> {
                return ApiMerchantBuild.demandService.getSolutionTrialDetail(solutionId = params.businessId)
                        .filter {
                            if (it.data != null && it.data.bills != null) {
                                it.data.tabList = arrayOf(LeasingOrderBillDto("全部", it.data.bills))
                            }
                            return@filter true
                        }
            }
            18 -> {
                return ApiMerchantBuild.demandService.getLeaseOrderTrialDetail(orderId = params.businessId)
            }
            else -> {
                return ApiMerchantBuild.demandService.getLeaseContractTrialDetail(contractId = params.businessId)
            }
        }
    }


}
