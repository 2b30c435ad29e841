/*
 * Groups city lists into municipalities, other cities and provinces.
 */
package com.galmera.cloud.merchants.entity.bean

data class CitiesLocationBean(
    val municipalities: List<City>,
    val other: List<City>,
    val provinces: List<Province>
)
