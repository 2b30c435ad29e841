/*
 * Fills each popup row with a project name and a select or unselect icon, chosen from the item's
 * isSelect flag.
 */
package com.galmera.cloud.merchants.report.module.chart.view.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quadero.module_reports_chart.R
import com.galmera.cloud.merchants.report.module.chart.entity.param.ProjectCityBean

/**
 *
 * @Desc 全部项目适配器
 */

class PopupAllProjectAdapter(datas: MutableList<ProjectCityBean>) : BaseQuickAdapter<ProjectCityBean, BaseViewHolder>(R.layout.list_popup_all_project, datas) {

    override fun convert(helper: BaseViewHolder?, item: ProjectCityBean?) {
        helper?.setText(R.id.tvName, item?.projectName)

        val select = helper?.getView<ImageView>(R.id.isSelect)
        // Only an explicit true shows the select icon. False or null fall to the else, which also
        // replaces a recycled row's earlier icon.
        if (item?.isSelect == true) {
            select?.setImageResource(R.mipmap.icon_popup_select)
        } else {
            select?.setImageResource(R.mipmap.icon_popup_unselect)
        }
    }
}
