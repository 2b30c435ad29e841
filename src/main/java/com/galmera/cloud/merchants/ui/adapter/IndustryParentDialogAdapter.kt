/*
 * Shows industry categories as a single-choice list in which the row at mPosition is white with
 * mainColor text, while unselected rows use secondaryMainColor as their background.
 */
package com.galmera.cloud.merchants.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmera.cloud.merchants.entity.bean.AllIndustryCategoryBean
import com.galmera.cloud.merchants.merchant.R

class IndustryParentDialogAdapter(datas:List<AllIndustryCategoryBean>) :
    BaseQuickAdapter<AllIndustryCategoryBean, BaseViewHolder>(
        R.layout.customer_adapter_industry_dialog_item_layout,datas) {

    var mPosition:Int = 0

    /**
     * Stores the new index and calls notifyDataSetChanged so every row rebinds, which clears the
     * old highlight as the new one is drawn.
     */
    fun setSelectPos(pos:Int){
        mPosition = pos
        notifyDataSetChanged()
    }
    override fun convert(helper: BaseViewHolder?, item: AllIndustryCategoryBean?) {
        if (helper != null) {
            helper.setText(R.id.mIndustryTitleTv,item?.name)
            if (mPosition == helper.adapterPosition){
                helper.itemView.setBackgroundColor(mContext.resources.getColor(R.color.white))
                helper.setTextColor(R.id.mIndustryTitleTv,mContext.resources.getColor(R.color.mainColor))
            }else{
                helper.itemView.setBackgroundColor(mContext.resources.getColor(R.color.secondaryMainColor))
                helper.setTextColor(R.id.mIndustryTitleTv,mContext.resources.getColor(R.color.color_474f66))
            }
        }
    }
}
