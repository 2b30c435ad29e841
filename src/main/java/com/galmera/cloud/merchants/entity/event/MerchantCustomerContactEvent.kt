/*
 * Holds a contact total plus whether the search page made the request.
 */
package com.galmera.cloud.merchants.entity.event

data class MerchantCustomerContactEvent(
        var totalContact: Int = 0, // 总联系人
        var isSearchPage: Boolean = false //是否为搜索界面的请求
)
