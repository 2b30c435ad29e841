/*
 * Holds a city's name and coordinates for a pinyin-indexed list, exposing the name as the index
 * target and a cached upper-case initial letter.
 */
package com.galmera.cloud.merchants.entity.bean

import com.td.framework.utils.PinyinUtil
import com.galmera.cloud.merchants.provider.extend.GExtend
import com.galmera.cloud.merchants.provider.ui.suspension.BaseIndexPinyinBean

import java.io.Serializable

data class BaiDuCityBean(var lat: String?, var lon: String?, var name: String?) :
    BaseIndexPinyinBean(),
    Serializable {

    /**
     * Filled on first read: a polyphone lookup by name wins, else the upper-cased first pinyin
     * letter; data-class equality ignores it.
     */
    var initial: Char? = null
        get() {
            if (field == null) {
                val char = GExtend.getCityPolyphonyCharV2(name)
                field = char ?: Character.toUpperCase(PinyinUtil.getPingYin(name)[0])
            }
            return field
        }

    override fun getTarget(): String {
        // Requires a non-null name.
        return name!!
    }



}
