/*
 * Binds news sentiment items into rows with a title, sentiment and tag labels, and a source line;
 * the mNewsItem view is registered as a child click target.
 */
package com.galmera.cloud.merchants.merchant.module.lbs.view.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.entity.bean.NewsPublicOpinionBean

/**
 * @Desc:新闻舆情adapter
 */
class NewsPublicOpinionAdapter(datas: List<NewsPublicOpinionBean>) : BaseQuickAdapter<NewsPublicOpinionBean,BaseViewHolder>(R.layout.customer_list_news_public_opinion,datas){
    override fun convert(helper: BaseViewHolder?, item: NewsPublicOpinionBean?) {
            helper?.apply {
                addOnClickListener(R.id.mNewsItem)
                // The source line joins time and source with a space; a null value is rendered as
                // the text null by the string template.
                setText(R.id.mNewsTitleTv,item?.title)
                        .setText(R.id.mTag1Tv,item?.sentiment)
                        .setText(R.id.mTag2Tv,item?.tag)
                        .setText(R.id.mSourceTv,"${item?.time} ${item?.source}")
            }
    }
}
