/*
 * Shows enterprise moments of several kinds. getViewType maps each bean's type to a view type, and
 * the providers registered in registerItemProvider render each kind. A null entity falls back to
 * TYPE_ENTERPRISE_CHANGE.
 */
package com.galmera.cloud.merchants.merchant.module.lbs.view.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.MultipleItemRvAdapter
import com.galmera.cloud.merchants.merchant.module.lbs.entity.bean.EnterpriseMomentsListBean

/**
 * description 全部动态
 */

class EnterpriseMomentsListAdapter(datas: List<EnterpriseMomentsListBean>)
  : MultipleItemRvAdapter<EnterpriseMomentsListBean, BaseViewHolder>(datas) {

  override fun getViewType(entity: EnterpriseMomentsListBean?): Int {
    return entity?.type ?: EnterpriseMomentsListBean.TYPE_ENTERPRISE_CHANGE
  }

  override fun registerItemProvider() {
    mProviderDelegate.registerProvider(EnterpriseChangeProvider())
    mProviderDelegate.registerProvider(ManageExceptionProvider())
    mProviderDelegate.registerProvider(NewsPublicVoiceProvider())
    mProviderDelegate.registerProvider(LosePromiseProvider())
    mProviderDelegate.registerProvider(LosePromiseExecutedProvider())
    mProviderDelegate.registerProvider(FinancingProvider())
    mProviderDelegate.registerProvider(RecruitProvider())
  }

  init {
    // In the multi-type adapter base, this call runs registerItemProvider and builds the provider
    // delegate. Without it, no row type can be rendered.
    finishInitialize()
  }

}
