/*
 * Bundles the market info with its product list, both nullable and null by default.
 * toListItemModel returns a new empty list on every call, so it adds no display rows.
 */
package com.galmera.cloud.merchants.entity.bean

import com.td.framework.mvp.model.BaseParamsInfo
import com.galmera.cloud.merchants.entity.imodel.ICustomerFromModel
import com.galmera.cloud.merchants.entity.imodel.ICustomerItemModel

class CustomerMarketInfoProductBean(
    var infoBean : CustomerMarketInfoBean? = null,
    var productBeans : MutableList<CustomerMarketProductBean>? = null,
) : BaseParamsInfo, ICustomerFromModel {
    override fun toListItemModel(): ArrayList<ICustomerItemModel> = arrayListOf<ICustomerItemModel>()
}
