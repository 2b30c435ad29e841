/*
 * Carries room lists, a resource change and process task data; being Serializable, every non-null
 * value must be serializable too.
 */
package com.galmera.cloud.merchants.process.entity.bean

import com.galmera.cloud.merchants.process.entity.process.ProcessAllTaskDetailsNewVO
import com.galmera.cloud.merchants.process.entity.process.ProcessDataVO
import com.galmera.cloud.merchants.process.entity.vo.BuildingFloorRoom
import com.galmera.cloud.merchants.process.entity.vo.ResourceChange

import java.io.Serializable

/**
 * @ Description   房资新增编辑 房资删除
 */
class HouseAddDeleteBean : Serializable {


    /**
     * Private setter, as on changeRooms and processAllTaskDetailsNew: outside code may read but
     * not assign.
     */
    var rooms: List<BuildingFloorRoom>? = null
        private set
    var changeRooms: List<BuildingFloorRoom>? = null
        private set
    /**
     * Publicly settable, like processData.
     */
    var resourceChange: ResourceChange? = null
    var processAllTaskDetailsNew: ProcessAllTaskDetailsNewVO? = null
        private set
    var processData: ProcessDataVO? = null

}
