/*
 * Holds one industry tag whose fields are all nullable. As a BaseIndexPinyinBean, it gives sortNum
 * as its target text.
 */
package com.galmera.cloud.merchants.provider.entity.bean

import com.galmera.cloud.merchants.provider.ui.suspension.BaseIndexPinyinBean

import java.io.Serializable

data class MerchantIndustryTagBean(

    var id: Long? = null,

    var typeName: String? = null,

    var defaultId: String? = null,

    var validFlag: String? = null,

    var deleteFlag: Int? = null,

    val sortNum: Long? = null,

    var projectId: String? = null

) : BaseIndexPinyinBean(), Serializable {

    /**
     * A null sortNum yields the text "null" here, not an empty string.
     */
    override fun getTarget(): String {
        return this.sortNum.toString()
    }
}
