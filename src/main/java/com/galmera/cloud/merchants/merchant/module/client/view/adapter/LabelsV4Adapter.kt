/*
 * Shows each customer label string in its own tag item. A null label leaves that tag's text empty.
 */
package com.galmera.cloud.merchants.merchant.module.client.view.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmera.cloud.merchants.merchant.R

/**
 * 描述：客户标签数据适配器
 *
 *
 */
class LabelsV4Adapter(datas: ArrayList<String>) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_customer_detail_labels_tag, datas) {
    override fun convert(helper: BaseViewHolder?, item: String?) {
        helper?.setText(R.id.mLabelTv, item)

    }
}
