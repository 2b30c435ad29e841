package com.galmera.cloud.merchants.merchant.entity.bean

import java.io.Serializable

/**
 * 企业证书（证件列表的一行），字段可为空
 */
class EnterpriseCertificationBean : Serializable {
    /** 证书类型 */
    var type: String? = null
    /** 证书编号 */
    var num: String? = null
    /** 发证日期 */
    var issueDate: String? = null
    /** 截止日期 */
    var validityEnd: String? = null
    /** 状态 */
    var status: String? = null
}
