/*
 * Supplies paged family-relation records for a customer's legal person to
 * AbstractCustomerMoreListFragment, together with the title for the detail view.
 */
package com.galmera.cloud.merchants.merchant.module.client.view.fragment

import android.os.Bundle
import com.td.framework.model.bean.ListDataModelImp
import com.td.framework.model.param.IntParam
import com.galmera.cloud.merchants.biz.ApiMerchantBuild
import com.galmera.cloud.merchants.entity.bean.LegalPersonFamilyBean
import io.reactivex.Flowable

class MerchantClientFamilyListFragment : AbstractCustomerMoreListFragment<LegalPersonFamilyBean>() {

    companion object {
        fun newInstance(customerId: Int?): MerchantClientFamilyListFragment {
            val args = Bundle()
            // The customer id is stored under intent_data_key; a null id is stored as null.
            args.putSerializable("intent_data_key", customerId)
            val fragment = MerchantClientFamilyListFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getRequestDataObservable(
        params: IntParam,
        pageSize: Int,
        mPagerIndex: Int
    ): Flowable<ListDataModelImp<LegalPersonFamilyBean>> {
        // The service's Flowable is returned as is. Unlike the qualification list, no setMaxPage
        // call or mapData step is applied.
        return ApiMerchantBuild.customerService
            .getLegalPersonFamilyList(customerId = params.param, pageNo = mPagerIndex, pageSize = pageSize)
    }

    /**
     * Title string the base class uses for a family record's detail view.
     */
    override fun getDetailTitleType(): String {
        return "家庭关系详情"
    }
}
