/*
 * Invoked with no arguments, shows the activity's market standing descriptions as a list dialog
 * and passes the chosen row to MarketStandingSelected.
 */
package com.galmera.cloud.merchants.merchant.module.client.view.activity

class MarketStandingClick(val activity: EditCustomerDataActivity) : () -> Unit {
    override fun invoke() {
        activity.dataBean?.let {
            // If dataBean or maketStandingTypeData is null, no dialog opens.
            it.maketStandingTypeData?.let { list ->
                val strList = mutableListOf<String>()
                list.forEach { bean ->
                    strList.add(bean.constantsValueDesc)
                }
                activity.showListDialog(strList, MarketStandingSelected(list, this))
            }
        }
    }
}
