/*
 * Loads the nationality options for a list screen. The request ignores its params and always asks
 * the general service for the system constants of type CONTACT_NATIONALITY. It then adapts the
 * response into the ListDataModel that LoadDataListPresenter consumes.
 */
package com.galmera.cloud.merchants.merchant.module.clue.presenter

import com.td.framework.model.bean.ListDataModel
import com.td.framework.mvp.contract.GeneralLoadDataContract
import com.td.framework.mvp.presenter.LoadDataListPresenter
import com.galmera.cloud.merchants.biz.ApiMerchantBuild
import com.galmera.cloud.merchants.biz.service.MerchantGeneralService
import com.galmera.cloud.merchants.entity.param.NationalityListParam
import com.galmera.cloud.merchants.provider.entity.bean.MerchantGeneralConstantBean
import com.galmera.cloud.merchants.provider.global.SystemConstantsEnums
import io.reactivex.Flowable

/**
 * @Description 国籍查询
 */
class NationalityListPresenter(view: GeneralLoadDataContract.GeneralLoadDataView<MerchantGeneralConstantBean>) :
        LoadDataListPresenter<MerchantGeneralConstantBean, NationalityListParam>(view) {
    override fun getRequestDataObservable(params: NationalityListParam): Flowable<ListDataModel<MerchantGeneralConstantBean>> {
        return ApiMerchantBuild.merchantGeneralService
                .getSystemConstants(systemConstantType = SystemConstantsEnums.CONTACT_NATIONALITY.key)
                .map {
                    // An anonymous ListDataModel is built for each response, and getList hands
                    // back the response's data list as it is.
                    object : ListDataModel<MerchantGeneralConstantBean> {
                        override fun getList(): List<MerchantGeneralConstantBean> {
                            return it.data
                        }

                        /**
                         * Reporting 1 as the maximum page treats the whole constant list as a
                         * single page, so the loader is told there is no second page.
                         */
                        override fun getMaxPage(): Int {
                            return 1
                        }

                    }
                }
    }
}
