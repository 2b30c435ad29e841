/*
 * A plain BaseAdapter that lists filter option tags: each position shows its bean's description
 * and selected flag from the backing list. setNewList swaps that list and asks the host view to
 * redraw.
 */
package com.galmera.cloud.merchants.resource.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import com.galmera.cloud.merchants.entity.bean.SearchFloorConstantBean
import com.galmera.cloud.merchants.resource.R

/**
 * @Description 搜索过滤器条件的标签adapter
 * @Deprecated  未引用
 */

@Deprecated("未引用")
class TagConstantAdapter(
    val context: Context,
    var list: ArrayList<SearchFloorConstantBean>
) :
    BaseAdapter() {

    /**
     * Returns the bean typed as Any, so callers must cast it to SearchFloorConstantBean.
     */
    override fun getItem(position: Int): Any {
        return list[position]
    }

    /**
     * The position doubles as the id, so ids follow order and change when setNewList replaces the
     * data.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getCount(): Int {
        return list.size
    }



    /**
     * Inflates a fresh view on every call and ignores contentView. Each call therefore reads the
     * current bean state, with no view reuse.
     */
    override fun getView(position: Int, contentView: View?, parent: ViewGroup?): View {
        //绑定布局
        val view = LayoutInflater.from(context).inflate(
            R.layout.resource_item_resource_filter_tag,
            parent,
            false
        )
        // 标签名
        val textView = view.findViewById<TextView>(R.id.text_value)
        textView.text = list[position].constantsValueDesc
        textView.isSelected = list[position].selected

        return view
    }

    fun setNewList(list: ArrayList<SearchFloorConstantBean>) {
        // Keeps the caller's list reference rather than a copy, so later changes to it show on the
        // next refresh.
        this.list = list
        notifyDataSetChanged()
    }
}
