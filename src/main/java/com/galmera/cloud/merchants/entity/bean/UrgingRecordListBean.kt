package com.galmera.cloud.merchants.entity.bean

import java.io.Serializable

/**
 * 催租记录(一条): 发送催缴通知的时间和操作人
 */
class UrgingRecordListBean(
    var pressNoticeTime: Long = 0,
    var pressNoticeOperatorName: String? = null
) : Serializable
