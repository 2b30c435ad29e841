/*
 * Shows a customer's legal person details through the shared form fragment base. Unlike the
 * knowledge fragment, its request lambda takes the customer id from the IntParam it receives
 * rather than from the arguments. newInstance still stores the id under the same argument key.
 */
package com.galmera.cloud.merchants.merchant.module.client.view.fragment

import android.os.Bundle
import com.td.framework.model.bean.BaseDataModel
import com.td.framework.model.param.IntParam
import com.galmera.cloud.merchants.biz.ApiMerchantBuild
import com.galmera.cloud.merchants.entity.bean.LegalPersonInfoBean
import io.reactivex.Flowable

/**
 * 法人信息
 */
class MerchantClientLegalPersonFormFragment :
    AbstractCustomerFormFragment<LegalPersonInfoBean>() {

    override val getFlowable: ((IntParam) -> Flowable<BaseDataModel<LegalPersonInfoBean>>)
        get() = {
            ApiMerchantBuild.customerService.getLegalPersonInfo(
                customerId = it.param
            )
        }


    override fun isFirst(): Boolean = false

    companion object {

        fun newInstance(customerId: Int): MerchantClientLegalPersonFormFragment {

            val bundle = Bundle()
            bundle.putSerializable("intent_data_key", customerId)

            val fragment = MerchantClientLegalPersonFormFragment()
            fragment.arguments = bundle

            return fragment
        }
    }

}
