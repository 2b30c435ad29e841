/*
 * Renders public-voice entries in the enterprise moments list: it fills the shared header, parses
 * the entry's JSON content into a NewsPublicVoiceBean, and shows date, title, source and
 * sentiment. The comma-separated tags go into a RecyclerView laid out by FlexboxLayoutManager, and
 * touches on that list are handed to a view three levels up.
 */
package com.galmera.cloud.merchants.merchant.module.lbs.view.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.gson.Gson
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.lbs.entity.bean.EnterpriseMomentsListBean
import com.galmera.cloud.merchants.merchant.module.lbs.entity.bean.NewsPublicVoiceBean

class NewsPublicVoiceProvider : BaseListProvider(EnterpriseMomentsListBean.TYPE_PUBLIC_VOICE,
        R.layout.item_enterprise_moments_news_public_voice) {

    override fun convert(helper: BaseViewHolder, data: EnterpriseMomentsListBean, position: Int) {
        val mLayoutHeader = helper.getView<View>(R.id.mLayoutHeader)
        bindHeadData(mLayoutHeader, data, position)
        // A new Gson parses content on every bind; a string that is not valid JSON for the bean
        // makes fromJson throw.
        val bean = Gson().fromJson(data.content, NewsPublicVoiceBean::class.java)
        helper.setText(R.id.mTextDate, data.changeDate)
                .setText(R.id.mTextNewsContent, bean.title)
                .setText(R.id.mTextNewsSource, "来源：${bean.source}")
                .setText(R.id.mTextNewsSentiment, bean.sentiment)
        // The touch listener returns whatever the ancestor's onTouchEvent returns, so taps on the
        // tags are handled by the outer row rather than by the tag list.
        val mRvNewsTag = helper.getView<RecyclerView>(R.id.mRvNewsTag)
        //触摸事件交给外层视图处理
        mRvNewsTag.setOnTouchListener { v, event -> (v.parent.parent.parent as ViewGroup).onTouchEvent(event) }
        val flexboxLayoutManager = FlexboxLayoutManager(mContext)
        mRvNewsTag.layoutManager = flexboxLayoutManager
        // A null tag field gives an empty list; "a,b" gives two tags, a and b.
        val tagAdapter = TagAdapter(bean.tag?.split(",") ?: ArrayList())
        mRvNewsTag.adapter = tagAdapter
    }

    private inner class TagAdapter(list: List<String>) : BaseQuickAdapter<String, BaseViewHolder>(
            R.layout.item_news_tag, list) {
        override fun convert(helper: BaseViewHolder, item: String) {
            (helper.itemView as TextView).text = item
        }

    }
}
