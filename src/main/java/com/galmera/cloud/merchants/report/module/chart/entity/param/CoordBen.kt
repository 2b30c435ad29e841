/*
 * Serializable holder for one project's location, with longitude, latitude and building area kept
 * as strings, not numbers.
 */
package com.galmera.cloud.merchants.report.module.chart.entity.param

import java.io.Serializable

class CoordBen(
        var id: Int, //id
        var companyId: Int, //公司id
        var projectId: Int, //项目id
        var projectType: Int,
        var projectName: String, //项目名称
        var longitude: String,
        var latitude: String,
        var buildingArea: String //建筑面积
) : Serializable
