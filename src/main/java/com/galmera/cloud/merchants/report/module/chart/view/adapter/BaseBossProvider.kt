/*
 * Base item provider for BossMainReportAdapter rows. Every row inflates the boss_list_report
 * layout, and convert calls bindData with the row data, the owning adapter and the context.
 */
package com.galmera.cloud.merchants.report.module.chart.view.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.quadero.module_reports_chart.R
import com.galmera.cloud.merchants.entity.bean.HeightLeveBean

abstract class BaseBossProvider(var bossAdapter: BossMainReportAdapter<*>)
    : BaseItemProvider<HeightLeveBean.ComponentVOListBean, BaseViewHolder>() {
    override fun layout(): Int {
        return R.layout.boss_list_report
    }

    override fun convert(helper: BaseViewHolder?, data: HeightLeveBean.ComponentVOListBean?, position: Int) {
        // If helper is null, run is skipped and nothing is bound for that position.
        helper?.run {
            bindData(data, bossAdapter, mContext)
        }
    }

}
