/*
 * Binds industry category beans to list rows and marks at most one row as selected. Each row shows
 * the item name, and taps on its rlAllIndustryCategory view are reported as child clicks. The row
 * whose adapter position equals sel gets a visible check image and mainColor text. Every other row
 * gets lv1TextColor text. A caller that changes sel must refresh the list before the new highlight
 * appears.
 */
package com.galmera.cloud.merchants.merchant.module.clue.view.adapter

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.td.framework.expand.getColorCompat
import com.galmera.cloud.merchants.entity.bean.AllIndustryCategoryBean
import com.galmera.cloud.merchants.merchant.R

/**
 * 全部行业类别
 */
class AllIndustryCategoryAdapter constructor(datas: MutableList<AllIndustryCategoryBean>) :
        BaseQuickAdapter<AllIndustryCategoryBean, BaseViewHolder>(R.layout.list_all_industry_category, datas) {
    /**
     * Starts at -1, which matches no adapter position, so no row is highlighted until a caller
     * sets it.
     */
    var sel = -1

    /**
     *
     * @param helper BaseViewHolder
     * @param item AllIndustryCategoryBean?
     * @return Unit
     *
     */
    override fun convert(helper: BaseViewHolder?, item: AllIndustryCategoryBean?) {
        helper?.setText(R.id.tvName, item?.name)
        helper?.addOnClickListener(R.id.rlAllIndustryCategory)

        if (sel == helper?.adapterPosition) {
            helper?.getView<ImageView>(R.id.ivSelected)?.visibility = View.VISIBLE
            helper?.setTextColor(R.id.tvName, mContext.getColorCompat(R.color.mainColor))
        } else {
            // INVISIBLE rather than GONE keeps the check image's space, so the names stay aligned
            // whether or not a row is selected.
            helper?.getView<ImageView>(R.id.ivSelected)?.visibility = View.INVISIBLE
            helper?.setTextColor(R.id.tvName, mContext.getColorCompat(R.color.lv1TextColor))
        }
    }
}
