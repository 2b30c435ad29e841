/*
 * Binds a list of ComponentVO report entries to chart views, one chart per row. getItemViewType
 * turns each item's business code into a number, onCreateViewHolder turns that number back into a
 * code and asks ReportHelper for the matching BaseChartView, and convert copies the adapter's
 * shared filter values onto the item before passing it to that view. The filter fields apply to
 * every row, but a row only picks up a change when it is bound again.
 */
package com.galmera.cloud.merchants.report.module.chart.view.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.FragmentManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quadero.module_reports_chart.R
import com.galmera.cloud.merchants.entity.bean.ComponentVO
import com.galmera.cloud.merchants.report.module.chart.entity.param.PopupSelectMainEvent
import com.galmera.cloud.merchants.ui.BaseChartView

import org.greenrobot.eventbus.EventBus

class ReportAdapter(datas: MutableList<ComponentVO>?)
    : BaseQuickAdapter<ComponentVO, BaseViewHolder>(datas) {

    //意向阶段筛选条件
    @set:JvmName("assignIntentionalPhaseMainList")
    var intentionalPhaseMainList: List<String>? = null
    @set:JvmName("assignIntentionalPhaseMainPosition")
    var intentionalPhaseMainPosition: Int = 0

    //储客分析
    @set:JvmName("assignStockpileAnalyseMainId")
    var stockpileAnalyseMainId: Int = 1
    @set:JvmName("assignStockpileAnalyseMainText")
    var stockpileAnalyseMainText: String = "本日"

    //客户回款分析
    @set:JvmName("assignClientReturnMainId")
    var clientReturnMainId: Int = 1
    @set:JvmName("assignClientReturnMainText")
    var clientReturnMainText: String = "本日"

    @set:JvmName("assignClientFollowMainText")
    var clientFollowMainText: String = ""

    @set:JvmName("assignFragmentManager")
    var fragmentManager: FragmentManager? = null
    var projectIds: String? = null

    // The screens set these through setX(..) calls.
    fun setIntentionalPhaseMainList(value: List<String>?) { intentionalPhaseMainList = value }
    fun setIntentionalPhaseMainPosition(value: Int) { intentionalPhaseMainPosition = value }
    fun setStockpileAnalyseMainId(value: Int) { stockpileAnalyseMainId = value }
    fun setStockpileAnalyseMainText(value: String) { stockpileAnalyseMainText = value }
    fun setClientReturnMainId(value: Int) { clientReturnMainId = value }
    fun setClientReturnMainText(value: String) { clientReturnMainText = value }
    fun setClientFollowMainText(value: String) { clientFollowMainText = value }
    fun setFragmentManager(value: FragmentManager?) { fragmentManager = value }

    /**
     * Type -1 marks an item with no business code and gets an empty plain View, which convert then
     * skips.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val holder: BaseViewHolder
        when (viewType) {
            -1 -> {
                holder = BaseViewHolder(View(parent.context))
            }
            BaseQuickAdapter.FOOTER_VIEW, BaseQuickAdapter.HEADER_VIEW -> {
                holder = super.onCreateViewHolder(parent, viewType)
            }
            else -> {
                // the view type is the numeric part of the business code
                val baseChartView = ReportHelper.getViewByCode(parent.context, "A000$viewType")
                // The code is rebuilt as "A000" plus the number, so type 230 gives "A000230" and
                // type 4008 gives "A0004008"; a code with no entry in ReportHelper yields
                // BossEmptyView.
                baseChartView?.layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                )
                holder = BaseViewHolder(baseChartView)
            }
        }
        return holder
    }

    override fun convert(helper: BaseViewHolder?, item: ComponentVO?) {
        // Returns before the BaseChartView cast at the end, which the plain View made for type -1
        // could not pass.
        if (helper?.itemViewType == -1) {
            return
        }
        // Either label is null when the row's chart has no view with that id, and then it gets no
        // listener.
        val mStockpileAnalyseMainTv = helper?.getView<TextView>(R.id.mStockpileAnalyseMainTv)
        val mClientReturnMainTv = helper?.getView<TextView>(R.id.mClientReturnMainTv)
        mStockpileAnalyseMainTv?.setOnClickListener {
            // adapterPosition is read when the tap happens, so the posted event carries the row's
            // position at that moment.
            EventBus.getDefault().post(
                    PopupSelectMainEvent(mStockpileAnalyseMainTv, helper!!.adapterPosition)
            )
        }
        mClientReturnMainTv?.setOnClickListener {
            EventBus.getDefault().post(
                    PopupSelectMainEvent(mClientReturnMainTv, helper!!.adapterPosition)
            )
        }
        // Each bind overwrites these item fields with the adapter's current values, so values set
        // on the item elsewhere are replaced.
        item?.projectIds = projectIds
        //意向阶段筛选条件
        item?.intentionalPhaseMainList = intentionalPhaseMainList
        item?.clientFollowMainText = clientFollowMainText
        item?.intentionalPhaseMainPosition = intentionalPhaseMainPosition

        //储客分析
        item?.stockpileAnalyseMainId = stockpileAnalyseMainId
        item?.stockpileAnalyseMainText = stockpileAnalyseMainText

        //客户回款分析
        item?.clientReturnMainId = clientReturnMainId
        item?.clientReturnMainText = clientReturnMainText
        // This is the adapter position, which counts header rows, unlike the data index used in
        // getItemViewType.
        item?.mainPosition = helper?.adapterPosition!!
        (helper?.itemView as BaseChartView).addViewWithData(item, fragmentManager)
    }

    override fun getItemViewType(position: Int): Int {
        val itemViewType = super.getItemViewType(position)
        if (itemViewType == BaseQuickAdapter.FOOTER_VIEW || itemViewType == BaseQuickAdapter.HEADER_VIEW) {
            return itemViewType
        }
        // With one header, adapter position 3 reads mData[2].
        val item = mData?.get(position - headerLayoutCount)
        // Drops the first character and parses the rest, so "A0004008" gives 4008. A null item or
        // code gives -1, and a remainder that is not a number throws NumberFormatException.
        return item?.businessCode?.let { it.substring(1, it.length).toInt() } ?: -1
    }
}
