/*
 * Called from ReplenishCoverAreaClick's dialog callback, it copies the chosen text into the
 * coverAreaEt input of the activity held by that click.
 */
package com.galmera.cloud.merchants.merchant.module.client.view.activity

import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.provider.ui.YDInputEditTextView

internal class ReplenishCoverAreaSelected(private val parent : ReplenishCoverAreaClick) : (Int,String)->Unit{
	override fun invoke(position: Int, text: String) {
		parent.activity.findViewById<YDInputEditTextView>(R.id.coverAreaEt).setContent(text)
	}
}
