package com.galmera.cloud.merchants.entity.dto

import com.galmera.cloud.merchants.entity.bean.MessageListBean
import com.td.framework.model.bean.ListDataModel

/**
 * One page of site notices: page index and size, the page count (total), the record count and
 * the rows.
 */
class MessageListDto : ListDataModel<MessageListBean> {
    var index: Int = 0
    var size: Int = 0
    var total: Int = 0
    var totalRecord: Int = 0
    var data: MutableList<MessageListBean>? = null

    override fun getList(): List<MessageListBean> = data ?: mutableListOf()

    override fun getMaxPage(): Int = total
}
