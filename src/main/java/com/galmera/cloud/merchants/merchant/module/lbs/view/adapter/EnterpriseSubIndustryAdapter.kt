/*
 * Colors the sub-industry rows of a list. While the total flag is on, every row takes the theme
 * main color. Otherwise only the row whose adapter position equals the stored selection does, and
 * the rest use a fixed hex color.
 */
package com.galmera.cloud.merchants.merchant.module.lbs.view.adapter

import android.graphics.Color
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmera.cloud.merchants.entity.bean.EnterpriseIndustryItem
import com.galmera.cloud.merchants.merchant.R

class EnterpriseSubIndustryAdapter(datas: MutableList<EnterpriseIndustryItem>) : BaseQuickAdapter<EnterpriseIndustryItem, BaseViewHolder>(R.layout.customer_adapter_enterprise_industry_popup_windows_sub_item_layout, datas) {
    private var totalFlag = true
    private var pos = -1
    /**
     * Only stores the flag and triggers no refresh, so the change shows the next time rows are
     * rebound.
     */
    fun isTotal(flag: Boolean) {
        this.totalFlag = flag
    }

    fun setPosition(position: Int) {
        this.pos = position
        notifyDataSetChanged()
    }

    override fun convert(helper: BaseViewHolder?, item: EnterpriseIndustryItem?) {
        helper?.run {
            val textview = getView<TextView>(R.id.mIndustryNameTv)
            // Example: with the flag off and pos set to 2, only the row at adapter position 2 is
            // highlighted.
            if (pos == helper.adapterPosition || totalFlag) {
                textview.setTextColor(mContext.resources.getColor(R.color.mainColor))
            } else {
                textview.setTextColor(Color.parseColor("#33384E"))
            }
            setText(R.id.mIndustryNameTv, item?.name?.trim())
        }
    }
}
