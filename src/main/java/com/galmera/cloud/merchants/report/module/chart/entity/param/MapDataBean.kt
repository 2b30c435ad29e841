/*
 * Serializable summary of project counts and managed areas, both overall and split into self-held
 * and light-management, plus map overlay entries; areas are strings while counts are integers.
 */
package com.galmera.cloud.merchants.report.module.chart.entity.param

import java.io.Serializable

class MapDataBean(
    //项目所在城市数
    var cityCount: Int,
    //项目管理面积
    var projectArea: String,
    //项目数量
    var projectCount: Int,
    //自持-项目管理面积
    var ownProjectArea: String,
    //自持-项目数量
    var ownProjectCount: Int,
    //轻管理-项目管理面积
    var lightProjectArea: String,
    //轻管理-项目数量
    var lightProjectCount: Int,
    //地图覆盖数据
    var overviewList: List<CoordBen>,
) : Serializable
