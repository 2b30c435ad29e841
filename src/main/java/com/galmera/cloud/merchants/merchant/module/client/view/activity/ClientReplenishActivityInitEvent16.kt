package com.galmera.cloud.merchants.merchant.module.client.view.activity

internal class ClientReplenishActivityInitEvent16(internal val activity : ClientReplenishActivity) : ()->Unit{
	override fun invoke() {
		activity.run {
			// Opens with no size check on marketStatusDatas, unlike events 10, 12 and 13.
			showListDialog(marketStatusDatas) { position, text ->
				ClientReplenishActivityInitEvent16Select(this@ClientReplenishActivityInitEvent16).invoke(position, text)
			}
		}
	}
}
