/*
 * Lists sort options by name, marking the row at mPosition with mainColor text and a visible
 * tvSelected image. Tapping a row makes it the selection, redraws the list, and reports the item's
 * id together with mPage to the shared listener.
 */
package com.galmera.cloud.merchants.ui.adapter

import android.view.View
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmera.cloud.merchants.entity.bean.SourceChannelOrIntentionalPhase
import com.galmera.cloud.merchants.merchant.R

class SortDataTextAdapter(
    datas: List<SourceChannelOrIntentionalPhase>?,
    var mSortDataSelectListener: SortDataAdapter.OnSortDataSelectListener,
    var mPage:Int) :
    BaseQuickAdapter<SourceChannelOrIntentionalPhase, BaseViewHolder>(
        R.layout.customer_adapter_sort_text_item_layout,datas) {

    /**
     * Defaults to 0, so the first option shows as selected unless the parent passes another index.
     */
    var mPosition:Int = 0
    fun setSelectPos(pos:Int){
        mPosition = pos
        notifyDataSetChanged()
    }

    override fun convert(helper: BaseViewHolder?, item: SourceChannelOrIntentionalPhase?) {
        helper?.let {
            it.setText(R.id.mTitleTv, item?.name)
            if (mPosition == helper.adapterPosition){
                it.setTextColor(R.id.mTitleTv,mContext.resources.getColor(R.color.mainColor))
                it.getView<ImageView>(R.id.tvSelected).visibility = View.VISIBLE
            }else{
                it.setTextColor(R.id.mTitleTv,mContext.resources.getColor(R.color.color_474f66))
                it.getView<ImageView>(R.id.tvSelected).visibility = View.GONE
            }
            // Reads adapterPosition at tap time, not at bind time; an item without an id still
            // moves the highlight but fires no callback.
            it.itemView.setOnClickListener {
                setSelectPos(helper.adapterPosition)
                item?.id?.let {
                    mSortDataSelectListener.onSelected(it,mPage)
                }

            }
        }
    }
}
