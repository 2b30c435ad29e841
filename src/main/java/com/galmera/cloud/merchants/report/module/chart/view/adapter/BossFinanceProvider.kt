/*
 * Provider for the boss finance row; only its view type differs from BaseBossProvider.
 */
package com.galmera.cloud.merchants.report.module.chart.view.adapter

class BossFinanceProvider(bossAdapter: BossMainReportAdapter<*>) : BaseBossProvider(bossAdapter) {
    override fun viewType(): Int {
        return BossMainReportAdapter.BOSS_FINANCE
    }
}
