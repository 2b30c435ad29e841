/*
 * Shared contract for detail-tab parameters: a mutable type code, plus the codes for each tab of
 * solutions, lease and sale orders, and lease and sale contracts.
 */
package com.galmera.cloud.merchants.merchant.module.common.param

import com.td.framework.mvp.model.BaseParamsInfo

import java.io.Serializable

interface ICommonTabParam : BaseParamsInfo , Serializable {
    /**
     * This should hold one of the companion codes; the codes are distinct across groups, so a
     * single int names both the document kind and the tab.
     */
    var type: Int

    companion object {
        const val SOLUTION_BASIC_INFO = 1
        const val SOLUTION_COST_INFO = 2
        const val SOLUTION_OTHER_INFO = 3
        const val SOLUTION_RESOURCE_INFO = 4

        const val ORDER_LEASE_BASIC_INFO = 17
        const val ORDER_LEASE_COST_INFO = 18
        const val ORDER_LEASE_OTHER_INFO = 19
        const val ORDER_LEASE_RESOURCE_INFO = 20

        /**
         * In both sale groups the numbers do not follow the listed order, so look codes up by
         * name, not by offset from a group's first value.
         */
        const val ORDER_SALE_RESOURCE_INFO = 24
        const val ORDER_SALE_BASIC_INFO = 23
        const val ORDER_SALE_COST_INFO = 25
        const val ORDER_SALE_OTHER_INFO = 26

        const val CONTRACT_LEASE_BASIC_INFO = 33
        const val CONTRACT_LEASE_COST_INFO = 34
        const val CONTRACT_LEASE_OTHER_INFO = 35
        const val CONTRACT_LEASE_RESOURCE_INFO = 36

        const val CONTRACT_SALE_RESOURCE_INFO = 41
        const val CONTRACT_SALE_BASIC_INFO = 39
        const val CONTRACT_SALE_COST_INFO = 42
        const val CONTRACT_SALE_OTHER_INFO = 40
    }
}
