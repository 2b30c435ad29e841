/*
 * Serializable search result with an optional floor list and an optional result count, either of
 * which may be null.
 */
package com.galmera.cloud.merchants.entity.bean

import java.io.Serializable

data class ResourceSearchBean(
        /**
         * 楼层列表
         */
        val floorList: ArrayList<ResourceSearchFloorBean>?
        /**
         * 搜索结果数量
         */
        , val searchResult: Int?) : Serializable {
}
