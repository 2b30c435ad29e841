/*
 * Holds one mutable CityBean reference as its only field.
 */
package com.galmera.cloud.merchants.entity.bean

class CityEvent(
    var bean: CityBean
)
