/*
 * Hands SearchCustomerBean items and the list_assigned layout to BaseQuickAdapter, which inflates
 * one row per item; convert writes no item data into those rows.
 */
package com.galmera.cloud.merchants.merchant.module.clue.view.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmera.cloud.merchants.entity.bean.SearchCustomerBean
import com.galmera.cloud.merchants.merchant.R

class SearchCustomerAdapter(datas: List<SearchCustomerBean>) : BaseQuickAdapter<SearchCustomerBean, BaseViewHolder>(R.layout.list_assigned, datas) {

    override fun convert(helper: BaseViewHolder?, item: SearchCustomerBean?) {
    }

}
