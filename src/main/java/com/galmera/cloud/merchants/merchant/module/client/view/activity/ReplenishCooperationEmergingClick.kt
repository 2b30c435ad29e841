/*
 * Opens the activity's list dialog over cooperationEmergingDatas and sends each pick to a new
 * ReplenishCooperationEmergingSelected.
 */
package com.galmera.cloud.merchants.merchant.module.client.view.activity

internal class ReplenishCooperationEmergingClick(internal val activity : ClientReplenishActivity) : ()->Unit{
	override fun invoke() {
		activity.run {
			// While no entries are loaded, the click does nothing.
			if (cooperationEmergingDatas.size > 0) {
				showListDialog(cooperationEmergingDatas) { position, text ->
					ReplenishCooperationEmergingSelected(this@ReplenishCooperationEmergingClick).invoke(position, text)
				}
			}
		}
	}
}
