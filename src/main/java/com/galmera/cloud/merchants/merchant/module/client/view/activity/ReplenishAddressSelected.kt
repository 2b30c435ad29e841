package com.galmera.cloud.merchants.merchant.module.client.view.activity

import com.galmera.cloud.merchants.ui.CountryBottomDialog

/**
 * Receives the address picked in CountryBottomDialog and hands its parts to setAddressParam.
 */
internal class ReplenishAddressSelected(private val parent : ReplenishAddressClick) : CountryBottomDialog.ViewListener{
	override fun getString(address: String?) {
		// The selected address comes as three parts joined by "-"
		address!!.split("-").run {
			// Needs a non-null address with at least three parts; a null throws, and parts after
			// the third are dropped.
			parent.activity.setAddressParam(this[0],this[1],this[2])
		}
	}
}
