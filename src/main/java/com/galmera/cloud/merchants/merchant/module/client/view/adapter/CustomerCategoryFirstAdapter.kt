/*
 * Shows a list of category names where one row at a time is highlighted, with mainColor text and a
 * visible flag. The highlighted row is tracked by its item view, and the first row bound while
 * none is highlighted becomes the default. Clicking a different row moves the highlight, resets
 * the old row to lv1TextColor with a hidden flag, then reports the new adapter position.
 */
package com.galmera.cloud.merchants.merchant.module.client.view.adapter

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener

class CustomerCategoryFirstAdapter(datas: List<String>) : BaseQuickAdapter<String, BaseViewHolder>(
    R.layout.item_customer_category_first, datas
) {
    /**
     * Compared by identity with the clicked row's itemView to tell whether the click changes the
     * selection.
     */
    private var preContentView: View? = null

    var onItemClick: ((position: Int) -> Unit)? = null

    override fun convert(helper: BaseViewHolder?, item: String?) {
        helper?.let {
            it.setText(R.id.mTextItem, item!!)
            // Only runs while nothing is highlighted, so just the first row bound after creation
            // gets the default highlight.
            if (preContentView == null) {
                it.itemView.findViewById<TextView>(R.id.mTextItem).setTextColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.mainColor
                    )
                )
                it.itemView.findViewById<View>(R.id.mViewFlag).visibility = View.VISIBLE
                preContentView = it.itemView
            }
            it.itemView.setOnDelayClickListener { _ ->
                if (preContentView != it.itemView) {
                    it.itemView.findViewById<TextView>(R.id.mTextItem).setTextColor(
                        ContextCompat.getColor(mContext, R.color.mainColor)
                    )
                    it.itemView.findViewById<View>(R.id.mViewFlag).visibility = View.VISIBLE
                    preContentView?.let { pc ->
                        pc.findViewById<TextView>(R.id.mTextItem).setTextColor(
                            ContextCompat.getColor(mContext, R.color.lv1TextColor)
                        )
                        pc.findViewById<View>(R.id.mViewFlag).visibility = View.INVISIBLE
                    }
                    preContentView = it.itemView
                    // Called only after the highlight has moved, so listeners see the new
                    // selection already drawn.
                    onItemClick?.invoke(it.adapterPosition)
                }
            }
        }
    }
}
