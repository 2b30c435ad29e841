/*
 * Invoked with no arguments, shows the activity's company level options as a list dialog and hands
 * the chosen row to CompanyLevelSelected.
 */
package com.galmera.cloud.merchants.merchant.module.client.view.activity

class CompanyLevelClick(val activity: EditCustomerDataActivity) : () -> Unit {
    override fun invoke() {
        activity.dataBean?.let {
            // If dataBean or companyLevelData is null, no dialog opens.
            it.companyLevelData?.let { list ->
                val strList = mutableListOf<String>()
                list.forEach { bean ->
                    strList.add(bean.constantsValueDesc)
                }
                activity.showListDialog(strList, CompanyLevelSelected(list, this))
            }
        }
    }
}
