/*
 * Data event holding an assigned-clue total, defaulting to zero, plus a search-page flag.
 */
package com.galmera.cloud.merchants.entity.event

data class AssignedClueListEvent(
        // 分派线索更新
        var total: Int = 0,
        var isSearchPage: Boolean = false
)
