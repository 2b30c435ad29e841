/*
 * Shows the industry-leader flag list and writes the picked text into yHatchEnterpriseTv along
 * with a 0/1 flag.
 */
package com.galmera.cloud.merchants.merchant.module.client.view.fragment

import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.provider.ui.YDInputEditTextView

internal class NewsHatchEnterpriseClick(
    private val fragment: MerchantEditCustomerNewsFragment
) : () -> Unit {
    override fun invoke() {
        // Any item other than exactly "否" sets incubatedEnterprises to 1. A null mParamPost leaves
        // only the text changed.
        fragment.showListDialog(list = fragment.industryLeaderFlagList,
            onSelectData = { position, item ->
                fragment.inflate.findViewById<YDInputEditTextView>(R.id.yHatchEnterpriseTv).setContent(item)
                fragment.mParamPost?.incubatedEnterprises = if (item != "否") 1 else 0
            })
    }
}
