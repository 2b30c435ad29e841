/*
 * Lists a customer's enterprise qualification certificates page by page on top of
 * AbstractCustomerMoreListFragment. It supplies the paged request, the detail title and two flag
 * overrides.
 */
package com.galmera.cloud.merchants.merchant.module.client.view.fragment

import android.os.Bundle
import com.td.framework.model.bean.ListDataModelImp
import com.td.framework.model.param.IntParam
import com.galmera.cloud.merchants.biz.ApiMerchantBuild
import com.galmera.cloud.merchants.entity.bean.MerchantClientDetailsBean
import io.reactivex.Flowable

class MerchantClientEnterpriseAptitudeListFragment : AbstractCustomerMoreListFragment<MerchantClientDetailsBean>() {

    companion object {
        /**
         * The customer id is stored under intent_data_key; a null id is stored as null.
         */
        fun newInstance(customerId: Int?): MerchantClientEnterpriseAptitudeListFragment {
            val args = Bundle()
            args.putSerializable("intent_data_key",customerId)
            val fragment = MerchantClientEnterpriseAptitudeListFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Returns true here, while isFirst below returns false; the base class decides what each flag
     * changes.
     */
    override fun isAddHead(): Boolean {
        return true
    }

    override fun isFirst(): Boolean {
        return false
    }

    override fun getRequestDataObservable(
        params: IntParam,
        pageSize: Int,
        mPagerIndex: Int
    ): Flowable<ListDataModelImp<MerchantClientDetailsBean>> {
        // Each page is fetched with the customer id from params and the page index and size passed
        // in by the base class.
        return ApiMerchantBuild.customerService.getCustomerQualificationCertificateList(
            customerId = params.param, pageNo = mPagerIndex, pageSize = pageSize
        ).map {
            // This runs inside map, so each page response first updates the page limit from its
            // totalRecord, passed as text, and then mapData converts the response.
            setMaxPage(it.data.totalRecord.toString())
            mapData(it)
        }
    }

    override fun getDetailTitleType(): String {
        return "企业资质详情"
    }
}
