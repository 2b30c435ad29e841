/*
 * Invoked with no arguments, shows the activity's enterprise stage descriptions as a list dialog
 * and passes the chosen row to EnterpriseStageSelected.
 */
package com.galmera.cloud.merchants.merchant.module.client.view.activity

class EnterpriseStageClick(val activity: EditCustomerDataActivity) : () -> Unit {
    override fun invoke() {
        activity.dataBean?.let {
            // If dataBean or enterpriseStageTypeData is null, no dialog opens.
            it.enterpriseStageTypeData?.let { list ->
                val strList = mutableListOf<String>()
                list.forEach { bean ->
                    strList.add(bean.constantsValueDesc)
                }
                activity.showListDialog(strList, EnterpriseStageSelected(list, this))
            }
        }
    }
}
