/*
 * Identifies which customer detail view to open through a customer id and a type code drawn from
 * the four constants below. Callers either pass the code directly or let the manageNo constructor
 * choose between the own-customer and other-customer codes.
 */
package com.galmera.cloud.merchants.entity.bean

import com.galmera.cloud.merchants.provider.biz.token.TokenHelper
import java.io.Serializable

class CustomerDetailDto : Serializable {
    companion object {
        const val PUBLIC_SOURCE = 4097 //公海资源
        const val SELF_CUSTOMER = 4098 //自己的客户资源详情
        const val OTHER_CUSTOMER = 4099 //别人的客户资源详情
        const val ASSIGNED = 4100 //指派的详情
    }

    /**
     * Leaves both type and customerId null.
     */
    constructor()

    /**
     * 详情类型：4097 公海资源，4098 自己的客户资源，4099 他人的客户资源，4100 指派的
     */
    var type: Int? = null

    /**
     * 客户id
     */
    var customerId: Long? = null

    /**
     * Stores the code as given, without checking it against the four constants.
     */
    constructor(type: Int?, customerId: Long?) {
        this.type = type
        this.customerId = customerId
    }

    /**
     * Never yields PUBLIC_SOURCE or ASSIGNED: it gives SELF_CUSTOMER when
     * TokenHelper.isCurrentUserData is true for manageNo, otherwise OTHER_CUSTOMER.
     */
    constructor(customerId: Long?, manageNo: String?) {
        this.customerId = customerId
        if (TokenHelper.isCurrentUserData(manageNo)) {
            this.type = SELF_CUSTOMER
        } else {
            this.type = OTHER_CUSTOMER
        }
    }
}
