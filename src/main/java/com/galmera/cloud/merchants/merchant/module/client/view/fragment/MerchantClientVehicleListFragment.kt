/*
 * Shows a customer's vehicle records as a paged list on the shared customer-list fragment base.
 * The customer id from the arguments becomes customerId in each page request. The customer
 * service's response is returned directly, with no setMaxPage call and no mapping. The base's
 * adapter is reused with its icon shown.
 */
package com.galmera.cloud.merchants.merchant.module.client.view.fragment

import android.os.Bundle
import com.chad.library.adapter.base.BaseQuickAdapter
import com.td.framework.model.bean.ListDataModelImp
import com.td.framework.model.param.IntParam
import com.galmera.cloud.merchants.biz.ApiMerchantBuild
import com.galmera.cloud.merchants.entity.bean.LegalPersonVehicleBean
import com.galmera.cloud.merchants.entity.imodel.ICustomerItemModel
import com.galmera.cloud.merchants.merchant.module.client.view.adapter.MerchantClientFromDetailsAdapter
import io.reactivex.Flowable

class MerchantClientVehicleListFragment : AbstractCustomerMoreListFragment<LegalPersonVehicleBean>() {
    companion object {
        /**
         * Unlike the sibling factories, this one takes a non-null Int, so callers must already
         * have an id.
         */
        fun newInstance(customerId: Int): MerchantClientVehicleListFragment {
            val fragment = MerchantClientVehicleListFragment()
            val bundle = Bundle()
            bundle.putSerializable("intent_data_key", customerId)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getAdapter(): BaseQuickAdapter<ICustomerItemModel, *> {
        val adapter = super.getAdapter()
        // The cast requires the base's adapter to be a MerchantClientFromDetailsAdapter, or it
        // throws ClassCastException.
        return (adapter as MerchantClientFromDetailsAdapter).apply {
            showIcon = true
        }
    }

    override fun getRequestDataObservable(
        params: IntParam,
        pageSize: Int,
        mPagerIndex: Int
    ): Flowable<ListDataModelImp<LegalPersonVehicleBean>> {
        // The first service parameter keeps its default value
        return ApiMerchantBuild.customerService.getLegalPersonCarList(customerId = params.param, pageNo = mPagerIndex, pageSize = pageSize)
    }

    /**
     * No isAddHead or isFirst override here, so the base's own values apply.
     */
    override fun getDetailTitleType(): String = "车辆详情"
}
