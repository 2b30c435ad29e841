/*
 * Supplies BaseChartView with its layout and the id of the chart container, and fills the two
 * title views from the given ComponentVO.
 */
package com.galmera.cloud.merchants.ui

import android.content.Context
import android.view.View
import android.widget.TextView

import com.quadero.module_reports_chart.R
import com.galmera.cloud.merchants.entity.bean.ComponentVO

class AreaPlanRateView @JvmOverloads constructor(context: Context) : BaseChartView(context) {

	override fun setViewResId() = R.layout.view_area_plan_rate

	override fun setFragmentResId() = R.id.fl_area_plan_rate_chart

	override fun initViewWithData(view: View, componentVO: ComponentVO) {
		// A null title leaves the text defined in the layout unchanged.
		componentVO.firstTitle?.let { view.findViewById<TextView>(R.id.firstTitleTv).text = it }
		componentVO.subTitle?.let { view.findViewById<TextView>(R.id.subTitleTv).text = it }
	}

}
