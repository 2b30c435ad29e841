/*
 * Lists the managers that clues can be dispensed to, and sends the requests that assign customers,
 * clues or appointments to them. The list-loading path goes through getRequestDataObservable. It
 * calls querySearchManager with only the operationCode from the params; search keys and manager
 * number are passed as null. The other methods build a service Flowable and hand it, with a
 * callback, to the request, post or get helpers of the base class.
 */
package com.galmera.cloud.merchants.merchant.module.clue.presenter

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.model.bean.CodeMsgModel
import com.td.framework.model.bean.ListDataModel
import com.td.framework.mvp.contract.GeneralLoadDataContract
import com.td.framework.mvp.presenter.LoadDataListPresenter
import com.galmera.cloud.merchants.biz.ApiMerchantBuild
import com.galmera.cloud.merchants.entity.bean.DispenseClueBean
import com.galmera.cloud.merchants.entity.param.DispenseClueParam
import com.galmera.cloud.merchants.entity.param.RelatedCustomerParam
import io.reactivex.Flowable

class DispenseCluePresenter(view: GeneralLoadDataContract.GeneralLoadDataView<DispenseClueBean>)
    : LoadDataListPresenter<DispenseClueBean, DispenseClueParam>(view) {
    override fun getRequestDataObservable(params: DispenseClueParam):
            Flowable<ListDataModel<DispenseClueBean>> {
        return ApiMerchantBuild.clueService
            .querySearchManager(
                searchKeys = null,
                managerNo = null,
                operationCode = params.operationCode
            )
            .map<ListDataModel<DispenseClueBean>> { output ->
                object : ListDataModel<DispenseClueBean> {
                    override fun getList(): List<DispenseClueBean> {
                            // Null data yields an empty list; the result is a single page.
                            return (output.data as MutableList<DispenseClueBean>?) ?: mutableListOf()
                        }
                    override fun getMaxPage(): Int = 1
                }
            }
    }

    /**
     * Assigns one customer through customerService with a business type. The callback fires only
     * for a non-null result.
     */
    fun allotCustomer(customerId: Int, managerNos:String?, allotBusinessType: Int, result: ((CodeMsgModel) -> Unit)?) {
        request(
            ApiMerchantBuild.customerService.allotCustomer(
                customerId = customerId,
                managerNos = managerNos,
                allotBusinessType = allotBusinessType
            ),
            {if (null != it) result?.invoke(it)}
        )
    }

    /**
     * This overload takes an array of clue ids and goes through clueService.allotCue instead, with
     * no business type. It uses the same null check before the callback.
     */
    fun allotCustomer(customerId: IntArray, managerNos:String?, result: ((CodeMsgModel) -> Unit)?) {
        request(
            ApiMerchantBuild.clueService.allotCue(cueIdArray = customerId, managerNo = managerNos),
            {if (null != it) result?.invoke(it)}
        )
    }

    /**
     * The response is discarded; success is invoked with no arguments once the post helper calls
     * back.
     */
    fun appointmentDispenseCustomer(mainId: String?, managerNo: String?, success: () -> Unit) {
        post(
            ApiMerchantBuild.clueService.appointmentDispenseCustomer(customerAppointmentId = mainId, managerNo = managerNo),
            {success()}
        )
    }

    /**
     * Copies the appointment id, manager number, customer id and business type out of the param.
     * Unlike the allotCustomer overloads, it passes the result to the callback without a null
     * check.
     */
    fun allotManager(param : RelatedCustomerParam, result: ((CodeMsgModel) -> Unit)?) {
        request(
            ApiMerchantBuild.clueService
                .allotManager(
                    customerAppointmentId = param.customerAppointmentId,
                    managerNo = param.managerNo,
                    customerId = param.customerId,
                    businessType = param.businessType
                ),
            {result?.invoke(it)}
        )
    }

    /**
     * A keyword search that is separate from the list-loading path. It goes through the get helper
     * and hands the caller the raw BaseDataModel, not a ListDataModel.
     */
    fun querySearchManager(searchKeys: String?, managerNo: String?, operationCode: String?,
                           result: ((BaseDataModel<List<DispenseClueBean>>) -> Unit)?) {
        get(
            ApiMerchantBuild.clueService.querySearchManager(
                searchKeys = searchKeys,
                managerNo = managerNo,
                operationCode = operationCode
            ),
            {result?.invoke(it)}
        )
    }

}
