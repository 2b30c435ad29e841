/*
 * Supplies tag views for a flow-style layout, one per SourceChannelOrIntentionalPhase in mDatas,
 * each showing only the item's name. isSelectedPosition lets the layout ask which tags start out
 * selected by checking membership in selectedList. A null mDatas yields an empty adapter.
 */
package com.galmera.cloud.merchants.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import com.td.framework.ui.flow.OnInitSelectedPosition
import com.galmera.cloud.merchants.entity.bean.SourceChannelOrIntentionalPhase
import com.galmera.cloud.merchants.merchant.R

class CreateDateCustomerAdapter(
    var context: Context,
    var mDatas: List<SourceChannelOrIntentionalPhase>?,
    var selectedList: List<SourceChannelOrIntentionalPhase>?
    ): BaseAdapter(), OnInitSelectedPosition {
    /**
     * True only when mDatas is non-null and non-empty, selectedList is non-null, and selectedList
     * contains mDatas[position] by equals; every other case gives false.
     */
    override fun isSelectedPosition(position: Int): Boolean {
        var isSelected = false
        mDatas?.let { datas ->
            if (!datas.isNullOrEmpty()) {
                selectedList?.let {
                    if (it.contains(datas[position])) {
                        isSelected = true
                    }
                }
            }
        }
        return isSelected
    }
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // A fresh row is inflated on each call, with no parent, instead of reusing convertView.
        val view = LayoutInflater.from(context).inflate(R.layout.fragment_customer_main_tab_create_time_item_layout, null)
        val textView = view.findViewById<TextView>(R.id.mTagTv)
        mDatas?.let {
            textView.text = it[position].name
        }
        return view
    }

    /**
     * Gives the item's name, or an empty string when mDatas or that name is null.
     */
    override fun getItem(position: Int): String {
        return if (mDatas?.get(position)?.name == null) {
            ""
        } else mDatas?.get(position)?.name.toString()
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getCount(): Int {
        return if (mDatas?.size == null) {
            0
        }else{
            mDatas?.size!!
        }
    }
}
