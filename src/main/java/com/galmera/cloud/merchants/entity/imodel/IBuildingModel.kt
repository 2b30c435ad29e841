package com.galmera.cloud.merchants.entity.imodel

/**
 * Adds building totals to IDetailsModel; areas are Float while the average rent is Double.
 */
interface IBuildingModel : IDetailsModel {
    /** 楼栋总面积 */
    val acreage: Float

    /** 楼栋总闲置面积 */
    val vacant: Float

    /** 楼栋总已用面积 */
    val alreadyUsed: Float

    /** 楼栋层级范围 */
    val layerCount: String

    /** 楼栋单元数 */
    val cellCount: Int

    /** 楼栋交付日期 */
    val completionsDate: String?

    /** 楼栋平均租金 */
    val averagePrices: Double

    /** 楼栋客户数 */
    val customerCount: Int

    /** 是否有发电机 */
    fun hasAlternator(): Boolean

    /** 电梯数量 */
    val elevatorCount: Int

}
