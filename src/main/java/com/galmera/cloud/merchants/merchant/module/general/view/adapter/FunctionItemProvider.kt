/*
 * Provider for function rows in the multi-type search list: it inflates the function layout and,
 * for beans flagged isTest, writes their content with the search term highlighted.
 */
package com.galmera.cloud.merchants.merchant.module.general.view.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.general.entity.bean.SearchBaseBean
import com.galmera.cloud.merchants.merchant.module.general.entity.bean.SearchTestBean

/**功能**/
class FunctionItemProvider : BaseItemProvider<SearchBaseBean, BaseViewHolder>() {
    override fun layout(): Int {
        return R.layout.item_search_function_type
    }

    override fun convert(helper: BaseViewHolder?, data: SearchBaseBean?, position: Int) {
        // The isTest check guards the cast to SearchTestBean; other beans get no text set.
        if (helper != null && data != null && data.isTest) {
            helper.setText(R.id.text_function_name, createSpecialTargetContent((data as SearchTestBean).content, data.searchName))
        }
    }

    /**
     * Must equal the itemType set on function beans, since getViewType routes by itemType.
     */
    override fun viewType(): Int {
        return BaseSearchTypeListAdapter.SEARCH_FUNCTION_TYPE
    }
}
