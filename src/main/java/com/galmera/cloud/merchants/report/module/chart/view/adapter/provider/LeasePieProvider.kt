/*
 * Deprecated pie provider registered under type 99. After the base class binds, it wraps each
 * dataList item in a PieDataBean and feeds the list both to the pie chart and to a three-column
 * legend grid. It keeps the chart's center text in step with the selected slice.
 */
package com.galmera.cloud.merchants.report.module.chart.view.adapter.provider

import com.chad.library.adapter.base.BaseViewHolder
import com.td.framework.ui.adapter.FullyGridLayoutManager
import com.galmera.cloud.merchants.entity.bean.Component
import com.galmera.cloud.merchants.entity.bean.IPieDataBean
import com.galmera.cloud.merchants.entity.bean.PieDataBean
import com.galmera.cloud.merchants.report.module.chart.view.adapter.StatisticsV5Adapter
import java.math.BigDecimal

@Deprecated("因统一图表样式,已汇入ResourceProvider中")
class LeasePieProvider : AbstractNewPieChartProvider(99) {

    //内置适配器的Layout，不是根Layout
    private val layoutManager: FullyGridLayoutManager by lazy {
        FullyGridLayoutManager(mContext, 3)
    }
    override fun convert(helper: BaseViewHolder, entity: Component, position: Int) {
        super.convert(helper, entity, position)
        //（CustomerShowBean）
        val showBean = entity.getShowBean()
        val list: MutableList<IPieDataBean> = mutableListOf<IPieDataBean>()
        // Colors cycle by index, so with five colors the sixth item reuses the first. A null
        // percent is parsed as "0".
        entity.dataList?.forEachIndexed { index, data ->
            list.add(PieDataBean(data, colors[index % colors.size], BigDecimal(data.percent ?: "0").toDouble(), mFloatThousandsFormat))
        }
        // The first slice starts selected with its center text, and an empty list selects nothing.
        list.getOrNull(0)?.run {
            helper.setPieCharIndex(0, centralText)
        }
        helper.setTitleText(showBean.pieShow?.leftTitle)
            .setSubtitleText(text = showBean.getRightTitle(entity.dataList))
            .setPieCharData(list)
            .bindAdapter(
                list,
                FullyGridLayoutManager(mContext, 3),
                constructor = {
                    StatisticsV5Adapter(it)
                },
                clickFunc = { _, bean, index ->
                    bean?.run {
                        // Tapping a legend cell selects the slice at the same index and shows that
                        // slice's center text.
                        helper.setPieCharIndex(index, centralText)
                    }
                }
            )
    }
}
