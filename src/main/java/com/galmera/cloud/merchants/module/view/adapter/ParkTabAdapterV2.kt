/*
 * Binds each ProjectsBean to a list_park_tab row, showing its project name (or an empty string for
 * a null item), and registers ll_park_item so its clicks reach the adapter's child-click listener.
 */
package com.galmera.cloud.merchants.module.view.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmera.cloud.merchants.R
import com.galmera.cloud.merchants.entity.bean.ProjectsBean

class ParkTabAdapterV2(datas: MutableList<ProjectsBean>?) : BaseQuickAdapter<ProjectsBean, BaseViewHolder>(R.layout.list_park_tab, datas) {

    override fun convert(helper: BaseViewHolder, item: ProjectsBean?) {
        val projectName = item?.projectName ?: ""
        helper.setText(R.id.mParkTitleTv, projectName)
            .addOnClickListener(R.id.ll_park_item)
    }
}
