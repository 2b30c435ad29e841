/*
 * Loads bill details and turns the fee data into label/value pairs for display. Only dataType 2
 * makes a request, through the demand service's solution trail detail. Every other type returns
 * null and no stream. Each response goes through convert, which builds an ordered list and stores
 * it in customFeesMap. The list holds four fixed fees and then any feesPair entries. The bean is
 * then wrapped with code 200.
 */
package com.galmera.cloud.merchants.merchant.module.career.presenter

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.mvp.contract.GetContract
import com.galmera.cloud.merchants.biz.ApiMerchantBuild
import com.galmera.cloud.merchants.entity.bean.BillDetailsBean
import com.galmera.cloud.merchants.entity.param.BillDetailsParam
import com.galmera.cloud.merchants.provider.extend.defaultText
import io.reactivex.Flowable
import java.util.ArrayList

class BillDetailsPresenter(view: GetContract.View<BillDetailsBean>) :
    GetContract.Presenter<BillDetailsParam, BillDetailsBean>(view) {
    
    override fun getGetFlowable(params: BillDetailsParam): Flowable<BaseDataModel<BillDetailsBean>>? {
        return when (params.dataType) {
            // A null id or business id is sent as an empty string.
            2 -> ApiMerchantBuild.demandService.getSolutionTrailDetail(id = params.id ?: "", solutionId = params.mBusinessId.orEmpty()).map {
                convert(it.data)
            }
            else -> null
        }
    }
    
    fun convert(mData:BillDetailsBean):BaseDataModel<BillDetailsBean> {
        val baseDataModel = BaseDataModel<BillDetailsBean>()
        
        val list = ArrayList<Pair<String, String>>()
    
        toModelList(mData, list)
    
        // Custom fees are appended after the four fixed rows, in the order the server lists them.
        mData.feesPair?.forEach {
            list.add(it.name.orEmpty() to it.value.toString())
        }
    
        mData.customFeesMap = list
        
        baseDataModel.data = mData
        baseDataModel.code = 200
        
        return baseDataModel
    }
    
    /**
     * Fixed rows always come first, in this order: rent, property fee, position fee, performance
     * deposit. Each value passes through defaultText.
     */
    private fun toModelList(data: BillDetailsBean, pairs: ArrayList<Pair<String, String>>) {
        pairs.add("租金(元)" to data.receivableRent.defaultText())
        pairs.add("物业费(元)" to data.receivablePropertyFee.defaultText())
        pairs.add("工位费(元)" to data.positionCost.defaultText())
        pairs.add("履约保证金(元)" to data.receivableEarnestFee.defaultText())
    }
}
