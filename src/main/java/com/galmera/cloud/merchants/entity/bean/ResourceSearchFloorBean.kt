/*
 * Search-list item for one floor, built by Gson (the JSON floorName field fills mFloorName) and
 * shown in a multi-type list adapter as item type 101. For ISearchDecorationModel it returns the
 * start and end flags, a count that callers set, and a floor key. That key joins the cached
 * stage-building label with the floor name.
 */
package com.galmera.cloud.merchants.entity.bean

import android.text.TextUtils
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.google.gson.annotations.SerializedName
import com.galmera.cloud.merchants.entity.imodel.ISearchDecorationModel
import com.galmera.cloud.merchants.provider.extend.splicing
import java.io.Serializable

class ResourceSearchFloorBean : Serializable ,MultiItemEntity ,ISearchDecorationModel {
    /**
     * 楼层面积
     */
    var floorArea: Float? = null

    var bearing: String? = null

    /**
     * 楼层id
     */
    @get:JvmName("getFloorId_2")
    var floorId: Int? = null

    /**
     * 楼栋名称
     */
    var buildingName: String? = null
    var projectStage: String? = null

    /**
     * 总房间数量
     */
    var totalRoom: Int? = null

    var floorHeight: Float? = null

    /**
     * 公司入驻数量
     */
    var companyNum: Int? = null

    /**
     * 楼层名称
     */
    @SerializedName("floorName")
    var mFloorName: String? = null

    /**
     * 楼栋ID
     */
    var buildingId: String? = null
    var projectStageNum: Int? = null

    /**
     * 电梯户数
     */
    var liftNum: Int? = null

    /**
     * 房间列表
     */
    var roomList: ArrayList<ResourceSearchUnitBean>? = null

    /**
     * 阶段
     */
    var stageName:String = ""

    var start:Boolean = false

    var end:Boolean = false

    override fun getSize(): Int {
        return count
    }

    /**
     * getSize returns this value, and it stays 0 unless a caller sets it.
     */
    var count: Int = 0

    /**
     * 房间数量
     */
    var roomNum: Int? = null
    override fun getItemType(): Int {
        return 101
    }

    override fun isStart(): Boolean {
        return start
    }

    override fun isEnd(): Boolean {
        return end
    }

    var mStageAndBuilding:String = ""

    /**
     * 阶段与楼栋名称拼接，首次访问时生成
     */
    override fun getStageAndBuilding(): String {
        // The label is cached only once the spliced value is non-empty, so later edits to
        // stageName or buildingName are not picked up.
        if (TextUtils.isEmpty(mStageAndBuilding)) {
            mStageAndBuilding = splicing("-", stageName, buildingName)
        }
        return mStageAndBuilding
    }

    /**
     * 楼层名称
     */
    override fun getFloorName(): String {
        return mFloorName?:""
    }

    /**
     * @return 楼层标识
     */
    override fun getFloorId(): String {
        return "${getStageAndBuilding()} && ${getFloorName()}"
    }
}
