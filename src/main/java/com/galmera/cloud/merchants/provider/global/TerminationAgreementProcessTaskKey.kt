package com.galmera.cloud.merchants.provider.global

/**
 * Task keys (taskBusinessType) of the lease termination process: they pick who reviews a task.
 */
object TerminationAgreementProcessTaskKey {
    /** 财务审核 */
    const val leaseContractTerminationFinanceCheck = "leaseContractTerminationFinanceCheck"

    /** 财务部审核 (合作商务) */
    const val cooperate_business_terminatio_finance_dept_check1 = "cooperate_business_terminatio_finance_dept_check1"

    /** 法务审核, shows the archive checks */
    const val leaseContractTerminationLegalCheck = "leaseContractTerminationLegalCheck"
}
