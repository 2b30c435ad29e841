package com.galmera.cloud.merchants.merchant.module.client.view.activity

internal class ClientReplenishActivityInitEvent11(internal val activity : ClientReplenishActivity) : ()->Unit{
	override fun invoke() {
		activity.run {
			// Unlike event 10, this opens without checking that whetherDatas has entries.
			showListDialog(whetherDatas) { position, text ->
				ClientReplenishActivityInitEvent11Select(this@ClientReplenishActivityInitEvent11).invoke(position, text)
			}
		}
	}
}
