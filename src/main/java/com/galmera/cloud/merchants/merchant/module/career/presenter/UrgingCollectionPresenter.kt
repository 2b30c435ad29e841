/*
 * Runs the queries behind the collection main page: pressList, rentList, queryUrgeList,
 * queryBillNoticeList and two option lists. Each method builds a careerService request and hands
 * it to the inherited get or post. The result is reported through the caller's onBack lambda, not
 * the view, as a success flag plus the response data. The four list methods also pass a failure
 * lambda that reports false with a new empty MultiplexUrgingCollectionBean. The two option-list
 * methods pass no failure lambda.
 */
package com.galmera.cloud.merchants.merchant.module.career.presenter

import com.td.framework.model.bean.CodeMsgModel
import com.td.framework.mvp.contract.GetContract
import com.galmera.cloud.merchants.biz.ApiMerchantBuild
import com.galmera.cloud.merchants.entity.bean.MultiplexUrgingCollectionBean
import com.galmera.cloud.merchants.entity.param.SalesQueryUrgeListParam
import com.galmera.cloud.merchants.entity.param.UrgingCollectionMainParam
import com.galmera.cloud.merchants.merchant.entity.bean.UrgingPaymentBean

/**
 * 催缴主页面的presenter
 */
class UrgingCollectionPresenter(view: GetContract.View<List<MultiplexUrgingCollectionBean>>)
    : GetContract.Presenter<UrgingCollectionMainParam, List<MultiplexUrgingCollectionBean>>(view) {

    /**
     * Sends a page query through pressList. sortBy defaults to "asc", and property and the date
     * and useType filters are forwarded as given.
     */
    fun pressList(
            pageNo: Int,
            payLateDaysStart: String,
            payEndDateEnd: String,
            useType: String,
            sendFlag: String,
            sortBy: String = "asc",
            property : String,
            onBack: (Boolean, MultiplexUrgingCollectionBean) -> Unit
    ) {
        get(
                ApiMerchantBuild.careerService
                        .pressList(
                                pageNo = pageNo,
                                payLateDaysStart = payLateDaysStart,
                                payEndDateEnd = payEndDateEnd,
                                useType = useType,
                                sortBy = sortBy,
                                property = property
                        )
        , {
            // The flag is true only when the response code equals CodeMsgModel.SUCCESS_CODE.
            // it.data is passed on either way, so callers should test the flag before trusting the
            // bean.
            onBack(it.code == CodeMsgModel.SUCCESS_CODE, it.data)
        }) { onBack(false, MultiplexUrgingCollectionBean()) }
    }

    /**
     * Same pattern as pressList, but it calls rentList with a start/end range on the pay end date
     * and forwards sendFlag. There is no sortBy argument.
     */
    fun rentList(
            pageNo: Int,
            payEndDateStart: String,
            payEndDateEnd: String,
            useType: String,
            sendFlag: String,
            property: String,
            onBack: (Boolean, MultiplexUrgingCollectionBean) -> Unit
    ) {
        get(
                ApiMerchantBuild.careerService
                        .rentList(
                                pageNo = pageNo,
                                payEndDateStart = payEndDateStart,
                                payEndDateEnd = payEndDateEnd,
                                useType = useType,
                                sendFlag = sendFlag,
                                property = property
                        )
        , {
            // The code comparison gives the flag. The failure lambda below reports false with a
            // fresh empty bean.
            onBack(it.code == CodeMsgModel.SUCCESS_CODE, it.data)
        }) { onBack(false, MultiplexUrgingCollectionBean()) }
    }

    /**
     * Fetches the useTypeList options, which take no parameters, as a MutableList of
     * UrgingPaymentBean.
     */
    fun useTypeList(
            onBack: (Boolean, MutableList<UrgingPaymentBean>) -> Unit
    ) {
        get(
                ApiMerchantBuild.careerService.useTypeList()
        ) {
            // No failure lambda is given to get here. Whether onBack runs on a failed request
            // therefore depends on the inherited get.
            onBack(it.code == CodeMsgModel.SUCCESS_CODE, it.data)
        }
    }

    /**
     * Same shape and result handling as useTypeList, but it calls saleConstantsListV2.
     */
    fun saleConstantsListV2(
            onBack: (Boolean, MutableList<UrgingPaymentBean>) -> Unit
    ) {
        get(
                ApiMerchantBuild.careerService.saleConstantsListV2()
        ) {
            onBack(it.code == CodeMsgModel.SUCCESS_CODE, it.data)
        }
    }

    /**
     * The defaults request page 1, arrears from "1" to "500" days, sorted "asc" by "overDueDays",
     * with an empty fundName. Only the two collection dates must be supplied.
     */
    fun queryUrgeList(
            collectionDateStart: String,
            collectionDateEnd: String,
            pageNo: Int = 1,
            arrearDayMin: String = "1",
            arrearDayMax: String = "500",
            sortBy: String = "asc",
            sortKey: String = "overDueDays",
            fundName: String = "",
            onBack: (Boolean, MultiplexUrgingCollectionBean) -> Unit
    ) {
        // Unlike pressList and rentList, the filters are packed into one SalesQueryUrgeListParam
        // object and sent through post.
        post(
                ApiMerchantBuild.careerService.queryUrgeList(
                        salesQueryUrgeListParam = SalesQueryUrgeListParam(
                                pageNo = pageNo,
                                collectionDateStart = collectionDateStart,
                                collectionDateEnd = collectionDateEnd,
                                sortKey = sortKey,
                                arrearDayMax = arrearDayMax,
                                arrearDayMin = arrearDayMin,
                                sortBy = sortBy,
                                fundName = fundName
                        )
                )
        , {
            // With all defaults, page 1 of contracts in arrears 1 to 500 days is requested in
            // ascending order. A failure reports false with an empty bean.
            onBack(it.code == CodeMsgModel.SUCCESS_CODE, it.data)
        }) { onBack(false, MultiplexUrgingCollectionBean()) }
    }

    /**
     * Queries bill notices for a billing date range and noticeStatus. pageNo defaults to 1, sortBy
     * to "asc" and fundName to empty.
     */
    fun queryBillNoticeList(
            billStartDate: String,
            billEndDate: String,
            noticeStatus: String,
            pageNo: Int = 1,
            sortBy: String = "asc",
            fundName: String = "",
            onBack: (Boolean, MultiplexUrgingCollectionBean) -> Unit
    ) {
        // The filters go into an UrgingCollectionMainParam, the same type this presenter declares
        // as its params type, and are sent through post.
        post(
                ApiMerchantBuild.careerService.queryBillNoticeList(
                        urgingCollectionMainParam = UrgingCollectionMainParam(
                                pageNo = pageNo,
                                billStartDate = billStartDate,
                                billEndDate = billEndDate,
                                noticeStatus = noticeStatus,
                                sortBy = sortBy,
                                fundName = fundName
                        )
                )
        , {
            onBack(it.code == CodeMsgModel.SUCCESS_CODE, it.data)
        }) { onBack(false, MultiplexUrgingCollectionBean()) }
    }
}
