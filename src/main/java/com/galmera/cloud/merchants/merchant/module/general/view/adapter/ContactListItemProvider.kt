/*
 * Provider for customer-contact rows in the multi-type search list: it inflates the contact layout
 * and, for beans flagged isTest, shows their content with the search term highlighted.
 */
package com.galmera.cloud.merchants.merchant.module.general.view.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.general.entity.bean.SearchBaseBean
import com.galmera.cloud.merchants.merchant.module.general.entity.bean.SearchTestBean

/**顾客联系人**/
class ContactListItemProvider : BaseItemProvider<SearchBaseBean, BaseViewHolder>() {
    override fun layout(): Int {
        return R.layout.item_search_contact_list_type
    }

    override fun convert(helper: BaseViewHolder?, data: SearchBaseBean?, position: Int) {
        // Only beans with isTest are cast to SearchTestBean; other beans get no text set on this
        // row.
        if (helper != null && data != null && data.isTest) {
            helper.setText(R.id.mCustomerContactNameTv, createSpecialTargetContent((data as SearchTestBean).content, data.searchName))
        }
    }

    /**
     * Must match the itemType of the beans meant for this row, since getViewType routes by
     * itemType.
     */
    override fun viewType(): Int {
        return BaseSearchTypeListAdapter.SEARCH_CONTACT_LIST_TYPE
    }
}
