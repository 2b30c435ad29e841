/*
 * Holds a lease contract review request's fields; as a data class, its equality and copy() cover
 * all six properties.
 */
package com.galmera.cloud.merchants.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

data class LeaseContractReviewParam(
    var contractId: Long = 0,
    var taskId: String = "",
    var approveFlag: Int = 0,
    var comment: String? = "",
    var processType: String? = "",
    var requestType: Int = 0
) : BaseParamsInfo
