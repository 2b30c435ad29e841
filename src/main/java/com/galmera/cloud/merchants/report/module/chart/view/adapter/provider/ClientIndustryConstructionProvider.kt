/*
 * Binds a chart card that lists industries and shows the selected one's share of the combined
 * total as a donut plus split percentage text. On each bind, convert either shows the empty state
 * or builds a fresh ClientIndustryConstructionAdapter; tapping a row stores the index in the
 * adapter's mPosition and re-runs setNameAndTotal and setPercentage for that index. Two tab views
 * post ClientIndustryTextSelectEvent through EventBus, while their highlight comes only from the
 * flag given to the constructor. getTotal supplies the denominator for setPercentage.
 */
package com.galmera.cloud.merchants.report.module.chart.view.adapter.provider

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quadero.module_reports_chart.R
import com.galmera.cloud.merchants.entity.bean.Component
import com.galmera.cloud.merchants.entity.bean.ReportData
import com.galmera.cloud.merchants.global.ChartTypeConstant
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import com.galmera.cloud.merchants.report.module.chart.entity.param.ClientIndustryTextSelectEvent
import com.galmera.cloud.merchants.report.module.chart.entity.param.GoToSublistEvent
import com.galmera.cloud.merchants.report.module.chart.view.adapter.ClientIndustryConstructionAdapter
import com.galmera.cloud.merchants.report.module.chart.view.view.DonutProgress
import org.greenrobot.eventbus.EventBus
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

