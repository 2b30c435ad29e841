package com.galmera.cloud.merchants.merchant.module.client.view.activity

internal class ClientReplenishActivityInitEvent14(internal val activity : ClientReplenishActivity) : ()->Unit{
	override fun invoke() {
		activity.run {
			// Opens the date picker whose result fills registerTimeEt.
			showDateDialog(ClientReplenishActivityInitEvent14Date(this@ClientReplenishActivityInitEvent14))
		}
	}
}
