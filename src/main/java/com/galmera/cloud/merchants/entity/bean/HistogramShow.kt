/*
 * Mutable holder of histogram display text; every field is nullable and defaults to null, so it
 * can be built empty and filled later.
 */
package com.galmera.cloud.merchants.entity.bean

/**
 * Even count-like fields such as totalNum are held as strings.
 */
data class HistogramShow(
    var url: List<String?>? = null,
    var columnName: String? = null,
    var styleType: String? = null,
    var headline: String? = null,
    var tablehead: String? = null,
    var subTablehead: String? = null,
    var subhead: String? = null,
    var totalNum: String? = null,
    var leftTitle: String? = null,
    var rightTitle: String? = null,
    var rightTitleCompany: String? = null,
    var x_show: String? = null,
    var y_show: String? = null,
    var value: String? = null,
    var y_show_unit: String? = null,
    var total: String? = null,
    var title: String? = null
)
