/*
 * Renders one report card as a combined chart. Each project gets two grouped bars, for followed-up
 * and to-be-followed-up totals on the left axis, and a dashed line of its rate on the right axis.
 * convert switches between the no-data views and the chart views depending on whether dataList is
 * non-empty, wires a details tap and an optional horizontal phase selector that both post EventBus
 * events, then builds the chart. initChart must run generateBarData before setMax, because that
 * call is what fills mMaxValue, while generateLineData widens the inherited mMaxXAxisLabelLength.
 */
package com.galmera.cloud.merchants.report.module.chart.view.adapter.provider

import android.graphics.Color
import android.graphics.Matrix
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseViewHolder
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis.AxisDependency
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.galmera.cloud.merchants.entity.bean.Component
import com.galmera.cloud.merchants.entity.bean.CustBarEntry
import com.galmera.cloud.merchants.report.module.chart.entity.param.ClientFollowTextSelectEvent
import com.galmera.cloud.merchants.report.module.chart.entity.param.GoToSublistEvent
import com.galmera.cloud.merchants.report.module.chart.view.adapter.ClientFollowAdapter
import com.galmera.cloud.merchants.report.module.chart2.view.ui.ClientFollowMarkerView
import com.galmera.cloud.merchants.ui.renderer.EngineCombinedChart
import com.galmera.cloud.merchants.ui.renderer.YdEngineXAxisRenderer
import com.quadero.module_reports_chart.R
import org.greenrobot.eventbus.EventBus
import java.text.DecimalFormat
import kotlin.math.roundToInt

/**
 * <pre>
 *      desc   : 客户跟进数统计-折线图
</pre> *
 */
