/*
 * Trademark record shown in customer detail lists. As a list item it reports its own view type,
 * maps id onto keyId and name onto value, and toListItemModel expands it into five key/value text
 * rows. Because it is a data class, equals, hashCode and copy cover only the seven constructor
 * properties, not the ones overridden in the body.
 */
package com.galmera.cloud.merchants.entity.bean

import com.galmera.cloud.merchants.entity.imodel.ICustomerFromModel
import com.galmera.cloud.merchants.entity.imodel.ICustomerItemModel
import com.galmera.cloud.merchants.provider.extend.defaultText

/**
 * 知识产权 - 商标信息(一条): 商标图、名称、注册号、类别、申请日期和状态
 */
data class TrademarkInfoBean(
    val id: Int? = null,
    val trademark: String? = null,//商标图片
    val name: String? = null,//商标名称
    val registrationNumber: String? = null,//注册号
    val type: String? = null,//类别
    val applicationDate: String? = null,//申请日期
    val trademarkStatus: String? = null//商标状态
) : ICustomerItemModel, ICustomerFromModel {
    override var isEdit: Boolean = false
    /**
     * Computed from id on each read: id 42 gives "42", and a null id gives "".
     */
    override var keyId: String = ""
        get() = id?.toString() ?: ""
    override var keyName: String = ""
    /**
     * Computed from name on each read; a null name reads as "".
     */
    override var value: String = ""
        get() = name ?: ""
    override var additional: String = ""

    /**
     * Always the trademark item type, whatever the field values.
     */
    override fun getItemType(): Int = ICustomerItemModel.TYPE_KNOWLEDGE_TRADEMARK_ITEM

    /** Detail rows: name, registration number, class, application date, status. */
    override fun toListItemModel(): ArrayList<ICustomerItemModel> = arrayListOf(
        MerchantClientDetailsBean(keyId = "name", value = name.defaultText(), keyName = "商标名称", itemType = ICustomerItemModel.TYPE_KEY_VALUE_TEXT),
        MerchantClientDetailsBean(keyId = "registrationNumber", value = registrationNumber.defaultText(), keyName = "注册号", itemType = ICustomerItemModel.TYPE_KEY_VALUE_TEXT),
        MerchantClientDetailsBean(keyId = "type", value = type.defaultText(), keyName = "类别", itemType = ICustomerItemModel.TYPE_KEY_VALUE_TEXT),
        MerchantClientDetailsBean(keyId = "applicationDate", value = applicationDate.defaultText(), keyName = "申请日期", itemType = ICustomerItemModel.TYPE_KEY_VALUE_TEXT),
        MerchantClientDetailsBean(keyId = "trademarkStatus", value = trademarkStatus.defaultText(), keyName = "商标状态", itemType = ICustomerItemModel.TYPE_KEY_VALUE_TEXT))
}
