/*
 * Pairs an area code with an area name and hands the name to the BaseIndexPinyinBean base class
 * through getTarget. Because it is a data class, equality depends on both fields.
 */
package com.galmera.cloud.merchants.entity.bean

import com.galmera.cloud.merchants.provider.ui.suspension.BaseIndexPinyinBean
import java.io.Serializable

data class RegionBean(var areaCode: String, var areaName: String) : BaseIndexPinyinBean(), Serializable {

    /**
     * Returns areaName unchanged, so changing areaName changes the target string.
     */
    override fun getTarget(): String {

        return areaName
    }
}
