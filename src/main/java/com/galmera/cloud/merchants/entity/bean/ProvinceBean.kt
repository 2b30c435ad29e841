/*
 * Describes one area by code, level and name, with a mutable list of child cities that starts
 * empty.
 */
package com.galmera.cloud.merchants.entity.bean

import com.galmera.cloud.merchants.provider.ui.suspension.BaseIndexPinyinBean
import java.io.Serializable

data class ProvinceBean(var areaCode: String, var areaLevel: Int,
                        var areaName: String,
                        var childAreas: MutableList<CityBean> = arrayListOf()) : BaseIndexPinyinBean(), Serializable {

    /**
     * Supplies areaName as the target text.
     */
    override fun getTarget(): String {
        return areaName
    }
}
