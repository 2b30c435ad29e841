/*
 * Holds the map totals as strings and the park project list, all null until set.
 */
package com.galmera.cloud.merchants.entity.bean

import java.io.Serializable
import java.util.ArrayList

/**
 * 地图的数据
 */
class BossMapDataBean :Serializable{
    var projectNum : String ?= null
    var businessNum : String ?= null
    var buildingNum : String ?= null
    var parkProjects : ArrayList<ParkProjectsBean>? = null
}
