/*
 * Binds one chart card that breaks client totals down by source channel: a channel list, a donut
 * gauge with the selected channel's share, and two tabs for all clients versus closed-deal
 * clients. convert either shows the list or the no-data block, attaches a fresh
 * ClientSourceChannelAdapter, and on a row's child click stores that row in the adapter's
 * mPosition, redraws it, then refreshes the label and percentage through setNameAndTotal and
 * setPercentage. Tab and details clicks do not change the card directly; they post events on the
 * default EventBus. Which tab looks selected depends only on mClientSourceIsDeal.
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
import com.galmera.cloud.merchants.report.module.chart.entity.param.ClientSourceTextSelectEvent
import com.galmera.cloud.merchants.report.module.chart.entity.param.GoToSublistEvent
import com.galmera.cloud.merchants.report.module.chart.view.adapter.ClientSourceChannelAdapter
import com.galmera.cloud.merchants.report.module.chart.view.view.DonutProgress
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import org.greenrobot.eventbus.EventBus

/**
 * Neither constructor value is changed here: mClientSourcePosition is only forwarded in tab
 * events, and mClientSourceIsDeal only picks the highlighted tab.
 */
class ClientSourceChannelAnalyseProvider(private var mClientSourcePosition: Int = 0,
                                         private var mClientSourceIsDeal: Boolean = false) :
    AbstractEngineChartProvider(ChartTypeConstant.CLIENT_SOURCE_CHANNEL_ANALYSE,
        R.layout.item_client_source_channel_analyse) {

    override fun convert(helper: BaseViewHolder, entity: Component, position: Int) {
        val nameAndTotal = helper.getView<TextView>(R.id.nameAndTotal)
        val text = helper.getView<TextView>(R.id.text)
        val textSmall = helper.getView<TextView>(R.id.textSmall)
        val mDonutProgress = helper.getView<DonutProgress>(R.id.mDonutProgress)
        val llRight = helper.getView<LinearLayout>(R.id.ll_right)

        val mNoData = helper.getView<LinearLayout>(R.id.mNoData)
        val recyclerView = helper.getView<RecyclerView>(R.id.mRecyclerView)
        val dataList = entity.dataList

        // A null dataList touches no visibility, so the list and no-data views keep whatever state
        // this recycled holder last had; only an empty list switches to the no-data layout.
        if (dataList != null) {
            if (dataList.size > 0) {
                recyclerView.visibility = View.VISIBLE
                llRight.visibility = View.VISIBLE
                mNoData.visibility = View.GONE
                helper.getView<TextView>(R.id.tvDetails).visibility = View.VISIBLE
                helper.getView<ImageView>(R.id.ivDetails).visibility = View.VISIBLE
                recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
                // A new adapter is created on each bind, so a selection made in an earlier adapter
                // is not carried over when the card is rebound.
                val adapter = ClientSourceChannelAdapter(dataList)
                recyclerView.adapter = adapter
                adapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener{
                    override fun onItemChildClick(
                        baseQuickAdapter: BaseQuickAdapter<Any, BaseViewHolder>,
                        view: View,
                        position: Int
                    ) {
                        // mPosition is set before notifyDataSetChanged so the redraw and both
                        // label updates use the same, new index.
                        adapter.mPosition = position
                        adapter.notifyDataSetChanged()
                        setNameAndTotal(nameAndTotal, adapter.mPosition, dataList)
                        setPercentage(text, textSmall, mDonutProgress, adapter.mPosition, dataList)
                    }

                })
                // The first labels use the adapter's starting mPosition, which must be a valid
                // index into dataList or the lookups in both helpers throw.
                setNameAndTotal(nameAndTotal, adapter.mPosition, dataList)
                setPercentage(text, textSmall, mDonutProgress, adapter.mPosition, dataList)
            } else {
                recyclerView.visibility = View.GONE
                llRight.visibility = View.GONE
                mNoData.visibility = View.VISIBLE
                helper.getView<TextView>(R.id.tvDetails).visibility = View.GONE
                helper.getView<ImageView>(R.id.ivDetails).visibility = View.GONE
            }
        }

        // The listener is attached even when there is no data; the link is then hidden, so it
        // cannot be tapped.
        helper.getView<TextView>(R.id.tvDetails).setOnClickListener {
            EventBus.getDefault().post(GoToSublistEvent(entity.resourceId))
        }

        val closingClient = helper.getView<LinearLayout>(R.id.closingClient)
        val allClient = helper.getView<LinearLayout>(R.id.allClient)
        val tvAllClient = helper.getView<TextView>(R.id.tvAllClient)
        val tvClosingClient = helper.getView<TextView>(R.id.tvClosingClient)
        val vAllClient = helper.getView<View>(R.id.vAllClient)
        val vClosingClient = helper.getView<View>(R.id.vClosingClient)
        // The active tab gets blue 16sp text and a visible indicator; the other gets grey 14sp
        // text and an INVISIBLE indicator, which keeps its layout space.
        if (mClientSourceIsDeal) {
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
        // true marks the closing-client tab and false the all-client tab.
        closingClient.setOnDelayClickListener {
            EventBus.getDefault().post(ClientSourceTextSelectEvent(true, mClientSourcePosition))
        }

        allClient.setOnDelayClickListener {
            EventBus.getDefault().post(ClientSourceTextSelectEvent(false, mClientSourcePosition))
        }
        mDonutProgress.setClockWise(true)
        mDonutProgress.setStartingDegree(270)
    }

    private fun getTotal(list: MutableList<ReportData>): Int {
        var total = 0
        for (index in 0 until list.size) {
            // A null total counts as 0 in the sum.
            total += list[index].total?.toInt() ?: 0
        }
        return total
    }

    fun setNameAndTotal(nameAndTotal: TextView, position: Int, dataList: MutableList<ReportData>) {
        // A null total is printed as the text "null", since toString is called on the nullable
        // value.
        nameAndTotal.text =
            dataList[position].channelName + "：" + dataList[position].total.toString() + "个"
    }

    fun setPercentage(text: TextView, textSmall: TextView, mDonutProgress: DonutProgress, position: Int, dataList: MutableList<ReportData>) {
        // Example: totals 30, 50 and 20 give 100; selecting 50 gives 50 / 100 * 100 = 50,
        // formatted "50.00", so the donut gets 50.0, text shows "50." and textSmall "00%".
        val dAllTotal = getTotal(dataList).toDouble()
        val dTotal = dataList[position].total?.toDouble() ?: 0.toDouble()
        if (dAllTotal > 0) {
            // US symbols force a dot separator, which the split below and toFloat both rely on.
            val percent = DecimalFormat("0.00", DecimalFormatSymbols(Locale.US)).format(dTotal / dAllTotal * 100)
            mDonutProgress.setProgress(percent.toFloat())
            val strings = percent.split(".")
            // The "0.00" pattern yields two fraction digits, so the split normally gives two parts
            // and the else branch is a fallback.
            if (strings.size > 1) {
                text.text = strings[0] + "."
                textSmall.text = strings[1] + "%"
            } else {
                text.text = "0."
                textSmall.text = "00%"
            }
        } else {
            // When every total is 0 or the list is empty, division is skipped and 0.00% is shown.
            mDonutProgress.setProgress(0f)
            text.text = "0."
            textSmall.text = "00%"
        }
    }
}
