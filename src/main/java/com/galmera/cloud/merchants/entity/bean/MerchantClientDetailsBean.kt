/*
 * One key/value row of the customer detail list. The constructor accepts nullable strings and
 * turns each null into "" when it stores it. getItemType reports inputType, which defaults to
 * TYPE_KEY_VALUE_TEXT.
 */
package com.galmera.cloud.merchants.entity.bean

import com.galmera.cloud.merchants.entity.imodel.ICustomerItemModel

/**
 * 描述：客户详情
 *
 */
class MerchantClientDetailsBean(keyId: String?="",
                                value: String?="",
                                keyName: String?="",
                                additional: String?="",
                                isEdit: Boolean = false,
    itemType:Int = ICustomerItemModel.TYPE_KEY_VALUE_TEXT) : ICustomerItemModel {
    /**
     * This can be reassigned after construction to switch the row's layout.
     */
    var inputType: Int = itemType

    // getters fall back to "" when the field holds null
    override var additional: String = additional ?: ""
        get() = field ?: ""
    override  var keyId: String = keyId ?: ""
        get() = field ?: ""
    override  var value: String = value ?: ""
        get() = field ?: ""
    override  var keyName: String = keyName ?: ""
        get() = field ?: ""
    override  var isEdit = isEdit
    /**
     * For example, an inputType of 0 defers to ICustomerItemModel's own getItemType, while any
     * other value is returned as is.
     */
    override fun getItemType() = if (inputType != 0) inputType else super.getItemType()


}
