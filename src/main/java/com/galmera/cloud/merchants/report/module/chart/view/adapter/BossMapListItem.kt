/*
 * The name, count and ids of one entry in the map type list.
 */
package com.galmera.cloud.merchants.report.module.chart.view.adapter

interface BossMapListItem {

    val name: String

    val count: String

    val ids: String

}
