/*
 * Called from ReplenishMarketClick's dialog callback, it writes the chosen whetherDatas text into
 * the activity's marketEt input with setContent.
 */
package com.galmera.cloud.merchants.merchant.module.client.view.activity

import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.provider.ui.YDInputEditTextView

internal class ReplenishMarketSelected(
    private val parent: ReplenishMarketClick
) : (Int, String) -> Unit {
    override fun invoke(position: Int, text: String) {
        parent.activity.findViewById<YDInputEditTextView>(R.id.marketEt).setContent(text)
    }
}
