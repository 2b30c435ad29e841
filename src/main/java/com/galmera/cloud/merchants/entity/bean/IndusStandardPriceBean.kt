/*
 * Pairs two IndusStandardRawData values, modifyData and rawData, with process task details and
 * process data. All are nullable and start as null.
 */
package com.galmera.cloud.merchants.entity.bean

import com.galmera.cloud.merchants.entity.process.ProcessAllTaskDetailsNewVO
import com.galmera.cloud.merchants.entity.process.ProcessDataVO

import java.io.Serializable

class IndusStandardPriceBean : Serializable {

    /**
     * The setter is private, so only this class can assign this field.
     */
    var processAllTaskDetailsNew: ProcessAllTaskDetailsNewVO? = null
        private set
    var processData: ProcessDataVO? = null
    var modifyData: IndusStandardRawData? = null
    var rawData: IndusStandardRawData? = null
}
