/*
 * Opens the ClientReplenishActivity date dialog, handing it a ReplenishExamineDateSelected built
 * from this click object.
 */
package com.galmera.cloud.merchants.merchant.module.client.view.activity

internal class ReplenishExamineDateClick(internal val activity : ClientReplenishActivity) : ()->Unit{
	override fun invoke() {
		activity.run {
			showDateDialog(ReplenishExamineDateSelected(this@ReplenishExamineDateClick))
		}
	}
}
