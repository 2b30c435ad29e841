/*
 * Single-choice filter list. Each value is shown in a TextView whose selected state comes from the
 * parallel selects list. A click selects only its own position, reports it through onItemClick and
 * redraws all rows. selects must stay as long as data, so new data should arrive through
 * setNewListAndSelectPosition, which rebuilds both together.
 */
package com.galmera.cloud.merchants.merchant.module.common.view.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.common.bean.KeyValueBean
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener

class FilterSelectAdapter(datas: List<KeyValueBean>) : BaseQuickAdapter<KeyValueBean, BaseViewHolder>(R.layout.item_simple_text, datas) {

    /**
     * Receives the clicked adapter position and item after the flags have moved.
     */
    var onItemClick: ((Int, KeyValueBean) -> Unit)? = null
    private var selects = ArrayList<Boolean>(datas.size)

    init {
        setSelectPosition(0)
    }

    /**
     * 动态设置当前效果
     */
    fun setSelectPosition(position: Int) {
        // Rebuilds the flags from current data without redrawing. For example, position 2 in four
        // items gives false, false, true, false; an out-of-range position selects none.
        selects.clear()
        data.forEachIndexed { index, keyValueBean ->
            if (index == position) {
                selects.add(true)
            } else {
                selects.add(false)
            }
        }
    }

    /**
     * 当数据更新之后,设置默认选中项
     */
    fun setNewListAndSelectPosition(list: List<KeyValueBean>, selectPosition: Int) {
        selects.clear()
        list.forEachIndexed { index, keyValueBean ->
            if (index == selectPosition) {
                selects.add(true)
            } else {
                selects.add(false)
            }
        }
        setNewData(list)
    }

    override fun convert(helper: BaseViewHolder, item: KeyValueBean) {
        val mTextValue = helper.itemView as TextView
        mTextValue.text = item.value
        mTextValue.isSelected = selects[helper.adapterPosition]

        mTextValue.setOnDelayClickListener {
            val position = helper.adapterPosition
            // A click while the holder has no adapter position (-1) is ignored.
            if (position < 0) return@setOnDelayClickListener
            for (i in selects.indices) {
                selects[i] = false
            }
            selects[position] = true
            onItemClick?.invoke(position, item)
            notifyDataSetChanged()
        }
    }
}
