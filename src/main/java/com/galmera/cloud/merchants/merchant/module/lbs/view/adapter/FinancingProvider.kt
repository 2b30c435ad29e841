/*
 * Renders the financing entry of an enterprise-moments feed. The shared header is filled through
 * bindHeadData first. Then the entry's JSON content is parsed into a financing record that
 * supplies round, amount and investors. The related-news line is always underlined and shown,
 * unlike the list adapter, and a tap opens the news URL in the in-app web activity when one is
 * present.
 */
package com.galmera.cloud.merchants.merchant.module.lbs.view.adapter

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.lbs.entity.bean.EnterpriseMomentsListBean
import com.galmera.cloud.merchants.merchant.module.lbs.entity.bean.FinancingBean
import com.galmera.cloud.merchants.merchant.module.lbs.view.activity.NewsPublicOpinionShareWebActivity
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener

/**
 * The type constant and layout passed here tie this provider to financing entries.
 */
class FinancingProvider : BaseListProvider(EnterpriseMomentsListBean.TYPE_FINANCING,
    R.layout.item_enterprise_moments_financing ) {
    override fun convert(helper: BaseViewHolder, data: EnterpriseMomentsListBean, position: Int) {

        val mLayoutHeader=helper.getView<View>(R.id.mLayoutHeader)
        bindHeadData(mLayoutHeader,data,position)

        // A new Gson parses content on every bind. The date shown comes from the outer entry's
        // changeDate, not from the parsed record.
        val bean = Gson().fromJson<FinancingBean>(data.content, FinancingBean::class.java)
        helper.setText(R.id.mTextDate,data.changeDate)
        helper.setText(R.id.mTextFinancingDuration,bean.financingRound)
        helper.setText(R.id.mTextFinancingMoney,bean.financingAmount)
        helper.setText(R.id.mTextInvestmentOrganization,bean.investorsOrgName)

        val mTextAboutNews=helper.getView<TextView>(R.id.mTextAboutNews)
        val valueAboutNews = SpannableString(bean.newsTitle ?: "--")
        valueAboutNews.setSpan(UnderlineSpan(), 0, valueAboutNews.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        mTextAboutNews.text= valueAboutNews

        // The listener captures this bind's bean, so a recycled view navigates to its current
        // entry. A null or empty URL ends the tap, and the context must be an Activity.
        mTextAboutNews.setOnDelayClickListener {
            if (TextUtils.isEmpty(bean.newsUrl)){
                return@setOnDelayClickListener
            }
            val intent = Intent(mContext, NewsPublicOpinionShareWebActivity::class.java)
            intent.data = Uri.parse(bean.newsUrl)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra("title", bean.newsTitle)
            intent.putExtra("need_menu", true)
            val mActivity: Activity = mContext as Activity
            mActivity.startActivity(intent)

        }
    }
}
