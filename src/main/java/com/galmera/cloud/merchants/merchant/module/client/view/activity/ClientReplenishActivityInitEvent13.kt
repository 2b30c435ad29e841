package com.galmera.cloud.merchants.merchant.module.client.view.activity

internal class ClientReplenishActivityInitEvent13(internal val activity : ClientReplenishActivity) : ()->Unit{
	override fun invoke() {
		activity.run {
			// With no coverAreaDatas entries the dialog is skipped and the tap does nothing.
			if (coverAreaDatas.size > 0){
				showListDialog(coverAreaDatas) { position, text ->
					ClientReplenishActivityInitEvent13Select(this@ClientReplenishActivityInitEvent13).invoke(position, text)
				}
			}
		}
	}
}
