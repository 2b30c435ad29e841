/*
 * Binds each industry category string to the mIndustryTv text of one row; with a null holder, the
 * safe call skips binding.
 */
package com.galmera.cloud.merchants.resource.view.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmera.cloud.merchants.resource.R

class ResourcePosterIndustryCategoryAdapter(data: List<String>?) : BaseQuickAdapter<String, BaseViewHolder>(
    R.layout.resource_item_list_poster_industry_category, data) {
    override fun convert(helper: BaseViewHolder?, item: String?) {
        helper?.setText(R.id.mIndustryTv, item)
    }
}
