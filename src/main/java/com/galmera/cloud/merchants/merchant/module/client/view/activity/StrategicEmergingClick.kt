/*
 * Invoked with no arguments, shows the activity's strategic emerging descriptions as a list dialog
 * and passes the chosen row to StrategicEmergingSelected.
 */
package com.galmera.cloud.merchants.merchant.module.client.view.activity

class StrategicEmergingClick(val activity: EditCustomerDataActivity) : () -> Unit {
    override fun invoke() {
        activity.dataBean?.let {
            // If dataBean or strategicEmergingData is null, no dialog opens.
            it.strategicEmergingData?.let { list ->
                val strList = mutableListOf<String>()
                list.forEach { bean ->
                    strList.add(bean.constantsValueDesc)
                }
                activity.showListDialog(strList, StrategicEmergingSelected(list, this))
            }
        }
    }
}
