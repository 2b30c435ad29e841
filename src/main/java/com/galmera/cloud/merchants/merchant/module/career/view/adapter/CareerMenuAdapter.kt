/*
 * Shows a grid menu with two row kinds: CareerMenuBean title rows that span the full width, and
 * CareerMenuItemBean menu cells that are one grid cell wide. Layouts are registered per type in
 * init, convert binds by type, and a span lookup installed on attach sets the widths. Each new
 * list has expandAll() applied as soon as it is set.
 */
package com.galmera.cloud.merchants.merchant.module.career.view.adapter

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.td.framework.expand.loadImage
import com.galmera.cloud.merchants.entity.bean.CareerMenuBean
import com.galmera.cloud.merchants.entity.bean.CareerMenuItemBean
import com.galmera.cloud.merchants.merchant.R
import android.widget.ImageView

/**
 * 菜单适配器
 */
class CareerMenuAdapter : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(null) {
    companion object {
        var ITEM_TYPE_TITLE = 100
            private set

        var ITEM_TYPE_MENU = 200
            private set
    }

    init {
        addItemType(ITEM_TYPE_TITLE, R.layout.item_career_menu_title)
        addItemType(ITEM_TYPE_MENU, R.layout.item_career_menu_context)
    }

    override fun convert(helper: BaseViewHolder, item: MultiItemEntity) {
        // Binding needs both the type code and the matching class. An item that fails either check
        // is left as the view holder last had it.
        if (item.itemType == ITEM_TYPE_MENU && item is CareerMenuItemBean) {
            helper.setText(R.id.mItemText, item.name)
            helper.getView<ImageView>(R.id.mItemIcon).loadImage(item.icon)
        } else if (item.itemType == ITEM_TYPE_TITLE && item is CareerMenuBean) {
            // The gap flag is false only for a title at layout position 0, so the first title is
            // handled differently from later ones.
            helper.setText(R.id.mItemText, item.rootName)
                .setGone(R.id.mPlaceholderGap, helper.layoutPosition != 0)
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // The RecyclerView must use a GridLayoutManager, or this cast throws.
        val mLayoutManager = recyclerView.layoutManager as GridLayoutManager
        mLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // Example with spanCount 4 and one header: position 0 gives index -1 and a full
                // row of 4, while a menu entry at position 3 reads data[2] and gets 1.
                val index = position - headerLayoutCount
                // menu items take one cell, titles and headers the whole row
                return if (index >= 0 && data[index].itemType == ITEM_TYPE_MENU) {
                    1
                } else mLayoutManager.spanCount
            }
        }
    }

    override fun setNewData(data: MutableList<MultiItemEntity>?) {
        super.setNewData(data)
        expandAll()
    }
}
