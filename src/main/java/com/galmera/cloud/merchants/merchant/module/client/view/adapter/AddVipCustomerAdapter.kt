/*
 * Binds each client's name into a list_add_vip_customer row and registers mTextAdd as a child
 * view, so taps on it reach the owner's item child click listener.
 */
package com.galmera.cloud.merchants.merchant.module.client.view.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmera.cloud.merchants.entity.bean.MerchantClientListBean
import com.galmera.cloud.merchants.merchant.R

class AddVipCustomerAdapter(datas: List<MerchantClientListBean>) : BaseQuickAdapter<MerchantClientListBean, BaseViewHolder>(
    R.layout.list_add_vip_customer,
    datas
) {

    override fun convert(helper: BaseViewHolder?, item: MerchantClientListBean?) {
        helper?.run {
            setText(R.id.mTextCustomerName, item?.name)
            addOnClickListener(R.id.mTextAdd)
        }
    }
}
