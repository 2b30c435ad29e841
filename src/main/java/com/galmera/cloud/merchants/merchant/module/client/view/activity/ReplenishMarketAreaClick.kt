/*
 * Shows the activity's list dialog over appearAreaDatas and routes the pick to
 * ReplenishMarketAreaSelected, which fills marketAreaEt.
 */
package com.galmera.cloud.merchants.merchant.module.client.view.activity

internal class ReplenishMarketAreaClick(internal val activity: ClientReplenishActivity) :
    () -> Unit {
    override fun invoke() {
        activity.run {
            // An empty appearAreaDatas leaves the click without effect.
            if (appearAreaDatas.size > 0) {
                showListDialog(appearAreaDatas) { position, text ->
                    ReplenishMarketAreaSelected(this@ReplenishMarketAreaClick)
                        .invoke(position, text)
                }
            }
        }
    }
}
