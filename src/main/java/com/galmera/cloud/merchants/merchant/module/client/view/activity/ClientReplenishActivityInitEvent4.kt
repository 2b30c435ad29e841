package com.galmera.cloud.merchants.merchant.module.client.view.activity

internal class ClientReplenishActivityInitEvent4(internal val activity: ClientReplenishActivity) : () -> Unit {
    override fun invoke() {
        activity.run {
            // Uses the same whetherDatas as event 3; an empty list shows no dialog.
            if (whetherDatas.size > 0) {
                showListDialog(whetherDatas) { position, text ->
                    ClientReplenishActivityInitEvent4Select(this@ClientReplenishActivityInitEvent4)
                        .invoke(position, text)
                }
            }
        }
    }
}
