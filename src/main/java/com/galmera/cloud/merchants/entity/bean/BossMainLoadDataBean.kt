/*
 * Groups the map, asset type, report and level results of one selection; every part stays null
 * until assigned.
 */
package com.galmera.cloud.merchants.entity.bean

import java.io.Serializable

/**
 * boss级选择数据后的返回
 */
class BossMainLoadDataBean :Serializable{
    var mapTypeBean : BossMapDataBean?=null
    var loadAssetTypeBean : List<BossLoadBean>?=null
    var reportBean : BossReportBean?=null
    var heightLeveBean : HeightLeveBean?=null

}
