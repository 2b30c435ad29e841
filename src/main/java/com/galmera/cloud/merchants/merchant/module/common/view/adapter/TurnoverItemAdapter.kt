/*
 * Shows royalty split rules, one row per RoyaltyListBean. Each row has an amount range on the left
 * and the royalty rate on the right, both formatted to two decimals.
 */
package com.galmera.cloud.merchants.merchant.module.common.view.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.entity.bean.RoyaltyListBean
import java.text.DecimalFormat

/**
 * 分账规则适配器
 */
class TurnoverItemAdapter(list: List<RoyaltyListBean>) :
    BaseQuickAdapter<RoyaltyListBean, BaseViewHolder>(R.layout.item_child_turnover, list) {
    override fun convert(helper: BaseViewHolder, item: RoyaltyListBean) {
        val decimalFormat = DecimalFormat("0.00")

        val mTVLeft = helper.getView<TextView>(R.id.mTVLeft)
        // For example, rangeLeft 0 and rangeRight 1000 render as 0.00-1000.00元.
        mTVLeft.text = decimalFormat.format(item.rangeLeft.toDouble()) + "-" + decimalFormat.format(item.rangeRight.toDouble()) + "元"

        val mTVRight = helper.getView<TextView>(R.id.mTVRight)
        // A rate of 3.5 renders as 3.50%, with the percent sign added here.
        mTVRight.text = decimalFormat.format(item.royaltyRate.toDouble()) + "%"
    }

}
