/*
 * Provider for the boss customer row; only its view type differs from BaseBossProvider.
 */
package com.galmera.cloud.merchants.report.module.chart.view.adapter

class BossCustomerProvider(bossAdapter: BossMainReportAdapter<*>) :
    BaseBossProvider(bossAdapter) {
    override fun viewType() = BossMainReportAdapter.BOSS_CUSTOMER
}
