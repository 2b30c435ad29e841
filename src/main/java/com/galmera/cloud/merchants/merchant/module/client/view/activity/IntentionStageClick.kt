/*
 * Invoked with no arguments, shows the activity's intention stages in a list dialog and passes the
 * chosen row to IntentionStageSelected.
 */
package com.galmera.cloud.merchants.merchant.module.client.view.activity

class IntentionStageClick(val activity: EditCustomerDataActivity) : () -> Unit {
    override fun invoke() {
        activity.dataBean?.let {
            it.intentionStageData?.let { list ->
                val strList = mutableListOf<String>()
                list.forEach { bean ->
                    strList.add(bean.name)
                }
                activity.showListDialog(strList, IntentionStageSelected(list, this))
            }
        }
    }
}
