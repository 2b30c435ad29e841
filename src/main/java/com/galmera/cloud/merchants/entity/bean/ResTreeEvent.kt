/*
 * Pairs an integer level with a ResTreeBean. Data class equality compares both values.
 */
package com.galmera.cloud.merchants.entity.bean

data class ResTreeEvent(
    var level: Int,
    var resTreeBean: ResTreeBean
)
