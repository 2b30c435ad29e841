/*
 * Holds one investment round of a customer and turns it into display rows. The bean is both a form
 * model that expands into key-value rows and a list item of the soft-financing type.
 */
package com.galmera.cloud.merchants.entity.bean

import com.galmera.cloud.merchants.entity.imodel.ICustomerFromModel
import com.galmera.cloud.merchants.entity.imodel.ICustomerItemModel

class CustomerInvestmentBean(
    var id : Int = 0,
    var investmentStage : String? = "",
    var investmentAmount : String? = "",
    var investmentInstitution : String? = "",
    var stockPropotion : String? = "",
    var investmentTime : String? = "",
    override var isEdit : Boolean = false
) : ICustomerFromModel, ICustomerItemModel {
    /**
     * The four key/value fields are plain stored strings that start empty and are not filled from
     * the investment fields.
     */
    override var keyId: String = ""

    override var keyName: String = ""

    override var value: String = ""

    override var additional: String = ""

    /**
     * Builds five text rows in a fixed order, turning each null field into an empty string first.
     */
    override fun toListItemModel(): ArrayList<ICustomerItemModel> =
        arrayListOf<ICustomerItemModel>().apply {
            add(MerchantClientDetailsBean("investmentStage", investmentStage ?: "", "阶段", itemType = ICustomerItemModel.TYPE_KEY_VALUE_TEXT))
            // The amount is passed through toIntFormat and always prefixed with ¥, so a null
            // amount still gives a row that starts with ¥.
            add(MerchantClientDetailsBean("investmentAmount", "¥${(investmentAmount ?: "").toIntFormat()}", "投资金额", itemType = ICustomerItemModel.TYPE_KEY_VALUE_TEXT))
            add(MerchantClientDetailsBean("investmentInstitution", investmentInstitution ?: "", "投资机构", itemType = ICustomerItemModel.TYPE_KEY_VALUE_TEXT))
            add(MerchantClientDetailsBean("stockPropotion", stockPropotion ?: "", "占比", itemType = ICustomerItemModel.TYPE_KEY_VALUE_TEXT))
            add(MerchantClientDetailsBean("investmentTime", (investmentTime ?: "").getDate(), "融资时间", itemType = ICustomerItemModel.TYPE_KEY_VALUE_TEXT))
        }

    override fun getItemType(): Int = ICustomerItemModel.TYPE_SOFT_FINANCING_ITEM
}
