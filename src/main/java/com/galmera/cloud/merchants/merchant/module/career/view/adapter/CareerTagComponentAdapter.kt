/*
 * Draggable grid of tabs, each with a name, an icon, a count badge and a remove button. The remove
 * button's visibility follows editState, which setEditState changes before redrawing every row.
 * Taps on remove go through addOnClickListener to the adapter's item-child click listener.
 */
package com.galmera.cloud.merchants.merchant.module.career.view.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseItemDraggableAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.td.framework.expand.loadImage
import com.galmera.cloud.merchants.entity.bean.CareerTabBean
import com.galmera.cloud.merchants.merchant.R

/**
 * 事业-标签组件-拖拽适配器
 */
class CareerTagComponentAdapter(datas: MutableList<CareerTabBean>) :
    BaseItemDraggableAdapter<CareerTabBean, BaseViewHolder>(
        R.layout.item_career_tag_component, datas
    ) {

    private var editState: Int = 0

    override fun convert(helper: BaseViewHolder, item: CareerTabBean?) {
        item?.run {
            helper.run {
                // The badge's visibility flag is countNum > 0 and its text is capped, so 7 shows
                // "7" and 150 shows "99+".
                setText(R.id.mName, item.name)
                    .addOnClickListener(R.id.mRemove)
                    .setGone(R.id.mRemove, editState == 1)
                    .setGone(R.id.BadgeCount, item.countNum > 0)
                    .setText(R.id.BadgeCount, if (item.countNum > 99) "99+" else item.countNum.toString())
                getView<ImageView>(R.id.mIcon).loadImage(item.iconUrl)
            }
        }
    }

    fun setEditState(state: Int) {
        editState = state
        notifyDataSetChanged()
    }
}
