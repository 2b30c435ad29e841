/*
 * Plain data holder for one quick-menu entry: icon, name, router, operation code.
 */
package com.galmera.cloud.merchants.entity.bean

data class MerchantQuickMenuBean(
    var icon: String,
    var name: String,
    var router: String,
    var operationCode: String
)
