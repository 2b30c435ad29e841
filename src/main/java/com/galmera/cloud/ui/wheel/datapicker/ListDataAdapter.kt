/*
 * Binds each string to a row whose root view is a TextView, for the short-list mode of the data
 * picker.
 */
package com.galmera.cloud.ui.wheel.datapicker

import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmera.cloud.candy.ui.R

class ListDataAdapter(values: MutableList<String>)
    : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_simple_text_show,values){
    override fun convert(helper: BaseViewHolder, item: String?) {
        (helper.itemView as TextView).text = item
    }
}
