/*
 * Summarizes one city: counts that default to zero, total area as text and an optional project
 * list.
 */
package com.galmera.cloud.merchants.entity.bean

import java.io.Serializable

class ProjectCityBean : Serializable {
    var buildingNum: Int = 0
    var city: String? = null
    var customerNum: Int = 0
    var projectNum: Int = 0
    var totalArea: String = ""
    var projects: List<ProjectsBean>? = null
}
