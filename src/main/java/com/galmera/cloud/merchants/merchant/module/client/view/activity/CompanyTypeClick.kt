/*
 * Invoked with no arguments, lists the activity's company type descriptions in a dialog and passes
 * the chosen row to CompanyTypeSelected.
 */
package com.galmera.cloud.merchants.merchant.module.client.view.activity

class CompanyTypeClick(val activity: EditCustomerDataActivity) : () -> Unit {
    override fun invoke() {
        activity.dataBean?.let {
            // If dataBean or companyTypeData is null, nothing is shown.
            it.companyTypeData?.let { list ->
                val strList = mutableListOf<String>()
                list.forEach { bean ->
                    strList.add(bean.constantsValueDesc)
                }
                activity.showListDialog(strList, CompanyTypeSelected(list, this))
            }
        }
    }
}
