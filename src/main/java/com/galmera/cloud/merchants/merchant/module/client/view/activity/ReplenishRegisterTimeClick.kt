package com.galmera.cloud.merchants.merchant.module.client.view.activity

internal class ReplenishRegisterTimeClick(internal val activity : ClientReplenishActivity) : ()->Unit{
	override fun invoke() {
		activity.run {
			// Opens the date picker whose result fills registerTimeEt.
			showDateDialog(ReplenishRegisterTimeSelected(this@ReplenishRegisterTimeClick))
		}
	}
}
