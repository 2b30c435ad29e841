/*
 * Binds rows the same way as the all-project popup, but the icon follows isClientIndustrySelect.
 * This list therefore tracks its selection apart from isSelect on the same ProjectCityBean.
 */
package com.galmera.cloud.merchants.report.module.chart.view.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quadero.module_reports_chart.R
import com.galmera.cloud.merchants.report.module.chart.entity.param.ProjectCityBean

/**
 *
 * @Desc 客户行业客户分析项目
 */

class PopupClientIndustryAllProjectAdapter(datas: MutableList<ProjectCityBean>) : BaseQuickAdapter<ProjectCityBean, BaseViewHolder>(R.layout.list_popup_all_project, datas) {

    override fun convert(helper: BaseViewHolder?, item: ProjectCityBean?) {
        helper?.setText(R.id.tvName, item?.projectName)

        val select = helper?.getView<ImageView>(R.id.isSelect)
        // Only true shows the select icon; false or null set the unselect one, overwriting
        // whatever a recycled row showed.
        if (item?.isClientIndustrySelect == true) {
            select?.setImageResource(R.mipmap.icon_popup_select)
        } else {
            select?.setImageResource(R.mipmap.icon_popup_unselect)
        }
    }
}
