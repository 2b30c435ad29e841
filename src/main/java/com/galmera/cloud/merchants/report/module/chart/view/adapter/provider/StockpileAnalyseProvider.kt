/*
 * Binds a stockpile-analysis chart card from the first entry of the component's data list. A
 * three-column header grid shows the customer total followed by the intention statistics, and a
 * vertical list shows the per-project statistics. The adapter's mPosition selects which project
 * setNameAndTotal and setPercentage describe in the summary line and the donut chart. Both run
 * once on bind and again on every item-child click. When the project statistics are null or empty,
 * the list, right panel and details link are hidden and the no-data layout is shown.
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
import com.quadero.module_reports_chart.R
import com.galmera.cloud.merchants.entity.bean.Component
import com.galmera.cloud.merchants.entity.bean.ReportData
import com.galmera.cloud.merchants.entity.bean.StockpileAnalyseHeadItem
import com.galmera.cloud.merchants.entity.bean.StockpileAnalyseItem
import com.galmera.cloud.merchants.global.ChartTypeConstant
import com.galmera.cloud.merchants.report.module.chart.entity.param.GoToSublistEvent
import com.galmera.cloud.merchants.report.module.chart.view.adapter.StockpileAnalyseAdapter
import com.galmera.cloud.merchants.report.module.chart.view.adapter.StockpileAnalyseHeadAdapter
import com.galmera.cloud.merchants.report.module.chart.view.view.DonutProgress
import org.greenrobot.eventbus.EventBus
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/**
 * Passes the STOCKPILE_ANALYSE chart type and the item_stockpile_analyse layout to
 * AbstractEngineChartProvider, which this class extends.
 */
class StockpileAnalyseProvider : AbstractEngineChartProvider(ChartTypeConstant.STOCKPILE_ANALYSE, R.layout.item_stockpile_analyse) {

    override fun convert(helper: BaseViewHolder, entity: Component, position: Int) {
        val nameAndTotal = helper.getView<TextView>(R.id.nameAndTotal)
        val text = helper.getView<TextView>(R.id.text)
        val textSmall = helper.getView<TextView>(R.id.textSmall)
        val mDonutProgress: DonutProgress = helper.getView<DonutProgress>(R.id.mDonutProgress)
        val headRecyclerView = helper.getView<RecyclerView>(R.id.headRecyclerView)
        val ll_right = helper.getView<LinearLayout>(R.id.ll_right)
        val mNoData = helper.getView<LinearLayout>(R.id.mNoData)
        val mRecyclerView = helper.getView<RecyclerView>(R.id.mRecyclerView)
        val dataList = entity.dataList
        // A null or empty dataList changes no visibility at all, so the views keep whatever state
        // the previous bind left. Only the details listener and the donut settings at the end
        // still run.
        if (null != dataList && dataList.size > 0) {
            val projectStatics = dataList[0].projectStatics
            if (null != projectStatics && projectStatics.size > 0) {
                mRecyclerView.visibility = View.VISIBLE
                ll_right.visibility = View.VISIBLE
                mNoData.visibility = View.GONE
                helper.getView<TextView>(R.id.tvDetails).visibility = View.VISIBLE
                helper.getView<ImageView>(R.id.ivDetails).visibility = View.VISIBLE
                // With three columns, a customer total plus two intention entries fill exactly one
                // row.
                val gridLayoutManager = FullyGridLayoutManager(mRecyclerView.context,3)
                headRecyclerView.layoutManager = gridLayoutManager
                val list = ArrayList<StockpileAnalyseHeadItem>()
                // The header order is fixed: the customer-total entry comes first when present,
                // then every intention statistic in its existing order.
                if (dataList[0].customerTotal != null) {
                    list.add(StockpileAnalyseHeadItem("客户总数", dataList[0].customerTotal!!))
                }
                if (dataList[0].intentionStatics != null) {
                    list.addAll(dataList[0].intentionStatics!!)
                }
                // Both adapters are created anew on every bind, so the selected position stored in
                // an adapter does not survive a rebind.
                val stockpileAnalyseHeadAdapter= StockpileAnalyseHeadAdapter(list)
                headRecyclerView.adapter = stockpileAnalyseHeadAdapter
                val layoutManager = LinearLayoutManager(mRecyclerView.context)
                mRecyclerView.layoutManager = layoutManager
                val stockpileAnalyseAdapter = dataList[0].projectStatics?.let { StockpileAnalyseAdapter(it) }
                mRecyclerView.adapter = stockpileAnalyseAdapter
                // Selecting a project refreshes the summary line and the donut chart
                stockpileAnalyseAdapter?.onItemChildClickListener =
                    BaseQuickAdapter.OnItemChildClickListener { adapter, view, position ->
                        stockpileAnalyseAdapter!!.mPosition = position
                        // Rebinds every row so that rows depending on mPosition redraw for the new
                        // selection, before the summary and donut are updated for it.
                        stockpileAnalyseAdapter!!.notifyDataSetChanged()
                        if (dataList[0].projectStatics != null) {
                            if (null != dataList[0].projectStatics && dataList[0].projectStatics!!.size > 0) {
                                setNameAndTotal(nameAndTotal, stockpileAnalyseAdapter!!.mPosition, dataList[0].projectStatics)
                                setPercentage(text, textSmall, mDonutProgress, stockpileAnalyseAdapter!!.mPosition, dataList[0].projectStatics!!)
                            }
                        }
                    }


                // Shows the summary and percentage for the adapter's starting mPosition, so the
                // card matches the initially selected row before any click.
                if (stockpileAnalyseAdapter != null) {
                    if (dataList[0].projectStatics != null) {
                        if (null != dataList[0].projectStatics && dataList[0].projectStatics!!.size > 0) {
                            setNameAndTotal(nameAndTotal, stockpileAnalyseAdapter.mPosition, dataList[0].projectStatics)
                        }
                    }
                }

                if (stockpileAnalyseAdapter != null) {
                    if (dataList[0].projectStatics != null) {
                        if (null != dataList[0].projectStatics && dataList[0].projectStatics!!.size > 0) {
                            setPercentage(text, textSmall, mDonutProgress, stockpileAnalyseAdapter.mPosition, dataList[0].projectStatics!!)
                        }
                    }
                }
            } else {
                mRecyclerView.visibility = View.GONE
                ll_right.visibility = View.GONE
                mNoData.visibility = View.VISIBLE
                helper.getView<TextView>(R.id.tvDetails).visibility = View.GONE
                helper.getView<ImageView>(R.id.ivDetails).visibility = View.GONE
            }
        }

        // This listener is attached even when the link is hidden or dataList is null. It sends the
        // component's resourceId through the default EventBus.
        helper.getView<TextView>(R.id.tvDetails).setOnClickListener(View.OnClickListener {
            EventBus.getDefault().post(GoToSublistEvent(entity.resourceId))
        })
        // The donut draws clockwise, starting from 270 degrees in DonutProgress's own angle
        // convention.
        mDonutProgress.setClockWise(true)
        mDonutProgress.setStartingDegree(270)
    }

