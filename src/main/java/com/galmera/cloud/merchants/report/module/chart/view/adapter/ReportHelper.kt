/*
 * Turns a business code string into a newly built chart view for one report row. ReportAdapter
 * calls getViewByCode from onCreateViewHolder with "A000" followed by the row's numeric view type.
 * Every key in this table starts with "A000" and then a non-zero digit, so each listed code comes
 * back unchanged through that conversion. Any code without an entry gets a BossEmptyView, so the
 * caller always receives a view and never null. No state is kept between calls.
 */
package com.galmera.cloud.merchants.report.module.chart.view.adapter

import android.content.Context

import com.galmera.cloud.merchants.process.ui.view.PayBackView
import com.galmera.cloud.merchants.ui.AreaPlanRateView
import com.galmera.cloud.merchants.ui.BaseChartView
import com.galmera.cloud.merchants.ui.BossCustomerStabilityAnalysisview
import com.galmera.cloud.merchants.ui.BossEmptyView
import com.galmera.cloud.merchants.ui.BossIndustrialStructureAnalysisView
import com.galmera.cloud.merchants.ui.BossIndustryCustomerView
import com.galmera.cloud.merchants.ui.BossLeaseStatusAnalysisView
import com.galmera.cloud.merchants.ui.BossLeaseView
import com.galmera.cloud.merchants.ui.BossLeasingIndicatorView
import com.galmera.cloud.merchants.ui.BossModelEnterpriseAnalyseView
import com.galmera.cloud.merchants.ui.BossPendingForecastView
import com.galmera.cloud.merchants.ui.BossRentAnalysisView
import com.galmera.cloud.merchants.ui.BossRentForecastView
import com.galmera.cloud.merchants.ui.BossResourceTypeAnalysisView
import com.galmera.cloud.merchants.ui.BossSaleView
import com.galmera.cloud.merchants.ui.BossSalesDezationView
import com.galmera.cloud.merchants.ui.BossSalesIndicatorView
import com.galmera.cloud.merchants.ui.BossSocialValueAnalysisView
import com.galmera.cloud.merchants.ui.BossValueTrackingView
import com.galmera.cloud.merchants.ui.ContractAreaChartView
import com.galmera.cloud.merchants.ui.ContractNumberChartView
import com.galmera.cloud.merchants.ui.CustomerReportView
import com.galmera.cloud.merchants.ui.CustomerServiceView
import com.galmera.cloud.merchants.ui.CustomerSourceView
import com.galmera.cloud.merchants.ui.ForecastChartView
import com.galmera.cloud.merchants.ui.InvestmentWeeklyChartView
import com.galmera.cloud.merchants.ui.MaturityHouseView
import com.galmera.cloud.merchants.ui.MoneyPlanRateView
import com.galmera.cloud.merchants.ui.MonthlyLeaderboardView
import com.galmera.cloud.merchants.ui.ProjectAreaRateView
import com.galmera.cloud.merchants.ui.ProjectMoneyRateView
import com.galmera.cloud.merchants.ui.ResourceReportView
import com.galmera.cloud.merchants.ui.ReturnMoneyView
import com.galmera.cloud.merchants.ui.TransactionAreaView
import com.galmera.cloud.merchants.ui.TransactionMoneyView
import com.galmera.cloud.merchants.ui.TurnoverChartView
import com.galmera.cloud.merchants.ui.renderer.AgeDistributionView
import com.galmera.cloud.merchants.ui.renderer.ClientFollowMainView
import com.galmera.cloud.merchants.ui.renderer.ClientRecycleMainView
import com.galmera.cloud.merchants.ui.renderer.ClientReturnMainView
import com.galmera.cloud.merchants.ui.renderer.GenderProportionView
import com.galmera.cloud.merchants.ui.renderer.ImportanceClientMainView
import com.galmera.cloud.merchants.ui.renderer.IncubatedEnterpriseView
import com.galmera.cloud.merchants.ui.renderer.PoliticsFaceView
import com.galmera.cloud.merchants.ui.renderer.RentContractAnalyseView
import com.galmera.cloud.merchants.ui.renderer.RentFinanceAgingView
import com.galmera.cloud.merchants.ui.renderer.RentYearReturnedView
import com.galmera.cloud.merchants.ui.renderer.ResourceCheckView
import com.galmera.cloud.merchants.ui.renderer.StockpileAnalyseMainView
import com.galmera.cloud.merchants.ui.renderer.TalentLabelView
import com.galmera.cloud.merchants.ui.renderer.TalentStatisticsView
import com.galmera.cloud.merchants.ui.renderer.WorkTermView

/**
 * Holds no instance state; its only member is in the companion object.
 */
