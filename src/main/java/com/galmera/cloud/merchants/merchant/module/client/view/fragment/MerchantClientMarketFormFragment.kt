/*
 * Supplies the request that loads one customer's market information for a form screen, keyed by a
 * customer id.
 */
package com.galmera.cloud.merchants.merchant.module.client.view.fragment

import android.os.Bundle
import com.td.framework.model.bean.BaseDataModel
import com.td.framework.model.param.IntParam
import com.galmera.cloud.merchants.biz.ApiMerchantBuild
import com.galmera.cloud.merchants.entity.bean.CustomerMarketInfoBean
import io.reactivex.Flowable

class MerchantClientMarketFormFragment :
    AbstractCustomerFormFragment<CustomerMarketInfoBean>() {
    companion object {
        fun newInstance(customerId: Int?): MerchantClientMarketFormFragment {
            val bundle = Bundle()
            bundle.putSerializable("intent_data_key", customerId)
            val f = MerchantClientMarketFormFragment()
            f.arguments = bundle
            return f
        }
    }

    /**
     * Each call to the returned function queries market info for the id carried in its IntParam;
     * the id stored by newInstance is not read in this getter.
     */
    override val getFlowable: (IntParam) -> Flowable<BaseDataModel<CustomerMarketInfoBean>> get() {
        return {
            ApiMerchantBuild.customerService
                .getCustomerMarketInfo(customerId = it.param)
        }
    }

    override fun isFirst(): Boolean {
        return false
    }

}