class ClientFollowChart(
  private var mPosition: Int = 0,
  private val intentionalPhasePosition: Int = 0,
  private val intentionalPhaseList: MutableList<String>?
) : AbstractEngineChartProvider(TYPE, R.layout.item_client_follow) {

  /**
   * Largest single bar value for the entity being bound; generateBarData resets it to 0 so a
   * recycled row never keeps the previous item's maximum.
   */
  private var mMaxValue = 0f

  override fun convert(helper: BaseViewHolder, entity: Component, position: Int) {
    // A null or empty dataList both count as no data, showing mNoData and hiding the chart, the
    // lower area and the details link.
    entity.dataList?.takeIf { it.isNotEmpty() }?.let {
      helper.getView<LinearLayout>(R.id.mNoData).visibility = View.GONE
      helper.getView<LinearLayout>(R.id.ll_below).visibility = View.VISIBLE
      helper.getView<EngineCombinedChart>(R.id.mBarChart).visibility = View.VISIBLE
      helper.getView<TextView>(R.id.tvDetails).visibility = View.VISIBLE
      helper.getView<ImageView>(R.id.ivDetails).visibility = View.VISIBLE
    } ?: run {
      helper.getView<LinearLayout>(R.id.mNoData).visibility = View.VISIBLE
      helper.getView<LinearLayout>(R.id.ll_below).visibility = View.GONE
      helper.getView<EngineCombinedChart>(R.id.mBarChart).visibility = View.GONE
      helper.getView<TextView>(R.id.tvDetails).visibility = View.GONE
      helper.getView<ImageView>(R.id.ivDetails).visibility = View.GONE
    }

    // Re-set on every bind so a recycled view posts the resourceId of the entity now bound, not an
    // earlier one.
    helper.getView<TextView>(R.id.tvDetails).setOnClickListener {
      EventBus.getDefault().post(GoToSublistEvent(entity.resourceId))
    }

    helper.getView<RecyclerView>(R.id.mRecyclerView).run {
      // The selector exists only when a phase list was given; each bind makes a new adapter whose
      // starting highlight is intentionalPhasePosition.
      intentionalPhaseList?.let {
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        ClientFollowAdapter(it).also {
          it.mPosition = intentionalPhasePosition
          adapter = it
          it.setOnItemChildClickListener { _, _, pos ->
            it.mPosition = pos
            it.notifyDataSetChanged()
            EventBus.getDefault().post(ClientFollowTextSelectEvent(mPosition, pos))
          }
        }
      }
    }

    // The chart is built only when there is data, so initChart's dataList dereferences run on a
    // non-empty list here.
    entity.dataList?.takeIf { it.isNotEmpty() }?.let {
      val mBarChart = helper.getView<EngineCombinedChart>(R.id.mBarChart)
      initChart(mBarChart, entity)
      setCustomXAxisRenderer(mBarChart)
      mBarChart.invalidate()

      // restrain the maximum scale-out factor
      mBarChart.setVisibleXRangeMaximum(6f)
    }
  }

  private fun initChart(chart: EngineCombinedChart, entity: Component) {
    // Clears any previous selection, including the custom mHighLightIndex, so a reused chart
    // starts unselected.
    chart.highlightValues(null)
    chart.description.isEnabled = false
    chart.mAddHeadTailValue = false
    chart.mHighLightIndex = -1

    chart.setBackgroundColor(Color.WHITE)
    chart.setDrawGridBackground(false)
    chart.setDrawBarShadow(false)
    chart.setDrawMarkers(true)
    chart.setDrawBorders(false)

    // scaling can now only be done on x- and y-axis separately
    chart.setPinchZoom(false)

    // disable scaling
    chart.setScaleEnabled(false)
    chart.setHighlightFullBarEnabled(false)

    chart.marker = ClientFollowMarkerView(mContext).apply { chartView = chart }

    // draw bars behind lines
    chart.drawOrder = arrayOf(
      CombinedChart.DrawOrder.BAR,
      CombinedChart.DrawOrder.BUBBLE,
      CombinedChart.DrawOrder.CANDLE,
      CombinedChart.DrawOrder.LINE,
      CombinedChart.DrawOrder.SCATTER
    )
    chart.legend.isEnabled = false

    chart.axisLeft.apply {
      setDrawGridLines(true)
      setDrawLabels(true)
      setDrawAxisLine(false)
      // Left labels are whole numbers, for example 12.6 shows as "13".
      valueFormatter = object : ValueFormatter() {
        override fun getAxisLabel(value: Float, axis: AxisBase?): String {
          return "${value.roundToInt()}"
        }
      }
      textColor = mTextColor
      gridColor = mAxisLineColor
      labelCount = 6
      axisLineColor = mAxisLineColor
      axisMinimum = 0f
    }

    chart.axisRight.apply {
      setDrawGridLines(true)
      setDrawLabels(true)
      setDrawAxisLine(false)
      textColor = mTextColor
      gridColor = mAxisLineColor
      labelCount = 6
      axisLineColor = mAxisLineColor
      axisMinimum = 0f
      // The right axis is fixed at 0 to 100 for rates; the label is value*100/max truncated, so
      // 33.3 shows as "33.00%".
      axisMaximum = 100f
      valueFormatter = object : ValueFormatter() {
        override fun getAxisLabel(value: Float, axis: AxisBase?): String {
          return "${(value * 100 / this@apply.mAxisMaximum).toInt()}.00%"
        }
      }
    }

    val dataList = entity.dataList
    chart.xAxis.apply {
      position = XAxis.XAxisPosition.BOTTOM
      axisMinimum = 0f
      // Fewer than 6 projects still span 0 to 6 to match the padded bar entries, for example 3
      // projects give 0 to 6 and 9 give 0 to 9.
      axisMaximum =
        if (dataList != null && dataList.isEmpty()) 1f else if (dataList!!.size < 6) 6f else dataList.size.toFloat()
      granularity = 1f
      labelCount = 6
      // With granularity 1 and centred labels, each label sits mid-unit, under the bar group in
      // [i, i+1) and the line point at i+0.5.
      setCenterAxisLabels(true)
      setDrawAxisLine(false)
      setDrawGridLines(false)
      valueFormatter = object : ValueFormatter() {
        // The label position is truncated to an index; padding slots past the real data show "--".
        override fun getFormattedValue(value: Float): String {
          return if (dataList!!.isEmpty())
            "--"
          else
            dataList.getOrNull(value.toInt())?.projectName ?: "--"
        }
      }
    }

    // Old values are cleared before the new CombinedData replaces them.
    if (chart.data != null) {
      chart.data.clearValues()
    }

    // Bars are built first because generateBarData computes mMaxValue, which setMax reads on the
    // next step.
    val data = CombinedData().apply {
      setData(generateBarData(entity))
    }

    setMax(chart, mMaxValue)

    data.setData(generateLineData(entity))
    chart.data = data

    // 刷新图表
    chart.notifyDataSetChanged()
  }

  private fun generateLineData(entity: Component): LineData {
    val d = LineData()
    val entries1 = ArrayList<Entry>()
    val dataList = entity.dataList
    // Each project adds a line point at x = index+0.5, centred on its bar group. The rate has "%"
    // removed before parsing, so "42.5%" becomes 42.5, and null or unparsable text becomes 0. The
    // longest project name length is kept in mMaxXAxisLabelLength, which is never reset here.
    dataList!!.indices.run {
      for (index in this.first..this.last) {
        mMaxXAxisLabelLength =
          mMaxXAxisLabelLength.coerceAtLeast(dataList[index].projectName?.length ?: 0)
        entries1.add(
          Entry(
            index.toFloat() + 0.5f,
            dataList[index].rate?.replace("%", "")?.toFloatOrNull() ?: 0.0f
          )
        )
      }
    }

    val color = Color.parseColor("#FD4C58")
    val lineDataSet = LineDataSet(entries1, "").apply {
      setColor(color)
      lineWidth = 1f
      setCircleColor(color)
      circleRadius = 3f
      setDrawCircles(true)
      setDrawCircleHole(true)
      circleHoleRadius = 2f
      circleHoleColor = Color.WHITE
      mode = LineDataSet.Mode.LINEAR

      //设置折点上的文字
      setDrawValues(true)
      valueTextSize = 10f
      valueTextColor = color

      //设置虚线
      enableDashedLine(10f, 5f, 0f)
      // Plotted against the 0 to 100 right axis, so rates above 100 fall outside that range.
      axisDependency = AxisDependency.RIGHT
    }
    d.addDataSet(lineDataSet)

    //设置折线上的数据格式转换
    d.setValueFormatter(object : ValueFormatter() {
      // Point labels show two decimals plus a percent sign, for example 42.5 becomes "42.50%".
      override fun getPointLabel(entry: Entry?): String {
        val decimalFormat = DecimalFormat("0.00")
        return "${decimalFormat.format(entry?.y)}%"
      }
    })
    return d
  }

  private fun generateBarData(entity: Component): BarData {
    val dataList = entity.dataList
    // 暂存数值最大的值
    val barEntriesOne = ArrayList<CustBarEntry>()
    val barEntriesTwo = ArrayList<CustBarEntry>()
    mMaxValue = 0f
    dataList!!.indices.run {
      for (index in this.first..this.last) {
        val mData1 = dataList[index].followedUpTotal
        val mData2 = dataList[index].toBeFollowedUpTotal

        val m1 = mData1?.toFloatOrNull() ?: 0f
        val m2 = mData2?.toFloatOrNull() ?: 0f
        // Running maximum across both series, for example rows (3,5) then (7,2) give 5 and then 7.
        var maxData = if (m1 > m2) m1 else m2
        // 接着与已有最大数比较
        maxData = if (mMaxValue > maxData) mMaxValue else maxData
        mMaxValue = maxData

        // Bars sit at x = index with the same parsing rule: null or unparsable totals become 0.
        barEntriesOne.add(
          CustBarEntry(
            index.toFloat(),
            floatArrayOf(mData1?.toFloatOrNull() ?: 0f.toFloat())
          )
        )
        barEntriesTwo.add(
          CustBarEntry(
            index.toFloat(),
            floatArrayOf(mData2?.toFloatOrNull() ?: 0f.toFloat())
          )
        )
      }
    }

    // 客户区数据量小于6条时，用空白数据补全6条
    val listSize = 6
    // Both series are padded to 6 with zero entries flagged isRealData = false, for example 4
    // projects add entries at x = 4 and 5.
    if (barEntriesOne.size < listSize) {
      for (i in barEntriesOne.size until listSize) {
        barEntriesOne.add(CustBarEntry(i.toFloat(), floatArrayOf(0f)).also { it.isRealData = false })
      }
    }

    if (barEntriesTwo.size < listSize) {
      for (i in barEntriesTwo.size until listSize) {
        barEntriesTwo.add(CustBarEntry(i.toFloat(), floatArrayOf(0f)).also { it.isRealData = false })
      }
    }

    //创建 BarDataset（条目数据集），对条目数据集进行一定的样式设置
    val set1 = BarDataSet(barEntriesOne, "")
    val set2 = BarDataSet(barEntriesTwo, "")
    set1.setColors(*intArrayOf(Color.parseColor("#0A81FF")))
    set2.setColors(*intArrayOf(Color.parseColor("#47E4C2")))
    set1.apply {
      valueTextSize = 10f
      axisDependency = AxisDependency.LEFT
    }
    set2.apply {
      valueTextSize = 10f
      axisDependency = AxisDependency.LEFT
    }

    //最后，将这些数据集存储在条形数据集的集合中,以便最终呈现在图表上
    val data = BarData(set1, set2)
    // Bar width is set before grouping. Each group is 0.6 + 2 × (0.15 + 0.05) = 1.0 wide, so
    // groups starting at 0 fill exactly one x unit each, with set1 placed before set2.
    data.setBarWidth(0.15f)
    data.groupBars(0f, 0.6f, 0.05f)
    // Bar values are hidden; only the line shows value labels.
    data.setDrawValues(false)
    return data
  }

  //屏幕缩放 居中 X轴偏移
  private fun setCustomXAxisRenderer(chart: EngineCombinedChart) {
    // Kept in the inherited ydXAxisRenderer and uses the left-axis transformer, the same one the
    // bars use.
    ydXAxisRenderer = YdEngineXAxisRenderer(
      chart.viewPortHandler,
      chart.xAxis,
      chart.getTransformer(AxisDependency.LEFT),
      chart
    )
    chart.setXAxisRenderer(ydXAxisRenderer)

    chart.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
      override fun onValueSelected(e: Entry, h: Highlight) {
        // The x is truncated, so a line point at i+0.5 maps to bar index i and a bar at x = i maps
        // to i.
        chart.mHighLightIndex = e.x.toInt()

        // Only the first bar set is flagged: exactly the entry whose index equals mHighLightIndex
        // gets isChoose = true. The cast relies on generateBarData creating CustBarEntry objects.
        val set: IBarDataSet = chart.data.barData.getDataSetByIndex(0)
        for (i in 0 until set.entryCount) {
          (set.getEntryForIndex(i) as CustBarEntry).isChoose = chart.mHighLightIndex == i
        }

        chart.invalidate()
      }

      // Clears the selection index and every isChoose flag in the first bar set.
      override fun onNothingSelected() {
        chart.mHighLightIndex = -1
        val set: IBarDataSet = chart.data.barData.getDataSetByIndex(0)
        repeat(set.entryCount) {
          (set.getEntryForIndex(it) as CustBarEntry).isChoose = false
        }
        chart.invalidate()
      }
    })

    chart.viewPortHandler.apply {
      // Applies an initial x-only zoom from scaleNum with labelCount 6. The false argument skips
      // an immediate redraw, and convert invalidates afterwards.
      refresh(Matrix().apply {
        postScale(scaleNum(chart.xAxis.labelCount), 1f)
      }, chart, false)
    }

    // Extra bottom space for the renderer's wrapped x labels.
    chart.setExtraBottomOffset(32f)
    ydXAxisRenderer?.setNewlineInterval(2)
  }

  companion object {
    /**
     * View type id that this provider passes to its parent constructor.
     */
    const val TYPE = 2013
  }
}
