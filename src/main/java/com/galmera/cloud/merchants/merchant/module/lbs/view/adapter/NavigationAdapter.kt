/*
 * Binds plain strings into single-TextView rows, drawing the first row smaller and grey and every
 * other row larger and darker.
 */
package com.galmera.cloud.merchants.merchant.module.lbs.view.adapter

import android.graphics.Color
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmera.cloud.merchants.merchant.R

/**
 * @Desc:导航adapter
 */
class NavigationAdapter(datas: List<String>) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_simple_text_single_show,datas){
    override fun convert(helper: BaseViewHolder?, item: String?) {
        helper?.let { holder ->
            (holder.itemView as TextView).apply {
                // Position is read at bind time and both branches set size and color, so a
                // recycled view never keeps the other style.
                if (holder.adapterPosition == 0) {
                    textSize = 13f
                    setTextColor(Color.parseColor("#8A8C99"))
                } else {
                    textSize = 14f
                    setTextColor(Color.parseColor("#33394E"))
                }
                text = item
            }
        }
    }
}
