/*
 * Binds industry categories into a single-choice list. The row at index mPosition is drawn with a
 * white background and mainColor text, while every other row gets a light grey background and
 * darker text. Callers move the highlight through setSelectPos, which repaints the whole list.
 */
package com.galmera.cloud.merchants.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmera.cloud.merchants.entity.bean.AllIndustryCategoryBean
import com.galmera.cloud.merchants.merchant.R

class IndustryMiddleDialogAdapter(datas:List<AllIndustryCategoryBean>) :
    BaseQuickAdapter<AllIndustryCategoryBean, BaseViewHolder>(
        R.layout.customer_adapter_industry_dialog_item_layout,datas) {

    /**
     * Starts at 0, so the first row is highlighted before any selection is made.
     */
    var mPosition:Int = 0

    fun setSelectPos(pos:Int){
        mPosition = pos
        notifyDataSetChanged()
    }

    override fun convert(helper: BaseViewHolder?, item: AllIndustryCategoryBean?) {
        if (helper != null) {
            helper.setText(R.id.mIndustryTitleTv, item?.name)
            if (mPosition == helper.adapterPosition){
                helper.itemView.setBackgroundColor(mContext.resources.getColor(R.color.white))
                helper.setTextColor(R.id.mIndustryTitleTv,mContext.resources.getColor(R.color.mainColor))
            }else{
                helper.itemView.setBackgroundColor(mContext.resources.getColor(R.color.color_31_f9f9f9))
                helper.setTextColor(R.id.mIndustryTitleTv,mContext.resources.getColor(R.color.color_474f66))
            }
        }
    }
}
