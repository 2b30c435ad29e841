package com.galmera.cloud.merchants.entity.imodel

import java.io.Serializable

/**
 * T may be a nullable type, so unitList can be null and can also hold null entries.
 */
interface IFloorModel<T : IUnitModel?> : Serializable {
    /** 楼层名字 */
    val floorNema: String

    /** 楼层别名 */
    val floorAlias: String

    /** 楼层ID */
    val floorId: String

    /** 楼层类型 */
    val floorType: String

    /** 楼层电梯数 */
    val elevatorCount: Int

    /** 楼层单元数 */
    val unitCount: Int

    /** 楼层房源确认书数 */
    val confirmCount: Int

    /** 楼层总面积 */
    val acreage: Float

    /** 楼层高度 */
    val height: Float

    /** 楼层承重 */
    val bearing: Float

    /** 楼层单元列表 */
    val unitList: List<T>?
}
