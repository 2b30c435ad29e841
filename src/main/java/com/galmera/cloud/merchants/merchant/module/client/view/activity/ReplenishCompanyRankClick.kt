/*
 * Opens the activity's list dialog over companyRankDatas and sends the chosen entry to a new
 * ReplenishCompanyRankSelected.
 */
package com.galmera.cloud.merchants.merchant.module.client.view.activity

internal class ReplenishCompanyRankClick(internal val activity : ClientReplenishActivity) : ()->Unit{
	override fun invoke() {
		activity.run {
			// An empty list means the click does nothing.
			if (companyRankDatas.size > 0) {
				showListDialog(companyRankDatas) { position, text ->
					ReplenishCompanyRankSelected(this@ReplenishCompanyRankClick).invoke(position, text)
				}
			}
		}
	}
}
