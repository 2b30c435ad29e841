/*
 * Shows each version as its name plus a fixed suffix, with its creation time formatted by
 * DateUtils as year-month-day.
 */
package com.galmera.cloud.merchants.user.view.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.td.framework.utils.DateUtils
import com.galmera.cloud.merchants.user.R
import com.galmera.cloud.merchants.user.entity.bean.VersionInfoListBean

/**
 * @description 版本列表简介
 *
 */
class VersionInfoListAdapter(datas: List<VersionInfoListBean>) :
        BaseQuickAdapter<VersionInfoListBean,
                BaseViewHolder>(R.layout.user_list_version_info_list, datas) {
    override fun convert(helper: BaseViewHolder?, item: VersionInfoListBean?) {
        // If item is null, Kotlin's nullable string concatenation turns the name into the text
        // "null".
        helper?.setText(R.id.mTextVersionCode, item?.versionName + " 主要更新内容介绍")
        helper?.setText(R.id.mTextVersionDate,DateUtils.getTimeString(item?.createTime,"yyyy-MM-dd"))
    }
}
