/*
 * Binds a component of the IMPORTANCE_CLIENT chart type into item_importence_client and links it
 * to a sublist screen. The last entry of entity.dataList is shown only as a count. The remaining
 * entries fill ImportanceClientAdapter, a projectName line and a donut percentage. The adapter's
 * mPosition selects the entry shown in the readouts, and child clicks update it. When the list has
 * entries, a details link appears, and tapping it posts GoToSublistEvent on the default EventBus.
 */
package com.galmera.cloud.merchants.report.module.chart.view.adapter.provider

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseViewHolder
import com.quadero.module_reports_chart.R
import com.galmera.cloud.merchants.entity.bean.Component
import com.galmera.cloud.merchants.entity.bean.ReportData
import com.galmera.cloud.merchants.global.ChartTypeConstant
import com.galmera.cloud.merchants.report.module.chart.entity.param.GoToSublistEvent
import com.galmera.cloud.merchants.report.module.chart.view.adapter.ImportanceClientAdapter
import com.galmera.cloud.merchants.report.module.chart.view.view.DonutProgress
import org.greenrobot.eventbus.EventBus
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

class ImportanceClientProvider : AbstractEngineChartProvider(ChartTypeConstant.IMPORTANCE_CLIENT, R.layout.item_importence_client) {


    override fun convert(helper: BaseViewHolder, entity: Component, position: Int) {
        val nameAndTotal = helper.getView<TextView>(R.id.nameAndTotal)
        val percent = helper.getView<TextView>(R.id.text)
        val percentNum = helper.getView<TextView>(R.id.textSmall)
        val mDonutProgress = helper.getView<DonutProgress>(R.id.mDonutProgress)

        val channelName = helper.getView<TextView>(R.id.channelName)
        // Uses the final entry's total plus 个 as the headline count. It falls back to "0" for a
        // null or empty list or a null total, so [5, 2, 7] gives "7个".
        channelName.text =
            "${if (!entity.dataList.isNullOrEmpty()) { entity.dataList!!.get(entity.dataList!!.size-1)?.total ?: "0" } else "0"}" + "个"

        val llRight = helper.getView<LinearLayout>(R.id.ll_right)
        val mNoData = helper.getView<LinearLayout>(R.id.mNoData)
        // Drops that final entry, so [5, 2, 7] leaves [5, 2] for the list, the name and the donut.
        val dataList = getNewList(entity.dataList)

        val mRecyclerView = helper.getView<RecyclerView>(R.id.mRecyclerView)
        if (dataList != null) {
            if (dataList.size > 0) {
                mRecyclerView.visibility = View.VISIBLE
                llRight.visibility = View.VISIBLE
                mNoData.visibility = View.GONE

                // The details text and icon show only when the trimmed list has entries. The else
                // branch hides them.
                helper.getView<TextView>(R.id.tvDetails).visibility = View.VISIBLE
                helper.getView<ImageView>(R.id.ivDetails).visibility = View.VISIBLE

                mRecyclerView.layoutManager = LinearLayoutManager(mRecyclerView.context)
                val mAdapter = ImportanceClientAdapter(dataList)
                mRecyclerView.adapter = mAdapter
                // Each child click sets mPosition to the clicked index and refreshes every row. It
                // then rebuilds the name and percentage for that index.
                mAdapter.setOnItemChildClickListener { _, _, i ->
                    mAdapter.mPosition = i
                    mAdapter.notifyDataSetChanged()
                    if (dataList.isNotEmpty()) {
                        setNameAndTotal(nameAndTotal, mAdapter.mPosition, dataList)
                        setPercentage(percent, percentNum, mDonutProgress, mAdapter.mPosition, dataList)
                    }
                }

                // Fills the readouts once at bind time, using the adapter's starting mPosition.
                if (dataList.isNotEmpty()) {
                    setNameAndTotal(nameAndTotal, mAdapter.mPosition, dataList)
                    setPercentage(percent, percentNum, mDonutProgress, mAdapter.mPosition, dataList)
                }

            } else {
                mRecyclerView.visibility = View.GONE
                llRight.visibility = View.GONE
                mNoData.visibility = View.VISIBLE

                helper.getView<TextView>(R.id.tvDetails).visibility = View.GONE
                helper.getView<ImageView>(R.id.ivDetails).visibility = View.GONE
            }
        }

        // The listener is attached on every bind, including when the link is hidden. It sends this
        // component's resourceId to subscribers of the default EventBus.
        helper.getView<TextView>(R.id.tvDetails).setOnClickListener {
            EventBus.getDefault().post(GoToSublistEvent(entity.resourceId))
        }

        // Applied after both branches, so the donut starts at 270 degrees and runs clockwise.
        mDonutProgress.setClockWise(true)
        mDonutProgress.setStartingDegree(270)
    }

    /**
     * Adds up each entry's total through toInt, treating null as 0. For example, [5, 2] gives 7.
     */
    private fun getTotal(list: List<ReportData>): Int {
        var total = 0
        for (i in list.indices) {
            total += list[i].total?.toInt() ?: 0
        }
        return total
    }

    /**
     * Shows projectName, a full-width colon, the total and 个. It does nothing for a null or empty
     * list and expects mPosition to be in range.
     */
    fun setNameAndTotal(nameAndTotal: TextView, mPosition: Int, dataList: List<ReportData>?) {
        if (dataList != null && dataList.size > 0) {
            nameAndTotal.text = dataList[mPosition].projectName + "：" + dataList[mPosition].total + "个"
        }
    }

    /**
     * 设置百分比
     */
    fun setPercentage(percent: TextView, percentNum: TextView, mDonutProgress: DonutProgress, position: Int, dataList: List<ReportData>) {
        // Example: totals 3 and 1 give 4, and position 0 gives 75.00, shown as "75." and "00%".
        // When the total is 0, the text reads 0.00% and the progress is set to 0.
        val total = getTotal(dataList)
        val percentage = dataList[position].total?.toDouble() ?: 0.00
        if (total.toDouble() > 0) {
            // A US symbol set keeps '.' as the separator whatever the device locale. Both the
            // split and toFloat rely on that.
            val df = DecimalFormat("0.00", DecimalFormatSymbols(Locale.US))//格式化小数
            val result = df.format(percentage / total.toDouble() * 100)//返回的是String类型
            mDonutProgress.setProgress(result.toFloat())
            // Breaks the formatted value at the dot, so 5 of 7 gives "71.43", shown as "71." and
            // "43%".
            val split = result.split(".")
            if (split.size > 1) {
                percent.text = split[0] + "."
                percentNum.text = split[1] + "%"
            } else {
                percent.text = "0."
                percentNum.text = "00%"
            }
        } else {
            mDonutProgress.setProgress(0f)
            percent.text = "0."
            percentNum.text = "00%"
        }
    }

    /**
     * Builds a new list holding all entries but the last, in order. A null or single-entry input
     * returns an empty list.
     */
    private fun getNewList(oldList: List<ReportData>?): List<ReportData> {
        val list = arrayListOf<ReportData>()
        if (oldList != null) {
            for (i in oldList.indices) {
                if(i != oldList.size-1){
                    list.add(oldList[i])
                }
            }
        }
        return list
    }


}
