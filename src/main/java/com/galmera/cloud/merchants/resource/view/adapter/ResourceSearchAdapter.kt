/*
 * Binds each FloorSearchResultBean into a unit row and sends row taps to the callback stored by
 * setOnItemClick. convert fills the row and registers layout_container as a child-click target.
 * The init listener reacts to those clicks by passing the head image inside the clicked view,
 * together with the bean at that position.
 */
package com.galmera.cloud.merchants.resource.view.adapter

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseViewHolder
import com.galmera.cloud.merchants.entity.bean.FloorSearchResultBean
import com.galmera.cloud.merchants.resource.R

class ResourceSearchAdapter : AbstractUnitListAdapter<FloorSearchResultBean>(R.layout.resource_item_main_list_data_unit) {

    private var mOnItemClick: ((view: View, item: FloorSearchResultBean) -> Unit)? = null

    init {
        // Child clicks are ignored until setOnItemClick has stored a callback, and the head image
        // is looked up within the clicked view, not the whole row.
        setOnItemChildClickListener { _, view, position ->
            mOnItemClick?.let {
                val headImageView = view.findViewById<ImageView>(R.id.item_head_image_icon)
                it.invoke(headImageView, data[position])
            }
        }
    }

    fun setOnItemClick(fun0: (view: View, item: FloorSearchResultBean) -> Unit) {
        mOnItemClick = fun0
    }

    override fun convert(helper: BaseViewHolder, item: FloorSearchResultBean) {
        val useWay = item.useWay
        helper.setImage(R.id.item_head_image_icon, item.headImage)
                .setText(R.id.item_name_text, "${item.name} ${item.alias}")
                .setGone(R.id.item_reserve_text, item.isReserved())
                .setText(R.id.item_acreage_text, "${item.acreageFormat}")
                .setImageResource(R.id.item_type_icon, item.businessStatusIconResource)
                .setText(R.id.item_use_ways_text, useWay.strName)
                .setText(R.id.item_acreage_hint_text, item.customName)
                .addOnClickListener(R.id.layout_container)
    }

}
