/*
 * Invoked with no arguments, shows the activity's service area descriptions in a list dialog and
 * passes the chosen row to ServiceAreaSelected.
 */
package com.galmera.cloud.merchants.merchant.module.client.view.activity

class ServiceAreaClick(val activity: EditCustomerDataActivity) : () -> Unit {
    override fun invoke() {
        activity.dataBean?.let {
            // If dataBean or serviceAreaData is null, nothing is shown.
            it.serviceAreaData?.let { list ->
                val strList = mutableListOf<String>()
                list.forEach { bean ->
                    strList.add(bean.constantsValueDesc)
                }
                activity.showListDialog(strList, ServiceAreaSelected(list, this))
            }
        }
    }
}
