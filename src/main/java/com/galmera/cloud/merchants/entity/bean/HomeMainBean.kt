/*
 * Defaults to an empty component list and a fresh statistics object, not null.
 */
package com.galmera.cloud.merchants.entity.bean

data class HomeMainBean(
    var componentVOList: MutableList<ComponentVO>? = arrayListOf(),
    var monthlyStatisticsVO :MonthlyStatisticsVO? = MonthlyStatisticsVO()
)
