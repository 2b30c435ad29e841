/*
 * Shows a sales report as a list of components that arrive through `getData`, with
 * pull-to-refresh, retry and a bottom-dialog filter. One lazily built `ReportParamGet` carries a
 * brace-escaped JSON filter. `onCreate` sends it first. The dialog callback overwrites its
 * `customerParam` and resends it. Refresh and retry resend whatever it currently holds.
 * `getSuccess` refills the list and notifies the adapter, while `getFail` stops the spinner and
 * shows the retry state.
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
import com.galmera.cloud.merchants.entity.param.SalesCustomerParam
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import com.galmera.cloud.merchants.provider.module.base.AppMvpBaseActivity
import com.galmera.cloud.merchants.report.module.chart.presenter.ReportPresenter
import com.galmera.cloud.merchants.report.module.chart.view.adapter.BaseMultiReportAdapter
import com.galmera.cloud.merchants.ui.ReportBottomDialog
import kotlinx.android.synthetic.main.activity_sales_report.*

class SalesReportActivity : AppMvpBaseActivity<ReportPresenter>(),
    GetContract.View<ReportBean>, OnChartValueSelectedListener {

    private var datas = mutableListOf<Component>()
    // Receives `datas` at construction; `getSuccess` only clears and refills that list in place
    // and never reassigns the field.
    private val mAdapter = BaseMultiReportAdapter(datas, mutableListOf(), 0, 0, "")
    // Created on first use, which is the `getData` call in `onCreate`, and reused by every later
    // request, so the last dialog choice stays in effect for refresh and retry.
    private val mParamGet by lazy {
        val reportParam = CustomerParam()
        val gson = Gson().toJson(reportParam)
        // Percent-escapes only the braces, so `{"startDate":"x"}` becomes `%7B"startDate":"x"%7D`;
        // quotes and colons stay as they are.
        val json = gson.replace("{", "%7B").replace("}", "%7D")
        ReportParamGet(json,"sale_total_statistics_app")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(inflateView(R.layout.activity_sales_report))
        initToolbar(ThemHelper.getPrimaryColor(), null)
        setCreate(false)
        // Stays up until `getSuccess` calls `showContent` or `getFail` calls `showRetry`.
        showLoading()
        p?.getData(mParamGet)
        initView()
        initEvent()
    }

    private fun initEvent() {
        tv_back.setOnDelayClickListener {
            finish()
        }
        // The dialog reports either the all choice or a start/end range with its display label.
        tv_select.setOnDelayClickListener {
            ReportBottomDialog.create(supportFragmentManager)
                .setDimAmount(0.5f)
                .setViewListener(object : ReportBottomDialog.ViewListener {
                    override fun getString(
                        startTime: String?,
                        endTime: String?,
                        isAll: Boolean,
                        labelV: String?
                    ) {
                        showLoading()
                        // Writes a fresh default payload into the shared `mParamGet`, so later
                        // refresh and retry also query everything.
                        if (isAll) {//查询全部
                            tv_select.text = "全部"
                            val reportParam = CustomerParam()
                            val gson = Gson().toJson(reportParam)
                            val json = gson.replace("{", "%7B").replace("}", "%7D")
                            mParamGet.customerParam = json
                        } else {
                            tv_select.text = labelV
                            // Dates are passed through as the dialog gives them; Gson's default
                            // settings leave null dates out of the JSON.
                            val salesCustomerParam = SalesCustomerParam()
                            salesCustomerParam.startDate = startTime
                            salesCustomerParam.endDate = endTime
                            val gson = Gson().toJson(salesCustomerParam)
                            val json = gson.replace("{", "%7B").replace("}", "%7D")
                            mParamGet.customerParam = json
                        }
                        p?.getData(mParamGet)
                    }
                })
                .show()
        }
        mSalesReportRf?.setColorSchemeResources(R.color.mainColor)
        // Reuses `onRetry`, so a pull sends the current `mParamGet`, including any active filter.
        mSalesReportRf?.setOnRefreshListener {
            onRetry()
        }

    }

    override fun getFail(msg: String?) {
        // Reset here as well as on success; otherwise a failed pull-to-refresh would keep
        // spinning.
        mSalesReportRf?.isRefreshing = false
        setErrorText(msg)
        showRetry()
    }

    override fun getSuccess(data: ReportBean) {
        // Clearing before `addAll` makes each response replace the previous list instead of
        // appending to it.
        datas.clear()
        datas.addAll(data.componentList)
        mAdapter.notifyDataSetChanged()
        mSalesReportRf?.isRefreshing = false
        showContent()
    }

    private fun initView() {
        rv_report.layoutManager = LinearLayoutManager(this)
        rv_report.adapter = mAdapter
    }

    /**
     * 创建P层
     *
     * 新建类继承TDBasePresenter
     * @return TDBasePresenter
     */
    override fun newP(): ReportPresenter? {
        return ReportPresenter(this)
    }

    override fun onRetry() {
        p?.getData(mParamGet)
    }

    // Both chart-selection callbacks exist only to satisfy `OnChartValueSelectedListener` and do
    // nothing.
    override fun onNothingSelected() {
    }

    override fun onValueSelected(e: Entry?, h: Highlight?) {
    }
}
