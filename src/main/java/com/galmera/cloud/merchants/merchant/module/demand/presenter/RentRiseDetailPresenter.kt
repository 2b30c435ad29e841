/*
 * Loads a rent rise rule for one of three owners, picking the service by the resource's type and
 * passing the matching id as a string.
 */
package com.galmera.cloud.merchants.merchant.module.demand.presenter

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.mvp.contract.GetContract
import com.galmera.cloud.merchants.biz.ApiMerchantBuild
import com.galmera.cloud.merchants.merchant.entity.dto.RentRiseDto
import com.galmera.cloud.merchants.merchant.module.common.bean.ResourceInfoBean

import io.reactivex.Flowable

class RentRiseDetailPresenter(view: GetContract.View<RentRiseDto>) : GetContract.Presenter<ResourceInfoBean, RentRiseDto>(view) {

    /**
     * Returns null for any type other than 4, 36 or 20, so no request is built in that case.
     */
    override fun getGetFlowable(params: ResourceInfoBean): Flowable<BaseDataModel<RentRiseDto>>? {
        return when (params.type) {
            // 方案租金递增规则
            4 -> ApiMerchantBuild.demandService.getSolutionRentRise(solutionId = params.solutionId.toString())
            // 合同租金递增规则
            36 -> ApiMerchantBuild.contractService.queryRentRiseDetail(contractId = params.contractId.toString(), roomId = params.roomId.toString())
            // 订单租金递增规则
            20 -> ApiMerchantBuild.orderService.queryRentRiseDetail(orderId = params.orderId.toString(), roomId = params.roomId.toString())
            else -> null
        }
    }
}
