/*
 * Mutable data class; every property defaults to empty, so no-argument construction works.
 */
package com.galmera.cloud.merchants.entity.bean

data class IndustryJsonBean(
    var name: String? = "",//二级名称
    var id: String = "",//二级id

    var parentId: String = "",//上级id
    var faName: String? = "",
    var priName: String? = "",
    var level: List<Int> = arrayListOf()//层级
)
