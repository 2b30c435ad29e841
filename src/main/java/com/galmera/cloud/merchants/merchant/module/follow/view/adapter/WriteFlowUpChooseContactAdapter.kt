/*
 * Binds each selectable contact to a row with a name, a phone number, a short name tip, a
 * first-contact flag and a separator line. Taps on the row container are reported as child clicks.
 */
package com.galmera.cloud.merchants.merchant.module.follow.view.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmera.cloud.merchants.entity.bean.WriteFlowUpChooseContactBean
import com.galmera.cloud.merchants.merchant.R

class WriteFlowUpChooseContactAdapter(
        datas: MutableList<WriteFlowUpChooseContactBean>)
    : BaseQuickAdapter<WriteFlowUpChooseContactBean, BaseViewHolder>(R.layout.list_write_flow_up_choose_contact, datas) {
    override fun convert(helper: BaseViewHolder, item: WriteFlowUpChooseContactBean) {
        helper.setText(R.id.tvName, item.name).setText(R.id.tvPhone, item.mobile)
                .addOnClickListener(R.id.ll_dispense_item)
                .setGone(R.id.mFirstContactFlagTv, (item.firstContactFlag == 1))
                .setGone(R.id.mConstantLineV, (helper.layoutPosition == data.size - 1))

        // The tip keeps the last two characters, so abcd shows cd; names of two characters or
        // fewer are shown whole.
        if (item.name.length>2){
            helper.setText(R.id.tvNameTip, item.name.substring(item.name.length - 2, item.name.length))
        }else{
            helper.setText(R.id.tvNameTip,item.name)
        }

    }


}
