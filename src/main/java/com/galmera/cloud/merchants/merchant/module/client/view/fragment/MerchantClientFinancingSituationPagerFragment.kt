/*
 * Loads a customer's received-investment and financing records with two chained service calls, and
 * shows them as two expandable sections in the base form fragment's adapter. The base fragment
 * runs the getFlowable lambda, and the merged model it emits reaches getSuccess, which calls
 * setViewData. setViewData calls checkData once per section, which fills each title with its
 * records or with a single no-data row. The customer id comes from the argument that newInstance
 * writes.
 */
package com.galmera.cloud.merchants.merchant.module.client.view.fragment

import android.os.Bundle
import com.td.framework.model.bean.BaseDataModel
import com.td.framework.model.param.IntParam
import com.galmera.cloud.merchants.biz.ApiMerchantBuild
import com.galmera.cloud.merchants.entity.bean.FinancingModel
import com.galmera.cloud.merchants.entity.bean.MerchantClientDetailsBean
import com.galmera.cloud.merchants.entity.imodel.ICustomerItemModel
import com.galmera.cloud.merchants.merchant.entity.bean.MerchantClientBaseInfoCategoryTitleBean

/**
 *
 * 客户商家模块-> 融资情况
 * 商机找投资 之当前商家- 【客户】 -融资详情
 */
class MerchantClientFinancingSituationPagerFragment : AbstractCustomerFormFragment<FinancingModel>() {

    /**
     *
     * @return (IntParam) -> Flowable<BaseDataModel<FinancingModel>>
     */
    override val getFlowable get() = { params: IntParam ->
        val customerId : Int = arguments?.getInt("intent_data_key",0) ?: 0
        val model = BaseDataModel<FinancingModel>()
        var financingBean = FinancingModel()
        //查询投资
        ApiMerchantBuild.customerService.getCustomerInvestmentInfoList(null,customerId,1,10)
                .flatMap {
                    // The investment response arrives first, and its code and message become the
                    // merged result's status; the financing response's code and message are not
                    // kept. Both requests are fixed at page 1 with size 10.
                    model.code = it.code
                    model.message = it.message
                    financingBean.investmentBeans = it.data.data
                    // Through flatMap, the financing request starts only after the investment
                    // response arrives; an error in either call ends the stream before map runs.
                    ApiMerchantBuild.customerService.getCustomerFinancingInfoList(null,customerId,1,10)
                }.map {
                    financingBean.financingBeans = it.data.data
                    // model and financingBean are created inside the lambda, so each run of it
                    // gets its own pair.
                    model.data = financingBean
                    model
                }
    }

    /**
     * The base class gets false for this form fragment.
     */
    override fun isFirst() = false

    /**
     *
     * @param data FinancingModel
     */
    override fun getSuccess(data: FinancingModel) {
        // The merged model from getFlowable arrives here with both lists set from the two
        // responses.
        showContent()
        setViewData(data)
    }

    /**
     *
     * @param data FinancingModel
     */
    private fun setViewData(data: FinancingModel) {
        ArrayList<ICustomerItemModel>().apply {
            //融资情况
            add(MerchantClientBaseInfoCategoryTitleBean("融资情况").apply {
                // The financing section is added before the investment section, so it is shown
                // first.
                checkData(this,data.financingBeans)
            })
            //获得投资情况
            add(MerchantClientBaseInfoCategoryTitleBean("获得融资情况").apply {
                checkData(this,data.investmentBeans)
            })
            // When both lists are null or empty, the adapter is cleared so no earlier sections
            // remain. The placeholder titles built above are then dropped.
            if(data.financingBeans.isNullOrEmpty() && data.investmentBeans.isNullOrEmpty()){
                mAdapter?.setNewData(mutableListOf<ICustomerItemModel>())
                return@apply
            }
            mAdapter?.setNewData(this)
            // expandAll opens every title, so each section's children, records or the no-data row,
            // show without tapping.
            mAdapter?.expandAll()
        }
    }

    /**
     *
     * @param title MerchantClientBaseInfoCategoryTitleBean
     * @param mDatas List<T>?
     */
    private fun <T : ICustomerItemModel> checkData(title: MerchantClientBaseInfoCategoryTitleBean,mDatas: List<T>?){
        // A null or empty list gets VIEW_ALL_NONE plus one TYPE_NO_DATA row. Otherwise items are
        // added as children in list order; for example, three beans give the title three children.
        if (mDatas.isNullOrEmpty()) {
            title.apply {
                viewAll = MerchantClientBaseInfoCategoryTitleBean.VIEW_ALL_NONE
                addSubItem(MerchantClientDetailsBean(keyName ="暂无数据", itemType = ICustomerItemModel.TYPE_NO_DATA))
            }
        } else {
            mDatas.forEach {
                title.addSubItem(it)
            }
        }
    }

    companion object {

        /**
         *
         * @param customerId Int?
         * @return MerchantClientFinancingSituationPagerFragment
         */
        fun newInstance(customerId: Int?) = MerchantClientFinancingSituationPagerFragment().apply {
            arguments = Bundle().apply {
                // Stored under the same key that getFlowable reads back with getInt.
                putSerializable("intent_data_key",customerId)
            }
        }
    }
}