class ReportHelper {
    /**
     * The companion lets callers write ReportHelper.getViewByCode(...) without building a
     * ReportHelper, which is how ReportAdapter calls it.
     */
    companion object {

        /**
         * The lookup compares whole strings exactly, so case and leading zeros must match:
         * "A000230" finds CustomerServiceView, while "A00230" or "a000230" fall to the default.
         * Each call builds a new view bound to the given context, so two rows with the same code
         * get separate instances. The shared BaseChartView return type is what lets ReportAdapter
         * cast any bound row view and call addViewWithData on it.
         */
        fun getViewByCode(context: Context, businessCode: String): BaseChartView {
            return when (businessCode) {
                "A000230" -> {
                    // Codes 230 to 233 come before the 214 to 229 run. Branch order has no effect
                    // because each branch matches one distinct string.
                    CustomerServiceView(context)
                }
                "A000231" -> {
                    CustomerReportView(context)
                }
                "A000232" -> {
                    ResourceReportView(context)
                }
                "A000233" -> {
                    // PayBackView comes from the process.ui.view package, not the ui package the
                    // neighbouring views use, but it is still returned as a BaseChartView.
                    PayBackView(context)
                }
                "A000214" -> {
                    // The run from 214 to 229 has no branches for 220 and 228, so rows with those
                    // codes show BossEmptyView.
                    InvestmentWeeklyChartView(context)
                }
                "A000215" -> {
                    CustomerSourceView(context)
                }
                "A000216" -> {
                    TurnoverChartView(context)
                }
                "A000217" -> {
                    ForecastChartView(context)
                }
                "A000218" -> {
                    ContractNumberChartView(context)
                }
                "A000219" -> {
                    ContractAreaChartView(context)
                }
                "A000221" -> {
                    TransactionAreaView(context)
                }
                "A000222" -> {
                    TransactionMoneyView(context)
                }
                "A000223" -> {
                    ReturnMoneyView(context)
                }
                "A000224" -> {
                    AreaPlanRateView(context)
                }
                "A000225" -> {
                    MoneyPlanRateView(context)
                }
                "A000226" -> {
                    ProjectMoneyRateView(context)
                }
                "A000227" -> {
                    ProjectAreaRateView(context)
                }
                "A000229" -> {
                    MonthlyLeaderboardView(context)
                }
                "A000383" -> {
                    // A000383 reaches this branch from view type 383.
                    ResourceCheckView(context)
                }
                "A000300" -> {
                    MaturityHouseView(context)
                }
                "A0004008" -> { //储客分析
                    // The eight-character codes A0004008 to A0004012 come from view types 4008 to
                    // 4012. ReportAdapter drops the leading letter of "A0004008", parses "0004008"
                    // as 4008, and later adds "A000" back, which restores the same string.
                    StockpileAnalyseMainView(context)
                }
                "A0004009" -> { //客户回款分析
                    ClientReturnMainView(context)
                }
                "A0004010" -> { //重要客户到期提醒
                    ImportanceClientMainView(context)
                }
                "A0004011" -> { //客户跟进统计
                    ClientFollowMainView(context)
                }
                "A0004012" -> { //客户回收
                    ClientRecycleMainView(context)
                }
                "A000313" -> {
                    // Codes 313 to 331 map to the Boss views. Codes 316, 320, 326 and 329 have no
                    // branch and fall to the default.
                    BossLeaseView(context)
                }
                "A000314" -> {
                    BossSaleView(context)
                }
                "A000315" -> {
                    BossValueTrackingView(context)
                }
                "A000317" -> {
                    BossIndustryCustomerView(context)
                }
                "A000318" -> {
                    BossIndustrialStructureAnalysisView(context)
                }
                "A000319" -> {
                    BossCustomerStabilityAnalysisview(context)
                }
                "A000321" -> {
                    BossLeasingIndicatorView(context)
                }
                "A000322" -> {
                    BossSalesIndicatorView(context)
                }
                "A000323" -> {
                    BossRentAnalysisView(context)
                }
                "A000324" -> {
                    BossRentForecastView(context)
                }
                "A000325" -> {
                    BossPendingForecastView(context)
                }
                "A000327" -> {
                    BossLeaseStatusAnalysisView(context)
                }
                "A000328" -> {
                    BossSalesDezationView(context)
                }
                "A000330" -> {
                    BossSocialValueAnalysisView(context)
                }
                "A000331" -> {
                    BossResourceTypeAnalysisView(context)
                }
                "A000332" -> { // 租金年度回笼
                    // Codes 332 to 334 continue the 300-range numbering, but they build views from
                    // the renderer package instead of the ui package.
                    RentYearReturnedView(context)
                }
                "A000333" -> { //租金财务账龄
                    RentFinanceAgingView(context)
                }
                "A000334" -> { //租金合同分析
                    RentContractAnalyseView(context)
                }
                "A000804" -> {
                    // A000804 is the only 800-range code in the table.
                    BossModelEnterpriseAnalyseView(context)
                }
                "A0004013" -> { //人才统计
                    // A0004013 to A0004019 continue the four-digit run from A0004008 with no gaps,
                    // so view types 4008 to 4019 each find their own view.
                    TalentStatisticsView(context)
                }
                "A0004014" -> { //孵化企业
                    IncubatedEnterpriseView(context)
                }
                "A0004015" -> { //人才性别占比
                    GenderProportionView(context)
                }
                "A0004016" -> { //人才年龄分布
                    AgeDistributionView(context)
                }
                "A0004017" -> { //人才党政面貌
                    PoliticsFaceView(context)
                }
                "A0004018" -> { //人才工作年限
                    WorkTermView(context)
                }
                "A0004019" -> { //人才标签统计
                    TalentLabelView(context)
                }
                else -> BossEmptyView(context)
            }
        }
    }
}
