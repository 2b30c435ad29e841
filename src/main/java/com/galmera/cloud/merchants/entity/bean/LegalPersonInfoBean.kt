/*
 * Turns a legal-person record into an ordered list of detail rows for a screen. Each of five
 * fields becomes a MerchantClientDetailsBean holding a field key, a shown value, a Chinese label
 * and a row type. The three text rows fall back to "--" when the field is null, and the two
 * ID-photo image rows fall back to an empty string. The numeric ids stay on the bean and are not
 * put in the list.
 */
package com.galmera.cloud.merchants.entity.bean

import com.galmera.cloud.merchants.entity.imodel.ICustomerFromModel
import com.galmera.cloud.merchants.entity.imodel.ICustomerItemModel
import com.galmera.cloud.merchants.provider.extend.defaultText

/**
 * @describe(法人信息)
 */
data class LegalPersonInfoBean(
    val address: String?,
    val backId: String?,
    val companyId: Int,
    val customerId: Int,
    val frontId: String?,
    val id: Int,
    val legalPerson: String?,
    val phone: String?,
    val projectId: Int
) : ICustomerFromModel {

    /**
     * Rows are added in a fixed order: name, phone, front photo, back photo, address.
     */
    override fun toListItemModel(): java.util.ArrayList<ICustomerItemModel> {
        val listItemModel = arrayListOf<ICustomerItemModel>()
        // A null name shows "--"; a non-null one is passed through defaultText first.
        listItemModel.add(
            MerchantClientDetailsBean(
                "legalPerson",
                legalPerson?.let { it.defaultText() } ?: "--",
                "法人姓名",
                itemType = ICustomerItemModel.TYPE_KEY_VALUE_TEXT
            )
        )
        listItemModel.add(
            MerchantClientDetailsBean(
                "phone",
                phone?.let { it.defaultText() } ?: "--",
                "联系电话",
                itemType = ICustomerItemModel.TYPE_KEY_VALUE_TEXT
            )
        )
        // Image rows use "" rather than "--" when no photo is set.
        listItemModel.add(
            MerchantClientDetailsBean(
                "frontId",
                frontId ?: "",
                "身份证正面照",
                itemType = ICustomerItemModel.TYPE_KEY_IMAGE
            )
        )
        listItemModel.add(
            MerchantClientDetailsBean(
                "backId",
                backId ?: "",
                "身份证背面照",
                itemType = ICustomerItemModel.TYPE_KEY_IMAGE
            )
        )
        listItemModel.add(
            MerchantClientDetailsBean(
                "address",
                address?.let { it.defaultText() } ?: "--",
                "家庭住址",
                itemType = ICustomerItemModel.TYPE_KEY_VALUE_TEXT
            )
        )
        // Returns a new list on every call, so callers may change it freely.
        return listItemModel
    }
}
