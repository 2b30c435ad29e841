/*
 * Binds a financing timeline row. The content is parsed as JSON into FinancingBean, and the round,
 * amount and investor names are shown under the item date. The related-news title is underlined
 * and, when clicked, opens NewsPublicOpinionShareWebActivity with the news URL as the intent data.
 */
package com.galmera.cloud.merchants.merchant.module.lbs.view.adapter

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.text.SpannableString
import android.text.Spanned
import android.text.style.UnderlineSpan
import android.widget.TextView

import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.lbs.entity.bean.EnterpriseMomentsListBean
import com.galmera.cloud.merchants.merchant.module.lbs.entity.bean.FinancingBean
import com.galmera.cloud.merchants.merchant.module.lbs.view.activity.NewsPublicOpinionShareWebActivity
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener

/**
 * 融资动态:类型6
 */
class TimelineFinancingProvider
    : TimelineBaseListProvider(EnterpriseMomentsListBean.TYPE_FINANCING, R.layout.item_timeline_financing) {

    override fun convert(helper: BaseViewHolder, data: EnterpriseMomentsListBean, position: Int) {
        handleLeftLine(helper.itemView, helper.adapterPosition)
        val bean = Gson().fromJson(data.content, FinancingBean::class.java)
        helper.setText(R.id.mTextDate, data.changeDate)
        helper.setText(R.id.mTextFinancingDuration, bean.financingRound)
        helper.setText(R.id.mTextFinancingMoney, bean.financingAmount)
        helper.setText(R.id.mTextInvestmentOrganization, bean.investorsOrgName)

        val mTextAboutNews = helper.getView<TextView>(R.id.mTextAboutNews)
        // A null title shows as "--", and the underline covers the whole text, from 0 to its
        // length.
        val spannableString = SpannableString(bean.newsTitle ?: "--")
        val underlineSpan = UnderlineSpan()
        spannableString.setSpan(underlineSpan, 0, spannableString.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        mTextAboutNews.text = spannableString
        mTextAboutNews.setOnDelayClickListener {
            // The intent carries the title and need_menu true as extras. The view's context is
            // cast to Activity to start it, so the row has to be hosted in an Activity.
            val intent = Intent(mTextAboutNews.context!!, NewsPublicOpinionShareWebActivity::class.java)
            intent.data = Uri.parse(bean.newsUrl)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra("title", bean.newsTitle)
            intent.putExtra("need_menu", true)
            (mTextAboutNews.context as Activity).startActivity(intent)
        }
    }
}
