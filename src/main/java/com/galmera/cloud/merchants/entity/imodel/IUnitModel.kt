package com.galmera.cloud.merchants.entity.imodel

/**
 * Adds unit data to IDetailsModel; only orientation, supportType and lighting may be null.
 */
interface IUnitModel : IDetailsModel {
    /** 完整名(楼栋+楼层+户号) */
    val fullName: String

    /** 朝向 */
    val orientation: String?

    /** 支持类型 */
    val supportType: String?

    /** 面积 */
    val acreage: Float

    /** 租金 */
    val price: Float

    /** 状态 */
    val state: String

    /** 状态颜色 */
    val stateColor: Int

    /** 窗数 */
    val windowsCount: Int

    /** 是否已被预约 */
    val isReserved : Boolean

    /** 采光 */
    val lighting: String?
}
