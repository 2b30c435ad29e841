/*
 * Click handler that builds tag options from industryTagData and pre-checks those whose ids appear
 * in the stored comma-separated industryClassification. It shows them in a category dialog whose
 * confirm updates the customer and the tag field.
 */
package com.galmera.cloud.merchants.merchant.module.client.view.activity

import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.provider.ui.YDInputEditTextView
import com.galmera.cloud.merchants.ui.CategoryDialogView

/**
 * Opens the industry tag picker, pre-selecting the tags already stored on the customer.
 */
class IndustryTagClick(private val activity: EditCustomerDataActivity) : () -> Unit {
    override fun invoke() {
        val labelTypes = ArrayList<CategoryDialogView.LabelBean>()
        // Null when there is no stored classification, which leaves every tag unchecked.
        val mSelected = activity.dataBean?.info?.industryClassification?.split(",");
        activity.dataBean?.industryTagData?.forEach {
            // Matching is by whole token, so "3,12" checks ids 3 and 12 but not 1; defaultId and
            // typeName must be non-null.
            val labelType = CategoryDialogView.LabelBean(it.defaultId!!, it.typeName!!, if (mSelected?.contains(it.defaultId.toString()) == true) {
                true
            } else {
                false
            })
            labelType.idValue =it.defaultId
            labelTypes.add(labelType)
        }
        val dialogViewAddLabel = CategoryDialogView(activity, labelTypes, listener = object : CategoryDialogView.OnResponseListener {
            override fun onSure(content: String?, tagValue: String?, idValue: String?) {
                // The stored ids change only when a tag value comes back non-empty; an empty
                // selection keeps the previous ids, although the field text is still cleared.
                if (!tagValue.isNullOrEmpty()){
                    activity.mCustomerInfo?.industryClassification = idValue
                }
                    if (!content.isNullOrEmpty()) {
                        activity.findViewById<YDInputEditTextView>(R.id.mTextIndustryTag).setContent(content);
                    } else {
                        activity.findViewById<YDInputEditTextView>(R.id.mTextIndustryTag).setContent(null);
                    }
                activity.dialog?.dismiss()
                // Compared after the field is updated.
                activity.isIndustryTagFlag = content == activity.findViewById<YDInputEditTextView>(R.id.mTextIndustryTag).getInputContentString();
            }

            override fun onCancel() {
                activity.dialog?.dismiss()
            }
        })
        activity.showOtherDialog(dialogViewAddLabel)

    }

}
