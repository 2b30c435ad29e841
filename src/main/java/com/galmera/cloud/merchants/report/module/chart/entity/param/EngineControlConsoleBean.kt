/*
 * Bundles the console's map data, report components, home page project positions and showroom use
 * types; every field is nullable and starts null.
 */
package com.galmera.cloud.merchants.report.module.chart.entity.param

import com.td.framework.mvp.model.BaseParamsInfo
import com.galmera.cloud.merchants.entity.bean.ComponentVO

class EngineControlConsoleBean(
        var mapData: MapDataBean? = null,
        var reportListData: List<ComponentVO>? = null,
        var projects: List<ProjectCityBean>? = null, //首页位置
        var useTypeData: ArrayList<UseTypeDataBean>? = null //展厅业态
) : BaseParamsInfo
