/*
 * Shows a timeline of enterprise moments in one RecyclerView by sending each item to a provider
 * chosen by its type. registerItemProvider adds seven timeline providers, each keyed by the view
 * type it reports, and getViewType picks one of them for each item from its type field.
 */
package com.galmera.cloud.merchants.merchant.module.lbs.view.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.MultipleItemRvAdapter
import com.galmera.cloud.merchants.merchant.module.lbs.entity.bean.EnterpriseMomentsListBean

/**
 * Description: 企业详情基本情况-企业信息-企业动态走马灯列表Adapter
 */
class SingleEnterpriseMomentsAdapter(datas: List<EnterpriseMomentsListBean>)
    : MultipleItemRvAdapter<EnterpriseMomentsListBean, BaseViewHolder>(datas) {
    init {
        // Triggers registerItemProvider, which the list needs before it can map any view type to a
        // provider.
        finishInitialize()
    }

    override fun registerItemProvider() {
        mProviderDelegate.registerProvider(TimelineEnterpriseChangeProvider())
        mProviderDelegate.registerProvider(TimelineManageExceptionProvider())
        mProviderDelegate.registerProvider(TimelineNewsPublicVoiceProvider())
        mProviderDelegate.registerProvider(TimelineLosePromiseProvider())
        mProviderDelegate.registerProvider(TimelineLosePromiseExecutedProvider())
        mProviderDelegate.registerProvider(TimelineFinancingProvider())
        mProviderDelegate.registerProvider(TimelineRecruitProvider())
    }

    override fun getViewType(t: EnterpriseMomentsListBean?): Int {
        // A null item falls back to the enterprise-change provider.
        return t?.type ?: EnterpriseMomentsListBean.TYPE_ENTERPRISE_CHANGE
    }
}
