/*
 * Shows a customer's business information through the same base form fragment as the detail page,
 * differing only in the request it supplies.
 */
package com.galmera.cloud.merchants.merchant.module.client.view.fragment

import android.os.Bundle

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.model.param.IntParam
import com.galmera.cloud.merchants.biz.ApiMerchantBuild
import com.galmera.cloud.merchants.entity.bean.BusinessCirclesInfoBean

import io.reactivex.Flowable

/**
 * 客户业务信息界面
 */
class MerchantClientBusinessInformationFragment : AbstractCustomerFormFragment<BusinessCirclesInfoBean>() {

    companion object {

        /**
         * Only the customer id is stored, under intent_data_key; unlike the detail page, there is
         * no pageType argument.
         */
        fun newInstance(customerId: Int?): MerchantClientBusinessInformationFragment {
            val bundle = Bundle()
            bundle.putSerializable("intent_data_key", customerId)
            return MerchantClientBusinessInformationFragment().apply {
                arguments = bundle
            }
        }
    }

    /**
     * Maps the IntParam's param to getBusinessBaseInfo as the customer id.
     */
    override val getFlowable: (t: IntParam) -> Flowable<BaseDataModel<BusinessCirclesInfoBean>>? get() = {
        ApiMerchantBuild
                .customerService
                .getBusinessBaseInfo(customerId = it.param)
    }

}
