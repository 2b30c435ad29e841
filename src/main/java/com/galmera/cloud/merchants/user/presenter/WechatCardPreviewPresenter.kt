/*
 * Supplies the business card detail request for the card preview presenter, fetching by the userId
 * taken from the request parameters.
 */
package com.galmera.cloud.merchants.user.presenter

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.mvp.contract.GetContract
import com.galmera.cloud.merchants.user.biz.ApiUser
import com.galmera.cloud.merchants.user.entity.bean.BusinessCardBean
import com.galmera.cloud.merchants.user.entity.param.BusinessCardParamGet

import io.reactivex.Flowable

class WechatCardPreviewPresenter(
    view: GetContract.View<BusinessCardBean>
) : GetContract.Presenter<BusinessCardParamGet, BusinessCardBean>(view) {
    /**
     * Only params.userId reaches the service; any other fields of the parameter object are not
     * used here.
     */
    override fun getGetFlowable(params: BusinessCardParamGet): Flowable<BaseDataModel<BusinessCardBean>> =
        ApiUser.businessCardService.queryBusinessCardDetail(userId = params.userId)
}
