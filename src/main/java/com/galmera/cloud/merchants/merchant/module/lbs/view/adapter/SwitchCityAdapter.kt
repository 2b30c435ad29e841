/*
 * Binds city names into the list_country row and registers rlAllIndustryCategory as a child click
 * target, so the host's item-child click listener handles picking a city.
 */
package com.galmera.cloud.merchants.merchant.module.lbs.view.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmera.cloud.merchants.entity.bean.BaiDuCityBean
import com.galmera.cloud.merchants.merchant.R

class SwitchCityAdapter(citys: List<BaiDuCityBean>) : BaseQuickAdapter<BaiDuCityBean, BaseViewHolder>(R.layout.list_country, citys) {

    override fun convert(helper: BaseViewHolder?, item: BaiDuCityBean?) {
        helper?.let {
            it.addOnClickListener(R.id.rlAllIndustryCategory)
            it.setText(R.id.tvName, item?.name)
        }
    }

}
