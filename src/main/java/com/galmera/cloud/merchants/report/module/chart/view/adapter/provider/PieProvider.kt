/*
 * Binds a generic pie component in the same way as the lease pie. Each dataList item becomes a
 * colored PieDataBean, shown in the chart and in a three-column legend, with the first slice
 * selected at first. The title comes from pieShow.title and the subtitle is always blank.
 */
package com.galmera.cloud.merchants.report.module.chart.view.adapter.provider

import com.chad.library.adapter.base.BaseViewHolder
import com.td.framework.ui.adapter.FullyGridLayoutManager
import com.galmera.cloud.merchants.entity.bean.Component
import com.galmera.cloud.merchants.entity.bean.IPieDataBean
import com.galmera.cloud.merchants.entity.bean.PieDataBean
import com.galmera.cloud.merchants.global.ChartTypeConstant
import com.galmera.cloud.merchants.report.module.chart.view.adapter.StatisticsV5Adapter
import java.math.BigDecimal

class PieProvider : AbstractNewPieChartProvider(ChartTypeConstant.TYPE_PIE) {

    override fun convert(helper: BaseViewHolder, entity: Component, position: Int) {
        super.convert(helper, entity, position)
        //（CustomerShowBean）
        val showBean = entity.getShowBean()
        val list: MutableList<IPieDataBean> = mutableListOf<IPieDataBean>()
        // The color index wraps with %, so index 7 with 5 colors uses colors[2]. BigDecimal parses
        // percent, and a null percent is treated as "0".
        entity.dataList?.forEachIndexed { index, data ->
            list.add(PieDataBean(data, colors[index % colors.size], BigDecimal(data.percent ?: "0").toDouble(), mFloatThousandsFormat))
        }
        list.getOrNull(0)?.run {
            helper.setPieCharIndex(0, centralText)
        }
        helper.setTitleText(showBean.pieShow?.title)
            .setSubtitleText(text = "")
            .setPieCharData(list)
            .bindAdapter(
                list,
                FullyGridLayoutManager(mContext, 3),
                constructor = {
                    StatisticsV5Adapter(it)
                },
                clickFunc = { _, bean, index ->
                    bean?.run {
                        // A legend tap moves the chart's selection to the tapped index, and a null
                        // bean is ignored.
                        helper.setPieCharIndex(index, centralText)
                    }

                }
            )
    }
}
