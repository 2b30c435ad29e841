/*
 * Adapts an advance-detail record to ICustomerItemModel, deriving the edit flag, value and
 * additional text from status, name and timeShow.
 */
package com.galmera.cloud.merchants.entity.bean

import com.galmera.cloud.merchants.entity.imodel.ICustomerItemModel

class AdvanceDetailBean: ICustomerItemModel {
    var status: Int = 0
    override var keyId: String = ""

    override var keyName: String = ""

    /**
     * Computed from status on each read, with 1 meaning editable, so assignments don't affect the
     * result.
     */
    override var isEdit: Boolean = false
        get() = status == 1

    override var value: String = ""
        get() = name

    override var additional: String = ""
        get() = timeShow

    var time: String = ""

    var timeShow: String = ""

    var name: String = ""
}
