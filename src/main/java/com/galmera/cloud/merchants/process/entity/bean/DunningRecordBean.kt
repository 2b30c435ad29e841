package com.galmera.cloud.merchants.process.entity.bean

/**
 * @ Description 催告记录 Bean
 */
data class DunningRecordBean(
    val create_time: Long,
    val noticeName: String,    //类型
    val press_notice_operator_name: String    //责任人
)
