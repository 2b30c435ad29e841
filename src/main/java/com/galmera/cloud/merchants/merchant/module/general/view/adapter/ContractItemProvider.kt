/*
 * Provider for contract rows in the search list; it reuses the order row layout and its name view,
 * highlighting the search term for beans flagged isTest.
 */
package com.galmera.cloud.merchants.merchant.module.general.view.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.general.entity.bean.SearchBaseBean
import com.galmera.cloud.merchants.merchant.module.general.entity.bean.SearchTestBean

class ContractItemProvider : BaseItemProvider<SearchBaseBean, BaseViewHolder>() {
    /**
     * The layout named for order rows also serves contracts, so edits to it show up here.
     */
    override fun layout(): Int {
        return R.layout.item_search_order_type
    }

    override fun convert(helper: BaseViewHolder?, data: SearchBaseBean?, position: Int) {
        // Beans without isTest are not cast and leave mOrderNameTv untouched.
        if (helper != null && data != null && data.isTest) {
            helper.setText(R.id.mOrderNameTv, createSpecialTargetContent((data as SearchTestBean).content, data.searchName))
        }
    }

    /**
     * Beans need this itemType to be routed to this row.
     */
    override fun viewType(): Int {
        return BaseSearchTypeListAdapter.SEARCH_CONTRACT_TYPE
    }

}
