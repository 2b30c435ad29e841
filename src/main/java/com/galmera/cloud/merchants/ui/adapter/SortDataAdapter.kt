/*
 * Renders each MenuBean as a row holding its own nested RecyclerView, and builds a new
 * SortDataTextAdapter from the bean's datas on every bind. The shared listener, the current page
 * and the selected index pass down to each nested list, so every row highlights the same index.
 */
package com.galmera.cloud.merchants.ui.adapter

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmera.cloud.merchants.entity.bean.MenuBean
import com.galmera.cloud.merchants.merchant.R

class SortDataAdapter(datas: List<MenuBean>?,var mSortDataSelectListener: OnSortDataSelectListener) :
    BaseQuickAdapter<MenuBean, BaseViewHolder>(
        R.layout.customer_adapter_sort_item_layout,datas) {

    private var mPosition:Int = 0
    private var mPage:Int = 0
    override fun convert(helper: BaseViewHolder?, item: MenuBean?) {
        helper?.let {
            it.getView<RecyclerView>(R.id.rvSortText).let { recyclerView ->
                SortDataTextAdapter(item?.datas, mSortDataSelectListener,mPage).let {adapter ->
                    recyclerView.adapter = adapter
                    adapter.setSelectPos(mPosition)
                }
            }
        }
    }

    /**
     * Only stores the values without notifying; they reach the nested lists the next time rows are
     * bound.
     */
    fun setSelectPos(pos:Int, page: Int){
        mPosition = pos
        mPage = page
    }
    interface OnSortDataSelectListener{
        fun onSelected(id:String, page: Int)
    }
}
