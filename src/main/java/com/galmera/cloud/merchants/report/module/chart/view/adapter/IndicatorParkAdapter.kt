/*
 * Shows project-park report rows in a RecyclerView, with one of two row layouts chosen for each
 * item. getViewType marks an item as special when it matches a fixed project id or a fixed name,
 * and the adapter hands it to the provider registered for that type; every other item goes to the
 * common provider. Both providers write the item's name and count, and the special one also fills
 * a nested list from the item's children.
 */
package com.galmera.cloud.merchants.report.module.chart.view.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.MultipleItemRvAdapter
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.quadero.module_reports_chart.R
import com.galmera.cloud.merchants.entity.bean.BossReportBean

/**
 *
 * 项目园区数据适配器
 *
 **/
class IndicatorParkAdapter(list: MutableList<BossReportBean.ComponentListBean.ProjectParkBean>) :
        MultipleItemRvAdapter<BossReportBean.ComponentListBean.ProjectParkBean, BaseViewHolder>(list) {
    /**
     * Each constant must equal the viewType() of exactly one registered provider, because
     * getViewType returns these values to pick the layout.
     */
    companion object {
        const val TYPE_SPECIAL = 1
        const val TYPE_COMMON = 2
    }

    /**
     * finishInitialize runs the provider setup, which calls registerItemProvider, so it has to
     * happen in the constructor for both types to be known before the first bind.
     */
    init {
        finishInitialize()
    }

    override fun registerItemProvider() {
        mProviderDelegate.registerProvider(SpecialProvider())
        mProviderDelegate.registerProvider(CommonProvider())
    }

    /**
     * Either test is enough on its own: an item with project_id 53 and any name, or any id with
     * the matching name, becomes TYPE_SPECIAL.
     */
    override fun getViewType(t: BossReportBean.ComponentListBean.ProjectParkBean): Int {
        val isSpecial = t.project_id == 53 || t.xName == "大连软件园"
        return if (isSpecial) TYPE_SPECIAL else TYPE_COMMON
    }

    /**
     * 特殊处理
     */
    private inner class SpecialProvider :
            BaseItemProvider<BossReportBean.ComponentListBean.ProjectParkBean, BaseViewHolder>() {
        override fun viewType(): Int = TYPE_SPECIAL

        override fun layout(): Int = R.layout.item_indicator_info_special_park

        override fun convert(helper: BaseViewHolder,
                             data: BossReportBean.ComponentListBean.ProjectParkBean,
                             position: Int) {
            helper.setText(R.id.mTextKey, data.xName)
                    .setText(R.id.mTextValue, data.count)

            // The nested list is hidden when children is null or empty, but it still gets a fresh
            // ExpandAdapter over a copied list or an empty one, so a recycled row never keeps a
            // previous item's children.
            helper.getView<RecyclerView>(R.id.mRecyclerView)?.let { recyclerView ->
                recyclerView.visibility =
                        if (data.children.isNullOrEmpty()) View.GONE else View.VISIBLE
                recyclerView.adapter =
                        ExpandAdapter(
                                data.children?.toMutableList() ?: arrayListOf()
                        )
            }
        }

        /**
         * Binds one child's name and count into the expand layout and holds no state beyond its
         * list.
         */
        private inner class ExpandAdapter(listData: MutableList<BossReportBean.ComponentListBean.PropertyShowMapBean>) :
                BaseQuickAdapter<BossReportBean.ComponentListBean.PropertyShowMapBean, BaseViewHolder>(
                        R.layout.item_indicator_info_expand, listData) {
            override fun convert(helper: BaseViewHolder,
                                 item: BossReportBean.ComponentListBean.PropertyShowMapBean) {
                helper.setText(R.id.mTextKey, item.xName)
                        .setText(R.id.mTextValue, item.count)
            }
        }
    }

    /**
     * 普通处理
     */
    private inner class CommonProvider :
            BaseItemProvider<BossReportBean.ComponentListBean.ProjectParkBean, BaseViewHolder>() {
        override fun viewType(): Int = TYPE_COMMON

        override fun layout(): Int = R.layout.item_indicator_info_normal

        override fun convert(helper: BaseViewHolder,
                             data: BossReportBean.ComponentListBean.ProjectParkBean,
                             position: Int) {
            helper.setText(R.id.mTextKey, data.xName)
                    .setText(R.id.mTextValue, data.count)
        }
    }
}
