/*
 * Serializable holder for one patent row; all five fields are nullable Strings that start as null.
 */
package com.galmera.cloud.merchants.merchant.entity.bean

import java.io.Serializable

/**
 * 专利信息，字段可为空
 */
class EnterprisePatentInfoBean : Serializable {
    var patentName: String? = null
    /** 申请日期 */
    var requestDate: String? = null
    /** 申请号 */
    var requestNum: String? = null
    /** 授权号 */
    var outhorNum: String? = null
    var typeName: String? = null
}
