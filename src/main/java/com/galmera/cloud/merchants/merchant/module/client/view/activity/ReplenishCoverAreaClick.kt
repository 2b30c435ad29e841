/*
 * Shows the activity's list dialog for coverAreaDatas and hands the pick to
 * ReplenishCoverAreaSelected.
 */
package com.galmera.cloud.merchants.merchant.module.client.view.activity

internal class ReplenishCoverAreaClick(internal val activity : ClientReplenishActivity) : ()->Unit{
	override fun invoke() {
		activity.run {
			// Empty data means no dialog.
			if (coverAreaDatas.size > 0){
				showListDialog(coverAreaDatas) { position, text ->
					ReplenishCoverAreaSelected(this@ReplenishCoverAreaClick).invoke(position, text)
				}
			}
		}
	}
}
