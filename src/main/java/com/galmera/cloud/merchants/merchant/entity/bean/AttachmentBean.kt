package com.galmera.cloud.merchants.merchant.entity.bean

import java.io.Serializable

/**
 *
 * @Description:     附件实体
 */
data class AttachmentBean(
    var id: String = "",
    var name: String = "",
    var status: String = "",
    var title: String = "",
    var url: String = "",
    var index: Int = 0,
    var businessId: Int? = null,
    var createTime: Long? = null,
    var creator: String? = null,
    var modifyTime: Long? = null,
    var modifier: Long? = null,
    var businessName: String? = null,
    var orderNo: String? = null,
) : Serializable {

}
