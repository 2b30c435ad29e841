/*
 * Extends BaseParamsInfo with a mutable integer type and companion codes that can be assigned to
 * it.
 */
package com.galmera.cloud.merchants.entity.param.customer

import com.td.framework.mvp.model.BaseParamsInfo

interface IListParam : BaseParamsInfo {
    var type: Int
    companion object {
        const val TYPE_DEMAND_RENT = 1
        const val TYPE_DEMAND_SALE = 2
        const val TYPE_ORDER_RENT = 3
        const val TYPE_ORDER_SALE = 4
        const val TYPE_CONTRACT_RENT = 5
        const val TYPE_CONTRACT_SALE = 6
        /**
         * Codes jump from 6 to 17 here; check any new code against every value above.
         */
        const val TYPE_DEMAND  = 17
        const val TYPE_ORDER = 19
        const val TYPE_CONTRACT  = 21
        const val TYPE_DEMAND_RENT_PLAN  = 22
    }
}
