/*
 * Stores the dynamic secret key from a success response for the WeChat chain and lets the item
 * pass. Any other code throws a NetError with the server message, or a default one, ending the
 * chain.
 */
package com.galmera.cloud.merchants.home.auth.presenter

import com.td.framework.biz.NetError
import com.td.framework.model.bean.BaseDataModel
import com.td.framework.model.bean.CodeMsgModel
import com.galmera.cloud.merchants.provider.biz.token.TokenHelper
import io.reactivex.functions.Predicate

object WxLoginSecretKeySaver : Predicate<BaseDataModel<String>> {
    override fun test(t: BaseDataModel<String>): Boolean {
        return if (t.code == CodeMsgModel.SUCCESS_CODE) {
            TokenHelper.saveDynamicSecretKey(t.data)
            true
        } else {
            throw NetError(t.message ?: "保存动态key失败", NetError.BUSINESS_ERROR)
        }
    }
}
