package com.galmera.cloud.merchants.entity.bean

import com.galmera.cloud.merchants.entity.imodel.ICustomerItemModel

data class ChangeRecordBean(
    val content: String,
    val createTime: String,
    val createTimeShow: String,
    val username: String
) : ICustomerItemModel {

    /**
     * Body properties are left out of equals, hashCode, toString and copy; a copy resets them to
     * their defaults.
     */
    override var isEdit: Boolean = false
    override var keyId: String = ""

    // Setters store the value, but the getters always report the record's own fields
    override var keyName: String = ""
        get() = username
    override var value: String = ""
        get() = content
    override var additional: String = ""
        get() = createTime
}
