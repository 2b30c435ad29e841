/*
 * Feeds a FlowLayout tag cloud by inflating one tag view per item and styling it according to the
 * item's type. Each item's text, background and text colour come from the item itself.
 */
package com.galmera.cloud.merchants.resource.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.td.framework.expand.getColorCompat
import com.galmera.cloud.merchants.provider.entity.bean.ResourceUseWaysBean
import com.galmera.cloud.merchants.provider.entity.eum.ResourceUseWays
import com.galmera.cloud.merchants.resource.R
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter

class ResourceTagCloudAdapter<T>(var mContext: Context, var data: List<T>? = ArrayList()) : TagAdapter<T>(data) {

    /**
     * A BaseViewHolder wraps the inflated view only so its chained setters can be used, and the
     * item is read with getItem(position) instead of the t argument.
     */
    override fun getView(parent: FlowLayout, position: Int, t: T): View {
        val itemView = LayoutInflater.from(mContext).inflate(R.layout.resource_item_base_tag, parent, false)
        val hp = BaseViewHolder(itemView)
        convert(hp, getItem(position))
        return hp.itemView
    }

    fun convert(hp: BaseViewHolder, item: T) {
        // ResourceUseWays and ResourceUseWaysBean are styled the same way; an item of any other
        // type leaves the inflated tag unstyled.
        when (item) {
            is ResourceUseWays -> {
                hp.setText(R.id.item_tag_text, item.strName)
                        .setBackgroundRes(R.id.item_tag_text, item.bg)
                        .setTextColor(R.id.item_tag_text,getColorCompat(mContext,item.textColor))
            }

            is ResourceUseWaysBean -> {
                hp.setText(R.id.item_tag_text, item.strName)
                        .setBackgroundRes(R.id.item_tag_text, item.bg)
                        .setTextColor(R.id.item_tag_text,getColorCompat(mContext,item.textColor))
            }
        }
    }

}
