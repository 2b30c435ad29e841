/*
 * Represents one family member of a legal person and adapts it to two customer interfaces. As an
 * item it exposes id, name, relation and phone through computed getters. As a form model it
 * expands into five text rows in a fixed order, with null text turned into empty strings in both
 * views.
 */
package com.galmera.cloud.merchants.entity.bean

import com.galmera.cloud.merchants.entity.imodel.ICustomerFromModel
import com.galmera.cloud.merchants.entity.imodel.ICustomerItemModel

import java.util.ArrayList

data class LegalPersonFamilyBean(
        val id: Int,
        val name: String?,
        val phone: String?,
        val post: String?,
        val relation: String?,
        val workUnit: String?
):ICustomerItemModel,
        ICustomerFromModel {
    /**
     * The getter ignores the stored field, so a value assigned here is kept but never read back;
     * keyName, value and additional below behave the same way.
     */
    override var keyId: String = ""
        get() = id.toString()
    override var keyName: String=""
        get() = name ?: ""
    override var value: String = ""
        get() = relation ?: ""
    override var additional: String = ""
        get() = phone ?: ""
    /**
     * The only one of these with a plain stored value, starting as false.
     */
    override var isEdit: Boolean=false
    /**
     * Builds a new list on each call, with rows in the order relation, name, phone, workUnit,
     * post; each row carries its field key, the value or an empty string, a Chinese label, then
     * null and false.
     */
    override fun toListItemModel(): ArrayList<ICustomerItemModel> {
        val list = ArrayList<ICustomerItemModel>()
        list.add(
                MerchantClientDetailsBean(
                        "relation",
                        relation ?: "",
                        "关系",
                        null,
                        false,
                        ICustomerItemModel.TYPE_KEY_VALUE_TEXT
                )
        )

        list.add(
                MerchantClientDetailsBean(
                        "name",
                        name ?: "",
                        "姓名",
                        null,
                        false,
                        ICustomerItemModel.TYPE_KEY_VALUE_TEXT
                )
        )

        list.add(
                MerchantClientDetailsBean(
                        "phone",
                        phone ?: "",
                        "电话",
                        null,
                        false,
                        ICustomerItemModel.TYPE_KEY_VALUE_TEXT
                )
        )

        list.add(
                MerchantClientDetailsBean(
                        "workUnit",
                        workUnit ?: "",
                        "工作单位",
                        null,
                        false,
                        ICustomerItemModel.TYPE_KEY_VALUE_TEXT
                )
        )

        list.add(
                MerchantClientDetailsBean(
                        "post",
                        post ?: "",
                        "岗位",
                        null,
                        false,
                        ICustomerItemModel.TYPE_KEY_VALUE_TEXT
                )
        )
        return list
    }

    /**
     * Reports the key-value-with-additional-text type, while each row built above uses the plain
     * key-value text type.
     */
    override fun getItemType(): Int = ICustomerItemModel.TYPE_KEY_VALUE_ADDITIONAL_TEXT
}
