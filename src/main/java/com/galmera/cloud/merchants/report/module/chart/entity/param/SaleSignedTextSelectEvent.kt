/*
 * Event carrying a sale/signed type, defaulting to 2, and a selected position.
 */
package com.galmera.cloud.merchants.report.module.chart.entity.param

class SaleSignedTextSelectEvent(var saleSignedType: Int = 2,
                                var saleSignedPosition: Int = 0)
