/*
 * Groups a mutable list of CareerMenuBean entries with a change-log text and an integer version.
 */
package com.galmera.cloud.merchants.entity.bean

data class CareerMenuJsonBean(
    val applications: MutableList<CareerMenuBean>,
    val changeLog: String,
    val version: Int
)
