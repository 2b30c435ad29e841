/*
 * List presenter for enterprise change records. LoadDataListPresenter calls
 * getRequestDataObservable, which waits one second and then yields an empty list reporting one
 * page, so every load shows no records. queryEnterpriseInfoList is a separate lookup: it requests
 * enterprise detail by name from careerService. It routes the response, or a NetError, to optional
 * callbacks.
 */
package com.galmera.cloud.merchants.merchant.module.lbs.presenter

import com.td.framework.biz.NetError
import com.td.framework.model.bean.BaseDataModel
import com.td.framework.model.bean.ListDataModel
import com.td.framework.model.param.StringParam
import com.td.framework.mvp.contract.GeneralLoadDataContract
import com.td.framework.mvp.presenter.LoadDataListPresenter
import com.galmera.cloud.merchants.biz.ApiMerchantBuild
import com.galmera.cloud.merchants.entity.bean.EnterpriseQueryChangeRecord
import com.galmera.cloud.merchants.entity.bean.EnterpriseQueryDetailBean
import io.reactivex.Flowable
import java.util.concurrent.TimeUnit

class EnterpriseInfoChangeLogPresenter constructor(view: GeneralLoadDataContract.GeneralLoadDataView<EnterpriseQueryChangeRecord>) :
    LoadDataListPresenter<EnterpriseQueryChangeRecord, StringParam>(view) {

    override fun getRequestDataObservable(params: StringParam): Flowable<ListDataModel<EnterpriseQueryChangeRecord>> {
        return Flowable.timer(1, TimeUnit.SECONDS).map {
            // The anonymous ListDataModel builds a new empty ArrayList on every getList call.
            // getMaxPage of 1 reports a single page.
            return@map object : ListDataModel<EnterpriseQueryChangeRecord> {
                override fun getList(): MutableList<EnterpriseQueryChangeRecord> {
                    return arrayListOf()
                }

                override fun getMaxPage(): Int {
                    return 1
                }
            }
        }
    }

    /**
     * Both callbacks default to null, and a null callback drops that outcome without any other
     * handling.
     */
    fun queryEnterpriseInfoList(
        enterpriseName: String,
        result: ((BaseDataModel<EnterpriseQueryDetailBean>) -> Unit)? = null,
        failure: ((NetError) -> Unit)? = null
    ) {
        get(
            ApiMerchantBuild.careerService.getEnterpriseQueryDetail(name = enterpriseName),
            onNext = {
                result?.invoke(it)
            },
            onError = {
                failure?.invoke(it)
            }
        )
    }
}
