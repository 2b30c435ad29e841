/*
 * Sets the text passed to invoke into the activity's bazaarStatusEt input with setContent,
 * reaching the activity through the parent ReplenishBazaarStatusClick.
 */
package com.galmera.cloud.merchants.merchant.module.client.view.activity

import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.provider.ui.YDInputEditTextView

internal class ReplenishBazaarStatusSelected(private val parent : ReplenishBazaarStatusClick) : (Int,String)->Unit{
	override fun invoke(position: Int, text: String) {
		parent.activity.findViewById<YDInputEditTextView>(R.id.bazaarStatusEt).setContent(text)
	}
}
