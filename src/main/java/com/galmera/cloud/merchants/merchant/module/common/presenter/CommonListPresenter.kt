/*
 * Loads one page of demand, lease-order, lease-contract, sale-contract or sale-order records. The
 * parameters are stamped with the current page index and sent as a JSON body to the service chosen
 * by their type. Each response is mapped into a generic list model. On the way, a CommonListEvent
 * tells EventBus subscribers the total record count, whether a keyword is set, the type and the
 * customer id.
 */
package com.galmera.cloud.merchants.merchant.module.common.presenter

import com.google.gson.Gson
import com.td.framework.model.bean.ListDataModel
import com.td.framework.model.bean.ListDataModelImp
import com.td.framework.mvp.contract.GeneralLoadDataContract
import com.td.framework.mvp.presenter.LoadDataListPresenter
import com.galmera.cloud.merchants.biz.ApiMerchantBuild
import com.galmera.cloud.merchants.entity.bean.customer.IListBean
import com.galmera.cloud.merchants.entity.param.customer.IListParam
import com.galmera.cloud.merchants.merchant.module.common.event.CommonListEvent
import com.galmera.cloud.merchants.merchant.module.common.param.IListPageParam

import io.reactivex.Flowable
import io.reactivex.functions.Function

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

import org.greenrobot.eventbus.EventBus

class CommonListPresenter(view: GeneralLoadDataContract.GeneralLoadDataView<out IListBean>) : LoadDataListPresenter<IListBean, IListPageParam>(view) {

    /**
     * Every listed branch shares the same JSON body; a type not listed yields null, so there is no
     * request stream for it.
     */
    override fun getRequestDataObservable(params: IListPageParam): Flowable<ListDataModel<IListBean>>? {
        // This writes into params in place before serialising, so the page number travels inside
        // the JSON; the value is whatever mPagerIndex holds at the moment of the call.
        params.pageNo = mPagerIndex
        // A fresh Gson with default settings leaves null fields out, so unset filters are absent
        // from the body rather than sent as null.
        val s = Gson().toJson(params)
        val mediaType = "application/json; charset=utf-8".toMediaTypeOrNull()
        val requestBody = RequestBody.create(mediaType, s)

        // The list type selects the endpoint; each result posts its total count
        return when (params.type) {
            IListParam.TYPE_DEMAND -> {
                // The map runs once per response, so the event fires for every page loaded, not
                // only the first.
                ApiMerchantBuild.demandService.getDemandListV2(body = requestBody).map(object : Function<ListDataModelImp<*>, ListDataModel<IListBean>> {
                    override fun apply(it: ListDataModelImp<*>): ListDataModel<IListBean> {
                        // isSearchPage is true only for a non-null, non-empty keyword; a keyword
                        // of only spaces still counts as a search.
                        EventBus.getDefault().post(CommonListEvent(it.data.totalRecord, !params.keyword.isNullOrEmpty(), params.type, params.customerId))
                        // Subscribers to this stream receive the page converted by mapListData,
                        // not the raw response.
                        return mapListData(it)
                    }
                })
            }
            // Lease orders go through the order service, with the body passed as body.
            IListParam.TYPE_ORDER_RENT -> {
                ApiMerchantBuild.orderService.queryLeaseOrderList(body = requestBody).map(
                    object : Function<ListDataModelImp<*>, ListDataModel<IListBean>> {
                        override fun apply(it: ListDataModelImp<*>): ListDataModel<IListBean> {
                            EventBus.getDefault().post(CommonListEvent(it.data.totalRecord, !params.keyword.isNullOrEmpty(), params.type, params.customerId))
                            return mapListData(it)
                        }
                    }
                )
            }
            IListParam.TYPE_CONTRACT_RENT -> {
                // Both contract endpoints take the same body under the parameter name request.
                ApiMerchantBuild.contractService.queryLeaseContractList(request = requestBody).map(
                    object : Function<ListDataModelImp<*>, ListDataModel<IListBean>> {
                        override fun apply(it: ListDataModelImp<*>): ListDataModel<IListBean> {
                            EventBus.getDefault().post(CommonListEvent(it.data.totalRecord, !params.keyword.isNullOrEmpty(), params.type, params.customerId))
                            return mapListData(it)
                        }
                    }
                )
            }
            IListParam.TYPE_CONTRACT_SALE -> {
                ApiMerchantBuild.contractService.querySaleContractList(request = requestBody).map(
                    object : Function<ListDataModelImp<*>, ListDataModel<IListBean>> {
                        override fun apply(it: ListDataModelImp<*>): ListDataModel<IListBean> {
                            EventBus.getDefault().post(CommonListEvent(it.data.totalRecord, !params.keyword.isNullOrEmpty(), params.type, params.customerId))
                            return mapListData(it)
                        }
                    }
                )
            }
            // Sale orders share the order service with lease orders but use a separate query.
            IListParam.TYPE_ORDER_SALE -> {
                ApiMerchantBuild.orderService.querySaleOrderList(body = requestBody).map(
                    object : Function<ListDataModelImp<*>, ListDataModel<IListBean>> {
                        override fun apply(it: ListDataModelImp<*>): ListDataModel<IListBean> {
                            EventBus.getDefault().post(CommonListEvent(it.data.totalRecord, !params.keyword.isNullOrEmpty(), params.type, params.customerId))
                            return mapListData(it)
                        }
                    }
                )
            }
            else -> {
                // Any other type code lands here; nothing is requested and no CommonListEvent is
                // posted.
                null
            }
        }
    }

}
