/*
 * Groups a business alteration record, process task details and process data into one serializable
 * object. Each field is nullable and starts as null.
 */
package com.galmera.cloud.merchants.entity.bean

import com.galmera.cloud.merchants.entity.process.CustomerBusinessAlterationInfo
import com.galmera.cloud.merchants.process.entity.process.ProcessAllTaskDetailsNewVO
import com.galmera.cloud.merchants.entity.process.ProcessDataVO

import java.io.Serializable

class BusinessNameChangeBean : Serializable {

    var alteration: CustomerBusinessAlterationInfo? = null
    /**
     * The setter is private, so code outside this class can read this value but cannot assign it.
     */
    var processAllTaskDetailsNew: ProcessAllTaskDetailsNewVO? = null
        private set
    var processData: ProcessDataVO? = null
}
