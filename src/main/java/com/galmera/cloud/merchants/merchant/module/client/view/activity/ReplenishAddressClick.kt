/*
 * Opens a CountryBottomDialog on the activity's fragment manager at half dim;
 * ReplenishAddressSelected gets this click so it can reach the activity.
 */
package com.galmera.cloud.merchants.merchant.module.client.view.activity

import com.galmera.cloud.merchants.ui.CountryBottomDialog

internal class ReplenishAddressClick(internal val activity : ClientReplenishActivity) : ()->Unit{
	override fun invoke() {
		activity.run {
			CountryBottomDialog.create(supportFragmentManager)
				.setDimAmount(0.5f)
				.setViewListener(ReplenishAddressSelected(this@ReplenishAddressClick))
				.show()
		}
	}
}
