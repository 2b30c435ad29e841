/*
 * Renders section title rows of the search list under SEARCH_TITLE, putting a
 * SearchItemTitleBean's content into mTextTitle.
 */
package com.galmera.cloud.merchants.merchant.module.general.view.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.general.entity.bean.SearchBaseBean
import com.galmera.cloud.merchants.merchant.module.general.entity.bean.SearchItemTitleBean

class TitleItemProvider : BaseItemProvider<SearchBaseBean, BaseViewHolder>() {


    override fun layout() = R.layout.item_search_title_type

    override fun viewType() = BaseSearchTypeListAdapter.SEARCH_TITLE


    /**
     * The method returns at once on a null helper. A null or non-title bean leaves mTextTitle as
     * it was, which for a recycled row is the previous title.
     */
    override fun convert(helper: BaseViewHolder?, data: SearchBaseBean?, position: Int) {
        //绑定对应类型的布局

        if (helper == null) return

        (data as? SearchItemTitleBean)?.let {
            helper.setText(R.id.mTextTitle, it.content)
        }
    }
}
