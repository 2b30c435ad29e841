/*
 * Binds city beans into selectable rows, showing each areaName. It reuses the
 * rlAllIndustryCategory child-click id and the sel highlighting scheme. The row at position sel
 * gets a visible check image and mainColor text; all others get an invisible image and
 * lv1TextColor text.
 */
package com.galmera.cloud.merchants.merchant.module.clue.view.adapter

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.td.framework.expand.getColorCompat
import com.galmera.cloud.merchants.entity.bean.CityBean
import com.galmera.cloud.merchants.merchant.R

/**
 * 城市
 */
class CityAdapter constructor(datas: MutableList<CityBean>) :
        BaseQuickAdapter<CityBean, BaseViewHolder>(R.layout.list_country, datas) {
    /**
     * -1 leaves every city unselected until a caller assigns a position and refreshes the list.
     */
    var sel = -1

    /**
     *
     * @param helper BaseViewHolder
     * @param item CityBean?
     * @return Unit
     *
     */
    override fun convert(helper: BaseViewHolder?, item: CityBean?) {
        helper?.setText(R.id.tvName, item?.areaName)
        helper?.addOnClickListener(R.id.rlAllIndustryCategory)

        // Compared against the position at bind time, so after changing sel the affected rows must
        // be rebound.
        if (sel == helper?.adapterPosition) {
            helper?.getView<ImageView>(R.id.ivSelected)?.visibility = View.VISIBLE
            helper?.setTextColor(R.id.tvName, mContext.getColorCompat(R.color.mainColor))
        } else {
            helper?.getView<ImageView>(R.id.ivSelected)?.visibility = View.INVISIBLE
            helper?.setTextColor(R.id.tvName, mContext.getColorCompat(R.color.lv1TextColor))
        }
    }
}
