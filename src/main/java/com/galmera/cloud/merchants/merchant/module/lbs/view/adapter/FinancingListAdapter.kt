/*
 * Shows a company's financing rounds in a list. Each row gets date, round, amount and investors,
 * falling back to "--" when a value is null, plus an underlined related-news line. Tapping that
 * line opens the news page in an in-app web activity, but only when the row has a news URL.
 */
package com.galmera.cloud.merchants.merchant.module.lbs.view.adapter

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.UnderlineSpan
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.lbs.entity.bean.FinancingListBean
import com.galmera.cloud.merchants.merchant.module.lbs.view.activity.NewsPublicOpinionShareWebActivity
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener

class FinancingListAdapter(datas: MutableList<FinancingListBean>) :
        BaseQuickAdapter<FinancingListBean, BaseViewHolder>(R.layout.item_financing_list, datas) {

    override fun convert(helper: BaseViewHolder, item: FinancingListBean) {
        helper.setText(R.id.mItemDateTv, item.financeDate ?: "--")
        helper.setText(R.id.mItemKey, item.financingRound ?: "--")
        helper.setText(R.id.mItemValue, item.financingAmount ?: "--")
        helper.setText(R.id.mTaxRevenueValue, item.investorsOrgName ?: "--")
        // In this library setGone's flag means visible, so both news rows appear only when
        // newsTitle is non-empty.
        helper.setGone(R.id.mTextCorrelation, !TextUtils.isEmpty(item.newsTitle))
        helper.setGone(R.id.mTextCorrelationInfo, !TextUtils.isEmpty(item.newsTitle))
        val view= helper.getView<TextView>(R.id.mTextCorrelationInfo)
        // The "--" fallback applies only to a null title, because rows with an empty title are
        // already hidden above.
        val content = SpannableString(item.newsTitle ?: "--")
        content.setSpan(UnderlineSpan(), 0, content.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        view.text= content
        view.setOnDelayClickListener {
            if (TextUtils.isEmpty(item.newsUrl)){
                return@setOnDelayClickListener
            }
            val intent = Intent(mContext, NewsPublicOpinionShareWebActivity::class.java)
            intent.data = Uri.parse(item.newsUrl)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra("title", item.newsTitle)
            intent.putExtra("need_menu", true)
            // The cast requires the adapter context to be an Activity; any other context throws
            // ClassCastException here.
            val mActivity: Activity = mContext as Activity
            mActivity.startActivity(intent)
        }
    }

}
