/*
 * Searches follow-up target customers by name for a GetContract view. The StringParam text is
 * passed as the name. Each response is rewrapped into a new BaseDataModel whose data is never
 * null.
 */
package com.galmera.cloud.merchants.merchant.module.follow.presenter

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.model.param.StringParam
import com.td.framework.mvp.contract.GetContract
import com.galmera.cloud.merchants.biz.ApiMerchantBuild
import com.galmera.cloud.merchants.provider.entity.bean.SearchFollowUpTargetCustomerBean
import io.reactivex.Flowable

/**
 * Description: 根据客户名字搜索跟进目标客户
 */
class SearchFollowUpTargetCustomerPresenter(view: GetContract.View<MutableList<SearchFollowUpTargetCustomerBean>>) :
    GetContract.Presenter<StringParam, List<SearchFollowUpTargetCustomerBean>>(
        view as GetContract.View<List<SearchFollowUpTargetCustomerBean>>
    ) {

    /**
     * Only the data field is taken from the server response; the code is replaced below.
     */
    override fun getGetFlowable(params: StringParam): Flowable<BaseDataModel<List<SearchFollowUpTargetCustomerBean>>> {
        return ApiMerchantBuild.customerService.getFlowUpCustomerByName(name = params.param).map { data ->
            // 统一返回成功，数据为空时给空列表
            val baseData = object : BaseDataModel<List<SearchFollowUpTargetCustomerBean>>() {}
            // Code 200 is set whatever code the server returned, so a server-side failure code
            // reaches the view as success.
            baseData.code = 200
            // When the server data is null, a fresh empty ArrayList is used instead, so the view
            // never receives null.
            baseData.data = data.data ?: ArrayList()
            baseData
        }
    }
}
