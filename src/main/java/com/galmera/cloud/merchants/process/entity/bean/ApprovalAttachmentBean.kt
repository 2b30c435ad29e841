package com.galmera.cloud.merchants.process.entity.bean

/**
 * 审批中添加的附件
 */

data class ApprovalAttachmentBean(
    val name: String?,
    val url: String?,
    val uid: Long? = null,
    val status: String? = null,
    val src: String? = null
)
