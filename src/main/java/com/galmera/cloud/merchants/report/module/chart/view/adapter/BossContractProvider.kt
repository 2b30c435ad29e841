/*
 * Provider for the boss contract row; only its view type differs from BaseBossProvider.
 */
package com.galmera.cloud.merchants.report.module.chart.view.adapter

class BossContractProvider(bossAdapter: BossMainReportAdapter<*>) : BaseBossProvider(bossAdapter) {
    override fun viewType(): Int {
        return BossMainReportAdapter.BOSS_CONTRACT
    }
}
