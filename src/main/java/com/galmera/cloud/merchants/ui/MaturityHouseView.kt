/*
 * Fills a report card with a horizontal list of MaturityHouseBean entries taken from
 * componentVO.dataObject, plus a title and a link to a search screen. initViewWithData can run
 * more than once on the same view: the first run creates the adapter, and later runs replace its
 * data. The empty placeholder and the list switch visibility depending on whether any entries were
 * parsed. This card returns no fragment and a zero fragment resource id.
 */
package com.galmera.cloud.merchants.ui

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.td.framework.expand.setDelayOnItemClickListener
import com.td.framework.global.BasicAdapterHelper
import com.td.framework.global.router.RouterHelper
import com.quadero.module_reports_chart.R
import com.galmera.cloud.merchants.entity.bean.ComponentVO
import com.galmera.cloud.merchants.entity.bean.MaturityHouseBean
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import com.galmera.cloud.merchants.provider.extend.visibilityOrGone
import com.galmera.cloud.merchants.provider.ui.ShadowAngleConstraintLayout
import com.galmera.cloud.merchants.report.module.chart.view.adapter.MaturityHouseAdapter

/**
 * 到期房源
 */
class MaturityHouseView(context: Context) : BaseChartView(context) {
    override fun setViewResId(): Int {
        return R.layout.view_maturity_house
    }

    override fun initViewWithData(view: View, componentVO: ComponentVO) {
        try {
            val list = ArrayList<MaturityHouseBean>()
            // dataObject is turned back into JSON and parsed again so each array element can be
            // read as a MaturityHouseBean. If it is not a JSON array, asJsonArray throws and the
            // catch below skips all the remaining binding, titles included.
            if (componentVO.dataObject != null) {
                val toJson = Gson().toJson(componentVO.dataObject)
                val parse = JsonParser().parse(toJson)
                val asJsonArray = parse.asJsonArray
                for (jsonElement in asJsonArray) {
                    list.add(Gson().fromJson(jsonElement, MaturityHouseBean::class.java))
                }
            }
            // A null firstTitle leaves the text the layout already holds.
            componentVO.firstTitle?.let {
                view.findViewById<TextView>(R.id.firstTitleTv).text = it
            }
            view.findViewById<TextView>(R.id.subTitleTv).setOnDelayClickListener {
                RouterHelper.navigationActivityFromPair("/Resource/ResourceMaturitySearch", context as Activity)
            }
            view.findViewById<RecyclerView?>(R.id.mMaturityHouseRv)?.let {
                it.isNestedScrollingEnabled = false
                // Reusing the adapter from an earlier call means the horizontal setup runs only
                // once per RecyclerView.
                var maturityHouseAdapter = it.adapter as? MaturityHouseAdapter
                if (maturityHouseAdapter == null) {
                    maturityHouseAdapter = MaturityHouseAdapter(list)
                    BasicAdapterHelper.initAdapterHorizontal(it.context, maturityHouseAdapter, it)
                    it.adapter = maturityHouseAdapter
                } else {
                    maturityHouseAdapter.setNewData(list)
                }
                view.findViewById<ShadowAngleConstraintLayout?>(R.id.mItemMerchantChartTypeEmpty)
                    ?.visibilityOrGone(list.isEmpty())
                view.findViewById<RecyclerView?>(R.id.mMaturityHouseRv)
                    ?.visibilityOrGone(!list.isEmpty())
                // The listener is set again on every call, and it reads the row from the adapter's
                // current data, so it always matches the latest setNewData.
                maturityHouseAdapter.setDelayOnItemClickListener { baseQuickAdapter, _, i ->
                    if (baseQuickAdapter is MaturityHouseAdapter) {
                        val maturityHouse = baseQuickAdapter.data[i] as MaturityHouseBean
                        // Type 999 opens the same search route as the subtitle, and type 100 opens
                        // the unit details route with the bean under intent_data_key; any other
                        // type does nothing.
                        when (maturityHouse.itemType) {
                            999 -> {
                                RouterHelper.navigationActivityFromPair(
                                    "/Resource/ResourceMaturitySearch", it.context as Activity
                                )
                            }
                            100 -> {
                                RouterHelper.navigationActivityFromPair(
                                    "/Resource/ResourceUnitDetails",
                                    it.context as Activity, Pair("intent_data_key", maturityHouse)
                                )
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // A parse or binding failure is only printed, and any steps that ran before it stay in
            // place.
            e.printStackTrace()
        }
    }

    /**
     * This card supplies no fragment, and getFragment ignores all of its arguments.
     */
    override fun setFragmentResId() = 0
    override fun getFragment(
        resourceId: String,
        projectIds: String?,
        projectName: String?,
        stockpileAnalyseMainId: Int?,
        clientReturnMainId: Int?,
        intentionalPhaseMainList: List<String>?,
        intentionalPhaseMainPosition: Int?,
        clientFollowMainText: String?,
        position: Int?
    ): Fragment? {
        return null
    }
}
