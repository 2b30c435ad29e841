/*
 * Wraps the caller's result function so that each model it receives is first logged and then
 * passed on unchanged. This covers the final login model delivered by wxLogin.
 */
package com.galmera.cloud.merchants.home.auth.presenter

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.utils.L
import com.galmera.cloud.merchants.provider.biz.token.TokenBean

class WxLoginResultCallback(private val result: (BaseDataModel<TokenBean>) -> Unit)
    : (BaseDataModel<TokenBean>) -> Unit {
    override fun invoke(t: BaseDataModel<TokenBean>) {
        L.i("返回数据" + t)
        if (t != null) {
            result(t)
        }
    }
}
