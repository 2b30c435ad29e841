/*
 * Shows each boss child item as a chart view chosen by its businessCode. getItemViewType turns the
 * code into an integer, onCreateViewHolder rebuilds a code from it to get a view from
 * ReportHelper, and convert stamps projectIds and projectName onto the item and hands it, with
 * fragmentManager, to that BaseChartView; these three fields should be set before binding.
 */
package com.galmera.cloud.merchants.report.module.chart.view.adapter

import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.FragmentManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.galmera.cloud.merchants.entity.bean.ComponentVO
import com.galmera.cloud.merchants.entity.bean.HeightLeveBean.ComponentVOListBean.ComponentV2DTOBean
import com.galmera.cloud.merchants.provider.extend.toJson
import com.galmera.cloud.merchants.ui.BaseChartView

class BossChildReportAdapter(datas: MutableList<ComponentV2DTOBean>?) :
    BaseQuickAdapter<ComponentV2DTOBean, BaseViewHolder>(datas) {

    var fragmentManager: FragmentManager? = null
    var projectName:String? = null
    var projectIds: String? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        if (viewType == -1) {
            BaseViewHolder(View(parent.context))
        } else {
            val view = ReportHelper.getViewByCode(parent.context, businessCode = "A000$viewType")
            view?.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            BaseViewHolder(view as View?)
        }

    override fun convert(helper: BaseViewHolder?, item: ComponentV2DTOBean?) {
        // -1 holders hold an empty view and no BaseChartView, so there is nothing to
        // bind.
        if (helper?.itemViewType == -1) {
            return
        }
        item?.projectIds = projectIds
        item?.projectName = projectName
        // Converts the bean to a ComponentVO by serializing it with toJson and parsing the string
        // with Gson.
        val toJson = item.toJson()
        val dto = Gson().fromJson(toJson, ComponentVO::class.java)
        ((helper?.itemView) as BaseChartView).addViewWithData(dto, fragmentManager)
    }

    override fun getItemViewType(position: Int): Int {
        // Drops the first character and parses the rest: "A0005" gives 5, which onCreateViewHolder
        // turns back into "A0005". A null item or businessCode gives -1 and an empty holder; a
        // non-numeric rest throws NumberFormatException.
        return if (position < (mData?.size ?: 0)) {
            mData?.get(position)?.businessCode?.run {
                substring(1, length).toInt()
            } ?: -1
        } else {
            super.getItemViewType(position)
        }
    }
}
