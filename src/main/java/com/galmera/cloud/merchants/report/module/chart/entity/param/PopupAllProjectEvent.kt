/*
 * Popup event passing a nullable mutable list of ProjectCityBean together with a required
 * position.
 */
package com.galmera.cloud.merchants.report.module.chart.entity.param

class PopupAllProjectEvent(var allProjectData: MutableList<ProjectCityBean>?, var position: Int)
