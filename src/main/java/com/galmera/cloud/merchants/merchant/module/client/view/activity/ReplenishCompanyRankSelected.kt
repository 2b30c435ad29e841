/*
 * Called from ReplenishCompanyRankClick's dialog callback, it puts the chosen text into the
 * activity's companyRankEt input with setContent.
 */
package com.galmera.cloud.merchants.merchant.module.client.view.activity

import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.provider.ui.YDInputEditTextView

internal class ReplenishCompanyRankSelected(private val parent : ReplenishCompanyRankClick) : (Int,String)->Unit{
	override fun invoke(position: Int, text: String) {
		parent.activity.findViewById<YDInputEditTextView>(R.id.companyRankEt).setContent(text)
	}
}
