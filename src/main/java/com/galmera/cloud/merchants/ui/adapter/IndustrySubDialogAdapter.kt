/*
 * Lists industry categories on a white background throughout. The row at mPosition is marked only
 * by giving its title mainColor instead of the darker default, and setSelectPos changes that row
 * and redraws all rows.
 */
package com.galmera.cloud.merchants.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmera.cloud.merchants.entity.bean.AllIndustryCategoryBean
import com.galmera.cloud.merchants.merchant.R

class IndustrySubDialogAdapter(datas: List<AllIndustryCategoryBean>) :
    BaseQuickAdapter<AllIndustryCategoryBean, BaseViewHolder>(
        R.layout.customer_adapter_industry_dialog_item_layout,datas) {

    /**
     * Starts at -1, which matches no adapter position, so no row is marked until setSelectPos is
     * called.
     */
    var mPosition:Int = -1
    fun setSelectPos(pos: Int) {
        mPosition = pos
        notifyDataSetChanged()
    }

    override fun convert(helper: BaseViewHolder?, item: AllIndustryCategoryBean?) {
        if (helper != null) {
            helper.setText(R.id.mIndustryTitleTv, item?.name)
            helper.itemView.setBackgroundColor(mContext.resources.getColor(R.color.white))
            if (mPosition == helper.adapterPosition) {
                helper.setTextColor(R.id.mIndustryTitleTv, mContext.resources.getColor(R.color.mainColor))
            } else {
                helper.setTextColor(R.id.mIndustryTitleTv, mContext.resources.getColor(R.color.color_474f66))
            }
        }
    }
}
