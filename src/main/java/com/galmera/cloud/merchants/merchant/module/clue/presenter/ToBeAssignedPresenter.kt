/*
 * Supplies the request streams for clues waiting to be assigned: the paged list, the phase and
 * channel filter options, assigning clues to a manager, and deleting a clue. The paged request
 * converts the filter names with toIntentionalPhaseName and toSourceChannelName, and it takes the
 * page index and size from the base presenter. Each page response announces its total record count
 * on the EventBus before mapListData converts it for the list.
 */
package com.galmera.cloud.merchants.merchant.module.clue.presenter

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.model.bean.CodeMsgModel
import com.td.framework.model.bean.ListDataModel
import com.td.framework.model.param.StringParam
import com.galmera.cloud.merchants.biz.ApiMerchantBuild
import com.galmera.cloud.merchants.entity.bean.SourceChannelAndIntentionalPhaseBean
import com.galmera.cloud.merchants.entity.bean.ToBeAssignedBean
import com.galmera.cloud.merchants.entity.event.ToBeAssignedClueListEvent
import com.galmera.cloud.merchants.entity.param.AllotCueParam
import com.galmera.cloud.merchants.entity.param.ToBeAssignedParam
import com.galmera.cloud.merchants.merchant.module.client.derivation.toIntentionalPhaseName
import com.galmera.cloud.merchants.merchant.module.client.derivation.toSourceChannelName
import com.galmera.cloud.merchants.merchant.module.clue.contract.ListDataExpandContract
import io.reactivex.Flowable
import org.greenrobot.eventbus.EventBus

/**
 * Function:待分配线索
 */
class ToBeAssignedPresenter(view: ListDataExpandContract.ListDataExpandView<ToBeAssignedBean>) : ListDataExpandContract.ListDataExpandPresenter<ListDataExpandContract.ListDataExpandView<ToBeAssignedBean>, ToBeAssignedBean,
        ToBeAssignedParam>(view) {
    /**
     * A null name is sent as an empty string. mPagerIndex and pageSize are the base presenter's
     * paging state at the moment of the call.
     */
    override fun getRequestDataObservable(params: ToBeAssignedParam): Flowable<ListDataModel<ToBeAssignedBean>> {
        return ApiMerchantBuild
                .clueService
                .getBeDistributedCuePageInfo(
                        intentionalPhaseName = params.intentionalPhaseName.toIntentionalPhaseName(),
                        sourceChannelName = params.sourceChannelName.toSourceChannelName(),
                        startCreateTime = params.startCreateTime,
                        endCreateTime = params.endCreateTime,
                        name = params.name ?: "",
                        pageNo = this.mPagerIndex,
                        pageSize = this.pageSize
                )
                .map {
                    // This event is posted on every page load, with 0 when data is null.
                    // isSearchPage is passed along, so subscribers can tell which screen made the
                    // request.
                    EventBus.getDefault().post(ToBeAssignedClueListEvent(it.data?.totalRecord ?: 0, params.isSearchPage))
                    return@map mapListData(it)
                }
    }

    override fun getSourceChannelAndIntentionalPhaseListObservable(params: StringParam): Flowable<BaseDataModel<SourceChannelAndIntentionalPhaseBean>> {
        return ApiMerchantBuild
                .clueService
                .getSourceChannelAndIntentionalPhaseSelectList()
    }

    /**
     * The selected clue ids are converted to an IntArray for the service call, along with the
     * target manager's number.
     */
    override fun allotCueObservable(params: AllotCueParam): Flowable<CodeMsgModel> {
        return ApiMerchantBuild
                .clueService
                .allotCue(
                        cueIdArray = params.cueIdArray.toIntArray(),
                        managerNo = params.managerNo
                )
    }

    /**
     * params.param carries the id of the single clue to delete.
     */
    override fun getDeleteClueObservable(params: StringParam): Flowable<CodeMsgModel> {
        return ApiMerchantBuild
                .clueService
                .deleteCueById(
                        cueId = params.param
                )

    }
}
