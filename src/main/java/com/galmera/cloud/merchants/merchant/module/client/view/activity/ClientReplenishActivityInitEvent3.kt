package com.galmera.cloud.merchants.merchant.module.client.view.activity

internal class ClientReplenishActivityInitEvent3(internal val activity: ClientReplenishActivity) :
    () -> Unit {
    override fun invoke() {
        activity.run {
            // The check guards only the dialog call; an empty whetherDatas makes the tap do
            // nothing.
            if (whetherDatas.size > 0)
                showListDialog(whetherDatas) { position, text ->
                    ClientReplenishActivityInitEvent3Select(this@ClientReplenishActivityInitEvent3)
                        .invoke(position, text)
                }
        }
    }
}
