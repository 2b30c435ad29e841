/*
 * Draws one timeline row for news-opinion entries. It parses the entry's JSON content into a
 * NewsPublicVoiceBean and fills the date, title and source text. It then builds a label list from
 * a fixed first label, the sentiment and the comma-separated tags. The labels are shown in a
 * nested RecyclerView that wraps them with a FlexboxLayoutManager.
 */
package com.galmera.cloud.merchants.merchant.module.lbs.view.adapter

import android.text.TextUtils
import android.view.MotionEvent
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

class TimelineNewsPublicVoiceProvider :
    TimelineBaseListProvider(EnterpriseMomentsListBean.TYPE_PUBLIC_VOICE, R.layout.item_timeline_news_public_voice){

    override fun convert(helper: BaseViewHolder, data: EnterpriseMomentsListBean, position: Int) {
        handleLeftLine(helper.itemView, helper.adapterPosition)
        // A new Gson is made on every bind, and content is read as the JSON of a
        // NewsPublicVoiceBean.
        val bean = Gson().fromJson(data.content, NewsPublicVoiceBean::class.java)
        helper.setText(R.id.mTextDate,data.changeDate)
        helper.setText(R.id.mTextNewsContent,bean.title)
        helper.setText(R.id.mTextNewsSource,"来源：${bean.source}")

        // The order is the fixed label, then the sentiment if it is non-empty, then each tag
        // piece. For example, sentiment "A" with tag "x,y" gives four labels: the fixed one, "A",
        // "x" and "y".
        val arrayList = mutableListOf<String>()
        arrayList.add("新闻舆情")
        if (!TextUtils.isEmpty(bean.sentiment)){
            arrayList.add(bean.sentiment!!)
        }
        if (!TextUtils.isEmpty(bean.tag)){
            // split keeps empty pieces and spaces, so "x,,y" yields an empty label between "x" and
            // "y".
            arrayList.addAll(bean.tag?.split(",") ?: mutableListOf())
        }

        val recyclerView = helper.getView<RecyclerView>(R.id.mRvNewsTag)
        // Touches on the tag list are handed to the view group three levels up
        recyclerView.setOnTouchListener(object :View.OnTouchListener{
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                // This throws if the list has fewer than three ancestors or the third is not a
                // ViewGroup. Its return value also decides whether the RecyclerView's own
                // onTouchEvent runs: when it returns true, that handling is skipped.
                return (v.parent.parent.parent as ViewGroup).onTouchEvent(event)
            }
        })

        // A fresh layout manager and adapter are set on every bind, replacing whatever the
        // recycled holder showed before.
        recyclerView.layoutManager = FlexboxLayoutManager(mContext)
        recyclerView.adapter = TagAdapter(arrayList)
    }

    private inner class TagAdapter(list: MutableList<String>) :
        BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_news_tag_shallow, list) {
        override fun convert(helper: BaseViewHolder, item: String) {
            (helper.itemView as TextView).text = item
        }
    }
}
