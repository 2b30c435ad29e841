package com.galmera.cloud.merchants.process.entity.bean

/**
 * 定义流程组件的数据类。
 */
data class ComponentBean(
    var changeType: Int? = null,
    var firstTitle: String? = null,
    var id: String ,
    var sequenceNumber: Int? = null,
    var subTitle: String? = null,
    var userComponentId: String = "",
    var userComponentSequenceNumber: Int? = null
)
