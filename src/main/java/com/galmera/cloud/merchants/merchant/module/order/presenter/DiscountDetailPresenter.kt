/*
 * Fetches discount details for one room, choosing the order or contract service by the parameter's
 * type and passing businessId as that service's id.
 */
package com.galmera.cloud.merchants.merchant.module.order.presenter

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.mvp.contract.GetContract
import com.galmera.cloud.merchants.biz.ApiMerchantBuild
import com.galmera.cloud.merchants.merchant.module.common.param.ICommonTabParam
import com.galmera.cloud.merchants.merchant.module.order.entity.bean.DiscountDetailBean
import com.galmera.cloud.merchants.merchant.module.order.entity.param.DiscountDetailParamGet

import io.reactivex.Flowable

/**
 * 优惠折扣详情
 */
class DiscountDetailPresenter(view: GetContract.View<DiscountDetailBean>)
    : GetContract.Presenter<DiscountDetailParamGet, DiscountDetailBean>(view)
{
    // 24: 订单, 41: 合同
    override fun getGetFlowable(params: DiscountDetailParamGet): Flowable<BaseDataModel<DiscountDetailBean>>? {
        // Any type other than the two constants yields null, so no request Flowable is returned.
        return  when(params.type) {
            ICommonTabParam.ORDER_SALE_RESOURCE_INFO -> {
                // For orders, businessId is sent as the order id.
                ApiMerchantBuild.orderService.getDiscountInfo(orderId = params.businessId, roomId = params.roomId)
            }
            ICommonTabParam.CONTRACT_SALE_RESOURCE_INFO -> {
                // For contracts, the same field is sent as the contract id.
                ApiMerchantBuild.contractService.getDiscountInfo(contractId = params.businessId, roomId = params.roomId)
            }
            else -> null
        }
    }
}
