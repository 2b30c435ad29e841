/*
 * Describes a country-level area with its code, level and child provinces, defaulting to 中国 at
 * level 1, and can be serialized.
 */
package com.galmera.cloud.merchants.entity.bean

import com.galmera.cloud.merchants.provider.ui.suspension.BaseIndexPinyinBean

import java.io.Serializable

data class CountryBean(
        var areaName:String = "中国",
        var areaCode:String = "1000000",
        var areaLevel:Int = 1,
        var childAreas:List<ProvinceBean> = arrayListOf()
):BaseIndexPinyinBean(),Serializable{
    /**
     * Returns areaName as the target text for BaseIndexPinyinBean.
     */
    override fun getTarget(): String {
        return this.areaName
    }
}
