/*
 * Provider for the resource overview section, with view type BOSS_RESOURCE; all other behaviour
 * comes from BaseBossProvider.
 */
package com.galmera.cloud.merchants.report.module.chart.view.adapter

class BossResourceProvider(bossAdapter: BossMainReportAdapter<*>) : BaseBossProvider(bossAdapter){
    override fun viewType(): Int {
        return BossMainReportAdapter.BOSS_RESOURCE
    }
}
