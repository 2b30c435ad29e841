/*
 * Shows a customer's financing history, or the investments it has received, as a paged list; the
 * mode comes from the boolean argument that newInstance stores. The base list fragment asks
 * getRequestDataObservable for each page, and that call hands off to getRequestData.
 * getRequestData emits, after a timer, one page holding a single FinancingModel: only
 * investmentBeans is filled in the received-investment mode, and only financingBeans otherwise.
 * The same flag also chooses the detail title and the isFirst answer, and getAdapter turns on
 * icons in the shared adapter.
 */
package com.galmera.cloud.merchants.merchant.module.client.view.fragment

import android.os.Bundle
import com.chad.library.adapter.base.BaseQuickAdapter
import com.td.framework.model.bean.ListDataModelImp
import com.td.framework.model.param.IntParam
import com.galmera.cloud.merchants.biz.ApiMerchantBuild
import com.galmera.cloud.merchants.entity.bean.CustomerFinancingBean
import com.galmera.cloud.merchants.entity.bean.CustomerInvestmentBean
import com.galmera.cloud.merchants.entity.bean.FinancingModel
import com.galmera.cloud.merchants.entity.imodel.ICustomerItemModel
import com.galmera.cloud.merchants.merchant.module.client.view.adapter.MerchantClientFromDetailsAdapter
import io.reactivex.Flowable
import java.util.concurrent.TimeUnit

class MerchantClientFinancingSituationListFragment : AbstractCustomerMoreListFragment<FinancingModel>() {

    /**
     * Computed on first access and then cached. It is false when no arguments are set or the key
     * is absent, so reading it before arguments are attached fixes it at false for the fragment's
     * lifetime.
     */
    val isGetFinancing : Boolean by lazy { arguments?.getBoolean("intent_data_key2",false) ?: false }

    /**
     * True gives the received-investment detail title and false gives the financing detail title,
     * so both list modes share the same detail screen.
     */
    override fun getDetailTitleType() = if(isGetFinancing) "获得投资详情" else "融资详情"

    override fun getRequestDataObservable(params: IntParam, pageSize: Int, mPagerIndex: Int): Flowable<ListDataModelImp<FinancingModel>> {
        return getRequestData(params.param,pageSize,mPagerIndex)
    }

    /**
     * Returns fixed sample data after a short delay instead of querying the customer service.
     */
    private fun getRequestData(params: Int,pageSize: Int, mPagerIndex: Int): Flowable<ListDataModelImp<FinancingModel>> {
        return ApiMerchantBuild.customerService.let {

            if(isGetFinancing){
                // Flowable.timer emits a single 0L after one second and then completes, so map
                // runs once and the list sees exactly one page per request.
                Flowable.timer(1,TimeUnit.SECONDS).map {
                    object : ListDataModelImp<FinancingModel>() {
                        /**
                         * getList builds a new one-element list on every call, holding one
                         * FinancingModel with only the investment side set.
                         */
                        override fun getList(): List<FinancingModel> = arrayListOf<FinancingModel>().apply {
                            add(FinancingModel(
                                    investmentBeans = arrayListOf(CustomerInvestmentBean().apply {
                                        investmentAmount = "1,000,000.00"
                                        investmentInstitution = "腾讯领投、红杉资本"
                                        investmentStage = "B轮融资"
                                        investmentTime = "2015-05-25"
                                        stockPropotion = "18%"
                                    }),
                                    financingBeans = null
                            ))
                        }
                    }
                }
            }else{
                // The financing mode waits two seconds rather than one, and fills only
                // financingBeans, leaving investmentBeans null.
                Flowable.timer(2,TimeUnit.SECONDS).map {
                    object : ListDataModelImp<FinancingModel>() {
                        override fun getList(): List<FinancingModel> = arrayListOf<FinancingModel>().apply {
                            add(FinancingModel(
                                    investmentBeans = null,
                                    financingBeans = arrayListOf(CustomerFinancingBean().apply {
                                        description = "市场领导者，已经通过D轮融资，正在寻找E轮融资"
                                        financingAmount = "1,000,000.00"
                                        financingStage = "天使轮"
                                        financingTime = "2015-05-25"
                                        stockPropotion = "10%"
                                    })
                            ))
                        }
                    }
                }
            }
        }
    }

    /**
     *
     * @param it ListDataModelImp<*>
     * @return ListDataModelImp<FinancingModel>
     */
    private fun getListDataModel(it: ListDataModelImp<*>): ListDataModelImp<FinancingModel>  =
            it.data.data.mapNotNull { item ->
                when (item) {
                    is CustomerFinancingBean -> FinancingModel(null, null)
                    is CustomerInvestmentBean -> FinancingModel(null, null)
                    else -> null
                }
            }.let { list ->
            ListDataModelImp<FinancingModel>().apply {
                code = it.code
                message = it.message
                data = ListDataModelImp.DataBeanX<FinancingModel>().apply {
                    index = it.data.index
                    size = it.data.size
                    total = it.data.total
                    totalRecord = it.data.totalRecord
                    data = list
                }
            }
        }

    /**
     * The mode flag goes to the base class, so the received-investment list answers true and the
     * financing list answers false.
     */
    override fun isFirst() = isGetFinancing

    /**
     * The cast expects the base class to supply a MerchantClientFromDetailsAdapter; any other
     * adapter type throws ClassCastException here.
     */
    override fun getAdapter(): BaseQuickAdapter<ICustomerItemModel, *>  = super.getAdapter().apply { (this as MerchantClientFromDetailsAdapter).showIcon = true }

    companion object {

        /**
         *
         * @param customerId Int
         * @param isGetFinancing Boolean
         * @return MerchantClientFinancingSituationListFragment
         */
        fun newInstance(customerId: Int,isGetFinancing: Boolean) = MerchantClientFinancingSituationListFragment().apply {
            // Both values are stored as Serializable boxes (Integer and Boolean), which the typed
            // Bundle getters such as getBoolean can still read back.
            arguments = Bundle().apply {
                putSerializable("intent_data_key",customerId)
                putSerializable("intent_data_key2",isGetFinancing)
            }
        }
    }
}
