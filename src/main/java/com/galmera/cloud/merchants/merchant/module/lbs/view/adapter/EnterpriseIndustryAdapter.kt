/*
 * Shows industry names in a popup list and highlights one row. currentPosition starts at 0, and
 * the row at that position gets its indicator in mainColor on a light grey background while every
 * other row is white. setPosition moves the mark and redraws all rows, since the old and new rows
 * both need rebinding.
 */
package com.galmera.cloud.merchants.merchant.module.lbs.view.adapter

import android.graphics.Color
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmera.cloud.merchants.entity.bean.EnterpriseIndustryBean
import com.galmera.cloud.merchants.merchant.R

class EnterpriseIndustryAdapter(datas: MutableList<EnterpriseIndustryBean>) : BaseQuickAdapter<EnterpriseIndustryBean, BaseViewHolder>(R.layout.customer_adapter_enterprise_industry_popup_windows_item_layout, datas) {
    var currentPosition = 0

    fun setPosition(pos: Int) {
        this.currentPosition = pos
        notifyDataSetChanged()
    }

    override fun convert(helper: BaseViewHolder?, item: EnterpriseIndustryBean?) {
        helper?.apply {
            setText(R.id.mIndustryNameTv, item?.name)
            val mIndustryIndicatorView = getView<View>(R.id.mIndustryIndicatorView)
            // Both branches set both colours, so a recycled holder never keeps a highlight from an
            // earlier position.
            if (currentPosition == adapterPosition) {
                mIndustryIndicatorView.setBackgroundColor(mContext.resources.getColor(R.color.mainColor))
                itemView.setBackgroundColor(Color.parseColor("#F9F9F9"))
            } else {
                mIndustryIndicatorView.setBackgroundColor(mContext.resources.getColor(R.color.white))
                itemView.setBackgroundColor(mContext.resources.getColor(R.color.white))
            }
        }
    }
}
