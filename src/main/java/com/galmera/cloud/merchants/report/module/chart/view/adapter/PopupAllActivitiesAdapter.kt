/*
 * Fills each popup row's tvName with the value of a UseTypeDataBean. A null holder is skipped, and
 * a null item sets null text.
 */
package com.galmera.cloud.merchants.report.module.chart.view.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quadero.module_reports_chart.R
import com.galmera.cloud.merchants.report.module.chart.entity.param.UseTypeDataBean

/**
 *
 * @Desc 全部活动
 */
class PopupAllActivitiesAdapter(datas: MutableList<UseTypeDataBean>) : BaseQuickAdapter<UseTypeDataBean, BaseViewHolder>(R.layout.list_popup_select, datas) {
    override fun convert(helper: BaseViewHolder?, item: UseTypeDataBean?) {
        helper?.setText(R.id.tvName, item?.value)
    }

}
