/*
 * Binds a two-type list for a floor picker: type 100 rows show a key text and a number, and type
 * 101 cells show a selectable floor label. A click on a type-101 item stores its position in
 * selectPosition. That setter rebinds every row, so convertFloor can recolor both the old cell and
 * the new one. When the list uses a GridLayoutManager, type-100 rows take 4 spans and floor cells
 * take 1.
 */
package com.galmera.cloud.merchants.resource.view.adapter

import android.graphics.Color
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.td.framework.expand.setDelayOnItemClickListener
import com.galmera.cloud.merchants.entity.bean.ResourceFloorSelectBean
import com.galmera.cloud.merchants.resource.R

/**
 * @ClassName ResourceFloorDialogAdapter
 *
 */
class ResourceFloorDialogAdapter :
    BaseMultiItemQuickAdapter<ResourceFloorSelectBean, BaseViewHolder>(null) {

    /**
     * 当前选中position
     */
    var selectPosition: Int = -1
        set(value) {
            field = value
            // The whole list is refreshed rather than two items, because the previously selected
            // position is not kept; the value -1 leaves every floor cell unselected.
            notifyDataSetChanged()
        }

    init {
        // 100: 层
        addItemType(
            100,
            R.layout.resource_item_layer_select
        )

        // 101: 楼层
        addItemType(
            101,
            R.layout.resource_item_floor_select
        )

        // Clicks on items whose type is not 101 leave selectPosition unchanged, so layer rows
        // cannot become selected.
        setDelayOnItemClickListener { adapter, view, position ->
            if (data[position].type == 101) {
                selectPosition = position
            }
        }
    }

    override fun convert(helper: BaseViewHolder?, item: ResourceFloorSelectBean?) {
        helper!!.run {
            // Branches on the view types registered in init; any other view type binds nothing.
            when (itemViewType) {
                100 -> convertLayer(helper, item!!)
                101 -> convertFloor(helper, item!!)
            }
        }
    }

    /**
     * 未知层编辑
     */
    private fun convertLayer(it: BaseViewHolder, layerBean: ResourceFloorSelectBean) {
        it.setText(R.id.mItemStartText, layerBean.keyText)
            .setText(R.id.mItemEndText, "${layerBean.position}")
    }

    /**
     * 楼层编辑
     */
    private fun convertFloor(it: BaseViewHolder, floorBean: ResourceFloorSelectBean) {
        it.setText(R.id.mItemText, floorBean.keyText)

        // Compared with adapterPosition at bind time. The -0x1 below is the ARGB int for opaque
        // white, paired with the highlight background; unselected cells get the plain text and
        // background colors.
        if (selectPosition == it.adapterPosition) {
            it.setTextColor(R.id.mItemText, -0x1)
                .setBackgroundColor(R.id.mItemText, Color.parseColor("#409EFF"))
        } else {
            it.setTextColor(R.id.mItemText, Color.parseColor("#1F3F59"))
                .setBackgroundColor(R.id.mItemText, Color.parseColor("#EEEFF1"))
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // 设置网格不同的itemType有不同的spanCount
        when (val layoutManager = recyclerView.layoutManager) {
            is GridLayoutManager -> layoutManager.spanSizeLookup = object :
                GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(pos: Int): Int {
                    // Type-100 rows take 4 spans. For example, in a 4-column grid a layer row
                    // fills its own line and floor cells sit four to a row.
                    return when (data[pos].itemType) {
                        100 -> 4
                        else -> 1
                    }
                }
            }
        }
    }
}
