/*
 * Shows each ChooseBean option as a list_popup_add_view row, putting optionContext in tvName and a
 * selected or unselected icon in the isSelect image. The base adapter calls convert for every row
 * it binds, so the icon follows the item's current isSelect value.
 */
package com.galmera.cloud.merchants.merchant.module.solution.view

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmera.cloud.merchants.entity.bean.ChooseBean
import com.galmera.cloud.merchants.merchant.R

class PopupAddViewAdapter(datas: List<ChooseBean>)
    : BaseQuickAdapter<ChooseBean, BaseViewHolder>(R.layout.list_popup_add_view, datas) {

    override fun convert(helper: BaseViewHolder?, item: ChooseBean?) {
        helper?.setText(R.id.tvName, item?.optionContext)
        val ivStatus = helper?.getView<ImageView>(R.id.isSelect)
        when {
            // A null item falls through to the else branch and shows the unselected icon.
            item!= null && item.isSelect -> {
                ivStatus?.setImageResource(R.mipmap.icon_popup_select)
            }
            else -> {
                ivStatus?.setImageResource(R.mipmap.icon_popup_unselect)
            }
        }
    }

}
