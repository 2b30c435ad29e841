/*
 * Pairs a floor list with a numeric search result value.
 */
package com.galmera.cloud.merchants.entity.bean

data class ResourceMaturitySearchBeanX(
    val floorList: List<Floor>,
    val searchResult: Int
)
