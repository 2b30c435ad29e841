/*
 * Binds each key/value pair to two text views and gives only the last row the rounded bottom
 * background. Every other row gets back the background its layout inflated with, which is cached
 * on the item view the first time that view binds.
 */
package com.galmera.cloud.merchants.merchant.module.career.view.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import android.graphics.drawable.Drawable
import com.galmera.cloud.merchants.merchant.R
import kotlin.Pair

class BillDetailsCostAdapter(pairs: ArrayList<Pair<String, String>>) :
    BaseQuickAdapter<Pair<String, String>, BaseViewHolder>(
        R.layout.customer_bill_details_cost_item_layout,
        pairs
    ) {

    override fun convert(helper: BaseViewHolder?, item: Pair<String, String>?) {
        helper?.run {
            setText(R.id.mItemKeyTv, item?.first).setText(R.id.mItemValueTv, item?.second)
            // keep the layout's own background so recycled rows can get it back
            val defaultBg = itemView.getTag(R.id.mItemKeyTv) as? Array<*>
                ?: arrayOf(itemView.background).also { itemView.setTag(R.id.mItemKeyTv, it) }
            // the last row gets the rounded bottom background
            if (this.adapterPosition == this@BillDetailsCostAdapter.data.size - 1) {
                // The check compares against data.size. For example, with three pairs only the row
                // at adapterPosition 2 gets the rounded drawable.
                itemView.setBackgroundResource(R.drawable.background_customer_bill_details_cost_item_radius)
            } else {
                // The cache is an array, so a layout with no background still counts as cached and
                // restores null here.
                itemView.background = defaultBg[0] as? Drawable
            }
        }
    }
}
