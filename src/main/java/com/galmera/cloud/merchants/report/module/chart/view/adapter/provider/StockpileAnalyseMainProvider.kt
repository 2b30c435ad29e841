/*
 * Binds a stockpile-analysis chart card from the first entry of the component's data list. It
 * fills a three-column header grid with counts and a vertical list with project rows, then shows
 * the selected row's name and count, plus that row's share of all rows as split text and a donut
 * gauge. Tapping a child view in the list stores the tapped index in the main adapter's mPosition,
 * redraws the list and reruns setNameAndTotal and setPercentage for that index. The first bind
 * uses whatever mPosition the new adapter starts with. An empty project list hides the content and
 * shows a no-data panel instead.
 */
package com.galmera.cloud.merchants.report.module.chart.view.adapter.provider

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.td.framework.ui.adapter.FullyGridLayoutManager
import com.galmera.cloud.merchants.entity.bean.Component
import com.galmera.cloud.merchants.entity.bean.StockpileAnalyseHeadItem
import com.galmera.cloud.merchants.entity.bean.StockpileAnalyseItem
import com.galmera.cloud.merchants.global.ChartTypeConstant
import com.galmera.cloud.merchants.report.module.chart.view.adapter.StockpileAnalyseHeadAdapter
import com.galmera.cloud.merchants.report.module.chart.view.adapter.StockpileAnalyseMainAdapter
import com.galmera.cloud.merchants.report.module.chart.view.view.DonutProgress
import com.quadero.module_reports_chart.R
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/**
 * Handles components of chart type STOCKPILE_ANALYSE, each drawn with the item_stockpile_analyse
 * layout.
 */
class StockpileAnalyseMainProvider : AbstractEngineChartProvider(ChartTypeConstant.STOCKPILE_ANALYSE, R.layout.item_stockpile_analyse) {

