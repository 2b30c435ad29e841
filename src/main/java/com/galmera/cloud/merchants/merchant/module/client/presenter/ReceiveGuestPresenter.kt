/*
 * Presenter for the reception guest list. Loading fetches the VIP customer list. Submitting picks
 * its request from params.flag: it either deletes one VIP customer by id or posts the reordered
 * list as a JSON body.
 */
package com.galmera.cloud.merchants.merchant.module.client.presenter

import com.google.gson.Gson
import com.td.framework.model.bean.BaseDataModel
import com.td.framework.model.bean.CodeMsgModel
import com.td.framework.mvp.contract.PostAndGetContract
import com.galmera.cloud.merchants.biz.ApiMerchantBuild
import com.galmera.cloud.merchants.entity.dto.ReceiveGuestDto
import com.galmera.cloud.merchants.entity.param.ReceiveGuestParamGet
import com.galmera.cloud.merchants.entity.param.ReceiveGuestParamPost

import io.reactivex.Flowable

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

class ReceiveGuestPresenter(view: PostAndGetContract.View<ReceiveGuestDto>) :
    PostAndGetContract.Presenter<ReceiveGuestDto, ReceiveGuestParamGet, ReceiveGuestParamPost>(
        view
    ) {

    /**
     * params is not read, so each load requests the whole list.
     */
    override fun getDataObservable(params: ReceiveGuestParamGet): Flowable<BaseDataModel<ReceiveGuestDto>> {
        return ApiMerchantBuild.vipCustomerService.vipCustomerList()
    }

    override fun postDataObservable(params: ReceiveGuestParamPost): Flowable<CodeMsgModel>? {
        when (params.flag) {
            1 -> {//删除
                return ApiMerchantBuild.vipCustomerService.deleteVipCustomer(id = params.id)
            }
            2 -> {//排序
                // The body is built by hand as a JSON request body, holding Gson's serialization
                // of receiveGuest.
                val body =
                    RequestBody.create(
                        "application/json; charset=utf-8".toMediaTypeOrNull(),
                        Gson().toJson(params.receiveGuest ?: "")
                    )
                return ApiMerchantBuild.vipCustomerService.sortVipCustomerList(body = body)
            }
            else -> {

            }
        }
        // Any flag other than 1 or 2 returns null instead of a Flowable, so no request is built.
        return null
    }
}
