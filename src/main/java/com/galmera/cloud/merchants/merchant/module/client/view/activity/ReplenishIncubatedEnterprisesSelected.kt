/*
 * Called from ReplenishIncubatedEnterprisesClick's dialog callback, it places the chosen
 * whetherDatas text into the activity's incubatedEnterprisesEt input with setContent.
 */
package com.galmera.cloud.merchants.merchant.module.client.view.activity

import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.provider.ui.YDInputEditTextView

internal class ReplenishIncubatedEnterprisesSelected(
    private val parent: ReplenishIncubatedEnterprisesClick
) : (Int, String) -> Unit {
    override fun invoke(position: Int, text: String) {
        parent.activity.findViewById<YDInputEditTextView>(R.id.incubatedEnterprisesEt)
            .setContent(text)
    }
}
