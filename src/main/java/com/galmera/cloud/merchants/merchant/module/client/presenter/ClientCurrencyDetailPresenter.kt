/*
 * Loads one detail record for a client and picks the backend call from the screen's title text.
 * Each title maps to its own detail request on customerService. Every result is rewrapped as
 * BaseDataModel<ICustomerFromModel>, so a single view type can show any of them. The same title
 * text is also returned for display.
 */
package com.galmera.cloud.merchants.merchant.module.client.presenter

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.mvp.contract.GetContract
import com.galmera.cloud.merchants.biz.ApiMerchantBuild
import com.galmera.cloud.merchants.entity.imodel.ICustomerFromModel
import com.galmera.cloud.merchants.entity.param.ClientCurrencyDetailParam

import io.reactivex.Flowable

class ClientCurrencyDetailPresenter(view: GetContract.View<ICustomerFromModel>)
    : GetContract.Presenter<ClientCurrencyDetailParam, ICustomerFromModel>(view) {

    override fun getGetFlowable(params: ClientCurrencyDetailParam): Flowable<BaseDataModel<ICustomerFromModel>>? {
        return ApiMerchantBuild.customerService.run {
            val id = params.Id
            // Matching is on the exact title text; for example, "商标详情" calls
            // getTrademarkInfoDetail with params.Id. Any title not listed makes the method return
            // null instead of a flowable.
            when (params.titleType) {
                "专利详情" -> getPatentInfoDetail(id = id)
                        .map(upwardTransformation())

                "商标详情" -> getTrademarkInfoDetail(id = id)
                        .map(upwardTransformation())

                "网站备案详情" -> getCustomerIcpInfoDetail(id = id)
                        .map(upwardTransformation())

                "作品著作详情" -> getWorksCopyrightDetail(id = id)
                        .map(upwardTransformation())

                "软件著作详情" -> getSoftwareCopyrightDetail(id = id)
                        .map(upwardTransformation())

                "产品详情" -> getCustomerMarketProductDetail(id = id)
                        .map(upwardTransformation())

                "企业资质详情" -> getCustomerQualificationCertificateDetail(id = id)
                        .map(upwardTransformation())

                "获得投资详情" -> getCustomerInvestmentInfoDetail(id = id)
                        .map(upwardTransformation())

                "融资详情" -> getCustomerFinancingInfoDetail(id = id)
                        .map(upwardTransformation())

                "财务详情" -> getCustomerFinancialInfoDetail(id = id)
                        .map(upwardTransformation())

                "车辆详情" -> getLegalPersonCarDetail(id = id)
                        .map(upwardTransformation())

                "家庭关系详情" -> getLegalPersonFamilyDetail(id = id)
                        .map(upwardTransformation())

                else -> null
            }
        }
    }

    /**
     * 把具体详情类型的结果包装成 ICustomerFromModel 类型
     */
    private fun <T : ICustomerFromModel> upwardTransformation()
            : (BaseDataModel<T>) -> BaseDataModel<ICustomerFromModel> =
            { t ->
                BaseDataModel<ICustomerFromModel>().apply {
                    // message, code and data are copied into a new wrapper. data needs no cast
                    // because T is bounded by ICustomerFromModel.
                    message = t.message
                    code = t.code
                    data = t.data
                }
            }

    /**
     * Returns the same titleType value that selects the request in getGetFlowable.
     */
    fun getTitleString(params: ClientCurrencyDetailParam): String =
            params.titleType
}
