/*
 * Shows a TypeKeyValue whose value holds a list of KeyValueBean as a nested vertical list inside
 * one row of the cost list. Each bind gives the row's RecyclerView side margins, a rounded
 * background and a new LinearLayoutManager. It then attaches a fresh InnerAdapter built from that
 * list.
 */
package com.galmera.cloud.merchants.merchant.module.common.view.adapter

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.td.framework.expand.dp2px
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.common.bean.KeyValueBean
import com.galmera.cloud.merchants.merchant.module.common.bean.TypeKeyValue

/**
 * 分账数额展开item样式
 */
internal class ExpandItemProvider : BaseItemProvider<TypeKeyValue, BaseViewHolder>() {
    override fun layout(): Int {
        return R.layout.simple_sole_recycler_view
    }

    override fun convert(helper: BaseViewHolder?, data: TypeKeyValue, position: Int) {
        helper?.also { holder ->

            val mRecyclerView = holder.getView<RecyclerView>(R.id.mRecyclerView).also {recyclerView ->
                (recyclerView.layoutParams as RecyclerView.LayoutParams).also {
                    // The margin is 16 dp converted to pixels. It is applied on the left and right
                    // only.
                    val pxTen = dp2px(mContext, 16)
                    it.setMargins(pxTen, 0, pxTen, 0)
                    // Reassigning layoutParams makes the view lay itself out again with the
                    // changed margins.
                    recyclerView.layoutParams=it
                }
                recyclerView.setBackgroundResource(R.drawable.fill_fafcfd_radius_4_dp)
                recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
            }

            // The value must be a list of KeyValueBean; a value that is not a List throws
            // ClassCastException here.
            mRecyclerView.adapter = InnerAdapter(data.value as List<KeyValueBean>)
        }
    }

    override fun viewType(): Int {
        return TypeKeyValue.TYPE_EXPAND
    }

    private inner class InnerAdapter(list: List<KeyValueBean>) :
        BaseQuickAdapter<KeyValueBean, BaseViewHolder>(R.layout.item_cost_info_expand, list) {
        /**
         * Binds one entry's key and value into a row of the nested list.
         */
        override fun convert(helper: BaseViewHolder, item: KeyValueBean) {
            helper.setText(R.id.mTextKey, item.key)
                .setText(R.id.mTextValue, item.value)
        }
    }
}
