/*
 * Represents one node of a nested industry-category tree whose children default to an empty list,
 * and supplies its name as the target for BaseIndexPinyinBean.
 */
package com.galmera.cloud.merchants.entity.bean

import com.galmera.cloud.merchants.provider.ui.suspension.BaseIndexPinyinBean

import java.io.Serializable

data class AllIndustryCategoryBean(
    var children: MutableList<AllIndustryCategoryBean>? = ArrayList(),
    var code: String,
    var id: String,
    var name: String,
    var parentId: String,
    var pid: String,
    var sortNum: Int,
    var status: String,
    var type: String,
    var index: Int
) :BaseIndexPinyinBean(), Serializable{
    override fun getTarget(): String {
        return name
    }
}
