/*
 * Lists general constant items as selectable labels. Each row shows the item's name, or its
 * description when the name is empty, and reports taps on the label through the child click
 * listener. A label is marked selected from the item's own flag or from a match with defaultValue.
 */
package com.galmera.cloud.merchants.merchant.module.general.view.adapter

import android.text.TextUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.td.framework.expand.setSelected
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.provider.entity.bean.MerchantGeneralConstantBean

/**通用常量列表商家 item**/
class MerchantGeneralConstantListAdapter(datas: MutableList<MerchantGeneralConstantBean>) : BaseQuickAdapter<MerchantGeneralConstantBean, BaseViewHolder>(R.layout.list_merchant_general_constant_list, datas) {

    /**
     * 默认选中
     */
    var defaultValue: String = ""

    override fun convert(helper: BaseViewHolder, item: MerchantGeneralConstantBean) {
        // TextUtils.isEmpty treats null and the empty string alike, so either one falls back to
        // constantsValueDesc.
        helper.setText(
            R.id.mConstantNameTv,
            if (TextUtils.isEmpty(item.name)) item.constantsValueDesc else item.name
        )
            .addOnClickListener(R.id.mConstantNameTv).apply {
                // Selected when isSelected is true or the description equals defaultValue; a
                // changed defaultValue only shows after the rows are rebound, for example via
                // notifyDataSetChanged.
                setSelected(
                    R.id.mConstantNameTv,
                    item.isSelected || defaultValue == item.constantsValueDesc
                )
            }
    }
}
