/*
 * Every field defaults, so it builds with no arguments; needFormat starts true, strings empty.
 */
package com.galmera.cloud.merchants.entity.bean

data class StatisticsBean(var colocr: Int = 0,
                          var count: String? = "",
                          var title: String? = "",
                          var percent: String? = "",
                          var needFormat: Boolean = true)
