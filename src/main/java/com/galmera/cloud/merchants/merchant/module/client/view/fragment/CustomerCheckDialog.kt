/*
 * Looks up business registration details for the name typed in the fragment's yCustomerName field.
 * A match is offered in a titled dialog whose positive button hands the bean to fragment.newData.
 * show reads the name and calls the presenter's getEnterpriseQueryDetail with a success callback
 * and a failure callback; either a toast or the dialog results.
 */
package com.galmera.cloud.merchants.merchant.module.client.view.fragment

import android.app.Activity
import android.app.AlertDialog
import com.galmera.cloud.merchants.entity.param.MerchantEditCustomerNewsParam
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.provider.ui.YDInputEditTextView

/**
 * 工商信息查询：按已填的客户名称查企业信息，确认后把名称、地址、网址等带入表单。
 */
class CustomerCheckDialog(
    private val activity: Activity,
    param: MerchantEditCustomerNewsParam,
    private val fragment: MerchantEditCustomerNewsFragment
) {
    fun show() {
        val name = fragment.view?.findViewById<YDInputEditTextView>(R.id.yCustomerName)?.inputContentString?.toString()
        // A missing view or a blank name returns here with no request and no toast. A null
        // presenter also sends nothing.
        if (name.isNullOrBlank()) return
        fragment.p?.getEnterpriseQueryDetail(name, { model ->
            val bean = model.data
            // A null bean and a bean with an empty name count alike as no result.
            if (bean == null || bean.name.isEmpty()) {
                fragment.showToast("未查询到该企业的工商信息")
            } else {
                AlertDialog.Builder(activity)
                    .setTitle(bean.name)
                    .setMessage(bean.address ?: "")
                    .setPositiveButton("带入") { d, _ ->
                        fragment.newData(enterpriseQueryDetailBean = bean)
                        // newData runs before the dismiss, so the form is already filled when the
                        // dialog closes.
                        d.dismiss()
                    }
                    .setNegativeButton("取消") { d, _ -> d.dismiss() }
                    .show()
            }
        }, { fragment.showToast(it.message ?: "") })
    }
}
