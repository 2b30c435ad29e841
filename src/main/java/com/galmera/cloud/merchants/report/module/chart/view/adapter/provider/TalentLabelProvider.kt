/*
 * Binds a talent-label chart card. When the component's data list has items, it fills a list of
 * labels and shows the selected entry's name and count. It also shows that entry's share of the
 * summed counts, both as text and on a donut ring. When the list is empty, it shows a no-data
 * panel instead. Tapping a list item child updates the adapter's mPosition, redraws the list and
 * re-runs the same two header helpers, so the name, percentage and ring always follow the current
 * selection.
 */
package com.galmera.cloud.merchants.report.module.chart.view.adapter.provider

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseViewHolder
import com.quadero.module_reports_chart.R
import com.galmera.cloud.merchants.entity.bean.Component
import com.galmera.cloud.merchants.entity.bean.ReportData
import com.galmera.cloud.merchants.global.ChartTypeConstant
import com.galmera.cloud.merchants.report.module.chart.view.adapter.TalentLabelAdapter
import com.galmera.cloud.merchants.report.module.chart.view.view.DonutProgress
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/**
 * 人才标签
 */
class TalentLabelProvider : AbstractEngineChartProvider(ChartTypeConstant.TALENT_LABEL, R.layout.item_talent_label) {

    override fun convert(helper: BaseViewHolder, entity: Component, position: Int) {
        val nameAndTotal = helper.getView<TextView>(R.id.nameAndTotal)
        val percentage = helper.getView<TextView>(R.id.text)
        val percentageSmall = helper.getView<TextView>(R.id.textSmall)
        val progress = helper.getView<DonutProgress>(R.id.mDonutProgress)
        val rightView = helper.getView<LinearLayout>(R.id.ll_right)
        val noData = helper.getView<LinearLayout>(R.id.mNoData)
        val recyclerView = helper.getView<RecyclerView>(R.id.mRecyclerView)
        // A null dataList leaves the visibilities as the recycled view last had them; only an
        // empty list switches to the no-data panel.
        entity.dataList?.let { list ->
            if (list.size > 0) {
                recyclerView.visibility = View.VISIBLE
                rightView.visibility = View.VISIBLE
                noData.visibility = View.GONE
                // A new layout manager and adapter are attached on each bind, so a recycled row
                // never keeps the previous component's list.
                recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
                val mAdapter = TalentLabelAdapter(list)
                recyclerView.adapter = mAdapter
                // The handler captures this bind's list and header views. It stores the tapped
                // index, redraws so the list can show the new selection, then recomputes the
                // header and ring for that index.
                mAdapter.setOnItemChildClickListener { adapter, view, pos ->
                    mAdapter.mPosition = pos
                    mAdapter.notifyDataSetChanged()
                    setNameAndTotal(nameAndTotal, mAdapter.mPosition, list)
                    setPercentage(
                        percentage,
                        percentageSmall,
                        progress,
                        mAdapter.mPosition,
                        list
                    )
                }
                // Fills the header once for the adapter's starting position, so the card shows
                // values before any tap.
                setNameAndTotal(nameAndTotal, mAdapter.mPosition, list)
                setPercentage(
                    percentage,
                    percentageSmall,
                    progress,
                    mAdapter.mPosition,
                    list
                )
            } else {
                recyclerView.visibility = View.GONE
                rightView.visibility = View.GONE
                noData.visibility = View.VISIBLE
            }
        }
        // Ring direction and starting angle are set on every bind, whatever the data.
        progress.setClockWise(true)
        progress.setStartingDegree(270)
    }

    /**
     * Sums typeNum over all entries, counting a null as 0. The result is the denominator for each
     * entry's percentage.
     */
    private fun getTotal(list: MutableList<ReportData>): Int {
        var total = 0
        for (i in 0 until list.size) {
            val item: ReportData = list[i]
            total += (item.typeNum?.toInt() ?: 0)
        }
        return total
    }

    //设置名称和总数
    fun setNameAndTotal(nameAndTotal: TextView, position: Int, list: MutableList<ReportData>) {
        nameAndTotal.text =
            list[position].typeName + "：" + list[position].typeNum + "个"
    }

    //设置百分比
    fun setPercentage(
        percentage: TextView,
        percentageSmall: TextView,
        progress: DonutProgress,
        position: Int,
        list: MutableList<ReportData>
    ) {
        // Example: with counts 1 and 2 and position 0, count is 3 and subCount is 1, giving
        // 33.333…, which is formatted as "33.33". The ring gets 33.33 and the text splits into
        // "33." and "33%".
        val count: Double = getTotal(list).toDouble()
        val subCount: Double = list[position].typeNum?.toDouble() ?: 0.00
        if (count > 0) {
            // Locale.US fixes the decimal separator to '.', which both toFloat and the split on
            // '.' rely on.
            val per = DecimalFormat("0.00", DecimalFormatSymbols(Locale.US)).format(subCount / count * 100)
            progress.setProgress(per.toFloat())
            val result: List<String> = per.split(".")
            if (result.size > 1) {
                percentage.text = "${result[0]}."
                percentageSmall.text = "${result[1]}%"
            } else {
                percentage.text = "0."
                percentageSmall.text = "00%"
            }
        } else {
            progress.setProgress(0f)
            percentage.text = "0."
            percentageSmall.text = "00%"
        }
    }
}
