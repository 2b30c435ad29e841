/*
 * Renders a horizontally scrolling, snapping list of customer service entries, with a placeholder
 * when there are none. initViewWithData turns componentVO.dataObject into CustomerServiceBean
 * items by writing it to JSON with Gson and reading it back. It then switches between the
 * placeholder and the list, sets both titles and binds the adapter. Tapping the subtitle opens a
 * screen for a result. There is no fragment: getFragment returns null and the container id is 0.
 */
package com.galmera.cloud.merchants.ui

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import com.td.framework.expand.visibilityOrGone
import com.td.framework.global.BasicAdapterHelper
import com.td.framework.global.router.RouterHelper
import com.quadero.module_reports_chart.R
import com.galmera.cloud.merchants.entity.bean.ComponentVO
import com.galmera.cloud.merchants.entity.bean.CustomerServiceBean
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import com.galmera.cloud.merchants.provider.ui.ShadowAngleConstraintLayout
import com.galmera.cloud.merchants.report.module.chart.view.adapter.CustomerServiceAdapter

class CustomerServiceView(context: Context) : BaseChartView(context) {
    companion object {
        /**
         * Readable from outside but settable only here, so the receiving Activity can match this
         * request code in its result handling.
         */
        var REQUEST_RECEIVE_GUEST = 100
            private set
    }

    override fun setViewResId(): Int {
        return R.layout.view_customer_service
    }

    override fun initViewWithData(view: View, componentVO: ComponentVO) {
        // Any exception is printed and the rest of the steps are skipped, which can leave the
        // views partly updated.
        try {
            // dataObject is re-serialised and must parse as a JSON array; anything else is logged
            // and treated as an empty list.
            val serviceList = Gson().toJson(componentVO.dataObject)
            val jsonArray = try { JsonParser().parse(serviceList).asJsonArray } catch (e: Exception) { e.printStackTrace(); JsonArray() }
            val list = arrayListOf<CustomerServiceBean>()
            // If one element cannot be read into CustomerServiceBean, control goes to the outer
            // catch before any view is touched.
            jsonArray.forEach { jsonElement ->
                list.add(Gson().fromJson<CustomerServiceBean>(jsonElement,CustomerServiceBean::class.java))
            }
            // For an empty list the placeholder is shown and the list is gone; for a non-empty
            // list it is the other way round.
            view.findViewById<ShadowAngleConstraintLayout>(R.id.mItemMerchantChartTypeEmpty)?.visibilityOrGone(list.isEmpty())
            view.findViewById<RecyclerView>(R.id.customerServiceRv)?.visibilityOrGone(list.isNotEmpty())
            // Unlike the other chart views, a null title is assigned as well, which clears the
            // text.
            view.findViewById<TextView>(R.id.mCustomerFirstTitleTv).text = componentVO.firstTitle
            view.findViewById<TextView>(R.id.mCustomerSubTitleTv).text = componentVO.subTitle
            view.findViewById<RecyclerView>(R.id.customerServiceRv)?.run {
                isNestedScrollingEnabled = false
                // The adapter and snap helper are created only on the first bind. Later binds just
                // replace the data, because attaching a second LinearSnapHelper to a RecyclerView
                // that already has a fling listener throws.
                when (val serviceAdapter = adapter as? CustomerServiceAdapter) {
                    null -> {
                        val bindingAdapter = CustomerServiceAdapter(list)
                        BasicAdapterHelper.initAdapterHorizontal(context, bindingAdapter, this)
                        adapter = bindingAdapter
                        val linearSnapHelper = LinearSnapHelper()
                        linearSnapHelper.attachToRecyclerView(this)
                    }
                    else -> {
                        serviceAdapter.setNewData(list)
                    }
                }
            }
            // The listener is set again on every bind, so it always uses the current context,
            // which must be an Activity.
            view.findViewById<TextView>(R.id.mCustomerSubTitleTv).setOnDelayClickListener {
               // The route is opened with REQUEST_RECEIVE_GUEST as the request code and an extra
               // "intent_data_key" set to 1.
               RouterHelper.navigationActivityFromPairForResult("/Merchant/EnterpriseMoments", context as Activity, REQUEST_RECEIVE_GUEST, "intent_data_key" to 1)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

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
        // Returning null means no fragment is added for this chart.
        return null
    }

    override fun setFragmentResId(): Int {
        // Zero stands for no fragment container, which matches getFragment returning null.
        return 0
    }
}