class ClientIndustryConstructionProvider(
    position: Int = 0,
    industryIsDeal: Boolean = false
) : AbstractEngineChartProvider(
    ChartTypeConstant.CLIENT_INDUSTRY_CONSTRUCTION,
    R.layout.item_client_industry_construction
) {

    /**
     * Copied once from the constructor in init, so every bind by this instance reports the same
     * position in its tab events.
     */
    private var mClientIndustryPosition: Int = 0

    /**
     * Chooses which tab is drawn as selected; clicking a tab only posts an event and never changes
     * this flag.
     */
    private var mClientIndustryIsDeal: Boolean = false

    init {
        mClientIndustryPosition = position
        mClientIndustryIsDeal = industryIsDeal
    }

    override fun convert(helper: BaseViewHolder, entity: Component, position: Int) {
        val tvAllClient = helper.getView<TextView>(R.id.tvAllClient)
        val tvClosingClient = helper.getView<TextView>(R.id.tvClosingClient)

        val nameAndTotal = helper.getView<TextView>(R.id.nameAndTotal)
        val text = helper.getView<TextView>(R.id.text)
        val textSmall = helper.getView<TextView>(R.id.textSmall)
        val donutProgress = helper.getView<DonutProgress>(R.id.mDonutProgress)
        val llRight = helper.getView<LinearLayout>(R.id.ll_right)
        val mNoData = helper.getView<LinearLayout>(R.id.mNoData)

        val recyclerView = helper.getView<RecyclerView>(R.id.mRecyclerView)

        val list = entity.dataList
        // A null or empty list shows the empty state.
        run {
            if (list != null && list.size > 0) {
                recyclerView.visibility = View.VISIBLE
                llRight.visibility = View.VISIBLE
                mNoData.visibility = View.GONE
                helper.getView<TextView>(R.id.tvDetails).visibility = View.VISIBLE
                helper.getView<ImageView>(R.id.ivDetails).visibility = View.VISIBLE
                // A new layout manager and adapter are made on every bind, so the row selection
                // lives only in that adapter and starts over on rebind.
                recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
                val adapter = ClientIndustryConstructionAdapter(list)
                recyclerView.adapter = adapter
                // Any child click moves the selection; notifyDataSetChanged redraws all rows
                // against the new mPosition before the header and donut are refreshed.
                adapter.onItemChildClickListener = BaseQuickAdapter.OnItemChildClickListener { _, _, itemPosition ->
                    adapter.mPosition = itemPosition
                    adapter.notifyDataSetChanged()
                    setNameAndTotal(nameAndTotal, adapter.mPosition, list)
                    setPercentage(text, textSmall, donutProgress, adapter.mPosition, list)
                }

                // Fills the header and donut for the adapter's starting mPosition before any row
                // is tapped.
                setNameAndTotal(nameAndTotal, adapter.mPosition, list)
                setPercentage(text, textSmall, donutProgress, adapter.mPosition, list)
            } else {
                recyclerView.visibility = View.GONE
                llRight.visibility = View.GONE
                mNoData.visibility = View.VISIBLE
                helper.getView<TextView>(R.id.tvDetails).visibility = View.GONE
                helper.getView<ImageView>(R.id.ivDetails).visibility = View.GONE
            }
        }

        // Set even in the empty state, where the view is hidden and cannot be tapped.
        helper.getView<TextView>(R.id.tvDetails).setOnClickListener {
            EventBus.getDefault().post(GoToSublistEvent(entity.resourceId))
        }

        val closingClient = helper.getView<LinearLayout>(R.id.closingClient)
        val allClient = helper.getView<LinearLayout>(R.id.allClient)

        val vAllClient = helper.getView<View>(R.id.vAllClient)
        val vClosingClient = helper.getView<View>(R.id.vClosingClient)
        // The closing tab posts true and the all-clients tab posts false, each with the stored
        // position.
        closingClient.setOnDelayClickListener {
            EventBus.getDefault().post(ClientIndustryTextSelectEvent(true, mClientIndustryPosition))
        }
        allClient.setOnDelayClickListener {
            EventBus.getDefault().post(ClientIndustryTextSelectEvent(false, mClientIndustryPosition))
        }

        // The selected tab gets the first color, 16f text and a visible underline view; the other
        // gets the second color, 14f and an invisible underline that still keeps its space.
        if (mClientIndustryIsDeal) {
            tvClosingClient.setTextColor(Color.parseColor("#0081FF"))
            tvAllClient.setTextColor(Color.parseColor("#7E828F"))
            tvClosingClient.textSize = 16f
            tvAllClient.textSize = 14f
            vClosingClient.visibility = View.VISIBLE
            vAllClient.visibility = View.INVISIBLE
        } else {
            tvAllClient.setTextColor(Color.parseColor("#0081FF"))
            tvClosingClient.setTextColor(Color.parseColor("#7E828F"))
            tvAllClient.textSize = 16f
            tvClosingClient.textSize = 14f
            vAllClient.visibility = View.VISIBLE
            vClosingClient.visibility = View.INVISIBLE
        }


        donutProgress.setClockWise(true)
        donutProgress.setStartingDegree(270)
    }

    /**
     * A null total adds 0.0, so rows without a value count as zero.
     */
    private fun getTotal(orderStatusList: List<ReportData>): Double {
        var total = 0.0
        for (i in orderStatusList.indices) {
            total += orderStatusList[i].total?.toDouble() ?: 0.0
        }
        return total
    }

    /**
     * position must be a valid index; a null name or total is printed as the text null by Kotlin's
     * nullable string concatenation.
     */
    internal fun setNameAndTotal(nameAndTotal: TextView, position: Int, orderStatusList: List<ReportData>) {
        nameAndTotal.text = orderStatusList[position].industryName + "：" + orderStatusList[position].total + "个"
    }

    internal fun setPercentage(
        text: TextView,
        textSmall: TextView,
        donutProgress: DonutProgress,
        position: Int,
        orderStatusList: List<ReportData>
    ) {
        val total = getTotal(orderStatusList)

        // For example, totals 1 and 2 give total 3; selecting the first gives 1 / 3 * 100 =
        // 33.333, formatted as "33.33".
        val datesTotal = orderStatusList[position].total?.toDouble() ?: 0.0
        val percentage: Float

        // When every total is null or zero, the text and the donut are reset to zero.
        if (total > 0) {
            // Locale.US fixes the decimal separator as '.', which both toFloat and the split below
            // rely on; a comma separator would make toFloat throw.
            val df = DecimalFormat("0.00", DecimalFormatSymbols(Locale.US))//格式化小数
            val num = df.format(datesTotal / total * 100)//返回的是String类型
            percentage = num.toFloat()//String类型转换为float类型
            donutProgress.setProgress(percentage)

            // "33.33" splits into "33." in the large text and "33%" in the small text.
            val dates = num.split(".")
            if (dates.size > 1) {
                text.text = dates[0] + "."
                textSmall.text = dates[1] + "%"
            } else {
                // Fallback used when the formatted number has no '.' part.
                text.text = "0."
                textSmall.text = "00%"
            }


        } else {
            text.text = "0."
            textSmall.text = "00%"
            donutProgress.setProgress(0f)
        }
    }
}
