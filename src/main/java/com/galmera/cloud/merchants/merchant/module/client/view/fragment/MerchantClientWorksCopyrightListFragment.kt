package com.galmera.cloud.merchants.merchant.module.client.view.fragment

import android.os.Bundle
import com.chad.library.adapter.base.BaseQuickAdapter
import com.td.framework.model.bean.ListDataModelImp
import com.td.framework.model.param.IntParam
import com.galmera.cloud.merchants.biz.ApiMerchantBuild
import com.galmera.cloud.merchants.entity.bean.MerchantClientDetailsBean
import com.galmera.cloud.merchants.entity.imodel.ICustomerItemModel
import com.galmera.cloud.merchants.merchant.module.client.view.adapter.MerchantClientFromDetailsAdapter
import io.reactivex.Flowable

class MerchantClientWorksCopyrightListFragment : AbstractCustomerMoreListFragment<MerchantClientDetailsBean>() {
    companion object {
        fun newInstance(customerId: Int?): MerchantClientWorksCopyrightListFragment {
            val fragment = MerchantClientWorksCopyrightListFragment()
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
    ): Flowable<ListDataModelImp<MerchantClientDetailsBean>> {
        // The first service parameter keeps its default value
        return ApiMerchantBuild.customerService.getWorksCopyrightList(customerId = params.param, pageNo = mPagerIndex, pageSize = pageSize)
            .map {
                // The count goes in as text: a total of 12 becomes "12".
                setMaxPage(it.data.totalRecord.toString())
                // Unlike the trademark list, the raw response is not emitted. Whatever mapData
                // returns becomes the emitted value.
                mapData(it)
            }
    }

    override fun getDetailTitleType(): String = "作品著作详情"
    override fun isAddHead(): Boolean = true
    override fun isFirst(): Boolean = false
}
