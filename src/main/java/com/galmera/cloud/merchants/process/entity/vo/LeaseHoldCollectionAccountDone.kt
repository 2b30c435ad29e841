/*
 * Holds a collection account's bank details as mutable strings starting empty, not null.
 */
package com.galmera.cloud.merchants.process.entity.vo

/**
 * 收款账户信息
 */
@Deprecated("无引用")
class LeaseHoldCollectionAccountDone : BaseEntity() {

    var openingBank: String? = ""

    var bankAccount: String? = ""

    var accountName: String? = ""

    var remarkName: String? = ""

    var isDefault: String? = ""
}
