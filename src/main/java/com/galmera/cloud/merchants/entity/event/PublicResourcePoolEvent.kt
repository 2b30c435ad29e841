/*
 * Holds a nullable total, a type and a search-page flag.
 */
package com.galmera.cloud.merchants.entity.event

data class PublicResourcePoolEvent(var total: Int? = 0, var type: Int = 0, var isSearchPage: Boolean = false)
