/*
 * Lists time options by name and highlights the row whose adapter position equals sel. Clicks on
 * the row container go to the adapter's child-click listener.
 */
package com.galmera.cloud.merchants.report.module.chart.view.adapter

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quadero.module_reports_chart.R
import com.galmera.cloud.merchants.entity.bean.SelectTimeBean

class SelectTimeAdapter(datas: List<SelectTimeBean>) :
	BaseQuickAdapter<SelectTimeBean, BaseViewHolder>(R.layout.list_select_time, datas){

	/**
	 * The default of -1 matches no position, so no row is highlighted. A change only shows on rows
	 * bound after it.
	 */
	var sel = -1

	override fun convert(helper: BaseViewHolder?, item: SelectTimeBean?) {
		helper?.setText(R.id.tvName, item?.itemName)
		helper?.addOnClickListener(R.id.rlAllIndustryCategory)
		if (sel == helper?.adapterPosition) {
			helper?.setTextColor(R.id.tvName, Color.parseColor("#3996EA"))
		} else {
			helper?.setTextColor(R.id.tvName, Color.parseColor("#1F3F59"))
		}
	}

}
