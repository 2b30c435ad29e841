/*
 * Loads one list of named constants, chosen by the string key in a StringParam. The three
 * follow-up keys go to the follow-up parameter endpoint with a type code, and the house style key
 * goes to the demand service. Any other key is passed unchanged as the system constant type. Every
 * branch wraps its result in a ListDataModel that reports a single page, so each list arrives in
 * one request.
 */
package com.galmera.cloud.merchants.merchant.module.general.presenter

import com.td.framework.model.bean.ListDataModel
import com.td.framework.model.param.StringParam
import com.td.framework.mvp.contract.GeneralLoadDataContract
import com.td.framework.mvp.presenter.LoadDataListPresenter
import com.galmera.cloud.merchants.biz.ApiMerchantBuild
import com.galmera.cloud.merchants.provider.entity.bean.MerchantGeneralConstantBean
import com.galmera.cloud.merchants.provider.global.SystemConstantsEnums

import io.reactivex.Flowable

class MerchantGeneralConstantListPresenter(view: GeneralLoadDataContract.GeneralLoadDataView<MerchantGeneralConstantBean>):
    LoadDataListPresenter<MerchantGeneralConstantBean, StringParam>(view) {

    override fun getRequestDataObservable(params: StringParam): Flowable<ListDataModel<MerchantGeneralConstantBean>> {
        // The branches compare params.param with each enum key in order; the first match wins, and
        // a key matching none of the four falls through to the else branch.
        return when(params.param) {
            SystemConstantsEnums.CUSTOMER_FOLLOW_UP_TYPE.key -> requestFollowFlowable("1")
            SystemConstantsEnums.CUSTOMER_INFO_SOURCE_CHANNEL.key -> requestFollowFlowable("2")
            SystemConstantsEnums.CUSTOMER_INFO_INTENTIONAL_STAGE.key -> requestFollowFlowable("3")
            SystemConstantsEnums.CUSTOMERDEMAND_HOUSE_STYLE_TYPE.key -> ApiMerchantBuild.demandService.getListByName()
                .map {
                    // The response's data list is returned as is, or an empty list when data is
                    // null, and the maximum page is fixed at one.
                    object: ListDataModel<MerchantGeneralConstantBean> {
                        override fun getList(): List<MerchantGeneralConstantBean> {
                            return it.data ?: ArrayList()
                        }

                        override fun getMaxPage(): Int {
                            return 1
                        }
                    }
                }
            else -> ApiMerchantBuild.merchantGeneralService.getSystemConstants(systemConstantType = params.param)
                .map {
                    object: ListDataModel<MerchantGeneralConstantBean> {
                        override fun getList(): List<MerchantGeneralConstantBean> {
                            return it.data ?: ArrayList()
                        }

                        override fun getMaxPage(): Int {
                            return 1
                        }
                    }
                }
        }
    }

    /**
     * Copies only the name and id of each returned item into new MerchantGeneralConstantBean
     * instances; when data is null the wrapped list stays empty. The list is built once per
     * response, so getList returns the same instance on every call.
     */
    private fun requestFollowFlowable(type: String): Flowable<ListDataModel<MerchantGeneralConstantBean>> {
        return ApiMerchantBuild.merchantGeneralService.getAllFollowUpParametersByType(type = type)
            .map {
                val list = ArrayList<MerchantGeneralConstantBean>()
                it.data?.let {constants ->
                    for (item in constants) {
                        list.add(
                            MerchantGeneralConstantBean(
                                name = item.name,
                                id = item.id
                            ))
                    }
                }

                object: ListDataModel<MerchantGeneralConstantBean> {
                    override fun getList(): List<MerchantGeneralConstantBean> {
                        return list
                    }

                    override fun getMaxPage(): Int {
                        return 1
                    }
                }
            }
    }
}
