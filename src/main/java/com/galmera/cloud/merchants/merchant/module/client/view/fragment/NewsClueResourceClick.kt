/*
 * Handles a tap on the clue-source field of MerchantEditCustomerNewsFragment. It either locks the
 * field or offers the clue-source picker.
 */
package com.galmera.cloud.merchants.merchant.module.client.view.fragment

import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.provider.ui.YDInputEditTextView

internal class NewsClueResourceClick(
    private val fragment: MerchantEditCustomerNewsFragment
) : () -> Unit {
    /**
     * Once an appointment exists the clue-source field is locked instead of offering the picker.
     */
    override fun invoke() {
        if (fragment.hasAppointment) {
            fragment.inflate.findViewById<YDInputEditTextView>(R.id.yClueResource).enableEdit(false)
        } else {
            // The picked index becomes entryChannel and its text becomes clueResource, so the
            // third entry gives entryChannel 2.
            fragment.showDataDialog(list = fragment.clueResourceDataList, op = { i: Int, s: String ->
                fragment.setClueResourceParam(entryChannel = i, clueResource = s)
            })
        }
    }
}
