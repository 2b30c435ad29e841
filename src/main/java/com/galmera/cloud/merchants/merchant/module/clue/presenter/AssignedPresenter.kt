/*
 * Loads paged lists of clues that have already been allotted, and reassigns clues to a manager.
 * The list base class calls getRequestDataObservable with the current filter param. Each page
 * response broadcasts its total record count over EventBus before mapListData converts it.
 * allotCue is a separate one-shot request that reports through optional callbacks.
 */
package com.galmera.cloud.merchants.merchant.module.clue.presenter

import com.td.framework.model.bean.CodeMsgModel
import com.td.framework.model.bean.ListDataModel
import com.td.framework.model.bean.ListDataModelImp
import com.td.framework.mvp.contract.GeneralLoadDataContract
import com.td.framework.mvp.presenter.LoadDataListPresenter
import com.galmera.cloud.merchants.biz.ApiMerchantBuild
import com.galmera.cloud.merchants.entity.bean.AssignedBean
import com.galmera.cloud.merchants.entity.event.PublicResourcePoolEvent
import com.galmera.cloud.merchants.entity.param.AllotCueParam
import com.galmera.cloud.merchants.entity.param.AssignedParam
import com.galmera.cloud.merchants.merchant.module.client.derivation.toIntentionalPhaseName
import com.galmera.cloud.merchants.merchant.module.client.derivation.toSourceChannelName

import io.reactivex.Flowable

import org.greenrobot.eventbus.EventBus

class AssignedPresenter(view: GeneralLoadDataContract.GeneralLoadDataView<AssignedBean>) :
        LoadDataListPresenter<AssignedBean, AssignedParam>(view) {

    /**
     * Success needs both a non-null response and a code equal to SUCCESS_CODE. Anything else goes
     * to failure with the server message, or a fixed fallback message when the response is null.
     * Either callback may be left out, and that outcome is then dropped silently.
     */
    fun allotCue(params: AllotCueParam, success: (() -> Unit)? = null, failure: ((msg: String) -> Unit)? = null) {
        unSubscribe()
        request(
                ApiMerchantBuild.clueService.allotCue(cueIdArray = params.cueIdArray.toIntArray(), managerNo = params.managerNo),
                {
                    if (it != null && it.code == CodeMsgModel.SUCCESS_CODE) {
                        success?.invoke()
                    } else {
                        failure?.invoke(it?.message ?: "网络错误")
                    }
                }
        )
    }

    override fun getRequestDataObservable(params: AssignedParam): Flowable<ListDataModel<AssignedBean>> {
        // Each unset text filter is sent as an empty string. Phase and channel names pass through
        // their converter extensions first. The page number prefers params.currentPageNo and falls
        // back to the presenter's mPagerIndex, so a caller that sets currentPageNo overrides
        // normal paging.
        return ApiMerchantBuild.clueService.getAllocatedCuePageInfo(
                processorName = params.processorName ?: "",
                name = params.name ?: "",
                onlyFollow = params.onlyFollow ?: "",
                intentionalPhaseName = params.intentionalPhaseName?.toIntentionalPhaseName() ?: "",
                sourceChannelName = params.sourceChannelName?.toSourceChannelName() ?: "",
                allField = params.allField ?: "",
                sortField = params.sortField ?: "",
                appointmentStatus = params.appointmentStatus ?: "",
                sort = params.sort ?: "",
                startCreateTime = params.startCreateTime ?: "",
                endCreateTime = params.endCreateTime ?: "",
                pageNo = params.currentPageNo ?: mPagerIndex,
                dateSortType = params.dateSortType,
                pageSize = pageSize
        ).map {
            // The event fires on every page load, before mapping. A response with no data reports
            // a count of 0. The second argument is fixed at 1, and isSearchPage is passed through
            // from the param.
            EventBus.getDefault().post(
                    PublicResourcePoolEvent(
                            it.data?.totalRecord ?: 0,
                            1,
                            params.isSearchPage
                    )
            )
            mapListData(it)
        }
    }
}
