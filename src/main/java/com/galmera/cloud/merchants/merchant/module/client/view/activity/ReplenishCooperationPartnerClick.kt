package com.galmera.cloud.merchants.merchant.module.client.view.activity

internal class ReplenishCooperationPartnerClick(internal val activity : ClientReplenishActivity) : ()->Unit{
	override fun invoke() {
		activity.run {
			// Unlike ReplenishCompanyRankClick, this opens without checking that whetherDatas has
			// entries.
			showListDialog(whetherDatas) { position, text ->
				ReplenishCooperationPartnerSelected(this@ReplenishCooperationPartnerClick).invoke(position, text)
			}
		}
	}
}
