/*
 * Represents one product with a picture, a type and a description. As a list item it exposes these
 * through its key/value fields, and as a form model it expands into an image row, a title row and
 * a content row.
 */
package com.galmera.cloud.merchants.entity.bean

import com.galmera.cloud.merchants.entity.imodel.ICustomerFromModel
import com.galmera.cloud.merchants.entity.imodel.ICustomerItemModel

class CustomerMarketProductBean(
    var id : Int = 0,
    var productPicture: String? = "",
    var productType: String? = "",
    var productDescription: String? = "",
    override var isEdit : Boolean = false,
) :ICustomerItemModel, ICustomerFromModel {
    /**
     * These key fields have getters that ignore their backing field, so assigning them changes
     * nothing. For example, id 7 reads back as keyId "7".
     */
    override var keyId: String = ""
        get() = id.toString()

    override var keyName: String = ""
        get() = productType ?: ""

    override var value: String = ""
        get() = productDescription ?: ""

    override var additional: String = ""
        get() = productPicture ?: ""

    override fun toListItemModel(): ArrayList<ICustomerItemModel> =
        arrayListOf<ICustomerItemModel>().apply {
            add(MerchantClientDetailsBean("productPicture", productPicture ?: "", "大图", itemType = ICustomerItemModel.TYPE_IMAGE))
            add(MerchantClientDetailsBean("productType", productType ?: "", "产品类型", itemType = ICustomerItemModel.TYPE_TITLE))
            add(MerchantClientDetailsBean("productDescription", productDescription ?: "", "产品介绍", itemType = ICustomerItemModel.TYPE_CONTENT))
        }

    override fun getItemType(): Int = ICustomerItemModel.TYPE_KEY_VALUE_IMAGE
}
