package com.galmera.cloud.merchants.entity.imodel

/**
 * T may be a nullable type, so buildingList can hold null entries.
 */
interface IStageModel<T : IBuildingModel?> {
    /** 期 */
    val stage: String

    /** 楼栋列表 */
    val buildingList: List<T>?
}
