/*
 * Narrows BaseStatisticsAdapter to IPieDataBean items and passes the list straight through, adding
 * no members.
 */
package com.galmera.cloud.merchants.report.module.chart.view.adapter

import com.galmera.cloud.merchants.entity.bean.IPieDataBean
import com.galmera.cloud.merchants.report.module.chart2.view.adapter.BaseStatisticsAdapter

class StatisticsV5Adapter(datas: List<IPieDataBean>) : BaseStatisticsAdapter<IPieDataBean>(datas) {

}
