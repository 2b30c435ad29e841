/*
 * Lists KeyValueBean pairs as stacked views, with the key on top and the value below. A divider
 * line follows every row except the last.
 */
package com.galmera.cloud.merchants.merchant.module.common.view.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.common.bean.KeyValueBean
import com.galmera.cloud.merchants.ui.TopBottomTextView

class TopBottomTextAdapter(list: List<KeyValueBean>) :
    BaseQuickAdapter<KeyValueBean, BaseViewHolder>(R.layout.item_detail_basic, list) {

    override fun convert(helper: BaseViewHolder, item: KeyValueBean) {
        val mTextTopBottom = helper.getView<TopBottomTextView>(R.id.mTextTopBottom)
        mTextTopBottom.setTopText(item.key.toString())
        mTextTopBottom.setBottomText(item.value)


        // Visibility is set in both branches because holders are recycled. A holder last used for
        // the final row would otherwise keep its line hidden. With three items, only position 2
        // hides the line.
        if (data.size - 1 == helper.adapterPosition) {
            val mItemViewLine = helper.getView<View>(R.id.mItemViewLine)
            mItemViewLine.visibility = View.GONE
        } else {
            helper.getView<View>(R.id.mItemViewLine).visibility = View.VISIBLE
        }

    }

}
