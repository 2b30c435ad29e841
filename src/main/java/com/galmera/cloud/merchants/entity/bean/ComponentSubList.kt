/*
 * Holds one component's id, numeric type, display text, optional result rows and property display
 * map.
 */
package com.galmera.cloud.merchants.entity.bean

data class ComponentSubList(
        var resourceId:String? = "",       /*组件Id*/
        var componentType:Int,             /*组件类型*/
        var customerShow:String,           /*组建文案*/
        var dataList:ArrayList<ReportSublistBean>?=null, /*数据结果*/
        var propertyShowMap: PropertyShowMap /*条目信息*/
                        )
