/*
 * Has the same fields as PopupAllProjectEvent but is a separate type, so it can be told apart by
 * its class.
 */
package com.galmera.cloud.merchants.report.module.chart.entity.param

class PopupClientIndustryAllProjectEvent(var allProjectData: MutableList<ProjectCityBean>?, var position: Int)
