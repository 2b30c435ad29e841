/*
 * Lists follow-up task search results in three row kinds (title, content and "more"), choosing
 * each row's provider by matching the bean's itemType against the SEARCH_ constants.
 */
package com.galmera.cloud.merchants.merchant.module.follow.view.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.MultipleItemRvAdapter
import com.galmera.cloud.merchants.provider.entity.bean.task.TaskDetailsBean

class BaseSearchFollowUpListAdapter(data: List<TaskDetailsBean>? = null) :
    MultipleItemRvAdapter<TaskDetailsBean, BaseViewHolder>(data) {

    companion object {
        const val SEARCH_TITLE = 0
        const val SEARCH_LIST = 1
        const val SEARCH_MORE = 2
    }

    init {
        // finishInitialize runs registerItemProvider; without this call, no row type has a
        // provider.
        finishInitialize()
    }

    override fun registerItemProvider() {
        mProviderDelegate.registerProvider(TitleItemProvider())
        mProviderDelegate.registerProvider(MoreItemProvider())
        mProviderDelegate.registerProvider(ContentItemProvider())
    }

    override fun getViewType(t: TaskDetailsBean): Int {
        return t.itemType
    }
}
