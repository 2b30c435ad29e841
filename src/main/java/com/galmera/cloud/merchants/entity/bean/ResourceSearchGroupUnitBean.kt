/*
 * Grouped search item that holds a list of FloorSearchResultBean and appears as item type 103
 * beside the floor items. It builds its floor key and stage-building label the same way as
 * ResourceSearchFloorBean, but getSize always returns 0.
 */
package com.galmera.cloud.merchants.entity.bean

import android.text.TextUtils
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.galmera.cloud.merchants.entity.imodel.ISearchDecorationModel
import com.galmera.cloud.merchants.provider.extend.splicing

class ResourceSearchGroupUnitBean : MultiItemEntity,ISearchDecorationModel{


    /**
     * 楼栋名称
     */
    var buildingName: String? = null

    /**
     * 楼层名称
     */
    var mFloorName: String? = null

    override fun getFloorName(): String {
        return mFloorName?:""
    }

    /**
     * 分组的Unit列表
     */
    var groupUnitList: ArrayList<FloorSearchResultBean>? = null

    /**
     * 阶段
     */
    var stageName:String = ""

    var start:Boolean = false

    var end:Boolean = false
    override fun isStart(): Boolean {
        return start
    }

    override fun isEnd(): Boolean {
        return end
    }

    var mStageAndBuilding:String = ""

    /**
     * Items with equal stage, building and floor names produce the same key, and an empty floor
     * name leaves the key ending in " && ".
     */
    override fun getFloorId(): String {
        return "${getStageAndBuilding()} && ${getFloorName()}"
    }

    /**
     * 阶段与楼栋名称拼接，首次访问时生成
     */
    override fun getStageAndBuilding(): String {
        if (TextUtils.isEmpty(mStageAndBuilding)) {
            mStageAndBuilding = splicing("-", stageName, buildingName)
        }
        return mStageAndBuilding
    }

    override fun getItemType(): Int {
        return 103
    }

    /**
     * The size is fixed at 0 because no count field backs it here.
     */
    override fun getSize(): Int {
        return 0;
    }
}