    /**
     * Adds up the num of every item, converted with toInt. A null num in any item throws through
     * the !! operator.
     */
    private fun getTotal(itemBeans: List<StockpileAnalyseItem>): Int {
        var total = 0
        for (i in itemBeans.indices) {
            total += itemBeans[i].num!!.toInt()
        }
        return total
    }

    /**
     * The position must be a valid index into itemBeans. For a null or empty list the text is left
     * unchanged. For example, projectName "A" with num 5 gives "A：5个".
     */
    fun setNameAndTotal(v: TextView, position: Int, itemBeans: List<StockpileAnalyseItem>?) {
        if(null == itemBeans || itemBeans.size <= 0){
            return
        }
        val name = itemBeans[position].projectName + "：" + itemBeans[position].num + "个"
        v.text = name
    }


    /**
     * Shares the same total as the other items. For example, nums 1 and 2 with position 0 give a
     * total of 3 and 1/3*100 = 33.333. That formats as "33.33", sets the progress to 33.33, and
     * splits into "33." and "33%".
     */
    fun setPercentage(text:TextView,textSmall:TextView,donutProgress:DonutProgress, position: Int, itemBeans: List<StockpileAnalyseItem>) {
        val total: Double = getTotal(itemBeans).toDouble()
        val num: Double = itemBeans[position].num!!.toDouble()
        // A zero total would divide by zero, so it shows 0.00% and resets the donut's progress
        // to zero.
        if (total > 0) {
            // Locale.US fixes the decimal separator as ".", which the toFloat call and the split
            // on "." below both depend on.
            val percentage = DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US)).format(num / total * 100f)
            donutProgress.setProgress(percentage.toFloat())
            val s = percentage.split(".")
            // The pattern "0.00" writes two fraction digits for any finite value, so the else
            // branch is only a fallback that shows 0.00%.
            if (s.size > 1){
                text.text = s[0]+"."
                textSmall.text = s[1]+"%"
            }else{
                text.text = "0."
                textSmall.text = "00%"

            }
        } else {
            donutProgress.setProgress(0f)
            text.text = "0."
            textSmall.text = "00%"
        }
    }


}
