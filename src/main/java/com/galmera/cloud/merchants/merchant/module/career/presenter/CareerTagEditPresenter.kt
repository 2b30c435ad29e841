/*
 * Loads the user's career tabs with the same request as the header presenter and saves an edited
 * tab list. updateCurrentUserComponentList reports through onBack. It passes true only when a
 * response arrives with the success code. A null response or any other code gives false.
 */
package com.galmera.cloud.merchants.merchant.module.career.presenter

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.model.bean.CodeMsgModel
import com.td.framework.mvp.contract.GetContract
import com.galmera.cloud.merchants.biz.ApiMerchantBuild
import com.galmera.cloud.merchants.entity.bean.CareerTabBean
import com.galmera.cloud.merchants.entity.param.CareerTagEditParam
import io.reactivex.Flowable
import java.util.ArrayList

class CareerTagEditPresenter(view: GetContract.View<List<CareerTabBean>>) :
    GetContract.Presenter<CareerTagEditParam, List<CareerTabBean>>(view) {
    
    override fun getGetFlowable(params: CareerTagEditParam): Flowable<BaseDataModel<List<CareerTabBean>>> {
        return ApiMerchantBuild.careerService.getAgencyFollowApp()
    }
    
    fun updateCurrentUserComponentList(dataList:ArrayList<CareerTabBean>, onBack:((Boolean) -> Unit)) {
        request(ApiMerchantBuild.careerService.updateCurrentUserComponentList(dataList = dataList)) {
            if (it != null && it.code == CodeMsgModel.SUCCESS_CODE) onBack.invoke(true) else onBack.invoke(false)
        }
    }
}
