/*
 * Shows a scrollable report of chart components fetched through ReportPresenter, with loading,
 * error-retry and pull-to-refresh states. onCreate shows the loading state, wires up the list and
 * the refresh gesture, then requests data with the lazily built mParamGet. getSuccess or getFail
 * then ends the loading or refresh. Retry and pull-to-refresh both go through onRetry, which
 * resends the same parameter object, so every request carries identical query values.
 */
package com.galmera.cloud.merchants.report.module.chart.view.activity

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.google.gson.Gson
import com.td.framework.global.helper.ThemHelper
import com.td.framework.mvp.contract.GetContract
import com.quadero.module_reports_chart.R
import com.galmera.cloud.merchants.entity.bean.Component
import com.galmera.cloud.merchants.entity.bean.ReportBean
import com.galmera.cloud.merchants.entity.param.CustomerParam
import com.galmera.cloud.merchants.entity.param.ReportParamGet
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import com.galmera.cloud.merchants.provider.module.base.AppMvpBaseActivity
import com.galmera.cloud.merchants.report.module.chart.presenter.ReportPresenter
import com.galmera.cloud.merchants.report.module.chart.view.adapter.BaseMultiReportAdapter
import kotlinx.android.synthetic.main.activity_resource_report.*

class ResourceReportActivity : AppMvpBaseActivity<ReportPresenter>(), GetContract.View<ReportBean>,
        OnChartValueSelectedListener {

    // This is the list passed to mAdapter at construction, and getSuccess refills it in place
    // rather than reassigning it, then notifies the adapter.
    private var datas: MutableList<Component> = mutableListOf()
    private val mAdapter = BaseMultiReportAdapter(datas, ArrayList<String>(), 0, 0, "")
    // Built on first use and reused for every request. Only the braces are replaced, so quotes,
    // colons and other JSON characters from Gson are sent unencoded.
    private val mParamGet: ReportParamGet by lazy {
        // Braces are URL-encoded so the JSON can be sent as a query value
        ReportParamGet(
                Gson().toJson(CustomerParam()).replace("{", "%7B").replace("}", "%7D"),
                "sale_total_resource_app"
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(inflateView(R.layout.activity_resource_report))
        initToolbar(ThemHelper.getPrimaryColor(), null)
        isCreate = false
        showLoading()
        initView()
        tv_back.setOnDelayClickListener {
            finish()
        }
        getP()?.getData(mParamGet)
    }

    private fun initView() {
        rv_report.layoutManager = LinearLayoutManager(this)
        rv_report.adapter = mAdapter

        // The refresh layout may be null, so its colours and swipe listener are set only when it
        // exists. A swipe sends the same request as a retry.
        mRefreshLayout?.let {
            it.setColorSchemeResources(R.color.mainColor)
            it.setOnRefreshListener { onRetry() }
        }
    }

    override fun getFail(msg: String?) {
        setErrorText(msg)
        showRetry()
        // The spinner is stopped on both success and failure, so a failed pull-to-refresh does not
        // keep spinning.
        mRefreshLayout?.setRefreshing(false)
    }

    override fun getSuccess(data: ReportBean) {
        datas.clear()
        datas.addAll(data.componentList)
        mAdapter.notifyDataSetChanged()
        showContent()
        mRefreshLayout?.setRefreshing(false)
    }

    override fun newP(): ReportPresenter = ReportPresenter(this)

    override fun onRetry() {
        getP()?.getData(mParamGet)
    }

    override fun onValueSelected(e: Entry?, h: Highlight?) {
    }

    override fun onNothingSelected() {
    }
}
