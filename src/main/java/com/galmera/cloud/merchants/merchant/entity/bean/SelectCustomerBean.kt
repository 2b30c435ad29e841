/*
 * One customer or clue option with owner fields. Every field is nullable, including the three
 * Reapeat Booleans, so null must be handled separately from false.
 */
package com.galmera.cloud.merchants.merchant.entity.bean

import java.io.Serializable

/**
 * 预约关联客户时可选的客户/线索
 */
class SelectCustomerBean : Serializable {
    var id: String? = null
    var name: String? = null
    var contactName: String? = null
    var mobile: String? = null
    /** 1 客户，2 线索 */
    var businessType: Int? = null
    /** 线索分配状态，0 未分配 */
    var allotStatus: Int? = null
    var managerNo: String? = null
    var managerName: String? = null
    var nameReapeat: Boolean? = null
    var contactNameReapeat: Boolean? = null
    var mobileReapeat: Boolean? = null
}
