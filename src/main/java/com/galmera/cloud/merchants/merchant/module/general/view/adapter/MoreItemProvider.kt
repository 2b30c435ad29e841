/*
 * Renders the "more" row of the search list, registered under SEARCH_MORE with its own layout. The
 * text is set only from a SearchItemTitleBean's content.
 */
package com.galmera.cloud.merchants.merchant.module.general.view.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.general.entity.bean.SearchBaseBean
import com.galmera.cloud.merchants.merchant.module.general.entity.bean.SearchItemTitleBean

class MoreItemProvider : BaseItemProvider<SearchBaseBean, BaseViewHolder>() {
    override fun layout() = R.layout.item_search_more_type

    override fun viewType() = BaseSearchTypeListAdapter.SEARCH_MORE

    override fun convert(helper: BaseViewHolder?, data: SearchBaseBean?, position: Int) {
        //绑定对应类型的布局
        (data as? SearchItemTitleBean)?.let {
            helper?.setText(R.id.mTextMore, it.content)
        }
        // The click is registered for every item, even one whose text was not set, so the
        // adapter's child-click listener receives taps on mTextMore.
        helper?.addOnClickListener(R.id.mTextMore)
    }
}
