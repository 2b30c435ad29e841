/*
 * Click handler that clears focus and opens the industry category picker in a full-width dialog.
 * On confirm it decodes the JSON parameter string and writes three industry fields on the
 * customer. It then closes the dialog and records whether the field now shows the chosen text.
 */
package com.galmera.cloud.merchants.merchant.module.client.view.activity

import android.view.ViewGroup
import com.google.gson.Gson
import com.td.framework.utils.ScreenUtils
import com.galmera.cloud.merchants.entity.bean.IndustryJsonBean
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.provider.ui.YDInputEditTextView
import com.galmera.cloud.merchants.ui.IndustryTypeDialogView

/**
 * Opens the industry category picker and stores the chosen category on the customer.
 */
class IndustryCategoryClick(private val activity: EditCustomerDataActivity) : () -> Unit {
    override fun invoke() {
        activity. clearInputViewFocus()
        // Falls back to an empty list when dataBean or its category data is null.
        val dialogView = IndustryTypeDialogView(
                activity.mActivity,
                activity.dataBean?.industryCategoryData
                        ?: ArrayList(),
                object : IndustryTypeDialogView.OnConfirmListener {
                    override fun onConfirm(industryStr: String, paramStr: String, industryLastId: String, industryFirst: String) {
                        val industryJsonBean = Gson().fromJson<IndustryJsonBean>(paramStr, IndustryJsonBean::class.java)
                        activity. findViewById<YDInputEditTextView>(R.id.mTextIndustryCategory).setContent(industryStr)
                        // industryType1 keeps the raw JSON string, while industryType2 and
                        // industryType3 take the parsed id and parentId.
                        activity.  mCustomerInfo?.industryType1 = paramStr
                        activity.mCustomerInfo?.industryType2 = industryJsonBean.id
                        activity.mCustomerInfo?.industryType3 = industryJsonBean.parentId
                        activity.dialog?.dismiss()
                        // Set after setContent, so it reports whether the field text equals the
                        // confirmed industryStr.
                        activity. isIndustryCategoryFlag =
                                industryStr == activity. findViewById<YDInputEditTextView>(R.id.mTextIndustryCategory).getInputContentString()
                    }

                })
        // Full width, two thirds of the screen height
        activity. showOtherDialog(dialogView, ViewGroup.LayoutParams.FILL_PARENT,
                ScreenUtils.getScreenHeight(activity) / 3 * 2)
    }

}
