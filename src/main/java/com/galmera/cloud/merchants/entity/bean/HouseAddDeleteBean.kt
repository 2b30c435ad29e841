/*
 * Carries a room add or delete change: process task details and data, the change's base info, and
 * two room lists. All of these start as null.
 */
package com.galmera.cloud.merchants.entity.bean

import com.galmera.cloud.merchants.entity.process.ProcessAllTaskDetailsNewVO
import com.galmera.cloud.merchants.entity.process.ProcessDataVO
import com.galmera.cloud.merchants.entity.vo.BuildingFloorRoom
import com.galmera.cloud.merchants.entity.vo.ResourceChange

import java.io.Serializable

class HouseAddDeleteBean : Serializable {

    var processAllTaskDetailsNew: ProcessAllTaskDetailsNewVO? = null
        private set
    var processData: ProcessDataVO? = null
    var resourceChange: ResourceChange? = null    // 变更基本信息
    /**
     * This list and rooms both have private setters, so code outside this class cannot replace
     * them. Readers must handle null when nothing was assigned.
     */
    var changeRooms: List<BuildingFloorRoom>? = null
        private set
    var rooms: List<BuildingFloorRoom>? = null
        private set
}
