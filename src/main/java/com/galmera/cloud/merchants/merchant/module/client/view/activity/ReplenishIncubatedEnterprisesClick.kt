/*
 * Opens the activity's list dialog over whetherDatas and forwards the chosen position and text to
 * a new ReplenishIncubatedEnterprisesSelected.
 */
package com.galmera.cloud.merchants.merchant.module.client.view.activity

internal class ReplenishIncubatedEnterprisesClick(internal val activity: ClientReplenishActivity) :
    () -> Unit {
    override fun invoke() {
        activity.run {
            // Nothing happens while whetherDatas is empty.
            if (whetherDatas.size > 0)
                showListDialog(whetherDatas) { position, text ->
                    ReplenishIncubatedEnterprisesSelected(this@ReplenishIncubatedEnterprisesClick)
                        .invoke(position, text)
                }
        }
    }
}
