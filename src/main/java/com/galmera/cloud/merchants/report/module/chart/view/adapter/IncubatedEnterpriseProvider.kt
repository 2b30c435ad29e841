/*
 * Supplies the pie chart cell for the incubated enterprise chart type. After the base class setup,
 * convert turns each data item into a coloured PieDataBean and highlights the first slice. It then
 * splits the slices into pages of nine for a horizontal banner and passes tapped banner indexes
 * and central texts to setPieCharIndex.
 */
package com.galmera.cloud.merchants.report.module.chart.view.adapter

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmera.cloud.merchants.entity.bean.Component
import com.galmera.cloud.merchants.entity.bean.IPieDataBean
import com.galmera.cloud.merchants.entity.bean.PieDataBean
import com.galmera.cloud.merchants.global.ChartTypeConstant
import com.galmera.cloud.merchants.report.module.chart.view.adapter.provider.AbstractNewPieChartProvider
import java.math.BigDecimal

/**
 *    desc   : 新版饼状图 提供单元
 */
class IncubatedEnterpriseProvider : AbstractNewPieChartProvider(ChartTypeConstant.INCUBATED_ENTERPRISE) {

    override fun convert(helper: BaseViewHolder, entity: Component, position: Int) {
        super.convert(helper, entity, position)

        var mDatas = mutableListOf<IPieDataBean>()

        val item = entity

        val showBean = getShowBean(item)

        // Colours repeat by index modulo the palette size. Percent is rounded half-up to two
        // places, so "12.345" becomes 12.35 and a null percent becomes 0.0; a non-numeric percent
        // makes BigDecimal throw.
        item.dataList?.forEachIndexed { index, data ->
            mDatas.add(PieDataBean(data,
                    colors[index % colors.size], BigDecimal(data.percent ?: "0").setScale(2, BigDecimal.ROUND_HALF_UP).toDouble(), mFloatThousandsFormat))
        }

        val mDataList = mDatas

        // Only when at least one slice exists does the first one start highlighted, with its
        // central text.
        mDatas.getOrNull(0)?.let {
            helper.setPieCharIndex(0, it.centralText)
        }

        // Nine slices per page, so 20 slices give pages of 9, 9 and 2.
        val newData = averageAssignFixLength(mDatas, 9)

        val horizontalLayoutManager = LinearLayoutManager(mContext)
        horizontalLayoutManager.orientation = RecyclerView.HORIZONTAL

        val pieShow = showBean.pieShow

        helper.setTitleText(pieShow?.leftTitle)
                .setSubtitleText(text = getRightTitle(showBean, item.dataList))
                .setPieCharData(mDataList)
                .setBannerTab(newData)
                .bindAdapterV2(
                        newData,
                        horizontalLayoutManager
                ) {
                    StatisticsV6Adapter(newData, object : BaseQuickAdapter.OnItemClickListener {
                        override fun onItemClick(basAdapter: BaseQuickAdapter<*, *>?, view: View?, i: Int) {
                            val mData: IPieDataBean = basAdapter?.data?.get(i) as IPieDataBean
                            helper.setPieCharIndex(i, mData.centralText)
                        }
                    })
                }
    }

    /**
     * 平均分配(拾荒者算法)
     * @param source List<T>
     * @return List<List<T>>
     */
    private fun <T> averageAssignFixLength(source: List<T>?, splitItemNum: Int): List<List<T>> {
        // Splits source into consecutive groups of at most splitItemNum items. A null or empty
        // source, or a non-positive size, gives an empty list.
        val result = mutableListOf<List<T>>()
        // 每 splitItemNum 个一组
        if (source.isNullOrEmpty() || splitItemNum <= 0) {
            return result
        }

        // A list that fits in one group is added as the list itself, not a copy.
        if (source.size <= splitItemNum) {
            // 源数据不够分一组的
            result.add(source)
        } else {
            // pageSize是组数
            val pageSize =
                    if (source.size % splitItemNum == 0) source.size / splitItemNum
                    else source.size / splitItemNum + 1

            // pageSize is a ceiling division, so 19 items over 9 gives 3. Every group but the last
            // takes splitItemNum items, and the last takes the remainder. Groups are subList views
            // on source, so later changes to source show through them.
            for (i in 0 until pageSize) {
                result.add(
                        if (i < pageSize - 1) source.subList(
                                i * splitItemNum,
                                (i + 1) * splitItemNum
                        ) else source.subList(
                                i * splitItemNum,
                                source.size
                        )
                )
            }
        }
        return result
    }
}
