/*
 * Binds each project to a search-result row titled "name(city)", showing the mask view and teal
 * title color for the selected project. Unlike the park tab rows, no child-click listener is
 * registered. When a search key is set on an unselected project, the first occurrence of the key
 * in the title is colored teal.
 */
package com.galmera.cloud.merchants.process.module.personal.view.adapter

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmera.cloud.merchants.entity.bean.ProjectsBean

class SearchProjectAdapter(datas: List<ProjectsBean>) : BaseQuickAdapter<ProjectsBean, BaseViewHolder>(com.galmera.cloud.merchants.process.R.layout.list_park_tab, datas) {
    override fun convert(helper: BaseViewHolder, item: ProjectsBean?) {
        item?.let {
            helper.setText(com.galmera.cloud.merchants.process.R.id.mParkTitleTv, "${it.projectName}(${it.city})")
                    .setVisible(com.galmera.cloud.merchants.process.R.id.mMaskTv, it.isSelect)
                    .setTextColor(com.galmera.cloud.merchants.process.R.id.mParkTitleTv, if (it.isSelect) 0xff30babf.toInt() else 0xff333333.toInt())


            // Selected rows, or rows with an empty key, keep the plain title and its color from
            // the chained calls above.
            if (it.searchKey.isNotEmpty() && !item.isSelect) {
                val messageStr = "${it.projectName}(${it.city})"
                val spannableString = SpannableString(messageStr)

                if (messageStr.contains(it.searchKey)) {
                    // indexOf finds only the first match, e.g. key "A" in "A(A)" colors index 0 to
                    // 1 only.
                    val start = messageStr.indexOf(it.searchKey)
                    spannableString.setSpan(ForegroundColorSpan(Color.parseColor("#ff30babf")), start, start + it.searchKey.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                } else {
                    //无中文的关键字搜索,不包含当前项目,则需要匹配拼音
                    //找不到关键字,无法标记关键字颜色
                }

                // Replaces the plain title; without a match the spannable has no span.
                helper.setText(com.galmera.cloud.merchants.process.R.id.mParkTitleTv, spannableString)
            }
        }
    }
}
