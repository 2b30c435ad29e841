/*
 * Acts as a top-level, expandable group header in a customer-info list: it reports the
 * expand-title item type and level 0, and holds child ICustomerItemModel rows through
 * AbstractExpandableItem.
 */
package com.galmera.cloud.merchants.merchant.entity.bean

import com.chad.library.adapter.base.entity.AbstractExpandableItem
import com.galmera.cloud.merchants.entity.imodel.ICustomerItemModel

class MerchantClientBaseInfoCategoryTitleBean(val title: String? = null): AbstractExpandableItem<ICustomerItemModel>(),
  ICustomerItemModel {
    override var keyId: String = ""
    /**
     * Uses the constructor title, or an empty string when none is given.
     */
    override var keyName: String = title ?: ""
    override var value: String = ""
    override var additional: String = ""
    override var isEdit: Boolean = false
    /**
     * Defaults to VIEW_ARROW among the companion's view-mode constants.
     */
    var viewAll = VIEW_ARROW
    var mCustomerId = 0

    override fun getItemType(): Int {
        return ICustomerItemModel.TYPE_EXPAND_TITLE
    }

    override fun getLevel(): Int {
        return 0
    }

    companion object {
        const val VIEW_ALL_NONE = 0
        const val VIEW_MORE = 1
        const val VIEW_ARROW = 2
    }
}
