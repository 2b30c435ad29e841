package com.galmera.cloud.merchants.merchant.module.client.view.activity

internal class ClientReplenishActivityInitEvent12(internal val activity : ClientReplenishActivity) : ()->Unit{
	override fun invoke() {
		activity.run {
			// An empty cooperationEmergingDatas shows no dialog, so the tap has no effect.
			if (cooperationEmergingDatas.size > 0) {
				showListDialog(cooperationEmergingDatas) { position, text ->
					ClientReplenishActivityInitEvent12Select(this@ClientReplenishActivityInitEvent12).invoke(position, text)
				}
			}
		}
	}
}
