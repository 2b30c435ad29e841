/*
 * Holds a room reservation: who reserved it, when it expires, and its audit state. Each value is
 * private, with a setter that stores it as given and a getter that turns null into the placeholder
 * "-".
 */
package com.galmera.cloud.merchants.entity.bean

import java.io.Serializable

class ResourceUnitReservedDetailsBean : Serializable {
    /**
     * 预留姓名
     */
    private var realName: String? = null

    /**
     * 过期时间
     */
    private var reserveEndTime: String? = null

    /**
     * 审核状态
     */
    private var auditStatus: String? = null

    fun setRealName(realName: String?) {
        this.realName = realName
    }

    fun getRealName(): String {
        return realName ?: "-"
    }

    fun setReserveEndTime(reserveEndTime: String?) {
        this.reserveEndTime = reserveEndTime
    }

    fun getReserveEndTime(): String {
        return reserveEndTime ?: "-"
    }

    fun setAuditStatus(auditStatus: String?) {
        this.auditStatus = auditStatus
    }

    fun getAuditStatus(): String {
        // Null is treated as "", so it falls to "-" together with any code other than "1", "2" or
        // "3".
        when (auditStatus ?: "") {
            "1" -> {
                return "复核中"
            }
            "2" -> {
                return "已复核"
            }
            "3" -> {
                return "未通过"
            }
            else -> {
                return "-"
            }
        }
    }
}
