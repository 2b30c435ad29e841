package com.galmera.cloud.merchants.merchant.module.common.param

import com.galmera.cloud.merchants.entity.param.customer.IListParam
import java.io.Serializable

/**
 * Body of a paged list request (demand/order/contract lists): the list type picks the endpoint,
 * the page is filled in by CommonListPresenter before sending.
 */
abstract class IListPageParam : IListParam, Serializable {
    var pageNo: Int = 1
    var pageSize: Int = 20
    /** 内容搜索 */
    var keyword: String? = null
    var customerId: String? = null
}
