/*
 * Presenter for the business-problem list, plus a search for enterprises by name. The paged list
 * load never calls the network and yields a single empty page. The search goes through the
 * inherited get helper, which hands each response or NetError to the optional callbacks.
 */
package com.galmera.cloud.merchants.merchant.module.lbs.presenter

import com.td.framework.biz.NetError
import com.td.framework.model.bean.BaseDataModel
import com.td.framework.model.bean.ListDataModel
import com.td.framework.mvp.contract.GeneralLoadDataContract
import com.td.framework.mvp.presenter.LoadDataListPresenter
import com.galmera.cloud.merchants.biz.ApiMerchantBuild
import com.galmera.cloud.merchants.entity.bean.EnterpriseBusinessProblem
import com.galmera.cloud.merchants.entity.bean.EnterpriseQueryDetailBean
import com.galmera.cloud.merchants.merchant.entity.param.EnterpriseBaseParam

import io.reactivex.Flowable

import java.util.concurrent.TimeUnit

/**
 * description：经营异常业务层逻辑处理
 */
class AbnormalOperationPresenter(
        view: GeneralLoadDataContract.GeneralLoadDataView<EnterpriseBusinessProblem>
) : LoadDataListPresenter<EnterpriseBusinessProblem, EnterpriseBaseParam>(view) {
    /**
     * Params are ignored. A zero-second timer emits once, so the empty page still arrives
     * asynchronously, the way a real response would.
     */
    override fun getRequestDataObservable(params: EnterpriseBaseParam): Flowable<ListDataModel<EnterpriseBusinessProblem>> {
        //分页逻辑需要一个分页的Observable, 这里返回只有一页的空列表
        return Flowable.timer(0, TimeUnit.SECONDS)
                .map {
                    object : ListDataModel<EnterpriseBusinessProblem> {
                        override fun getList(): List<EnterpriseBusinessProblem> = ArrayList()

                        /**
                         * A max page of 1 marks this single page as the last one.
                         */
                        override fun getMaxPage(): Int = 1
                    }
                }
    }

    /**
     * description：搜索企业
     * @param enterpriseName 企业名称
     */
    fun queryEnterpriseInfoList(
            enterpriseName: String,
            result: ((BaseDataModel<EnterpriseQueryDetailBean>) -> Unit)? = null,
            failure: ((NetError) -> Unit)? = null
    ) {
        get(ApiMerchantBuild.careerService.getEnterpriseQueryDetail(name = enterpriseName)
                , {
            // Both callbacks are optional, and a null one drops that outcome silently.
            result?.invoke(it)
        }, {
            failure?.invoke(it)
        })
    }
}
