/*
 * Identifies a process task by business type, process and task ids, and is Serializable so it can
 * travel as one object.
 */
package com.galmera.cloud.merchants.process.entity.bean

import java.io.Serializable

data class CurrentTaskInfo(
    val businessType: String?,
    val processId: String?,
    val processName: String?,
    val taskId: String?
) : Serializable {
    /**
     * Named string constants for the lease contract audit steps.
     */
    companion object {
        const val LEASE_CONTRACT_INVESTMENT_AUDIT = "contractInvestmentCheck1"
        const val LEASE_CONTRACT_INVESTMENT_AUDIT_2 = "contractInvestmentCheck2"
        const val LEASE_CONTRACT_FINANCE_AUDIT = "contractFinanceCheck"
        const val LEASE_CONTRACT_MANAGER_AUDIT = "contractManagerCheck"
    }
}
