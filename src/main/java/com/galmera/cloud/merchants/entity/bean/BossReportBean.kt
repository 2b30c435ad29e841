/*
 * A serializable tree of report components. Each component has a type, display properties and data
 * entries whose children are projects, each with its own list of property children.
 */
package com.galmera.cloud.merchants.entity.bean

import java.io.Serializable

class BossReportBean : Serializable {
    var componentLocation: List<Int>? = null
    var componentList: List<ComponentListBean>? = null

    class ComponentListBean : Serializable {
        var componentType = 0
        var propertyShowMap: PropertyShowMapBean? = null
        var customerShow: String? = null
        var resourceId:String?=null

        /**
         * Reading dataList never yields null. A null field comes back as a new empty mutable list
         * on each read, and that list is not stored back.
         */
        var dataList: List<DataListBean>? = null
            get() = field ?: mutableListOf()

        class PropertyShowMapBean : Serializable {
            var xName: String? = null
            var count: String? = null
        }

        class DataListBean : Serializable {
            var count: String? = null
            var children: List<ProjectParkBean>? = null
        }

        class ProjectParkBean : Serializable {
            var count: String? = null
            var project_id: Int = 0
            var xName: String? = null
            var children: List<PropertyShowMapBean>? = null
        }

    }
}
