/*
 * Lists a customer's market products page by page, using the customer id, page number and page
 * size passed in to each request.
 */
package com.galmera.cloud.merchants.merchant.module.client.view.fragment

import android.os.Bundle
import com.td.framework.model.bean.ListDataModelImp
import com.td.framework.model.param.IntParam
import com.galmera.cloud.merchants.biz.ApiMerchantBuild
import com.galmera.cloud.merchants.entity.bean.CustomerMarketProductBean
import io.reactivex.Flowable

class MerchantClientProductListFragment :
    AbstractCustomerMoreListFragment<CustomerMarketProductBean>() {
    companion object {
        fun newInstance(customerId: Int?): MerchantClientProductListFragment {
            val bundle = Bundle()
            bundle.putSerializable("intent_data_key", customerId)
            val f = MerchantClientProductListFragment()
            f.arguments = bundle
            return f
        }
    }

    override fun getRequestDataObservable(
        params: IntParam, pageSize: Int,
        mPagerIndex: Int
    ): Flowable<ListDataModelImp<CustomerMarketProductBean>> {
        return ApiMerchantBuild.customerService
            .getCustomerMarketProductList(
                customerId = params.param,
                pageNo = mPagerIndex,
                pageSize = pageSize
            )
    }

    override fun getDetailTitleType(): String {
        return "产品详情"
    }

}
