/*
 * Lists rent-rise periods, one row per RentRiseBean, each showing a two-digit sequence number, the
 * period dates, and the rent and property unit prices.
 */
package com.galmera.cloud.merchants.merchant.module.demand.view.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.entity.bean.RentRiseBean
import com.galmera.cloud.merchants.ui.text.NumberTextView

class RentRiseDetailAdapter (datas: MutableList<RentRiseBean>): BaseQuickAdapter<RentRiseBean, BaseViewHolder>(R.layout.item_rent_rise_detail,datas) {

    override fun convert(helper: BaseViewHolder?, item: RentRiseBean?) {
        if (helper != null && item != null) {
            // The sequence number is the adapter position plus one, so the first row reads 01.
            helper.setText(R.id.indexTv,covertIndex(helper.adapterPosition + 1))
                .setText(R.id.dateTv,String.format("租期：%s 至 %s", item.periodStartDate,item.periodEndDate))
                .setText(R.id.rentalPrice,"")
                .getView<NumberTextView>(R.id.rentalPrice).setText(item.rentUnitPrice.toString())
            helper.getView<NumberTextView>(R.id.propertyPrice).setText(item.propertyUnitPrice.toString())
        }
    }

    /**
     * Pads single-digit numbers with a leading zero: 7 becomes 07, while 12 stays 12.
     */
    private fun covertIndex(index: Int):String {
        return if (index < 10) {
            String.format("0%d",index)
        } else {
            index.toString()
        }
    }
}
