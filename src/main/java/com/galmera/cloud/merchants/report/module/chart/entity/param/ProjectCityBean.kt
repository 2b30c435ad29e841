/*
 * Serializable holder of one city's project, customer and building counts, its project list, two
 * selection flags and a lazily derived index letter.
 */
package com.galmera.cloud.merchants.report.module.chart.entity.param

import com.td.framework.utils.PinyinUtil
import com.galmera.cloud.merchants.entity.bean.ProjectsBean
import com.galmera.cloud.merchants.provider.extend.GExtend

import java.io.Serializable

class ProjectCityBean : Serializable {
    var city: String? = null
    var projectName: String? = null
    var id: String? = null
    var projectNum: Int = 0
    var customerNum: Int = 0
    var buildingNum: Int = 0
    var totalArea: String = ""
    var projects: MutableList<ProjectsBean>? = null
    var indexStr: Char? = null
        get() {
            if (field == null) {
                val cityPolyphonyChar = GExtend.getCityPolyphonyChar(city)

                field = if (cityPolyphonyChar != null) {
                    cityPolyphonyChar
                } else {
                    val pingYin = PinyinUtil.getPingYin(city)
                    Character.toUpperCase(pingYin[0])
                }
            }
            return field
        }
    var isSelect: Boolean = true
    var isClientIndustrySelect: Boolean = true
}
