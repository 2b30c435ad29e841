/*
 * Holds one year's financial figures and shows them two ways: as one key-value-additional list
 * entry whose texts are derived from the fields on every read, and as four text rows built by
 * toListItemModel.
 */
package com.galmera.cloud.merchants.entity.bean

import com.galmera.cloud.merchants.entity.imodel.ICustomerFromModel
import com.galmera.cloud.merchants.entity.imodel.ICustomerItemModel
import com.galmera.cloud.merchants.provider.extend.defaultText

data class FinancialInfoBean(val financialRevenue: String?,  //营收
                             val financialYear: String?, //年份
                             val id: Int,
                             val profitMargin: String?, //利润
                             val taxPayment: String?, //税收
                             val timeType: String? = null, //年月类型
                             val timeValue: String? = null,
                             val time: String? = null //时间
) : ICustomerItemModel, ICustomerFromModel {

    override var isEdit: Boolean = false
    /**
     * The getter ignores the backing field, so id 7 always reads as "7" whatever was assigned.
     */
    override var keyId: String = ""
        get() = "$id"
    override var keyName: String = ""
        get() = financialYear ?: ""
    /**
     * A null revenue is formatted as an empty string after the revenue label.
     */
    override var value: String = ""
        get() = "营收 ${(financialRevenue ?: "").toIntFormat()}"
    /**
     * A null profit shows as "--" right after the label.
     */
    override var additional: String = ""
        get() = "利润${profitMargin ?: "--"}"
    override fun getItemType(): Int = ICustomerItemModel.TYPE_KEY_VALUE_ADDITIONAL_TEXT

    override fun toListItemModel(): ArrayList<ICustomerItemModel> {
        val values = ArrayList<ICustomerItemModel>()
        // Rows keep the order year, revenue, margin, tax; null year and margin show "--", while
        // null revenue and tax pass "--" to toIntFormat.
        values.add(MerchantClientDetailsBean("financialYear", financialYear?.defaultText() ?: "--",
                "年份", itemType = ICustomerItemModel.TYPE_KEY_VALUE_TEXT))
        values.add(MerchantClientDetailsBean("financialRevenue", "¥ ${(financialRevenue ?: "--").toIntFormat()}",
                "营收", itemType = ICustomerItemModel.TYPE_KEY_VALUE_TEXT))
        values.add(MerchantClientDetailsBean("profitMargin", profitMargin?.defaultText() ?: "--",
                "利润率", itemType = ICustomerItemModel.TYPE_KEY_VALUE_TEXT))
        values.add(MerchantClientDetailsBean("taxPayment", "¥ ${(taxPayment ?: "--").toIntFormat()}",
                "税收", itemType = ICustomerItemModel.TYPE_KEY_VALUE_TEXT))
        return values
    }
}
