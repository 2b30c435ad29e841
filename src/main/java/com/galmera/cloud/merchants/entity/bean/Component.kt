/*
 * Holds one component's type, display text, optional report data rows and property display
 * settings.
 */
package com.galmera.cloud.merchants.entity.bean

data class Component(
    var resourceId: String? = "",
    var componentType: Int,
    var customerShow: String,
    var dataList: ArrayList<ReportData>? = null,
    var propertyShowMap: PropertyShowMap,
)
