/*
 * Renders a received-payback list component. The component's dataObject goes through Gson into a
 * list of PayBackBean, the first title and subtitle are set, and the beans are shown in a vertical
 * RecyclerView through PayBackAdapter. An empty list shows the empty-state layout and hides the
 * RecyclerView instead. This view supplies no fragment: setFragmentResId returns 0 and getFragment
 * returns null.
 */
package com.galmera.cloud.merchants.process.ui.view

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.td.framework.global.BasicAdapterHelper
import com.quadero.module_reports_chart.R
import com.galmera.cloud.merchants.entity.bean.ComponentVO
import com.galmera.cloud.merchants.entity.bean.PayBackBean
import com.galmera.cloud.merchants.provider.extend.visibilityOrGone
import com.galmera.cloud.merchants.provider.ui.ShadowAngleConstraintLayout
import com.galmera.cloud.merchants.report.module.chart.view.adapter.PayBackAdapter
import com.galmera.cloud.merchants.ui.BaseChartView

/**
 * @description 已到账 回款情况
 */
class PayBackView(context: Context) : BaseChartView(context) {

    override fun setViewResId(): Int {
        return R.layout.view_received_arrearage_percent
    }

    override fun setFragmentResId(): Int {
        return 0
    }

    override fun initViewWithData(view: View, componentVO: ComponentVO) {
        try {
            // The static type of dataObject is not fixed here, so it is written to JSON and parsed
            // again. If it is not an array, asJsonArray throws, the catch prints the error, and
            // every binding step below is skipped.
            val json = Gson().toJson(componentVO.dataObject)
            val parser = JsonParser()
            /* dataObject 是 PayBackBean 数组 */
            val array = parser.parse(json).asJsonArray
            val resceiveRankBeans = ArrayList<PayBackBean>()
            for (obj in array) {
                // Each array element becomes one bean and one row. For example, a three-element
                // array gives three rows in the list.
                val rankBean = Gson().fromJson(obj, PayBackBean::class.java)
                resceiveRankBeans.add(rankBean)
            }

            view.findViewById<TextView>(R.id.mPayBackFirstTitleTv)?.run {
                text = componentVO.firstTitle
            }
            view.findViewById<TextView>(R.id.mPayBackSubTitleTv)?.run {
                text = componentVO.subTitle
            }

            val mRvReceivedArrearage = view.findViewById<RecyclerView>(R.id.payBackRv)

            // If the inflated layout has no payBackRv, neither the adapter nor the empty-state
            // visibility is set.
            if(mRvReceivedArrearage != null){
                mRvReceivedArrearage?.run {
                    val payBackAdapter = PayBackAdapter(resceiveRankBeans)

                    adapter = payBackAdapter
                    val mLinearLayoutManager = LinearLayoutManager(mRvReceivedArrearage.context)
                    mLinearLayoutManager.isSmoothScrollbarEnabled = true
                    // With auto-measure on and nested scrolling off, the list measures its full
                    // content height instead of scrolling on its own.
                    mLinearLayoutManager.isAutoMeasureEnabled = true
                    mRvReceivedArrearage.setHasFixedSize(true)
                    mRvReceivedArrearage.isNestedScrollingEnabled = false
                    mRvReceivedArrearage.setLayoutManager(mLinearLayoutManager)
                    BasicAdapterHelper.initAdapterVertical(mRvReceivedArrearage.context,payBackAdapter,mRvReceivedArrearage)
                }
                // Exactly one of the empty-state layout and the list ends up visible, chosen by
                // whether any bean was parsed.
                view.findViewById<ShadowAngleConstraintLayout>(R.id.mItemMerchantChartTypeEmpty)?.visibilityOrGone(resceiveRankBeans.isEmpty())
                view.findViewById<RecyclerView>(R.id.payBackRv)?.visibilityOrGone(resceiveRankBeans.isNotEmpty())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun getFragment(resourceId: String, projectIds: String?, projectName: String?, stockpileAnalyseMainId: Int?, clientReturnMainId: Int?, intentionalPhaseMainList: List<String>?, intentionalPhaseMainPosition: Int?, clientFollowMainText: String?, position: Int?): Fragment? {
        return null
    }
}
