/*
 * Replaces the WeChat login token response with the dynamic secret-key request. The token is
 * ignored because the first filter already kept and stored it.
 */
package com.galmera.cloud.merchants.home.auth.presenter

import com.td.framework.model.bean.BaseDataModel
import com.galmera.cloud.merchants.provider.biz.token.ApiToken
import com.galmera.cloud.merchants.provider.biz.token.TokenBean
import io.reactivex.Flowable
import io.reactivex.functions.Function

object WxLoginSecretKeyMapper
    : Function<BaseDataModel<TokenBean>, Flowable<BaseDataModel<String>>> {
    override fun apply(t: BaseDataModel<TokenBean>): Flowable<BaseDataModel<String>> {
        return ApiToken.tokenService.getDynamicSecretKey()
    }
}
