/*
 * Shows the fragment's intention stage list in a picker dialog and passes the chosen position and
 * item to setIntentionStageData.
 */
package com.galmera.cloud.merchants.merchant.module.client.view.fragment

internal class NewsIntentionStageClick(
    private val fragment: MerchantEditCustomerNewsFragment
) : () -> Unit {
    override fun invoke() {
        fragment.showListDialog(fragment.intentionStageDataList, onSelectData = { position, item ->
            fragment.setIntentionStageData(position = position, intentionStageKey = item)
        })
    }
}
