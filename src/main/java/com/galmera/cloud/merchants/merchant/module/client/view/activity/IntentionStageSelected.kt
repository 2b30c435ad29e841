/*
 * Applies a pick from the intention stage dialog to the screen and to mCustomerInfo, then asks the
 * activity for that stage's mandatory fields.
 */
package com.galmera.cloud.merchants.merchant.module.client.view.activity

import com.galmera.cloud.merchants.entity.bean.FollowUpParameterBean
import com.galmera.cloud.merchants.provider.ui.YDInputEditTextView
import com.galmera.cloud.merchants.merchant.R

class IntentionStageSelected(val list: List<FollowUpParameterBean>, val click: IntentionStageClick): (Int, String) -> Unit {
    override fun invoke(position: Int, content: String) {
        click.activity.findViewById<YDInputEditTextView>(R.id.mTextIntentionStage).setContent(content)
        // The dialog rows follow this list's order, so position indexes it directly; the id is
        // stored through toInt.
        click.activity.mCustomerInfo?.intentionalPhaseId = list[position].id.toInt()
        click.activity.mCustomerInfo?.intentionalPhaseName = content
        // Unlike the stored value, getMandatoryFields gets the id unconverted, and it runs even
        // when mCustomerInfo is null.
        click.activity.getMandatoryFields(list[position].id)
    }
}
