package com.galmera.cloud.merchants.merchant.module.client.view.activity

internal class ReplenishBazaarStatusClick(internal val activity : ClientReplenishActivity) : ()->Unit{
	override fun invoke() {
		activity.run {
			// Opens with no size check on marketStatusDatas, unlike ReplenishCompanyRankClick,
			// ReplenishCooperationEmergingClick and ReplenishCoverAreaClick.
			showListDialog(marketStatusDatas) { position, text ->
				ReplenishBazaarStatusSelected(this@ReplenishBazaarStatusClick).invoke(position, text)
			}
		}
	}
}
