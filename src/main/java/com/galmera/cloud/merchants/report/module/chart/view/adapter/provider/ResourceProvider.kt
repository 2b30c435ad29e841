/*
 * Builds a pie chart item from the Component's dataList. Each row becomes a PieDataBean with a
 * cycled colour and its percent as a double. The first entry is highlighted, and the full list is
 * split into pages of nine for a banner of legend pages. The base provider's convert runs first;
 * then the title, subtitle, pie data, tabs and paged adapter are set through chained calls on the
 * holder. Tapping a legend entry moves the pie's highlight to that entry's position in the
 * flattened pages.
 */
package com.galmera.cloud.merchants.report.module.chart.view.adapter.provider

import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmera.cloud.merchants.entity.bean.Component
import com.galmera.cloud.merchants.entity.bean.IPieDataBean
import com.galmera.cloud.merchants.entity.bean.PieDataBean
import com.galmera.cloud.merchants.global.ChartTypeConstant
import com.galmera.cloud.merchants.report.module.chart.view.adapter.StatisticsV6Adapter
import java.math.BigDecimal

/**
 *描述:资源状态
 */
class ResourceProvider : AbstractNewPieChartProvider(ChartTypeConstant.TYPE_RESOURCE) {
    /**
     * Calls the base convert first, then reads this component's display settings through
     * getShowBean.
     */
    override fun convert(helper: BaseViewHolder, entity: Component, position: Int) {
        super.convert(helper, entity, position)
        val showBean = getShowBean(entity)
        val data = ArrayList<PieDataBean>()
        // Colours repeat by index modulo the palette size; with a palette of 5, entry 7 gets
        // colors[2]. A null percent counts as "0", and text that BigDecimal cannot parse throws
        // NumberFormatException.
        entity.dataList?.forEachIndexed { index, reportData ->
            val bean = PieDataBean(reportData, colors[index % colors.size],
                BigDecimal(reportData.percent ?: "0").toDouble(), mFloatThousandsFormat)
            data.add(bean)
        }
        val fullData: List<IPieDataBean> = data
        // When the list is non-empty, index 0 is highlighted and its central text shown; an empty
        // list leaves the pie index untouched.
        fullData.getOrNull(0)?.apply {
            helper.setPieCharIndex(0, centralText)
        }
        // 每页最多 9 条
        val splitList = averageAssignFixLength(fullData, 9)
        // A horizontal layout manager is handed to bindAdapterV2 along with the pages.
        val layout = LinearLayoutManager(mContext)
        layout.orientation = LinearLayoutManager.HORIZONTAL
        //先处理文字
        val pieShow = showBean.pieShow
        helper.setTitleText(pieShow?.leftTitle)
            .setSubtitleText(text = getRightTitle(showBean, entity.dataList))
            .setPieCharData(fullData)
            .setBannerTab(splitList)
            .bindAdapterV2(splitList, layout) {
                // The lambda builds the adapter over the pages, with a listener that reads the
                // tapped item from the adapter it is attached to.
                StatisticsV6Adapter(splitList, BaseQuickAdapter.OnItemClickListener { adapter, _, pos ->
                    val bean = adapter?.data?.get(pos) as IPieDataBean
                    // Selecting an item updates the pie's highlighted index and central text to
                    // that entry. Its index is looked up in the pages shown now: a rebind reuses
                    // this adapter and its listener.
                    val shown = (helper.getPieRv().adapter as StatisticsV6Adapter).data.flatten()
                    helper.setPieCharIndex(shown.indexOfFirst { it === bean }, bean.centralText)
                })
            }
    }

    /**
     * 按固定条数把列表分页，最后一页放剩余的条目
     */
    private fun <T> averageAssignFixLength(source: List<T>?, splitItemNum: Int): List<List<T>> {
        // Returns an empty list when source is null or empty, or when splitItemNum is not
        // positive.
        val result = ArrayList<List<T>>()
        if (source != null && source.isNotEmpty() && splitItemNum > 0) {
            // When everything fits on one page, the source list itself becomes the single page.
            if (source.size <= splitItemNum) {
                result.add(source)
            } else {
                // The page count is a ceiling division: 20 items at 9 per page give 20 / 9 = 2
                // with remainder 2, so 3 pages.
                val pageCount = if (source.size % splitItemNum == 0) {
                    source.size / splitItemNum
                } else {
                    source.size / splitItemNum + 1
                }
                // Full pages take splitItemNum items each and the last page takes the rest; for 20
                // items the ranges are 0-9, 9-18 and 18-20. subList returns views over source, not
                // copies.
                for (page in 0 until pageCount) {
                    result.add(
                        if (page < pageCount - 1) source.subList(page * splitItemNum, (page + 1) * splitItemNum)
                        else source.subList(page * splitItemNum, source.size)
                    )
                }
            }
        }
        return result
    }
}
