/*
 * Shows a customer's trademark records as a paged list, built on the shared customer-list fragment
 * base. The customer id is stored in the arguments and sent as the request's customerId. Each page
 * comes from the customer service together with a total record count, which is handed to
 * setMaxPage before the page passes on unchanged. The base's adapter is reused with its icon
 * shown, and fixed values are returned for the detail title, isAddHead and isFirst.
 */
package com.galmera.cloud.merchants.merchant.module.client.view.fragment

import android.os.Bundle
import com.chad.library.adapter.base.BaseQuickAdapter
import com.td.framework.model.bean.ListDataModelImp
import com.td.framework.model.param.IntParam
import com.galmera.cloud.merchants.biz.ApiMerchantBuild
import com.galmera.cloud.merchants.entity.bean.TrademarkInfoBean
import com.galmera.cloud.merchants.entity.imodel.ICustomerItemModel
import com.galmera.cloud.merchants.merchant.module.client.view.adapter.MerchantClientFromDetailsAdapter
import io.reactivex.Flowable

class MerchantClientTrademarkListFragment : AbstractCustomerMoreListFragment<TrademarkInfoBean>() {
    companion object {
        fun newInstance(customerId: Int?): MerchantClientTrademarkListFragment {
            val fragment = MerchantClientTrademarkListFragment()
            val bundle = Bundle()
            // A null customer id is stored as a null value under this key rather than being left
            // out.
            bundle.putSerializable("intent_data_key", customerId)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getAdapter(): BaseQuickAdapter<ICustomerItemModel, *> {
        val adapter = super.getAdapter()
        // The cast requires the base to build a MerchantClientFromDetailsAdapter; any other
        // adapter type throws ClassCastException here.
        return (adapter as MerchantClientFromDetailsAdapter).apply {
            showIcon = true
        }
    }

    override fun getRequestDataObservable(
        params: IntParam,
        pageSize: Int,
        mPagerIndex: Int
    ): Flowable<ListDataModelImp<TrademarkInfoBean>> {
        // The first service parameter keeps its default value
        return ApiMerchantBuild.customerService.getTrademarkInfoList(customerId = params.param, pageNo = mPagerIndex, pageSize = pageSize)
            .map {
                // The count is passed as text: a total of 37 becomes "37". The response is then
                // emitted as-is.
                setMaxPage(it.data.totalRecord.toString())
                it
            }
    }

    override fun getDetailTitleType(): String = "商标详情"

    override fun isAddHead(): Boolean = true
    override fun isFirst(): Boolean = false
}
