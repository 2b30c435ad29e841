package com.galmera.cloud.merchants.report.module.chart.view.adapter.provider

import com.galmera.cloud.merchants.global.ChartTypeConstant

/**
 * 工龄---布局: drawn like 政治面貌 (one slice per ReportData), under its own view type.
 */
class WorkTermProvider : PoliticsFaceProvider(ChartTypeConstant.WORK_TERM)
