/*
 * Shows a fixed set of seven report components in a list, without issuing any request of its own:
 * `showLoading` in `onCreate` is followed directly by `showContent` from `initView`. The list is
 * built lazily on first access in `initView`. `onRetry` reruns `initView`, which creates a new
 * `ReportAdapter` over that same list.
 */
package com.galmera.cloud.merchants.report.module.chart.view.activity

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.td.framework.base.view.TDBaseActivity
import com.td.framework.utils.statusbar.StatusBarUtil
import com.quadero.module_reports_chart.R
import com.galmera.cloud.merchants.entity.bean.ComponentVO
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import com.galmera.cloud.merchants.report.module.chart.view.adapter.ReportAdapter
import kotlinx.android.synthetic.main.activity_talent_chart.*

class TalentChartActivity: TDBaseActivity(){

    // Toolbar setup is switched off; leaving the screen goes through the `mBackIv` click handler.
    override fun isInitToolBar() = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(inflateView(R.layout.activity_talent_chart))
        showLoading()
        initView()
        initEvent()
    }

    private fun initEvent() {
        mBackIv.setOnDelayClickListener {
            finish()
        }
    }

    private fun initView() {
        // Runs again on every retry, because `onRetry` calls `initView`.
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        mLeaseChartRv.layoutManager = LinearLayoutManager(mActivity)
        // Replaces any previous adapter, but the list passed in is the lazy instance, so its
        // entries are not rebuilt.
        mReportAdapter = ReportAdapter(mReportList)
        mReportAdapter?.setFragmentManager(supportFragmentManager)
        mLeaseChartRv.adapter = mReportAdapter
        showContent()
    }

    // Built once, in this order, the first time `initView` reads it; every entry has null titles.
    private val mReportList: ArrayList<ComponentVO> by lazy {
        ArrayList<ComponentVO>().apply {
            addComponentVOByCheck("A0004013", "talent_statics", null, null, this)
            addComponentVOByCheck("A0004014", "incubated_enterprise_classification", null, null, this)
            addComponentVOByCheck("A0004015", "talent_sex_mix", null, null, this)
            addComponentVOByCheck("A0004016", "talent_age", null, null, this)
            addComponentVOByCheck("A0004017", "talent_political_outlook", null, null, this)
            addComponentVOByCheck("A0004018", "talent_service_years", null, null, this)
            addComponentVOByCheck("A0004019", "talent_tag", null, null, this)
        }
    }

    // Appends one entry to `list` with no condition, mapping each argument to the `ComponentVO`
    // field of the same name.
    private fun addComponentVOByCheck(businessCode: String, resourceId: String, firstTitle: String?, subTitle: String?, list: ArrayList<ComponentVO>) {
            list.add(ComponentVO(
                firstTitle = firstTitle,
                subTitle = subTitle,
                businessCode = businessCode,
                resourceId = resourceId
            ))
    }

    override fun onRetry() {
        initView()
    }

    // Null until `initView` first runs; `setFragmentManager` is called on it before it is attached
    // to the list.
    private var mReportAdapter: ReportAdapter? = null
}
