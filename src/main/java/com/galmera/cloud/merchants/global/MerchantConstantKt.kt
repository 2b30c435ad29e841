/*
 * Adds a checkAbnormalInfoStatus extension to any BasePresenter that builds the general-service
 * call from three integer codes and sends it through request as a GET, passing the callback along;
 * Java sees a static method on MerchantConstantKt.
 */
@file:JvmName("MerchantConstantKt")

package com.galmera.cloud.merchants.global

import com.td.framework.model.bean.CodeMsgModel
import com.td.framework.mvp.comm.RequestType
import com.td.framework.mvp.presenter.BasePresenter
import com.galmera.cloud.merchants.biz.ApiMerchantBuild

fun BasePresenter<*>.checkAbnormalInfoStatus(
    businessId: Int,
    operationType: Int,
    businessType: Int,
    result: (CodeMsgModel) -> Unit
) {
    request(
        ApiMerchantBuild.merchantGeneralService.checkAbnormalInfoStatus(
            businessType = businessType, businessId = businessId, operationType = operationType
        ),
        RequestType.GET,
        null,
        result
    )
}
