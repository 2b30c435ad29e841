/*
 * Shows a single-choice list of strings, where a parallel list of flags marks the chosen row. The
 * chosen row gets the main color and a visible marker. Tapping a row moves the flag there, reports
 * the position and redraws every row; the first row starts selected.
 */
package com.galmera.cloud.merchants.merchant.module.client.view.adapter

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener

class TextSelectAdapter(datas: List<String>) :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_simple_text_select, datas) {

    /**
     * This must hold one flag per entry in data, because convert indexes it by adapter position.
     */
    private var selects = ArrayList<Boolean>(datas.size)
    var onItemClick: ((Int) -> Unit)? = null

    init {
        setSelectPosition(0)
    }

    /**
     * Rebuilds the flags over the current data but does not redraw the list; an out-of-range
     * position leaves every row unselected.
     */
    fun setSelectPosition(position: Int) {
        selects.clear()
        data.forEachIndexed { index, s ->
            if (index == position) {
                selects.add(true)
            } else {
                selects.add(false)
            }
        }
    }

    /**
     * The flags are rebuilt before setNewData so they already match the new list when its rows
     * bind; for example, three entries with selectPosition 1 give false, true, false.
     */
    fun setNewListAndSelectPosition(list: List<String>, selectPosition: Int) {
        selects.clear()
        list.forEachIndexed { index, s ->
            if (index == selectPosition) {
                selects.add(true)
            } else {
                selects.add(false)
            }
        }
        setNewData(list)
    }

    override fun convert(helper: BaseViewHolder, item: String) {
        val itemView = helper.itemView
        itemView.findViewById<TextView>(R.id.mTextItem).text = item
        if (selects[helper.adapterPosition]) {
            itemView.findViewById<TextView>(R.id.mTextItem)
                .setTextColor(ContextCompat.getColor(mContext, R.color.mainColor))
            itemView.findViewById<View>(R.id.mViewFlag).visibility = View.VISIBLE
        } else {
            itemView.findViewById<TextView>(R.id.mTextItem)
                .setTextColor(ContextCompat.getColor(mContext, R.color.lv1TextColor))
            itemView.findViewById<View>(R.id.mViewFlag).visibility = View.INVISIBLE
        }

        itemView.setOnDelayClickListener {
            val position = helper.adapterPosition
            // A negative position means the holder no longer maps to a row, so the tap is ignored.
            if (position < 0) return@setOnDelayClickListener
            selects.forEachIndexed { index, _ ->
                selects[index] = false
            }
            selects[position] = true
            onItemClick?.invoke(position)
            notifyDataSetChanged()
        }
    }
}
