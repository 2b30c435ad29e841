package com.galmera.cloud.merchants.merchant.module.client.view.fragment

import android.os.Bundle
import com.td.framework.model.bean.BaseDataModel
import com.td.framework.model.param.IntParam
import com.galmera.cloud.merchants.biz.ApiMerchantBuild
import com.galmera.cloud.merchants.entity.imodel.ICustomerItemModel
import com.galmera.cloud.merchants.merchant.entity.bean.MerchantClientBaseInfoCategoryTitleBean
import com.galmera.cloud.merchants.merchant.entity.bean.MerchantClientKnowledgeBean
import io.reactivex.Flowable

/**
 * 知识产权列表数据
 */
class MerchantClientKnowledgePropertyPagerFragment :
    AbstractCustomerFormFragment<MerchantClientKnowledgeBean>() {

    /**
     * Set from the arguments each time the request lambda runs; it stays 0 before that or when the
     * key is missing.
     */
    var customerId: Int = 0
    val pageNo = 1
    /**
     * Every request asks for page pageNo with this size, so each category is requested as page 1
     * with two entries.
     */
    var pageSize = 2


    /**
     * The IntParam passed in is ignored; the id comes from the arguments instead, under the same
     * key that newInstance writes.
     */
    override val getFlowable: ((IntParam) -> Flowable<BaseDataModel<MerchantClientKnowledgeBean>>)
        get() = {
            customerId = arguments?.getInt("intent_data_key", 0) ?: 0
            var model = BaseDataModel<MerchantClientKnowledgeBean>()
            var bean = MerchantClientKnowledgeBean()

            // Requests run one after another; each result is stored in the shared bean
            ApiMerchantBuild.customerService.getTrademarkInfoList(
                customerId = customerId,
                pageNo = pageNo,
                pageSize = pageSize
            ).flatMap {
                // Each of the first four steps overwrites code and message, so only the most
                // recent response's values remain.
                model.code = it.code
                model.message = it.message
                bean.trademarkInfoBeans = it.data.data
                ApiMerchantBuild.customerService.getPatentInfoList(
                    customerId = customerId,
                    pageNo = pageNo,
                    pageSize = pageSize
                )
            }.flatMap {
                model.code = it.code
                model.message = it.message
                bean.patentInfoBeans = it.data.data
                ApiMerchantBuild.customerService.getSoftwareCopyrightList(
                    customerId = customerId,
                    pageNo = pageNo,
                    pageSize = pageSize
                )
            }.flatMap {
                model.code = it.code
                model.message = it.message
                bean.softwareCopyrightBean = it.data.data
                ApiMerchantBuild.customerService.getWorksCopyrightList(
                    customerId = customerId,
                    pageNo = pageNo,
                    pageSize = pageSize
                )
            }.flatMap {
                model.code = it.code
                model.message = it.message
                bean.worksCopyrightBean = it.data.data
                ApiMerchantBuild.customerService.getCustomerQualificationCertificateList(
                    customerId = customerId,
                    pageNo = pageNo,
                    pageSize = pageSize
                )
            }.map {
                bean.qualityCertificationBean = it.data.data
                model.data = bean
                model
            }
        }

    override fun isFirst(): Boolean = false


    /**
     * Receives the merged bean from the request chain and renders it straight into the adapter.
     */
    override fun getSuccess(data: MerchantClientKnowledgeBean) {
        showContent()
        setDateView(data)
    }

    /**
     * Builds one title bean per category, in the same order as the requests. Each is marked
     * VIEW_MORE, tagged with the current customerId and given its category list through
     * checkOrFillData.
     */
    private fun setDateView(data: MerchantClientKnowledgeBean) {
        val trademarkInfo = MerchantClientBaseInfoCategoryTitleBean(
            "商标信息"
        ).apply {
            viewAll = MerchantClientBaseInfoCategoryTitleBean.VIEW_MORE
            mCustomerId = this@MerchantClientKnowledgePropertyPagerFragment.customerId
        }
        val itemList = mutableListOf<Any>()
        trademarkInfo.checkOrFillData(data.trademarkInfoBeans)


        val patentInfo = MerchantClientBaseInfoCategoryTitleBean(
            "专利信息"
        ).apply {
            viewAll = MerchantClientBaseInfoCategoryTitleBean.VIEW_MORE
            mCustomerId = this@MerchantClientKnowledgePropertyPagerFragment.customerId
        }
        patentInfo.checkOrFillData(data.patentInfoBeans)


        val softwareCopyright = MerchantClientBaseInfoCategoryTitleBean(
            "软件著作权"
        ).apply {
            viewAll = MerchantClientBaseInfoCategoryTitleBean.VIEW_MORE
            mCustomerId = this@MerchantClientKnowledgePropertyPagerFragment.customerId
        }
        softwareCopyright.checkOrFillData(data.softwareCopyrightBean)

        val works = MerchantClientBaseInfoCategoryTitleBean(
            "著作权"
        ).apply {
            viewAll = MerchantClientBaseInfoCategoryTitleBean.VIEW_MORE
            mCustomerId = this@MerchantClientKnowledgePropertyPagerFragment.customerId
        }
        works.checkOrFillData(data.worksCopyrightBean)

        val certification = MerchantClientBaseInfoCategoryTitleBean(
            "资质认证"
        ).apply {
            viewAll = MerchantClientBaseInfoCategoryTitleBean.VIEW_MORE
            mCustomerId = this@MerchantClientKnowledgePropertyPagerFragment.customerId
        }

        certification.checkOrFillData(data.qualityCertificationBean)

        itemList.add(trademarkInfo)
        itemList.add(patentInfo)
        itemList.add(softwareCopyright)
        itemList.add(works)
        itemList.add(certification)

        // When all five lists are empty the adapter is cleared so no earlier sections remain;
        // showContent has already run by then.
        if (isNullData(data)) {
            mAdapter?.setNewData(mutableListOf<ICustomerItemModel>())
            return
        }

        // The generic cast relies on every title bean being an ICustomerItemModel. expandAll runs
        // after setNewData, so it acts on the new sections.
        mAdapter?.setNewData(itemList as MutableList<ICustomerItemModel>)
        mAdapter?.expandAll()
    }

    /**
     * True only when all five lists are null or empty. A single non-empty list is enough for all
     * five sections to be shown.
     */
    private fun isNullData(data: MerchantClientKnowledgeBean): Boolean {
        return data.trademarkInfoBeans.isNullOrEmpty()
                && data.patentInfoBeans.isNullOrEmpty()
                && data.softwareCopyrightBean.isNullOrEmpty()
                && data.worksCopyrightBean.isNullOrEmpty()
                && data.qualityCertificationBean.isNullOrEmpty()
    }

    companion object {

        /**
         * Stores the possibly null id under the key that getFlowable reads with getInt and a
         * default of 0.
         */
        fun newInstance(customerId: Int?): MerchantClientKnowledgePropertyPagerFragment {

            val bundle = Bundle()
            bundle.putSerializable("intent_data_key", customerId)

            val fragment = MerchantClientKnowledgePropertyPagerFragment()
            fragment.arguments = bundle

            return fragment
        }
    }
}
