/*
 * Holds one stage's name and building list, serving both through the IStageModel accessors.
 */
package com.galmera.cloud.merchants.entity.bean

import com.galmera.cloud.merchants.entity.imodel.IStageModel

import java.util.ArrayList

class ResourceStageBean(stages:String): IStageModel<ResourceBuildingBean>{
    override fun getStage(): String {
        return stageName
    }

    var subId: Int = 0//所属期id

    var stageName = ""//期名称

    var buildingList = arrayListOf<ResourceBuildingBean>()//所属楼栋

    override fun getBuildingList(): List<ResourceBuildingBean> = buildingList

    /**
     * The constructor argument only seeds stageName, which stays mutable, so getStage returns any
     * later reassignment.
     */
    init {
        stageName=stages
    }
}
