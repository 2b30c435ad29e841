/*
 * Holds one room before and after an edit as two HouseEditInfoVO values, together with process
 * task details and process data. All fields start as null.
 */
package com.galmera.cloud.merchants.entity.bean

import com.galmera.cloud.merchants.process.entity.process.ProcessAllTaskDetailsNewVO
import com.galmera.cloud.merchants.entity.process.ProcessDataVO

import java.io.Serializable

class HouseEditBean : Serializable {

    var beforeRoom: HouseEditInfoVO? = null
    /**
     * The setter is private: this value can be read from outside but assigned only inside this
     * class.
     */
    var processAllTaskDetailsNew: ProcessAllTaskDetailsNewVO? = null
        private set
    var afterRoom: HouseEditInfoVO? = null
    var processData: ProcessDataVO? = null
}
