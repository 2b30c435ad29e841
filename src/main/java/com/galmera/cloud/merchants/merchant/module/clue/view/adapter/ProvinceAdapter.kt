/*
 * Shows ProvinceBean area names in the same row layout as the country list. The row whose position
 * equals sel gets a check icon and the main color, while the other rows hide the icon and use the
 * normal text color.
 */
package com.galmera.cloud.merchants.merchant.module.clue.view.adapter

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.td.framework.expand.getColorCompat
import com.galmera.cloud.merchants.entity.bean.ProvinceBean
import com.galmera.cloud.merchants.merchant.R

class ProvinceAdapter(datas: List<ProvinceBean>) :
    BaseQuickAdapter<ProvinceBean, BaseViewHolder>(R.layout.list_country, datas) {
    /**
     * -1 matches no position, so no row is marked until a caller sets this and refreshes the list.
     */
    var sel = -1

    override fun convert(helper: BaseViewHolder?, item: ProvinceBean?) {
        helper?.setText(R.id.tvName, item?.areaName)

        helper?.addOnClickListener(R.id.rlAllIndustryCategory)

        if (sel == helper?.adapterPosition) {
            helper?.getView<ImageView>(R.id.ivSelected)?.visibility = View.VISIBLE
            helper.setTextColor(R.id.tvName, mContext.getColorCompat(R.color.mainColor))
        } else {
            helper?.getView<ImageView>(R.id.ivSelected)?.visibility = View.INVISIBLE
            helper?.setTextColor(R.id.tvName, mContext.getColorCompat(R.color.lv1TextColor))
        }
    }


}
