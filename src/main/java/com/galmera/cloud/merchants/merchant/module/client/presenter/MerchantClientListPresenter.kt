/*
 * Builds the paged customer-list request from a filter parameter and turns the response into list
 * data. Only the page index, the page size and the filters that are non-null are sent. On the
 * first page it also posts an event with the total record count and the search-page flag. A
 * separate method fetches a project's intention-stage and clue-source options and passes the
 * result to optional success or failure callbacks.
 */
package com.galmera.cloud.merchants.merchant.module.client.presenter

import com.td.framework.model.bean.CodeMsgModel
import com.td.framework.model.bean.ListDataModel
import com.td.framework.model.bean.ListDataModelImp
import com.td.framework.mvp.contract.GeneralLoadDataContract
import com.td.framework.mvp.presenter.LoadDataListPresenter
import com.galmera.cloud.merchants.biz.ApiMerchantBuild
import com.galmera.cloud.merchants.biz.service.CustomerService
import com.galmera.cloud.merchants.entity.bean.IntentionStageClueSource
import com.galmera.cloud.merchants.entity.bean.MerchantClientListBean
import com.galmera.cloud.merchants.entity.event.MerchantCustomerContactEvent
import com.galmera.cloud.merchants.entity.param.MerchantClientListParam
import com.galmera.cloud.merchants.merchant.module.client.derivation.toIntentionalPhaseName
import com.galmera.cloud.merchants.merchant.module.client.derivation.toSourceChannelName
import io.reactivex.Flowable
import org.greenrobot.eventbus.EventBus
import java.util.HashMap

class MerchantClientListPresenter(view: GeneralLoadDataContract.GeneralLoadDataView<out MerchantClientListBean>) :
    LoadDataListPresenter<MerchantClientListBean,MerchantClientListParam>(view) {

    /**
     * Each optional filter goes into the map only when it is non-null, so an unset filter is left
     * out of the request rather than sent as null. Source channel and intentional phase values are
     * converted by their extension functions before they are sent.
     */
    override fun getRequestDataObservable(params: MerchantClientListParam): Flowable<ListDataModel<MerchantClientListBean>?> {
        val map: HashMap<String, Any> = HashMap()
        map["pageNo"] = mPagerIndex
        map["pageSize"] = pageSize
        params.allotStatus?.let {
            map["allotStatus"] = it
        }
        params.name?.let{
            map["name"] = it
        }
        params.sourceChannelName?.let{
            map["sourceChannelName"] = it.toSourceChannelName()
        }
        params.intentionalPhaseName?.let{
            map["intentionalPhaseName"] = it.toIntentionalPhaseName()
        }

        params.allField?.let{
            map["allField"] = it
        }

        params.sortField?.let{
            map["sortField"] = it
        }

        params.sort?.let{
            map["sort"] = it
        }

        params.processorName?.let{
            map["processorName"] = it
        }

        params.isMine?.let {
            map["isMine"] = it
        }
        params.customerLevel?.let{
            map["customerLevel"] =it
        }

        return ApiMerchantBuild.customerService.customerList(map = map)
            .map {
                if (mPagerIndex == LoadDataListPresenter.FIRST_PAGE){//外部Activity用的event加一次请求
                    // The count falls back to 0 when the response, its data or totalRecord is
                    // null. Because this runs only on FIRST_PAGE, loading later pages does not
                    // post the event again.
                    EventBus.getDefault().post(MerchantCustomerContactEvent(it?.data?.totalRecord?:0,params.isSearchPage))
                }
                // The event is posted before the response is mapped, so listeners hear about it
                // even if the mapped list turns out to be empty.
                mapListData(it)
            }
    }

    /**
     * Both callbacks are optional, and a missing one is skipped. A null response also takes the
     * failure path, with the fixed fallback text when there is no server message.
     */
    fun getIntentionStageAndClueSourceList(projectId:Long,success: ((IntentionStageClueSource) -> Unit)? = null, failure: ((String) -> Unit)? = null) {
        val flowable = ApiMerchantBuild.customerService.getSourceChannelAndIntentionalPhaseSelectList(projectId = projectId)
        request(flowable) {
            if (it?.code == CodeMsgModel.SUCCESS_CODE) {
                success?.let { onSuccess -> onSuccess(it.data) }
            } else {
                failure?.invoke(it?.message?:"网络错误")
            }
        }
    }

}
