/*
 * Groups display sections under a title; pie and appendix sections reuse the HistogramShow type.
 */
package com.galmera.cloud.merchants.entity.bean

data class CustomerShowBean(
    var histogramShow: HistogramShow? = null,
    var listShow: ListShow? = null,
    var pieShow: HistogramShow? = null,
    var appendixShow: HistogramShow? = null,
    var title: String? = null
)
