/*
 * Maps an engine code string to a newly built chart view for the engine control console. The
 * caller passes a Context and a code. getViewByCode compares the code by exact string equality
 * against fifteen fixed codes and builds the matching BaseEngineControlChartView subclass, or an
 * empty view for any other value. No state is kept between calls, so each call returns a new view
 * instance.
 */
package com.galmera.cloud.merchants.report.module.chart.view.adapter

import android.content.Context

import com.galmera.cloud.merchants.ui.BossEngineEmptyView
import com.galmera.cloud.merchants.ui.renderer.BaseEngineControlChartView
import com.galmera.cloud.merchants.ui.renderer.ClientFollowView
import com.galmera.cloud.merchants.ui.renderer.ClientIndustryConstructionView
import com.galmera.cloud.merchants.ui.renderer.ClientRecycleView
import com.galmera.cloud.merchants.ui.renderer.ClientReturnView
import com.galmera.cloud.merchants.ui.renderer.ClientSourceChannelAnalyseView
import com.galmera.cloud.merchants.ui.renderer.CustomerTransformView
import com.galmera.cloud.merchants.ui.renderer.FinanceReceivableView
import com.galmera.cloud.merchants.ui.renderer.ImportanceClientView
import com.galmera.cloud.merchants.ui.renderer.LeaseExpireView
import com.galmera.cloud.merchants.ui.renderer.LeaseSignedStatView
import com.galmera.cloud.merchants.ui.renderer.OverdueDebtAgingView
import com.galmera.cloud.merchants.ui.renderer.ResourceSellingOverView
import com.galmera.cloud.merchants.ui.renderer.SellSignedStatView
import com.galmera.cloud.merchants.ui.renderer.StockpileAnalyseView
import com.galmera.cloud.merchants.ui.renderer.YearExpiredView

/**
 * 引擎控制台引擎视图
 */
class EngineControlConsoleReportHelper {
    /**
     * Keeping the factory in the companion object lets callers use
     * EngineControlConsoleReportHelper.getViewByCode without creating an instance.
     */
    companion object {
        /**
         * @param code 引擎编码
         */

        fun getViewByCode(context: Context, code: String): BaseEngineControlChartView {
            // Codes must match case-sensitively and in full. "A1304" gives
            // ResourceSellingOverView, while "a1304" or "A1309" reach the else branch.
            return when (code) {
                "A1304" -> {
                    ResourceSellingOverView(context)//资源售租概况
                }
                "A1305" -> {
                    LeaseExpireView(context)//租约到期
                }
                "A1306" -> {
                    CustomerTransformView(context)//客户流转统计
                }
                "A1307" -> {
                    ClientSourceChannelAnalyseView(context)//客户渠道
                }
                "A1308" -> {
                    ClientIndustryConstructionView(context)//客户行业成份
                }
                "A1310" -> {
                    LeaseSignedStatView(context)//租房签约统计
                }
                "A1311" -> {
                    SellSignedStatView(context)//售房签约统计
                }
                "A1312" -> {
                    YearExpiredView(context)//年度到期
                }

                "A1313" -> {
                    FinanceReceivableView(context)//财务应收
                }
                "A1314" -> {
                    OverdueDebtAgingView(context)//逾期欠款账龄
                }
                "A1510" -> {
                    StockpileAnalyseView(context)//囤量分析
                }
                "A1511" -> {
                    ClientReturnView(context)//客户回访
                }
                "A1512" -> {
                    ImportanceClientView(context)//重要客户
                }
                "A1513" -> {
                    ClientFollowView(context)//客户跟进
                }
                "A1514" -> {
                    ClientRecycleView(context)//客户归属
                }
                else ->{
                    // An unmatched code still yields a BaseEngineControlChartView, so callers
                    // never receive null and need no separate check for unknown codes.
                    BossEngineEmptyView(context)
                }
            }
        }
    }
}
