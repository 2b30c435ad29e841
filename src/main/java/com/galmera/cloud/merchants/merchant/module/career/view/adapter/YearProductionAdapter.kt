/*
 * Fills each item_year_production row with a zero-padded sequence number, the year, and gross and
 * income to two decimals, and makes its delete view clickable so the adapter's item-child click
 * listener receives its taps.
 */
package com.galmera.cloud.merchants.merchant.module.career.view.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.entity.param.AddProductionValueParam

import java.text.DecimalFormat

/**
 * @Description  年度产值列表
 */
class YearProductionAdapter(datas: MutableList<AddProductionValueParam>?) :
    BaseQuickAdapter<AddProductionValueParam, BaseViewHolder>(R.layout.item_year_production, datas) {

    override fun convert(helper: BaseViewHolder, item: AddProductionValueParam?) {
        // Numbering starts at 1 from the adapter position.
        helper.setText(R.id.number, getNumber(helper.adapterPosition + 1))
            .setText(R.id.yearTV, "年度：${item?.year}")
            .setText(R.id.production, DecimalFormat("#.00").format(item?.gross?.toDouble()))
            .setText(R.id.tax, DecimalFormat("#.00").format(item?.income?.toDouble()))
            .addOnClickListener(R.id.delete)

    }

    /** 序号自动加0 */
    private fun getNumber(position: Int): String {
        // Only single-digit numbers get a leading 0, so 7 becomes 07 and 12 stays 12.
        if (position.toString().length == 1) {
            return "0$position"
        } else {
            return position.toString()
        }
    }
}
