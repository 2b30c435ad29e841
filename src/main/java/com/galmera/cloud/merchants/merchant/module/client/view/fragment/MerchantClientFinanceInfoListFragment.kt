/*
 * Feeds a customer's financial information records, page by page, to
 * AbstractCustomerMoreListFragment. It overrides the layout, the isFirst flag and the detail
 * title.
 */
package com.galmera.cloud.merchants.merchant.module.client.view.fragment

import android.os.Bundle
import com.td.framework.model.bean.ListDataModelImp
import com.td.framework.model.param.IntParam
import com.galmera.cloud.merchants.biz.ApiMerchantBuild
import com.galmera.cloud.merchants.entity.bean.FinancialInfoBean
import com.galmera.cloud.merchants.merchant.R
import io.reactivex.Flowable

class MerchantClientFinanceInfoListFragment : AbstractCustomerMoreListFragment<FinancialInfoBean>() {

    companion object {
        fun newInstance(customerId: Int?): MerchantClientFinanceInfoListFragment {
            val args = Bundle()
            // The customer id is stored under intent_data_key; the base class reads it back from
            // there.
            args.putSerializable("intent_data_key",customerId)
            val fragment = MerchantClientFinanceInfoListFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Overrides getLayoutId to use its own more-list layout.
     */
    override fun getLayoutId(): Int {
        return R.layout.fragment_merchant_client_more_list_v1
    }

    override fun getRequestDataObservable(
        params: IntParam,
        pageSize: Int,
        mPagerIndex: Int
    ): Flowable<ListDataModelImp<FinancialInfoBean>> {
        // Returned unmapped and with no setMaxPage call, as in the family list.
        return ApiMerchantBuild.customerService
            .getCustomerFinancialInfoList(customerId = params.param, pageNo = mPagerIndex, pageSize = pageSize)
    }

    override fun getDetailTitleType(): String {
        return "财务详情"
    }

    /**
     * Returns false, as the qualification list does; the base class decides what this flag
     * changes.
     */
    override fun isFirst(): Boolean {
        return false
    }

}
