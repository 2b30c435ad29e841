/*
 * Holds one demand list item as a serializable data class that also serves as an IListBean and
 * BaseDemandBean. Its generated equals, hashCode and copy use only the constructor properties.
 */
package com.galmera.cloud.merchants.entity.bean

import com.galmera.cloud.merchants.entity.bean.customer.IListBean

import java.io.Serializable

/**
 * 需求列表item
 */
data class DemandVOS(
    var businessType: String? = "1",
    var companyName: String,
    var createTime: Long,
    var modifyTime: Long = 0L,
    var createTimeShow: String,
    var headPhoto: String? = "",
    var sex: Int? = null,
    var creator: String?,
    var demandNo: String,
    var demandName: String,
    var demandStatus: Int?,
    var id: String,
    var head_photo: String?
) : Serializable, IListBean, BaseDemandBean {

    /**
     * Every instance reports the fixed list item type 0.
     */
    override fun getItemType(): Int = 0

    var intentionalTotalPrice = null as Double?

    var demandArea: String? = "0"


    /**
     * 意向月租金
     */
    var intentionRentFee: String = ""
}
