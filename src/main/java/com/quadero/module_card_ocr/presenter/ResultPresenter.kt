/*
 * Fetches enterprise details by name through Api.scanService and hands the result to callbacks
 * supplied by the caller.
 */
package com.quadero.module_card_ocr.presenter

import com.td.framework.biz.NetError
import com.td.framework.model.bean.BaseDataModel
import com.td.framework.mvp.contract.PostContract
import com.td.framework.mvp.model.BaseParamsInfo
import com.galmera.cloud.merchants.entity.bean.EnterpriseQueryDetailPBean
import com.galmera.cloud.merchants.provider.biz.Api

/**
 * 企业基本信息
 */
class ResultPresenter(view: PostContract.View) : PostContract.Presenter<BaseParamsInfo>(view) {

    /**
     * success receives the response model. error is optional, and when it is null a failure
     * reaches no callback here.
     */
    fun getEnterpriseQueryDetail(name: String, success: (BaseDataModel<EnterpriseQueryDetailPBean>)
    -> Unit, error: ((NetError) -> Unit)? = null) {
        get(
            Api.scanService.getEnterpriseQueryDetail(
                name = name
            ), {
                success(it)
            }
        ) {
            error?.invoke(it)
        }
    }
}
