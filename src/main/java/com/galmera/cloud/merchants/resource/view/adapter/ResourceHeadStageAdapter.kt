/*
 * Binds stage tabs and styles the tab at selector as selected: larger, bold, opaque text with its
 * index view shown. Changing selector refreshes only the old and new positions. setNewData moves
 * an out-of-range selector back to 0 before the list is replaced.
 */
package com.galmera.cloud.merchants.resource.view.adapter

import android.graphics.Typeface
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.td.framework.expand.visibilityOrGone
import com.galmera.cloud.merchants.entity.bean.ResourceStageBean
import com.galmera.cloud.merchants.resource.R

/**
 * @ClassName ResourceHeadStageAdapter
 * @Description 阶段tab
 *
 */
class ResourceHeadStageAdapter() :
    BaseQuickAdapter<ResourceStageBean, BaseViewHolder>(R.layout.resource_item_main_head_stage) {

    // 赋值选中项
    var selector = 0
        set(value) {
            // Equal values skip the refresh; otherwise both the old and new rows are rebound, so
            // only one tab looks selected.
            if (field != value) {
                val lastIndex: Int = field
                field = value
                notifyItemChanged(lastIndex)
                notifyItemChanged(field)
            }
        }

    override fun convert(helper: BaseViewHolder?, item: ResourceStageBean?) {
        helper!!.setText(R.id.tv_tab_name, item?.stage)

        // Selection is matched by adapterPosition, so selector holds a list index.
        setTextSelect(helper, selector == helper.adapterPosition)
    }

    private fun setTextSelect(holder: BaseViewHolder?, isSelect: Boolean) {
        if (holder != null) {
            val textView = holder.getView<TextView>(R.id.tv_tab_name)
            val indexView = holder.getView<View>(R.id.tv_tab_index)
            // The index view is toggled with isSelect through visibilityOrGone.
            indexView.visibilityOrGone(isSelect)
            if (isSelect) {
                // textSize is in sp: 18 for the selected tab, and 14 at 0.6 alpha otherwise.
                textView.textSize = 18F
                textView.alpha = 1F
                textView.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            } else {
                textView.textSize = 14F
                textView.alpha = 0.6F
                textView.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            }
        }
    }

    override fun setNewData(data: List<ResourceStageBean>?) {
        val size = data?.size ?: 0
        // For example, a selector of 3 with a new list of 2 items, or a null list (size 0), resets
        // to 0. The reset runs before super.setNewData, so its notifications reach rows of the old
        // list.
        if (selector < 0 || size <= selector) {
            selector = 0
        }
        super.setNewData(data)
    }
}
