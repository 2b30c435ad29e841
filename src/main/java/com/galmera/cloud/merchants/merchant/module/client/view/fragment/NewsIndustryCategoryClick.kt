/*
 * Opens the industry category picker in the fragment's own dialog, but only through
 * fragment.beforeOperation, which receives the opening code as op. Confirming stores the choice
 * through setIndustryTypeParam, closes fragment.dialog and records whether the field text now
 * equals the chosen text.
 */
package com.galmera.cloud.merchants.merchant.module.client.view.fragment

import com.td.framework.utils.ScreenUtils
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.provider.ui.YDInputEditTextView
import com.galmera.cloud.merchants.ui.IndustryTypeDialogView

internal class NewsIndustryCategoryClick(
    private val fragment: MerchantEditCustomerNewsFragment
) : () -> Unit {
    override fun invoke() {
        // The picker is built only if beforeOperation invokes op. A null bean or null category
        // data gives the picker an empty list.
        fragment.beforeOperation(op = {
            val industryTypeDialogView = IndustryTypeDialogView(fragment.mActivity,
                data = fragment.bean?.industryCategoryData ?: arrayListOf(),
                listener = object : IndustryTypeDialogView.OnConfirmListener {
                    // industryLastId and industryFirst arrive here, but only the text and the
                    // param string are stored.
                    override fun onConfirm(
                        industryStr: String,
                        paramStr: String,
                        industryLastId: String,
                        industryFirst: String
                    ) {
                        fragment.setIndustryTypeParam(industryStr, paramStr)
                        // The dialog closed here is the fragment's, the one showOtherDialog
                        // opened.
                        fragment.dialog?.dismiss()
                        // Computed after setIndustryTypeParam, so it compares against the field as
                        // that call left it.
                        fragment.isEditIndustryCategoryFlag =
                            industryStr == fragment.inflate.findViewById<YDInputEditTextView>(R.id.yIndustryCategory).inputContentString
                    }
                })

            fragment.showOtherDialog(
                industryTypeDialogView,
                -1,
                ScreenUtils.getScreenHeight(fragment.context) / 3 * 2
            )
        })
    }
}
