package com.galmera.cloud.merchants.merchant.module.client.view.activity

internal class ReplenishMarketClick(internal val activity: ClientReplenishActivity) : () -> Unit {
    override fun invoke() {
        activity.run {
            // Uses the same whetherDatas as ReplenishIncubatedEnterprisesClick; an empty list shows no
            // dialog.
            if (whetherDatas.size > 0) {
                showListDialog(whetherDatas) { position, text ->
                    ReplenishMarketSelected(this@ReplenishMarketClick)
                        .invoke(position, text)
                }
            }
        }
    }
}
