/*
 * Writes the date string passed to invoke into the activity's registerTimeEt input, reaching the
 * activity through the parent ReplenishRegisterTimeClick.
 */
package com.galmera.cloud.merchants.merchant.module.client.view.activity

import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.provider.ui.YDInputEditTextView

internal class ReplenishRegisterTimeSelected(private val parent : ReplenishRegisterTimeClick) : (String)->Unit{
	override fun invoke(date: String) {
		parent.activity.findViewById<YDInputEditTextView>(R.id.registerTimeEt).setContent(date)
	}
}
