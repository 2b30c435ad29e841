/*
 * Lists the lease report cards the current user may see in a RecyclerView. mReportList is built
 * once, on first use, by calling addComponentVOByCheck for a fixed sequence of module ids. Each
 * entry is kept only when the menu permission check passes, so the list order follows the calls.
 * initView hands the list and the fragment manager to ReportAdapter and swaps the loading state
 * for the content.
 */
package com.galmera.cloud.merchants.report.module.chart.view.activity

import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager

import com.td.framework.base.view.TDBaseActivity
import com.td.framework.utils.statusbar.StatusBarUtil
import com.galmera.cloud.merchants.entity.bean.ComponentVO
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import com.galmera.cloud.merchants.provider.global.AuthenticationHelper
import com.galmera.cloud.merchants.report.module.chart.view.adapter.ReportAdapter
import com.quadero.module_reports_chart.R
import kotlinx.android.synthetic.main.activity_lease_chart.*

/**
 * 商机报表首页
 */
class LeaseChartActivity : TDBaseActivity() {

  private val mReportList: ArrayList<ComponentVO> by lazy {
    val dataList = arrayListOf<ComponentVO>()
    addComponentVOByCheck("A000383", "rental_Resource_Audit", list = dataList)
    addComponentVOByCheck("A000332", "rent_yearly_income_collection", list = dataList)
    addComponentVOByCheck("A000333", "finance_debt_age_statistics", list = dataList)
    addComponentVOByCheck("A000334", "rent_expire_contract_statistic", list = dataList)
    // Only this entry carries a title and subtitle; the others leave both null.
    addComponentVOByCheck("A000214", "lease_investment_weekly", "招商报表", "商机客户情况·签约情况·回款情况", dataList)
    addComponentVOByCheck("A000215", "customer_source_channel", list = dataList)
    addComponentVOByCheck("A000216", "turnover_source_channel", list = dataList)
    addComponentVOByCheck("A000217", "forecast_amount_of_refund", list = dataList)
    addComponentVOByCheck("A000218", "statement_of_contract_number", list = dataList)
    addComponentVOByCheck("A000219", "statement_of_contract_area", list = dataList)
    return@lazy dataList
  }
  
  private fun addComponentVOByCheck(moduleId: String, resouceId: String, title: String? = null, subtitle: String? = null, list: ArrayList<ComponentVO>) {
    // Ids without menu permission are dropped without notice, so the list may end up empty.
    if(AuthenticationHelper.checkMenuAuth(moduleId)) {
      list.add(ComponentVO(businessCode = moduleId, resourceId = resouceId, firstTitle = title, subTitle = subtitle))
    } 
  }

  private var mReportAdapter: ReportAdapter? = null
  
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(inflateView(R.layout.activity_lease_chart))
    // Loading is shown before initView, which ends by calling showContent.
    showLoading()
    initView()
    initEvent()
  }

  override fun isInitToolBar(): Boolean {
    return false
  }
  
  /**
   * 初始化事件
   */
  private fun initEvent() {
    mBackIv.setOnDelayClickListener {
      finish()
    }
  }

  /**
   * 初始化控件
   */
  private fun initView() {
    StatusBarUtil.setTranslucentForImageView(this, 0, null)
    mLeaseChartRv.layoutManager = LinearLayoutManager(mActivity)
    mReportAdapter = ReportAdapter(mReportList)
    mReportAdapter?.setFragmentManager(supportFragmentManager)
    mLeaseChartRv.adapter = mReportAdapter
    showContent()
  }

  override fun onRetry() {
    // A retry builds a new adapter, but the lazy list is reused, so the permissions are not
    // checked again.
    initView()
  }
}
