/*
 * Wraps optional investment and financing lists as one list entry of the soft financing item type,
 * with its key, name, value and additional text all starting empty.
 */
package com.galmera.cloud.merchants.entity.bean

import com.galmera.cloud.merchants.entity.imodel.ICustomerFromModel
import com.galmera.cloud.merchants.entity.imodel.ICustomerItemModel

class FinancingModel(var investmentBeans: List<CustomerInvestmentBean>? = null,
                     var financingBeans: List<CustomerFinancingBean>? = null) : ICustomerFromModel, ICustomerItemModel {

    override var isEdit: Boolean = false
    override var keyId: String = ""
    override var keyName: String = ""
    override var value: String = ""
    override var additional: String = ""
    override fun getItemType(): Int = ICustomerItemModel.TYPE_SOFT_FINANCING_ITEM

    /**
     * Always yields a new empty list, so this entry adds no detail rows.
     */
    override fun toListItemModel(): ArrayList<ICustomerItemModel> {
        return ArrayList()
    }
}
