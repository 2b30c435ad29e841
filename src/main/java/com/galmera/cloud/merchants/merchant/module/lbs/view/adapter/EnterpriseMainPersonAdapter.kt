/*
 * Binds each main member to a row with name and job title, plus a badge showing the first
 * character of the name, whose background colour cycles with row position.
 */
package com.galmera.cloud.merchants.merchant.module.lbs.view.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmera.cloud.merchants.entity.bean.EnterpriseQueryMainMembers
import com.galmera.cloud.merchants.merchant.R

class EnterpriseMainPersonAdapter(datas: List<EnterpriseQueryMainMembers>)
  : BaseQuickAdapter<EnterpriseQueryMainMembers, BaseViewHolder>(R.layout.customer_list_enterprise_main_person, datas) {
  override fun convert(helper: BaseViewHolder?, item: EnterpriseQueryMainMembers?) {
    if (helper == null) return
    helper.setText(R.id.mEmployesNameTv, item?.name)
      .setText(R.id.mJobPositionTv, item?.jobTitle)
    val mFirstNameTv = helper.getView<TextView>(R.id.mFirstNameTv)
    // take(1) yields an empty string for an empty name; a null name leaves the badge text null.
    mFirstNameTv.text = item?.name?.take(1)
    // Colours cycle blue, violet, orange: position 0 gives (0+1)%3=1 blue, 1 gives 2 violet, 2
    // gives 0 orange, and 3 is blue again.
    when ((helper.adapterPosition + 1) % 3) {
      1 -> mFirstNameTv.setBackgroundResource(R.drawable.customer_bg_adapter_main_person_item_blue_first_name_text)
      2 -> mFirstNameTv.setBackgroundResource(R.drawable.customer_bg_adapter_main_person_item_violet_first_name_text)
      0 -> mFirstNameTv.setBackgroundResource(R.drawable.customer_bg_adapter_main_person_item_orange_first_name_text)
    }
  }
}
