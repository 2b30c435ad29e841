package com.galmera.cloud.merchants.entity.bean

import java.io.Serializable

/**
 * 重复客户分页数据: 当前页 data 与总数 total
 */
class RepeatCustomerDetailVOList<T>(
    var data: MutableList<T>? = null,
    var total: Int? = null
) : Serializable
