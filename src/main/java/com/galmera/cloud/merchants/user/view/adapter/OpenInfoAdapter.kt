/*
 * Shows info types as selectable text items and counts how many are selected.
 */
package com.galmera.cloud.merchants.user.view.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmera.cloud.merchants.user.R
import com.galmera.cloud.merchants.user.entity.bean.InfoTypeBean

class OpenInfoAdapter(list: MutableList<InfoTypeBean>) : BaseQuickAdapter<InfoTypeBean, BaseViewHolder>(R.layout.item_info_type_text, list) {
    override fun convert(helper: BaseViewHolder?, item: InfoTypeBean) {
        // The item layout's root must be a TextView, since itemView is cast directly.
        val view = helper?.itemView as TextView
        view.text = item.typeName
        view.isSelected = item.isSelected
    }

    /**
     * Walks all items and counts the selected flags; an empty list gives 0.
     */
    fun getSelectCount(): Int {
        var count = 0
        data.onEach {
            if (it.isSelected) {
                count ++
            }
        }
        return count
    }
}
