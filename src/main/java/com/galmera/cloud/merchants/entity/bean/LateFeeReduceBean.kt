/*
 * Holds the parts of one late-fee reduction process as serializable, nullable properties: task
 * details, process data, business and result data, and due-charge business data. Each part stays
 * null until assigned.
 */
package com.galmera.cloud.merchants.entity.bean

import com.galmera.cloud.merchants.entity.process.DueChargesBusinessData
import com.galmera.cloud.merchants.entity.process.LateFeeBusinessData
import com.galmera.cloud.merchants.entity.process.LateFeeResultDataVO
import com.galmera.cloud.merchants.process.entity.process.ProcessAllTaskDetailsNewVO
import com.galmera.cloud.merchants.entity.process.ProcessDataVO

import java.io.Serializable

class LateFeeReduceBean : Serializable {
    /**
     * The setter is private and this class never assigns it, so only reflection can fill it.
     */
    var processAllTaskDetailsNew: ProcessAllTaskDetailsNewVO? = null
        private set
    var processData: ProcessDataVO? = null
    var businessData: LateFeeBusinessData? = null
    var resultData: LateFeeResultDataVO? = null
    var dueChargesBusinessData: DueChargesBusinessData? = null
}
