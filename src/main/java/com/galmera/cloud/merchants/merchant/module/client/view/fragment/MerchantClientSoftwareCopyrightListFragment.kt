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

class MerchantClientSoftwareCopyrightListFragment :
    AbstractCustomerMoreListFragment<MerchantClientDetailsBean>() {

    companion object {
        fun newInstance(customerId: Int?): MerchantClientSoftwareCopyrightListFragment {
            val bundle = Bundle()
            bundle.putSerializable("intent_data_key", customerId)
            val f = MerchantClientSoftwareCopyrightListFragment()
            f.arguments = bundle
            return f
        }
    }

    override fun getRequestDataObservable(
        params: IntParam,
        pageSize: Int,
        mPagerIndex: Int
    ): Flowable<ListDataModelImp<MerchantClientDetailsBean>> {
        return ApiMerchantBuild.customerService
            .getSoftwareCopyrightList(
                customerId = params.param,
                pageNo = mPagerIndex,
                pageSize = pageSize
            )
            .map {
                // Each page response first updates the page limit from its totalRecord, then
                // mapData converts that same response into the returned list model.
                this.setMaxPage(it.data.totalRecord.toString())
                this.mapData(it)
            }
    }

    override fun isAddHead(): Boolean {
        return true
    }

    override fun getAdapter(): BaseQuickAdapter<ICustomerItemModel, *> {
        // Relies on the inherited adapter being a MerchantClientFromDetailsAdapter; any other type
        // makes this cast throw ClassCastException.
        return (super.getAdapter() as MerchantClientFromDetailsAdapter).also {
            it.showIcon = true
        }
    }

    override fun getDetailTitleType(): String {
        return "软件著作详情"
    }

    override fun isFirst(): Boolean {
        return false
    }

}
