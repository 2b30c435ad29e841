package com.galmera.cloud.merchants.merchant.module.client.view.activity

internal class ClientReplenishActivityInitEvent5(internal val activity: ClientReplenishActivity) :
    () -> Unit {
    override fun invoke() {
        activity.run {
            // The choices come from appearAreaDatas, though the field is marketAreaEt; an empty
            // list shows no dialog.
            if (appearAreaDatas.size > 0) {
                showListDialog(appearAreaDatas) { position, text ->
                    ClientReplenishActivityInitEvent5Select(this@ClientReplenishActivityInitEvent5)
                        .invoke(position, text)
                }
            }
        }
    }
}
