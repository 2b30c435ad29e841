/*
 * Shows map marker types as a horizontal strip of rows, each with a name and a count, and tracks
 * which items the user has selected. selectSet holds the selection, and convert reads it together
 * with selectType and progress, which are applied to every row. Changes to these fields show only
 * after a rebind such as notifyDataSetChanged. Items must implement BossMapListItem, and selection
 * lookups rely on their equals and hashCode.
 */
package com.galmera.cloud.merchants.report.module.chart.view.adapter

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quadero.module_reports_chart.R
import com.galmera.cloud.boss.boss.view.decoration.BossMapTypeItemDecoration
import com.galmera.cloud.merchants.entity.bean.ParkProjectsBean
import com.galmera.cloud.merchants.ui.boss.BossMapViewHolder

class BossMapListAdapter : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_map_type) {
    /**
     * Membership in this set decides each row's selected state.
     */
    val selectSet = hashSetOf<BossMapListItem>()

    //选中标注类型
    var selectType = 3
    /**
     * Copied into every row's holder on bind.
     */
    var progress = 0F

    // Rows are built as BossMapViewHolder, which convert casts to.
    override fun createBaseViewHolder(view: View): BaseViewHolder = BossMapViewHolder(view)

    public override fun convert(helper: BaseViewHolder, item: Any) {
        // Throws ClassCastException if an item is not a BossMapListItem.
        convert(helper as BossMapViewHolder, item as BossMapListItem)
    }

    protected fun convert(helper: BossMapViewHolder, item: BossMapListItem) {
        val count = item.count
        val name = item.name

        helper.setText(R.id.mItemText, name)
        helper.setText(R.id.mItemTextCount, count)
        helper.setSelected(selectSet.contains(item))
        helper.setBackgroundResource(selectType)
        helper.progress = progress
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, RecyclerView.HORIZONTAL, false)
        // Checks the existing decorations so that attaching again does not stack a second one.
        if ((0 until recyclerView.itemDecorationCount).none { recyclerView.getItemDecorationAt(it) is BossMapTypeItemDecoration }) {
            recyclerView.addItemDecoration(BossMapTypeItemDecoration(recyclerView.context))
        }
    }

    /**
     * 切换条目的选中状态，返回是否变为选中
     */
    fun onSelectParkProjectsBean(item: BossMapListItem?): Boolean {
        // A null item, or one not in the current data, is ignored and returns false without
        // changing the selection.
        return if (item != null && data.contains(item)) {
            if (selectSet.contains(item)) {
                selectSet.remove(item)
                notifyDataSetChanged()
                false
            } else {
                selectSet.add(item)
                notifyDataSetChanged()
                true
            }
        } else {
            false
        }
    }

    fun onSelectParkProjectsBean(item: Set<ParkProjectsBean>?){
        // Only adds: entries already selected stay selected, nothing is removed, and nothing is
        // checked against the data.
        item?.forEach { selectSet.add(it) }
        notifyDataSetChanged()
    }

    override fun setNewData(data: List<Any>?) {
        super.setNewData(data)
        // The selection is cleared after the data is replaced, so no selection carries over to a
        // new list.
        selectSet.clear()
    }
}
