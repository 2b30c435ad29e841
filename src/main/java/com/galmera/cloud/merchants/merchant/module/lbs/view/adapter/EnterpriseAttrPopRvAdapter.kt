/*
 * Shows RegisteredCapitalEnum or BusinessStatusEnum values as selectable text rows and tracks the
 * selection as adapter positions in a set. setSelects toggles one position and keeps at most one
 * in the set. getSelectList exposes the set and clearSelects empties it. Every change redraws all
 * rows so each row's isSelected matches the set.
 */
package com.galmera.cloud.merchants.merchant.module.lbs.view.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmera.cloud.merchants.entity.BusinessStatusEnum
import com.galmera.cloud.merchants.entity.RegisteredCapitalEnum
import com.galmera.cloud.merchants.merchant.R

class EnterpriseAttrPopRvAdapter<T>(datas: List<T>): BaseQuickAdapter<T, BaseViewHolder>(R.layout.customer_adapter_pop_enterprise_attr_rv_item_layout, datas) {

    /**
     * Holds indexes rather than items, so a selection follows whatever item sits at that index.
     */
    private val selectLists = hashSetOf<Int>()

    override fun convert(helper: BaseViewHolder?, item: T) {
        helper?.apply {
            // The item layout's root view is the TextView itself
            val itemView = this.itemView as TextView
            itemView?.apply {
                item?.run {
                    // Items of any other type get neither text nor selection state set here.
                    if (item is RegisteredCapitalEnum) {
                        text = item.desc
                        isSelected = selectLists.contains(adapterPosition)
                    } else if (item is BusinessStatusEnum) {
                        text = item.desc
                        isSelected = selectLists.contains(adapterPosition)
                    }
                }
            }
        }
    }

    fun setSelects(pos: Int) {
        // With the set {2}, setSelects(2) leaves {} and setSelects(5) leaves {5}.
        if (selectLists.contains(pos)) selectLists.remove(pos) else { selectLists.clear();selectLists.add(pos) }
        notifyDataSetChanged()
    }

    fun clearSelects() {
        selectLists.clear()
        notifyDataSetChanged()
    }

    fun getSelectList(): HashSet<Int> {
        // Returns the live set, so a caller's changes alter what convert reads on the next redraw.
        return selectLists
    }

}
