/*
 * Bundles three CustomEntryBusinessData slots with process task details and process data. The
 * slots are businessData, enter and contract, and every field starts as null.
 */
package com.galmera.cloud.merchants.entity.bean

import com.galmera.cloud.merchants.process.entity.process.ProcessAllTaskDetailsNewVO
import com.galmera.cloud.merchants.entity.process.ProcessDataVO
import com.galmera.cloud.merchants.entity.vo.CustomEntryBusinessData

import java.io.Serializable

class CustomEntryBean : Serializable {
    var businessData: CustomEntryBusinessData? = null
    /**
     * The setter is private, so only this class can assign it and outside callers can only read
     * it.
     */
    var processAllTaskDetailsNew: ProcessAllTaskDetailsNewVO? = null
        private set
    var processData: ProcessDataVO? = null
    var enter: CustomEntryBusinessData? = null
    var contract: CustomEntryBusinessData? = null
}
