/*
 * Gives BaseChartView the view_resour_cecheck_2 layout and the fl_resource_chart id, and on
 * binding copies the optional firstTitle and subTitle into firstTitleTv and subTitleTv.
 */
package com.galmera.cloud.merchants.ui.renderer

import android.content.Context
import android.view.View
import android.widget.TextView
import com.quadero.module_reports_chart.R
import com.galmera.cloud.merchants.entity.bean.ComponentVO
import com.galmera.cloud.merchants.ui.BaseChartView

/**
 * 资源盘点
 */
class ResourceCheckView(context: Context) : BaseChartView(context) {
    override fun setViewResId(): Int {
        return R.layout.view_resour_cecheck_2
    }

    override fun setFragmentResId(): Int {
        return R.id.fl_resource_chart
    }

    override fun initViewWithData(view: View, componentVO: ComponentVO) {
        // When a title is null, its lookup is skipped and that TextView keeps its previous text,
        // so the two titles are set independently.
        componentVO.firstTitle?.let {
            val firstTitle = view.findViewById<TextView>(R.id.firstTitleTv)
            firstTitle.text = it
        }
        componentVO.subTitle?.let {
            val subTitle = view.findViewById<TextView>(R.id.subTitleTv)
            subTitle.text = it
        }
    }
}
