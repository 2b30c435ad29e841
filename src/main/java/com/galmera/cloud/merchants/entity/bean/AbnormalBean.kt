package com.galmera.cloud.merchants.entity.bean

import java.io.Serializable

/**
 * 异常(重复)客户: 客户名、联系人、手机号及各自是否重复(状态 1 标红), 归属人, 修改时间
 */
class AbnormalBean(
    var customerName: String? = null,
    var customerNameStatus: Int? = null,
    var contactName: String? = null,
    var contactNameStatus: Int? = null,
    var contactMobile: String? = null,
    var contactMobileStatus: Int? = null,
    var managerName: String? = null,
    var managerMobile: String? = null,
    var modifyTime: String? = null
) : Serializable
