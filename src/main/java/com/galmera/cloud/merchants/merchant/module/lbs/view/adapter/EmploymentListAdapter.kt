/*
 * Binds each recruitment post to one row: the title, salary and publish date go straight into
 * their views, location, education and years are joined into one line, and the comma-separated
 * welfare text becomes a flex-wrapped list of tags drawn by the nested TagAdapter.
 */
package com.galmera.cloud.merchants.merchant.module.lbs.view.adapter

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.flexbox.FlexboxLayoutManager
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.lbs.entity.bean.EmploymentListBean

/**
 * 招聘列表：职位、薪资、地点 | 学历 | 年限、发布日期，福利标签
 */
class EmploymentListAdapter(list: List<EmploymentListBean>) :
        BaseQuickAdapter<EmploymentListBean, BaseViewHolder>(R.layout.item_employment_list, list) {

    override fun convert(helper: BaseViewHolder, item: EmploymentListBean) {
        // The " | " separator is added only when years has text, so "3-5年" gives "上海 | 本科 | 3-5年",
        // while an empty value gives "上海 | 本科".
        val years = if (TextUtils.isEmpty(item.years)) "" else " | ${item.years}"
        helper.setText(R.id.mTextPosition, item.title)
                .setText(R.id.mTextSalary, item.salary)
                .setText(R.id.mTextBasicInfo, "${item.location} | ${item.education}$years")
                .setText(R.id.mTextPublishDate, item.date)
        val mRVLabel = helper.getView<RecyclerView>(R.id.mRVLabel)
        mRVLabel.layoutManager = FlexboxLayoutManager(mContext)
        // "五险一金,双休" splits into two tags, and a null welfare gives an empty list.
        mRVLabel.adapter = TagAdapter(item.welfare?.split(",") ?: arrayListOf())
        // An empty string still splits into one empty tag, so the tag list is hidden whenever
        // welfare is null or empty.
        mRVLabel.visibility = if (TextUtils.isEmpty(item.welfare)) View.GONE else View.VISIBLE
    }

    /**
     * 福利标签
     */
    class TagAdapter(list: List<String>) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_news_tag, list) {
        override fun convert(helper: BaseViewHolder, item: String) {
            (helper.itemView as TextView).text = item
        }
    }
}
