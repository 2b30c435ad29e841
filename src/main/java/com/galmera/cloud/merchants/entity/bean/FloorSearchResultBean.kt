/*
 * Exposes a floor search result through the ISearchDecorationModel getters. It reads the start and
 * end flags, the room count and the first room image from its own fields. The floor key joins the
 * stage-and-building label with the floor name.
 */
package com.galmera.cloud.merchants.entity.bean

import android.text.TextUtils
import com.galmera.cloud.merchants.entity.imodel.ISearchDecorationModel
import com.galmera.cloud.merchants.provider.entity.interfaces.UrlEnclosureBean
import com.galmera.cloud.merchants.provider.extend.splicing

/**
 * 楼层搜索
 */
class FloorSearchResultBean : ResourceUnitBean(), ISearchDecorationModel {
    var roomImgs: List<UrlEnclosureBean> = emptyList() //顶部图片资源
    var count: Int = 0  //房源数
    var start: Boolean = false
    var end: Boolean = false
    var stageName: String = ""
    var startRentDate: String? = null //租期开始时间
    var groupId: String? = null

    var mStageAndBuilding: String = ""

    override fun isStart(): Boolean = start
    override fun isEnd(): Boolean = end

    /**
     * Built on the first call and cached while non-empty, so stageName and the building name must
     * be set before the first call.
     */
    override fun getStageAndBuilding(): String {
        if (TextUtils.isEmpty(mStageAndBuilding)) {
            mStageAndBuilding = splicing("-", stageName, mBuildingName)
        }
        return mStageAndBuilding
    }

    override fun getFloorName(): String = mFloorName

    override fun getSize(): Int = count

    override fun getFloorId(): String {
        // Results with the same label and floor name get the same id.
        return getStageAndBuilding() + " && " + getFloorName()
    }

    /**
     * Returns an empty string when there are no images or the first URL is null.
     */
    override fun getHeadImage(): String = if (roomImgs.isNotEmpty()) roomImgs[0].url ?: "" else ""
}
