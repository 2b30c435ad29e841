/*
 * Holds a mutable key and value pair, flagged as real data by default.
 */
package com.galmera.cloud.merchants.entity.bean

data class Finnish(var key: String, var value: String, var realData: Boolean = true)
