/*
 * Feeds a flow layout with at most one tag: the constructor wraps a non-null FloorTagConfig in a
 * one-item list and a null in an empty list. For each position, getView inflates a fresh tag view
 * and wraps it in a BaseViewHolder to reuse its setters, and convert fills it. The item is read
 * with getItem(position); the t argument is not used.
 */
package com.galmera.cloud.merchants.resource.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.td.framework.expand.getColorCompat
import com.galmera.cloud.merchants.entity.bean.FloorTagConfig
import com.galmera.cloud.merchants.resource.R
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter

/**
 * @ClassName ResourceFoolerTagAdapter
 * @Description "标签"适配器
 */
class ResourceFoolerTagAdapter(
    var mContext: Context,
    data: FloorTagConfig? = null
) : TagAdapter<FloorTagConfig>(if (data == null) emptyList<FloorTagConfig>() else arrayListOf(
    data
)) {
    override fun getView(parent: FlowLayout?, position: Int, t: FloorTagConfig?): View {
        val holder = BaseViewHolder(
            LayoutInflater.from(mContext).inflate(R.layout.resource_item_base_tag, parent, false)
        )
        val item = getItem(position)
        convert(holder, item, position)
        return holder.itemView
    }

    /**
     * Sets the tag name, the background drawable and the main color on the same text view;
     * mContext resolves the color.
     */
    fun convert(hp: BaseViewHolder, item: FloorTagConfig, position: Int) {
        hp.getView<TextView>(R.id.item_tag_text).text = item.tagName
        hp.setText(R.id.item_tag_text, item.tagName)
            .setBackgroundRes(R.id.item_tag_text, R.drawable.resource_bg_use_type)
            .setTextColor(R.id.item_tag_text, mContext.getColorCompat(R.color.mainColor))
    }
}
