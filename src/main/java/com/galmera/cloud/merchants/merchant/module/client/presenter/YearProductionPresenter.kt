package com.galmera.cloud.merchants.merchant.module.client.presenter

import com.google.gson.Gson
import com.td.framework.model.bean.BaseDataModel
import com.td.framework.model.bean.CodeMsgModel
import com.td.framework.mvp.contract.GetContract
import com.galmera.cloud.merchants.biz.ApiMerchantBuild
import com.galmera.cloud.merchants.merchant.entity.param.ProductInfoParam
import io.reactivex.Flowable

class YearProductionPresenter( view: GetContract.View<CodeMsgModel>) : GetContract.Presenter<ProductInfoParam, CodeMsgModel>(view){



    /**
     * The product list is sent as a single JSON string in jsonStr. The callback receives
     * only the message of the response.
     */
    fun saveProductInfo(params: ProductInfoParam, success: (String) -> Unit) {
        val productService = ApiMerchantBuild.customerService
        post(
            productService.saveProductInfo(
                jsonStr = Gson().toJson(params.list)
            )
        ) {
            success(it.message ?: "")
        }
    }

    override fun getGetFlowable(params: ProductInfoParam): Flowable<BaseDataModel<CodeMsgModel>>? {
        return null
    }

}
