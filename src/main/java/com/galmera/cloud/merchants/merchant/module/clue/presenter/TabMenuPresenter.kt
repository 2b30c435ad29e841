/*
 * Serves the intentional phase and source channel option lists for either customers or clues, and
 * keeps a copy for each type so that later requests can skip the network. getGetFlowable first
 * checks the cached pair for the requested type and reuses it only when both of its lists are
 * non-empty. Otherwise the request goes to the clue service. On a successful response, the map
 * step refills that type's backing lists, stores them as the cached pair and passes the response
 * on unchanged.
 */
package com.galmera.cloud.merchants.merchant.module.clue.presenter

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.model.bean.CodeMsgModel
import com.td.framework.model.param.StringParam
import com.td.framework.mvp.contract.GetContract
import com.galmera.cloud.merchants.biz.ApiMerchantBuild
import com.galmera.cloud.merchants.entity.bean.SourceChannelAndIntentionalPhaseBean
import com.galmera.cloud.merchants.entity.bean.SourceChannelOrIntentionalPhase
import io.reactivex.Flowable

/**
 * Loads the intentional phase and source channel options for customers or clues
 * and keeps them once both lists have been filled.
 */
class TabMenuPresenter(view: GetContract.View<SourceChannelAndIntentionalPhaseBean>) :
        GetContract.Presenter<StringParam, SourceChannelAndIntentionalPhaseBean>(view) {

    /**
     * Values of StringParam.param that select the customer or clue lists. Any other value is never
     * cached and always goes to the service.
     */
    companion object {
        const val PARAM_TYPE_CUSTOMER = "1"
        const val PARAM_TYPE_CLUE = "2"
    }

    /**
     * Cached clue lists, as (intentional phases, source channels). It stays null until the first
     * successful clue response.
     */
    private var clueArray: Pair<ArrayList<SourceChannelOrIntentionalPhase>,ArrayList<SourceChannelOrIntentionalPhase>>? = null

    private var customerArray: Pair<ArrayList<SourceChannelOrIntentionalPhase>,ArrayList<SourceChannelOrIntentionalPhase>>? = null

    /**
     * These are the backing lists for customerArray. The pair holds these same instances, so
     * clearing and refilling them changes the cached pair in place.
     */
    private var phaseList: ArrayList<SourceChannelOrIntentionalPhase> = arrayListOf()
    private var sourceChannelList: ArrayList<SourceChannelOrIntentionalPhase> = arrayListOf()

    private var cluePhaseList: ArrayList<SourceChannelOrIntentionalPhase> = arrayListOf()
    private var clueSourceChannelList: ArrayList<SourceChannelOrIntentionalPhase> = arrayListOf()

    override fun getGetFlowable(params: StringParam): Flowable<BaseDataModel<SourceChannelAndIntentionalPhaseBean>> {
        // A server answer with an empty phase or channel list fails this check, so every later
        // customer call fetches again.
        customerArray?.let {
            if (it.first.isNotEmpty() && it.second.isNotEmpty() && params.param == PARAM_TYPE_CUSTOMER)
                // Wraps the cached lists in a new BaseDataModel emitted by a one-item Flowable, so
                // the view receives the same type as a server response.
                return Flowable.just("").map {
                    val model = BaseDataModel<SourceChannelAndIntentionalPhaseBean>()
                    model.data = SourceChannelAndIntentionalPhaseBean(customerArray!!.first, customerArray!!.second)
                    return@map model
                }
        }

        clueArray?.let {
            if (it.first.isNotEmpty() && it.second.isNotEmpty() && params.param == PARAM_TYPE_CLUE)
                return Flowable.just("").map {
                    val model = BaseDataModel<SourceChannelAndIntentionalPhaseBean>()
                    model.data = SourceChannelAndIntentionalPhaseBean(clueArray!!.first, clueArray!!.second)
                    return@map model
                }
        }

        return ApiMerchantBuild.clueService
                .getSourceChannelAndIntentionalPhaseSelectList(type = params.param)
                .map {
                    // Only a success code with non-null data updates the cache. Failed responses
                    // still reach the view untouched.
                    if (it.code == CodeMsgModel.SUCCESS_CODE){
                        it.data?.let { data ->
                            when(params.param){
                                PARAM_TYPE_CUSTOMER -> {
                                    phaseList.clear()
                                    sourceChannelList.clear()
                                    phaseList.addAll(data.intentionalPhaseList)
                                    sourceChannelList.addAll(data.sourceChannelList)
                                    customerArray = Pair(phaseList,sourceChannelList)
                                }
                                PARAM_TYPE_CLUE -> {
                                    cluePhaseList.clear()
                                    clueSourceChannelList.clear()
                                    cluePhaseList.addAll(data.intentionalPhaseList)
                                    clueSourceChannelList.addAll(data.sourceChannelList)
                                    clueArray = Pair(cluePhaseList,clueSourceChannelList)
                                }
                            }
                        }
                    }
                    return@map it
                }
    }
}
