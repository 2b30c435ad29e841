/*
 * Holds a province's name, location text and list of cities.
 */
package com.galmera.cloud.merchants.entity.bean

data class Province(val cities: List<City>, val location: String, val name: String)
