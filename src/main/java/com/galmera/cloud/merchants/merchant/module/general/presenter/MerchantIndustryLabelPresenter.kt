/*
 * Supplies the industry classification list: the get request ignores its parameter object and
 * always asks the general merchant service for system constants of the industry-classification
 * type.
 */
package com.galmera.cloud.merchants.merchant.module.general.presenter

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.mvp.contract.GetContract
import com.galmera.cloud.merchants.biz.ApiMerchantBuild
import com.galmera.cloud.merchants.entity.param.MerchantIndustryLabelParam
import com.galmera.cloud.merchants.provider.entity.bean.MerchantGeneralConstantBean
import com.galmera.cloud.merchants.provider.global.SystemConstantsEnums
import io.reactivex.Flowable

class MerchantIndustryLabelPresenter(view: GetContract.View<List<MerchantGeneralConstantBean>>) :
    GetContract.Presenter<MerchantIndustryLabelParam, List<MerchantGeneralConstantBean>>(view) {

    override fun getGetFlowable(params: MerchantIndustryLabelParam): Flowable<BaseDataModel<List<MerchantGeneralConstantBean>>> {
        // The params argument is unused, so every call fetches the same constant list.
        return ApiMerchantBuild.merchantGeneralService.getSystemConstants(systemConstantType = SystemConstantsEnums.INDUSTRY_CLASSIFICATION.key)
    }
}
