/*
 * Lists the sales and leasing chart reports the current user may open, each as a ComponentVO
 * rendered by ReportAdapter in a RecyclerView under a transparent app bar. The report list is
 * built lazily on first access in loadContentView. It calls addComponentVOByCheck once per report
 * code, and only codes that pass the menu permission check are appended. No network request is
 * made here, so the content state is shown right after the adapter is attached.
 */
package com.galmera.cloud.merchants.report.module.chart.view.activity

import android.os.Bundle
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.td.framework.base.view.TDBaseActivity
import com.td.framework.expand.dp2px
import com.td.framework.expand.getColorCompat
import com.td.framework.utils.statusbar.StatusBarUtil
import com.quadero.module_reports_chart.R
import com.galmera.cloud.merchants.entity.bean.ComponentVO
import com.galmera.cloud.merchants.provider.adapter.PeddingDividingDecoration
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import com.galmera.cloud.merchants.provider.global.AuthenticationHelper
import com.galmera.cloud.merchants.report.module.chart.view.adapter.ReportAdapter

class SalesChartActivity : TDBaseActivity() {

    private var mReportAdapter: ReportAdapter? = null
    /**
     * Entries are appended in call order, which is the display order. A user without any of these
     * seven permissions gets an empty list. Because the delegate is lazy, permissions are checked
     * once per activity instance, not again on retry.
     */
    private val mReportList: ArrayList<ComponentVO> by lazy {
        val reportList: ArrayList<ComponentVO> = ArrayList()
        // Only this first report is given titles, and the rest leave firstTitle and subTitle null.
        addComponentVOByCheck("A000221", "sales_transaction_area", "年度招商排行榜(面积)",
            "面积看大小,慧眼识英雄", reportList)
        addComponentVOByCheck("A000222", "sales_transaction_money", list = reportList)
        addComponentVOByCheck("A000223", "lease_return_money", list = reportList)
        addComponentVOByCheck("A000224", "lease_area_plan_rate", list = reportList)
        addComponentVOByCheck("A000225", "lease_money_plan_rate", list = reportList)
        addComponentVOByCheck("A000226", "project_money_rate", list = reportList)
        addComponentVOByCheck("A000227", "project_area_rate", list = reportList)
        reportList
    }

    /** Adds a chart component only when the user has the menu permission for it. */
    private fun addComponentVOByCheck(
        businessCode: String,
        resourceId: String,
        firstTitle: String? = null,
        subTitle: String? = null,
        list: ArrayList<ComponentVO>
    ) {
        // For example, if checkMenuAuth returns false for A000223, that entry is skipped and
        // lease_return_money never reaches the adapter.
        if (AuthenticationHelper.checkMenuAuth(businessCode)) {
            ComponentVO(
                businessCode = businessCode,
                resourceId = resourceId,
                firstTitle = firstTitle,
                subTitle = subTitle
            ).apply {
                list.add(this)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(inflateView(R.layout.activity_sales_chart))
        showLoading()
        initView()
        initEvent()
    }

    private fun initEvent() {
        findViewById<ImageView>(R.id.mBackIv).setOnDelayClickListener {
            finish()
        }
    }

    private fun initView() {
        // The status bar is set with alpha 0 and the app bar background is made transparent before
        // the content loads.
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        findViewById<AppBarLayout>(R.id.appbarlayout)
            .setBackgroundColor(getColorCompat(this, R.color.transparent))
        showLoading()
        loadContentView()
    }

    private fun loadContentView() {
        findViewById<AppBarLayout>(R.id.appbarlayout)
            .setBackgroundColor(resources.getColor(R.color.transparent))
        findViewById<RecyclerView>(R.id.mSaleChartRv).apply {
            this.layoutManager = LinearLayoutManager(mActivity)
            // The adapter receives the activity's supportFragmentManager before it is attached to
            // the RecyclerView.
            mReportAdapter = ReportAdapter(mReportList).apply {
                this.fragmentManager = supportFragmentManager
            }
            this.adapter = mReportAdapter
            this.addItemDecoration(PeddingDividingDecoration(0, dp2px(8), 0, 0))
        }
        showContent()
    }

    /**
     * Retry reruns initView, which builds a new adapter from the already-built lazy list.
     */
    override fun onRetry() {
        initView()
    }
}
