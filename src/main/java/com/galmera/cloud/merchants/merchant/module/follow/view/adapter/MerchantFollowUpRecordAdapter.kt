/*
 * Binds one merchant follow-up record per row, numbered in descending order. Each row has its own
 * nested list of follow-up history and an expandable list of overdue explanations. The history is
 * parsed from the record's followUpRecord JSON and handed to TaskHistoryFollowUpAdapter. The
 * overdue section is hidden when there are no explanations; otherwise it shows their count and
 * toggles the explanation list on click.
 */
package com.galmera.cloud.merchants.merchant.module.follow.view.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.td.framework.utils.DateUtils
import com.galmera.cloud.merchants.entity.bean.CustomerFollowUpRecord
import com.galmera.cloud.merchants.entity.bean.MerchantFollowUpRecordBean
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.client.view.adapter.OverTimeAdapter
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import com.galmera.cloud.merchants.provider.util.JsonUtil

/**
 * @description 跟进记录和过期说明列表
 */
class MerchantFollowUpRecordAdapter(datas: MutableList<MerchantFollowUpRecordBean>) :
    BaseQuickAdapter<MerchantFollowUpRecordBean, BaseViewHolder>(R.layout.list_merchant_follow_up_record, datas) {

    // 跟进记录的size
    private val size: Int = datas.size

    override fun convert(helper: BaseViewHolder?, item: MerchantFollowUpRecordBean?) {
        helper?.run {
            // size is taken once at construction, so with 5 records row 0 reads 5 and row 4 reads
            // 1.
            setText(R.id.mTextNumber, (size - adapterPosition).toString())
                .setText(R.id.mTextFollowUpPerson, mContext.getString(R.string.follow_up_person_colon_s, item?.managerName))
                .setText(R.id.mTextDate, DateUtils.getTimeString(item?.actualFollowUpTime, "yyyy-MM-dd"))
                .setText(R.id.mTextFollowUpWay, item?.customerParameterName)
                .setText(R.id.mTextContactName, item?.contacts)
                .setText(R.id.mTextContactPhone, item?.mobile)
                .setText(R.id.mTextFollowUpPlan, item?.followUpPlan)
            getView<RecyclerView>(R.id.mFollowUpRecordRecyclerView).run {
                layoutManager = LinearLayoutManager(mContext)
                // A null followUpRecord is parsed as "[]", which gives an empty history list. The
                // layout manager and the adapter are rebuilt on every bind.
                adapter = TaskHistoryFollowUpAdapter(JsonUtil.strToList(item?.followUpRecord
                    ?: "[]", CustomerFollowUpRecord::class.java))
            }
            // A null or empty overdueExplanation hides the overdue layout; otherwise it is shown.
            getView<ViewGroup>(R.id.mLayoutOverTime).visibility =
                if (item?.overdueExplanation.isNullOrEmpty()) View.GONE else View.VISIBLE
            // Runs only for a non-null list; the empty case hides the overdue layout again,
            // matching the visibility set just above.
            item?.overdueExplanation?.run {
                if (isNotEmpty()) {
                    val overTimeRecycler = getView<RecyclerView>(R.id.mOverTimeRecyclerView)
                    overTimeRecycler.run {
                        layoutManager = LinearLayoutManager(mContext)
                        adapter = OverTimeAdapter(item.overdueExplanation)
                    }
                    // The number of explanations fills the over_time_info_x string.
                    val overTimeText = item.overdueExplanation.size
                    setText(R.id.mTextOverTime, mContext.getString(R.string.over_time_info_x, overTimeText))
                    // 过期说明的展开和收起
                    val overTimeView = getView<View>(R.id.mTextOverTime)
                    // Each click flips the explanation list between VISIBLE and GONE.
                    overTimeView.setOnDelayClickListener {
                        if (overTimeRecycler.visibility == View.GONE) overTimeRecycler.visibility = View.VISIBLE
                        else overTimeRecycler.visibility = View.GONE
                    }
                } else {
                    val layoutOverTime = getView<ViewGroup>(R.id.mLayoutOverTime)
                    layoutOverTime.visibility = View.GONE
                }
            }
        }
    }
}
