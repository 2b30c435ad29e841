/*
 * Floor entry for search results: the interface getters expose the inherited floor name, the
 * stage-building label, count as size, and the start and end flags.
 */
package com.galmera.cloud.merchants.entity.bean

import com.galmera.cloud.merchants.entity.imodel.ISearchDecorationModel
import com.galmera.cloud.merchants.provider.extend.splicing
import java.io.Serializable

@Suppress("unused", "DEPRECATION")
class ResourceMaturitySearchBean : ResourceUnitBean(), Serializable, ISearchDecorationModel {

    var count: Int = 0 //大小

    var start: Boolean = false
    var end: Boolean = false

    var overTime: Long = 0//锁定到期时间

    override fun getFloorName(): String = mFloorName

    override fun getSize(): Int = count

    override fun getStageAndBuilding(): String = mStageAndBuilding

    override fun isStart(): Boolean {
        return start
    }

    override fun isEnd(): Boolean {
        return end
    }

    /**
     * Builds a key from the label, floor name and count, for example "S-B && 3F && 5".
     */
    override fun getFloorId(): String = "$stageAndBuilding && $floorName && $size"

    fun setStageAndBuilding(stageName: String?, buildingName: String?) {
        // A null building name is stored as an empty string.
        this.mBuildingName = buildingName ?: ""
        this.mStageAndBuilding = splicing("-", stageName, buildingName)
    }

    /**
     * 所在期数以及楼栋组合成名称
     */
    var mStageAndBuilding: String = ""
}
