/*
 * Route path constants for the report and dashboard pages, each GROUP followed by a page name.
 */
package com.galmera.cloud.merchants.provider.router

/**
 * 名片云报表模块
 */
object RouterReport {

    /**
     * Public prefix. SALES_REPORT and SALES_CHART share one doc text, as do BOSS_LOAD and
     * BOSS_MAIN, yet each pair resolves to two different paths.
     */
    const val GROUP = "/CardReport/"

    /**
     * 销售业务看板
     */
    const val SALES_REPORT = GROUP + "SalesReport"

    /**
     * 租赁业务看板
     */
    const val LEASE_CHART = GROUP + "LeaseChart"

    /**
     * 人才看板
     */
    const val TALENT_CHART = GROUP + "TalentChart"

    /**
     * 销售业务看板
     */
    const val SALES_CHART = GROUP + "SalesChart"

    /**
     * 资源看板
     */
    const val RESOURCE_REPORT = GROUP + "ResourceReport"

    /**
     * 百度地图
     */
    const val BD_MAP = GROUP + "BDMap"

    /**
     * 领导看板
     */
    const val BOSS_LOAD = GROUP + "BossLoad"

    /**
     * 领导看板
     */
    const val BOSS_MAIN = GROUP + "BossMain"

    /**
     * 指标信息
     */
    const val INDICATOR_INFO = GROUP + "IndicatorInfo"

}
