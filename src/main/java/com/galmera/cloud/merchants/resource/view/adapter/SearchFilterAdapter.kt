/*
 * Binds each filter option row to its description text and a selected look, and changes selection
 * on click, either toggling rows one by one or keeping only one row selected. A preset list of
 * values given to updateShowSelect marks matching beans as selected while rows bind. On the first
 * click it also marks them across all rows, then it is cleared. After each click, mOnItemClick
 * receives the clicked bean.
 */
package com.galmera.cloud.merchants.resource.view.adapter

import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmera.cloud.merchants.entity.bean.SearchFloorConstantBean
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import com.galmera.cloud.merchants.resource.R

/**
 * @Description 搜索过滤器条件的单/双排列的adapter
 * @Deprecated  未引用
 */
@Deprecated("未引用")
class SearchFilterAdapter(datas: ArrayList<SearchFloorConstantBean>) :
    BaseQuickAdapter<SearchFloorConstantBean, BaseViewHolder>(
        R.layout.resource_item_resource_filter_text,
        datas
    ) {

    /**
     * Preset values from updateShowSelect. It becomes null after the first click, so later binds
     * stop forcing rows on.
     */
    private var stringList: ArrayList<String>? = null

    /**
     * When false, each click toggles only its own row; when true, a click clears every row and
     * selects the clicked one.
     */
    var isSingleSelect = false

    var mOnItemClick: ((item: SearchFloorConstantBean) -> Unit)? = null

    override fun convert(helper: BaseViewHolder?, item: SearchFloorConstantBean?) {
        item?.run {
            helper?.setText(R.id.text_value,constantsValueDesc)
            // Sets the bean's flag, not just the view, so the preset survives rebinds. Example:
            // with preset ["A"], a row whose constantsValue is "A" is selected even if it was
            // false.
            if(stringList !=null && stringList!!.contains(constantsValue)) item.selected = true
            helper?.getView<TextView>(R.id.text_value)?.isSelected = selected

            helper?.itemView?.setOnDelayClickListener { textView ->
                // Apply the preset to every row once, then drop it so rebinds keep the user's choice.
                stringList?.let { list -> data.forEach { sub -> if (list.contains(sub.constantsValue)) sub.selected = true } }
                // Clearing here means a later unselect is not undone by the preset on the next
                // bind.
                stringList = null
                if (!isSingleSelect){
                    // 复选
                    item.selected = !item.selected
                    // Only this row's view is updated, with no notify, because no other row
                    // changed.
                    textView.isSelected = item.selected

                }else{
                    // 单选
                    data.forEach { sub ->
                        sub.selected = false
                    }
                    item.selected = true

                    // A full refresh is needed because every row's flag may have changed.
                    notifyDataSetChanged()
                }

                // Runs after the flags are updated, so the callback sees the new selected value.
                mOnItemClick?.invoke(item)

            }
        }
    }


    /**设置选中状态列表*/
    fun updateShowSelect(list: ArrayList<String>?) {
        // A null list keeps the current preset. An empty list replaces it and rebinds, but it
        // matches nothing.
        if(list == null) return
        stringList = list
        notifyDataSetChanged()
    }



}
