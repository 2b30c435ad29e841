/*
 * Lists stage names in a popup, one tab text per string. Taps on the text go to the adapter's
 * child-click listener.
 */
package com.galmera.cloud.merchants.merchant.module.client.view.adapter

import android.content.Context

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmera.cloud.merchants.merchant.R

/**
 * 选择阶段适配器
 *
 */
class CustomerStageAdapter(var context: Context, var customerId: Int, data: List<String>) :
        BaseQuickAdapter<String, BaseViewHolder>(R.layout.customer_item_main_popup_stage, data) {

    override fun convert(helper: BaseViewHolder?, item: String?) {
        helper?.addOnClickListener(R.id.tv_tab_name)
                ?.setText(R.id.tv_tab_name, item)

    }
}
