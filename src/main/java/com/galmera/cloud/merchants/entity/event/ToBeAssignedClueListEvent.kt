package com.galmera.cloud.merchants.entity.event

/**
 *@ClassName: ToBeAssignedClueListEvent
 */
data class ToBeAssignedClueListEvent(
    var total: Int = 0,
    var isSearchPage: Boolean = false
)
