/*
 * Shows each royalty tier as one text line combining its amount range and its rate.
 */
package com.galmera.cloud.merchants.merchant.module.common.view.adapter

import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.entity.bean.RoyaltyListBean

import java.text.DecimalFormat

class BusinessInfoItemAdapter(list: List<RoyaltyListBean>) :
    BaseQuickAdapter<RoyaltyListBean, BaseViewHolder>(R.layout.item_business_info, list) {

    override fun convert(helper: BaseViewHolder, item: RoyaltyListBean) {
        val format = DecimalFormat("0.00")
        // Each number is formatted to two decimals in the default locale. For example, rangeLeft
        // 0, rangeRight 10000 and royaltyRate 5 give "0.00-10000.00元，5.00%"; the rate is printed
        // as given, not scaled by 100.
        helper.getView<TextView>(R.id.mTVLeft)
            .text = "${format.format(item.rangeLeft.toDouble())}" +
                "-" +
                "${format.format(item.rangeRight.toDouble())}" +
                "元，" +
                "${format.format(item.royaltyRate.toDouble())}" +
                "%"
    }
}
