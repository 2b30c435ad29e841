/*
 * Fills a talent statistics card from the first entry of the component's data list, writing nine
 * count fields into NumberTextViews. Nothing is written when the holder or component is null, or
 * when the list is null or empty.
 */
package com.galmera.cloud.merchants.report.module.chart.view.adapter.provider

import com.chad.library.adapter.base.BaseViewHolder
import com.quadero.module_reports_chart.R
import com.galmera.cloud.merchants.entity.bean.Component
import com.galmera.cloud.merchants.global.ChartTypeConstant
import com.galmera.cloud.merchants.ui.text.NumberTextView

/**
 * 人才统计
 */
class TalentStaticsProvider :
    AbstractColumnChartProvider(ChartTypeConstant.TALENT_STATICS, R.layout.item_talent_statics) {

    override fun convert(helper: BaseViewHolder?, data: Component?, position: Int) {
        // Returning early leaves whatever the recycled views last displayed.
        if (helper == null || data == null) return
        data.dataList?.let {
            if (it.isNotEmpty()) {
                // Only it[0] is read, so any further entries are ignored. Each null field is
                // displayed as "0" instead of being left blank.
                helper.getView<NumberTextView>(R.id.architectureArea).setText(it[0].total ?: "0")
                helper.getView<NumberTextView>(R.id.kRentArea).setText(it[0].masterCount ?: "0")
                helper.getView<NumberTextView>(R.id.yRentArea).setText(it[0].drCount ?: "0")
                helper.getView<NumberTextView>(R.id.occupancyRate).setText(it[0].overseaCount ?: "0")
                helper.getView<NumberTextView>(R.id.vacancyArea).setText(it[0].treatiseCount ?: "0")
                helper.getView<NumberTextView>(R.id.honorTitle).setText(it[0].honorsCount ?: "0")
                helper.getView<NumberTextView>(R.id.mIncubatedEnterpriseSum)
                    .setText(it[0].incubatedTotal ?: "0")
                helper.getView<NumberTextView>(R.id.mIncubatedEnterpriseInside)
                    .setText(it[0].incubatedGarden ?: "0")
                helper.getView<NumberTextView>(R.id.mIncubatedEnterprise)
                    .setText(it[0].incubatedNoGarden ?: "0")
            }
        }
    }
}
