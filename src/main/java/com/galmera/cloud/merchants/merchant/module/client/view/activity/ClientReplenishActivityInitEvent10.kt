package com.galmera.cloud.merchants.merchant.module.client.view.activity

/**
 * Click handler for the company rank field, run in the activity's scope.
 */
internal class ClientReplenishActivityInitEvent10(internal val activity : ClientReplenishActivity) : ()->Unit{
	override fun invoke() {
		activity.run {
			// An empty companyRankDatas shows no dialog, so the tap does nothing.
			if (companyRankDatas.size > 0) {
				showListDialog(companyRankDatas) { position, text ->
					ClientReplenishActivityInitEvent10Select(this@ClientReplenishActivityInitEvent10).invoke(position, text)
				}
			}
		}
	}
}
