/*
 * Opens the industry tag picker for the edit-customer fragment. It turns the fragment's
 * industryTagData into dialog labels and pre-selects each label whose defaultId appears in the
 * saved comma-separated industryClassification. When the user confirms, it writes the choice back
 * through setIndustryTagParam and then dismisses the dialog.
 */
package com.galmera.cloud.merchants.merchant.module.client.view.fragment

import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.provider.ui.YDInputEditTextView
import com.galmera.cloud.merchants.ui.CategoryDialogView

internal class NewsIndustryTagClick(
    private val fragment: MerchantEditCustomerNewsFragment
) : () -> Unit {
    override fun invoke() {
        val labelList: ArrayList<CategoryDialogView.LabelBean> = arrayListOf()
        // This is null when there is no param or no saved value, so every label then starts
        // unselected. Matching uses whole split entries, e.g. "3,12" selects ids 3 and 12 but not
        // 1.
        val industryClassificationList = fragment.mParamPost?.industryClassification?.split(",")
        fragment.bean?.industryTagData?.forEach {
            val labelBean = CategoryDialogView.LabelBean(
                id = it.defaultId!!,
                name = it.typeName!!,
                isSelect = industryClassificationList?.contains(it.defaultId.toString()) ?: false
            )
            labelBean.idValue = it.defaultId
            labelList.add(labelBean)
        }

        fragment.showOtherDialog(CategoryDialogView(activity = fragment.activity!!,
            data = labelList,
            listener = object : CategoryDialogView.OnResponseListener {
                override fun onSure(content: String, tagValue: String, idValue: String) {
                    fragment.setIndustryTagParam(tagValue, content, idValue)

                    fragment.dialog?.dismiss()
                    // True only when the yIndustryTag field's text equals the confirmed content.
                    fragment.isEditIndustryTagFlag =
                        fragment.inflate.findViewById<YDInputEditTextView>(R.id.yIndustryTag).inputContentString == content
                }

                override fun onCancel() {
                    fragment.dialog?.dismiss()
                }
            }))
    }
}
