/*
 * Runs after the abnormal-info check for a clue and opens the clue-to-customer screen with the
 * clue id as a string. It does not inspect the check result.
 */
package com.galmera.cloud.merchants.merchant.module.client.view.activity

import com.td.framework.expand.navigationActivityFromPair
import com.td.framework.model.bean.CodeMsgModel
import com.galmera.cloud.merchants.entity.bean.ClueDetailsBean

class TurnCustomerAfterCheck(private val outer: TurnCustomerClick) : ((CodeMsgModel) -> Unit) {

    override fun invoke(it: CodeMsgModel) {
        navigationActivityFromPair(outer.activity, "/Merchant/ClueTurnCustomer",Pair("intent_data_key", (outer.activity.mData as? ClueDetailsBean)?.id.toString()))
    }
}
