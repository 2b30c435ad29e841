/*
 * Binds each channel company row to its name and hides the divider under the last row, so the list
 * ends without a trailing line.
 */
package com.galmera.cloud.merchants.merchant.module.general.view.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.general.entity.bean.ChannelCompanyBean

class ChannelCompanySearchAdapter(datas: MutableList<ChannelCompanyBean>) : BaseQuickAdapter<ChannelCompanyBean, BaseViewHolder>(R.layout.customer_list_channel_company_search, datas) {

    override fun convert(helper: BaseViewHolder?, item: ChannelCompanyBean?) {
        helper?.apply {
            // A null bean or null name shows an empty label rather than stale text.
            setText(R.id.mTextName, item?.name ?: "")
            // With three items, position 2 hides mViewLine while positions 0 and 1 show it.
            getView<View>(R.id.mViewLine).visibility = if (adapterPosition == data.size - 1) {
                View.GONE
            } else {
                View.VISIBLE
            }
        }

    }
}
