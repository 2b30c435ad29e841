/*
 * Binds each SaleBillsBean to an item_sale_bill row: a two-digit index, fund name and type,
 * payment deadline, amount due after ￥ and a status icon.
 */
package com.galmera.cloud.merchants.merchant.module.career.view.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmera.cloud.merchants.entity.bean.SaleBillsBean
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.career.decimalFormat

/**
 * @Description 催缴通知 销售账单
 */
class UrgingSaleBillAdapter(datas : MutableList<SaleBillsBean>) : BaseQuickAdapter<SaleBillsBean, BaseViewHolder>(R.layout.item_sale_bill,datas) {

    override fun convert(helper: BaseViewHolder, item: SaleBillsBean?) {
        if (item == null) return
        // The index is the adapter position plus one, zero-padded below ten: position 0 shows 01,
        // position 9 shows 10; a null amount shows ￥0.00.
        helper.setText(R.id.index, if(helper.adapterPosition < 9) "0${helper.adapterPosition+1}" else "${helper.adapterPosition+1}")
            .setText(R.id.fundName, item.fundName)
            .setText(R.id.paymentDeadline,"应付截止 ${item.paymentDeadline}")
            .setText(R.id.fundType, item.fundType)
            .setText(R.id.shouldPayAmount, "￥${item.shouldPayAmount?.toDouble()?.decimalFormat() ?: "0.00"}")

        // Status 2 picks icon_sale_bill_2; every other value falls back to icon_sale_bill_0.
        helper.getView<ImageView>(R.id.state).setImageResource(when(item.status.toInt()){
            2->R.drawable.icon_sale_bill_2
            else-> R.drawable.icon_sale_bill_0
        })
    }
}
