package com.galmera.cloud.merchants.entity.bean

/**
 * 楼层
 */
data class Floor(
    val bearing: Int, // 最大承重
    val buildingAlias: Any, // 别名
    val buildingId: String,
    val buildingName: String,
    val companyNum: Any, // 公司数
    val floorArea: Any, // 总面积
    val floorHeight: Int, // 层高
    val floorId: Int, // 楼层ID
    val floorName: String, // 楼层名
    val liftNum: Int, // 电梯数
    val projectStage: String, // 所属期
    val projectStageNum: Int, // 期数
    val roomList: List<Room>,
    val roomNum: Int, // 单元数
    val totalRoom: Any // 总房源数
)
