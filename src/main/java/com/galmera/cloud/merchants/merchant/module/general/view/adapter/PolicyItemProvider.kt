/*
 * Renders policy rows under SEARCH_POLICY_TYPE. Only beans with isTest set are bound, writing
 * createSpecialTargetContent(content, searchName) into mAddressTitleTv.
 */
package com.galmera.cloud.merchants.merchant.module.general.view.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.general.entity.bean.SearchBaseBean
import com.galmera.cloud.merchants.merchant.module.general.entity.bean.SearchTestBean

class PolicyItemProvider : BaseItemProvider<SearchBaseBean, BaseViewHolder>() {


    override fun layout() = R.layout.item_search_policy_type

    override fun viewType() = BaseSearchTypeListAdapter.SEARCH_POLICY_TYPE


    override fun convert(helper: BaseViewHolder?, data: SearchBaseBean?, position: Int) {
        //绑定对应类型的布局

        if (helper == null || data == null) return

        // Beans without the flag leave mAddressTitleTv unchanged, and a recycled row keeps its
        // previous text. A flagged bean of another type fails the cast.
        if(data.isTest){
            data as SearchTestBean
            helper.setText(R.id.mAddressTitleTv, createSpecialTargetContent(data.content,data.searchName))
        }
    }
}
