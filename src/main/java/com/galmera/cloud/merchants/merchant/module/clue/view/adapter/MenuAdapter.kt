/*
 * Lists source channels or intentional phases by name. It colors the row at position sel with the
 * main color and hides the divider under the last row.
 */
package com.galmera.cloud.merchants.merchant.module.clue.view.adapter

import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmera.cloud.merchants.entity.bean.SourceChannelOrIntentionalPhase
import com.galmera.cloud.merchants.merchant.R

class MenuAdapter(res: Int, datas: List<SourceChannelOrIntentionalPhase>) :
        BaseQuickAdapter<SourceChannelOrIntentionalPhase, BaseViewHolder>(res, datas) {
    /**
     * Starts at 0, so the first row is highlighted before any selection is made.
     */
    var sel: Int = 0

    override fun convert(helper: BaseViewHolder?, item: SourceChannelOrIntentionalPhase?) {
        helper?.let {
            it.setText(R.id.tvItem, item?.name)
            it.addOnClickListener(R.id.ll_all_menu_item)
            // With five items the divider is hidden only at position 4; it becomes invisible, so
            // it still keeps its space.
            it.setVisible(R.id.view_line, data.size - 1 != it.adapterPosition)
            if (sel == it.adapterPosition) {
                it.setTextColor(R.id.tvItem, ContextCompat.getColor(mContext, R.color.mainColor))
            } else {
                it.setTextColor(R.id.tvItem, ContextCompat.getColor(mContext, R.color.lv1TextColor))
            }
        }
    }


}