    override fun convert(helper: BaseViewHolder, entity: Component, position: Int) {
        val nameAndTotal = helper.getView(R.id.nameAndTotal) as TextView
        val text = helper.getView(R.id.text) as TextView
        val textSmall = helper.getView(R.id.textSmall) as TextView
        val mDonutProgress = helper.getView(R.id.mDonutProgress) as DonutProgress
        val headRecyclerView = helper.getView(R.id.headRecyclerView) as RecyclerView
        val rightLayout = helper.getView(R.id.ll_right) as LinearLayout
        val mNoData = helper.getView(R.id.mNoData) as LinearLayout
        val recyclerView = helper.getView(R.id.mRecyclerView) as RecyclerView
        val dataList = entity.dataList
        // Only dataList[0] is read; with a null or empty dataList no visibility or text is set
        // here, so the views keep their previous state apart from the donut setup at the end.
        if (null != dataList && dataList.isNotEmpty()) {
            val projectStatics = dataList[0].projectStatics
            if (null != projectStatics && projectStatics.isNotEmpty()) {
                recyclerView.visibility = View.VISIBLE
                rightLayout.visibility = View.VISIBLE
                mNoData.visibility = View.GONE

                // The details label and icon are hidden in both the data and no-data branches.
                val tvDetails = helper.getView(R.id.tvDetails) as TextView
                tvDetails.visibility = View.GONE
                val ivDetails = helper.getView(R.id.ivDetails) as ImageView
                ivDetails.visibility = View.GONE

                // The header grid puts the customer-total cell first, if present, followed by
                // every intention statistic, three cells per row.
                headRecyclerView.layoutManager = FullyGridLayoutManager(recyclerView.context, 3)
                val headData = ArrayList<StockpileAnalyseHeadItem>()
                dataList[0].customerTotal?.let {
                    headData.add(StockpileAnalyseHeadItem("客户总数", it))
                }
                dataList[0].intentionStatics?.let {
                    headData.addAll(it)
                }
                val headAdapter = StockpileAnalyseHeadAdapter(headData)
                headRecyclerView.adapter = headAdapter

                recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
                // A new adapter is created on every bind, so the selected index comes from this
                // adapter's own mPosition, not from any earlier bind.
                val adapter = StockpileAnalyseMainAdapter(projectStatics)
                recyclerView.adapter = adapter
                adapter?.apply {
                    setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
                        override fun onItemChildClick(baseAdapter: BaseQuickAdapter<*, *>, view: View, currentPosition: Int) {
                            // The index is stored before notifyDataSetChanged so the redrawn rows
                            // can read the new selection; the labels are updated afterwards from
                            // the same index.
                            mPosition = currentPosition
                            notifyDataSetChanged()
                            dataList[0].projectStatics?.let {
                                if (it.isNotEmpty()) {
                                    setNameAndTotal(nameAndTotal, mPosition, it)
                                    setPercentage(text, textSmall, mDonutProgress, mPosition, it)
                                }
                            }
                        }
                    })
                }

                // The first labels use the adapter's mPosition, which must be a valid index into
                // projectStatics.
                adapter?.let {
                    dataList[0].projectStatics?.let {
                        if (it.isNotEmpty()) {
                            setNameAndTotal(nameAndTotal, adapter.mPosition, it)
                        }
                    }
                }
                adapter?.let {
                    dataList[0].projectStatics?.let {
                        if (it.isNotEmpty()) {
                            setPercentage(text, textSmall, mDonutProgress, adapter.mPosition, it)
                        }
                    }
                }
            } else {
                recyclerView.visibility = View.GONE
                rightLayout.visibility = View.GONE
                mNoData.visibility = View.VISIBLE

                val tvDetails = helper.getView(R.id.tvDetails) as TextView
                tvDetails.visibility = View.GONE
                val ivDetails = helper.getView(R.id.ivDetails) as ImageView
                ivDetails.visibility = View.GONE
            }
        }

        // These run on every bind, whichever branch was taken: the gauge fills clockwise from 270
        // degrees.
        mDonutProgress.setClockWise(true)
        mDonutProgress.setStartingDegree(270)
    }

    /**
     * Sums every item's num as Int, so an empty list gives 0. Each num must be non-null or the !!
     * throws a NullPointerException.
     */
    private fun getTotal(list: List<StockpileAnalyseItem>): Int {
        var count = 0
        for (index in list.indices) {
            count += list[index].num?.toInt()!!
        }
        return count
    }

    fun setNameAndTotal(nameAndTotal: TextView, position: Int, list: List<StockpileAnalyseItem>?) {
        if (null != list && list.isNotEmpty()) {
            // For example, manageName "A" and num 5 render as "A：5个"; position must lie within the
            // list.
            nameAndTotal.text = "${list[position].manageName}：${list[position].num}个"
        }
    }

    fun setPercentage(text: TextView, textSmall: TextView, mDonutProgress: DonutProgress, position: Int, list1: List<StockpileAnalyseItem>) {
        // The total is recomputed from the whole list on each call, so the share always reflects
        // the current list.
        var total = getTotal(list1).toDouble()
        val num = list1[position].num?.toDouble()!!
        // A zero total shows 0.00% and resets the donut progress to zero.
        if (total > 0) {
            // Locale.US fixes '.' as the separator, so split(".") and toFloat both work. For
            // example, nums 1 and 2 at position 0 give 1/3·100 → "33.33", then a progress of
            // 33.33f, text "33." and textSmall "33%".
            var percentage = DecimalFormat("0.00", DecimalFormatSymbols(Locale.US)).format(num / total * 100)
            mDonutProgress.setProgress(percentage.toFloat())
            var arrayStr = percentage.split(".")
            // Text is split so the integer part and the decimals can be styled separately; without
            // a '.' it falls back to 0.00%.
            if (arrayStr.size > 1) {
                text.text = "${arrayStr[0]}."
                textSmall.text = "${arrayStr[1]}%"
            } else {
                text.text = "0."
                textSmall.text = "00%"
            }
        } else {
            mDonutProgress.setProgress(0f)
            text.text = "0."
            textSmall.text = "00%"
        }
    }

}
