package com.galmera.cloud.merchants.provider.entity.bean.task

/**
 *   <p>
 *    随访记录附件
 *  </p>
 */
data class AttachmentBean(
    val id: String,
    val name: String,
    val url: String
)
