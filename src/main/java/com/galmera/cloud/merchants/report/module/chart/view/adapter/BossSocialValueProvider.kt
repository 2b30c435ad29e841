/*
 * Provider for the social value section, with view type BOSS_SOCIAL_VALUE; all other behaviour
 * comes from BaseBossProvider.
 */
package com.galmera.cloud.merchants.report.module.chart.view.adapter

class BossSocialValueProvider(bossAdapter: BossMainReportAdapter<*>) : BaseBossProvider(bossAdapter){
    override fun viewType(): Int {
        return BossMainReportAdapter.BOSS_SOCIAL_VALUE
    }
}
