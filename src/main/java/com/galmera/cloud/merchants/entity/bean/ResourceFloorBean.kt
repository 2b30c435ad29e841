/*
 * Represents one floor row in an expandable list. It sits at level 1 under layer rows, and its
 * rooms are its sub items. The getters map its fields onto IFloorModel.
 */
package com.galmera.cloud.merchants.entity.bean

import com.chad.library.adapter.base.entity.AbstractExpandableItem
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.galmera.cloud.merchants.entity.imodel.IFloorModel

/**
 * @describe 楼层列表项
 */
class ResourceFloorBean : AbstractExpandableItem<ResourceUnitBean>(), IFloorModel<ResourceUnitBean>, MultiItemEntity {

    var area = 0f
    var customerNum = 0
    var floorHeight = 0f
    var floorId = 0
    var floorTag: FloorTagConfig? = null
    var floorWeight = 0f
    /**
     * The value 1 means above ground. Zero and any other value are shown as below ground.
     */
    var groundOrupdown = 0
    var houseImg: String? = null
    var liftNum = 0
    var roomNum = 0

    var floorName = ""
    /**
     * getUnitList returns a copy of this list, so editing the copy leaves roomList unchanged.
     */
    var roomList = emptyList<ResourceUnitBean>()

    var mFullName = ""

    /** 楼层别名  **/
    override fun getFloorAlias(): String = floorTag?.tagName ?: ""

    /** 楼层Id  **/
    override fun getFloorId(): String = "$floorId"

    /** 楼层名 **/
    override fun getFloorNema(): String = floorName

    /**  楼层地上/地下  **/
    override fun getFloorType(): String = if (groundOrupdown == 0) "地下" else if (groundOrupdown == 1) "地上" else "地下"

    /** 楼层已确认租/售客户  **/
    override fun getConfirmCount(): Int = customerNum

    /** 楼层房间数 **/
    override fun getUnitCount(): Int = roomNum

    /** 楼层总面积 **/
    override fun getAcreage(): Float = area

    /**  楼层高度 **/
    override fun getHeight(): Float = floorHeight

    /** 楼层承重  **/
    override fun getBearing(): Float = floorWeight

    /** 楼层电梯数 **/
    override fun getElevatorCount(): Int = liftNum

    /** 楼层户数列表 **/
    override fun getUnitList(): MutableList<ResourceUnitBean> = roomList.toMutableList()

    /** 子项始终取自户数列表，忽略传入的列表 **/
    override fun setSubItems(list: MutableList<ResourceUnitBean>?) {
        // The sub items are a snapshot of roomList taken now. Later changes to roomList do not
        // show until this runs again.
        super.setSubItems(getUnitList())
    }

    /**
     * The value 101 sets floor rows apart from layer rows, which use 100, in the multi-type
     * adapter.
     */
    override fun getItemType(): Int = 101

    override fun getLevel(): Int = 1
}
