/*
 * Pairs a two-level title with one value, all plain strings defaulting to empty.
 */
package com.galmera.cloud.merchants.process.entity.bean

data class PersonalMonthlyBean(var titleLv0: String = "",var titleLv1: String = "",var value: String = "")
