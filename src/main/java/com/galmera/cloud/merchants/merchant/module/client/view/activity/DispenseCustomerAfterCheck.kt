package com.galmera.cloud.merchants.merchant.module.client.view.activity

import com.td.framework.expand.navigationActivityFromPair
import com.td.framework.model.bean.CodeMsgModel
import com.galmera.cloud.merchants.entity.bean.MerchantClientListBean
import com.galmera.cloud.merchants.entity.dto.DispenseClueDto

class DispenseCustomerAfterCheck(private val outer: DispenseCustomerClick) : ((CodeMsgModel) -> Unit) {

    override fun invoke(result: CodeMsgModel) {
        // Closes the dialog first, before leaving this screen. It pairs with the loading dialog
        // shown in DispenseCustomerClick before the check.
        outer.activity.mDialogHelper.dismissDialog()
        // If mData is not a MerchantClientListBean, the dto carries clueId -1 and an empty
        // clueName.
        val dto = DispenseClueDto().apply {
            // 客户详情页
            isDispenseClient = true
            pageType = 2
            // 待分配客户ID
            clueId = (outer.activity.mData as? MerchantClientListBean)?.id ?: -1
            // 分配客户
            dispenseType = 2
            clueName = (outer.activity.mData as? MerchantClientListBean)?.name ?: ""
        }
        // The whole dto goes under intent_data_key.
        navigationActivityFromPair(outer.activity, "/Merchant/DispenseClue", Pair("intent_data_key",dto))
    }
}
