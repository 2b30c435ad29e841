package com.galmera.cloud.merchants.entity.bean

import com.td.framework.utils.PinyinUtil
import com.galmera.cloud.merchants.provider.extend.GExtend
import com.galmera.cloud.merchants.provider.ui.suspension.BaseIndexPinyinBean
import java.io.Serializable

/**
 * @Note    城市bean
 */
data class CityBean(
    /**区域编码*/
    var areaCode: String,
    /**区域等级*/
    var areaLevel: Int,
    /**区域名称*/
    var areaName: String,
    /**子地区信息*/
    var childAreas: List<RegionBean>
) : BaseIndexPinyinBean(), Serializable {

    /**
     * Returns areaName as the text the base class indexes on.
     */
    override fun getTarget(): String {
        return areaName
    }

    /** Index letter: polyphone override if known, otherwise the first pinyin letter in upper case */
    var indexStr:Char?= null
        get() {
            // Computed once, then cached. Setting it to null makes the next read compute it again.
            if (field == null) {
                field = GExtend.getCityPolyphonyCharV2(areaName) ?: PinyinUtil.getPingYin(areaName)[0].uppercaseChar()
            }
            return field
        }

}
