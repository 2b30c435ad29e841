/*
 * Shows a list of CountryBean area names. The row whose adapter position equals sel gets a visible
 * check icon and the main color. Every other row hides the icon, keeping its space, and uses the
 * normal text color.
 */
package com.galmera.cloud.merchants.merchant.module.clue.view.adapter

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.td.framework.expand.getColorCompat
import com.galmera.cloud.merchants.entity.bean.CountryBean
import com.galmera.cloud.merchants.merchant.R

class CountryAdapter(datas: List<CountryBean>) :
        BaseQuickAdapter<CountryBean, BaseViewHolder>(R.layout.list_country, datas) {
    /**
     * -1 matches no adapter position, so no row is marked until a caller sets this and refreshes
     * the list.
     */
    var sel = -1

    override fun convert(helper: BaseViewHolder?, item: CountryBean?) {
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
