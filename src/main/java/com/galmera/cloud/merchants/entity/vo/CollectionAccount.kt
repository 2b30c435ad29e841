/*
 * Mutable holder for one collection bank account that extends BaseEntity. Each property maps to
 * the database column named in its comment, and every field is nullable and starts as null.
 */
package com.galmera.cloud.merchants.entity.vo

class CollectionAccount : BaseEntity() {
    /**
     * 对应DB字段：`opening_bank`
     */
    var openingBank: String? = null

    /**
     * 对应DB字段：`bank_account`
     */
    var bankAccount: String? = null

    /**
     * 对应DB字段：`account_name`
     */
    var accountName: String? = null

    /**
     * 对应DB字段：`remark_name`
     */
    var remarkName: String? = null

    /**
     * 对应DB字段：`is_default`
     */
    var isDefault: Int? = null

    /**
     * 对应DB字段：`modify_time`
     */
    var modifyTime: Long? = null

    /**
     * 对应DB字段：`modifier`
     */
    var modifier: String? = null
}
