/*
 * Binds each RegionBean to a list_country row showing its area name, and marks at most one row as
 * chosen by comparing the row's adapter position with sel.
 */
package com.galmera.cloud.merchants.merchant.module.clue.view.adapter

import android.graphics.Color
import android.view.View
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmera.cloud.merchants.entity.bean.RegionBean
import com.galmera.cloud.merchants.merchant.R

/**
 * @desc：地区列表适配器
 */
class RegionAdapter(datas: List<RegionBean>) : BaseQuickAdapter<RegionBean, BaseViewHolder>(R.layout.list_country, datas) {
    /**
     * Adapter position of the chosen row. The caller sets it and must refresh the rows before the
     * mark moves.
     */
    var sel: Int = -1

    override fun convert(helper: BaseViewHolder?, item: RegionBean?) {
        helper?.setText(R.id.tvName, item?.areaName)
        helper?.addOnClickListener(R.id.rlAllIndustryCategory)
        // This runs on every bind because rows are recycled. The matching row shows the check
        // icon, and the others use INVISIBLE so the name keeps its place.
        if (helper != null && sel == helper.adapterPosition) {
            helper!!.getView<ImageView>(R.id.ivSelected)?.visibility = View.VISIBLE
            helper!!.setTextColor(R.id.tvName, Color.parseColor("#2579DC"))
        } else {
            helper?.getView<ImageView>(R.id.ivSelected)?.visibility = View.INVISIBLE
            helper?.setTextColor(R.id.tvName, Color.parseColor("#333333"))
        }
    }
}
