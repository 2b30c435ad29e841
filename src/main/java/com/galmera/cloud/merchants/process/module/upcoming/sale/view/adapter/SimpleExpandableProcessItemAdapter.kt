/*
 * Shows each titled group of approval items as a header row with an arrow above a nested list of
 * its SimpleProcessItem entries, and tapping the row folds or unfolds that list. Folded groups are
 * kept in collapsedItems. Every bind resets the arrow and the list visibility from that set, so a
 * recycled view shows the right state for its new item.
 */
package com.galmera.cloud.merchants.process.module.upcoming.sale.view.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.td.framework.expand.dp2px
import com.galmera.cloud.merchants.process.R
import com.galmera.cloud.merchants.process.entity.bean.SimpleTitleProcessItem

/**
 * 方案详情页-审批详情列表展示
 * */
class SimpleExpandableProcessItemAdapter(datas: ArrayList<SimpleTitleProcessItem>) : BaseQuickAdapter<SimpleTitleProcessItem, BaseViewHolder>(R.layout.item_process_sub_title, datas) {
    /**
     * Holds the groups the user has folded. It starts empty, so every group starts expanded, and
     * membership is decided by the item's equals and hashCode.
     */
    private val collapsedItems = HashSet<SimpleTitleProcessItem?>()
    override fun convert(helper: BaseViewHolder?, item: SimpleTitleProcessItem?) {

        if (helper != null) {
            val titleView = helper.getView<TextView>(R.id.text_title)
            titleView.visibility = View.VISIBLE
            titleView.setPadding(mContext.dp2px(12), 0, mContext.dp2px(36), 0)
            titleView.text = item?.title

            val recyclerView = helper.getView<RecyclerView>(R.id.recyclerView)
            recyclerView.isNestedScrollingEnabled = false
            recyclerView.layoutManager = LinearLayoutManager(mContext)
            // A new inner adapter is built on each bind; a null item list shows as an empty list.
            recyclerView.adapter = SimpleProcessItemAdapter(item?.simpleProcessItemList ?: ArrayList())

            val imageView = helper.getView<ImageView>(R.id.image_down)
            imageView.visibility = View.VISIBLE
            val collapsed = collapsedItems.contains(item)
            imageView.setImageResource(if (collapsed) R.mipmap.icon_arrow_down else R.mipmap.icon_arrow_up)
            recyclerView.visibility = if (collapsed) View.GONE else View.VISIBLE
            helper.itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    // The current visibility decides which way to toggle, and the set is updated
                    // in the same step so the state survives view recycling.
                    if (recyclerView.visibility == View.GONE) {
                        imageView.setImageResource(R.mipmap.icon_arrow_up)
                        recyclerView.visibility = View.VISIBLE
                        collapsedItems.remove(item)
                    } else {
                        imageView.setImageResource(R.mipmap.icon_arrow_down)
                        recyclerView.visibility = View.GONE
                        collapsedItems.add(item)
                    }
                }
            })
        }
    }
}
