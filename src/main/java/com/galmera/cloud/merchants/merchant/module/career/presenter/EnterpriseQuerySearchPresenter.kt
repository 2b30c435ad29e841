/*
 * Pages through enterprise search results by name, 20 per page. The page index mPagerIndex is held
 * by the LoadDataListPresenter base class. Each page response goes through mapListData. On the
 * first page only, the total record count is also posted on the default EventBus for subscribers
 * of EnterpriseCountsEvent.
 */
package com.galmera.cloud.merchants.merchant.module.career.presenter

import com.td.framework.model.bean.ListDataModel
import com.td.framework.model.bean.ListDataModelImp
import com.td.framework.mvp.contract.GeneralLoadDataContract
import com.td.framework.mvp.presenter.LoadDataListPresenter
import com.galmera.cloud.merchants.biz.ApiMerchantBuild
import com.galmera.cloud.merchants.entity.bean.EnterpriseQueryBean
import com.galmera.cloud.merchants.entity.event.EnterpriseCountsEvent
import com.galmera.cloud.merchants.entity.param.EnterpriseQuerySearchParam
import io.reactivex.Flowable
import org.greenrobot.eventbus.EventBus

class EnterpriseQuerySearchPresenter(view: GeneralLoadDataContract.GeneralLoadDataView<EnterpriseQueryBean>) : LoadDataListPresenter<EnterpriseQueryBean, EnterpriseQuerySearchParam>(view) {
    
    override fun getRequestDataObservable(params: EnterpriseQuerySearchParam): Flowable<ListDataModel<EnterpriseQueryBean>> {
        return ApiMerchantBuild.careerService.getEnterpriseQuerySearch(
            name = params.name, pageNo = mPagerIndex, pageSize = 20
        ).map { it: ListDataModelImp<EnterpriseQueryBean> ->
            if (mPagerIndex == LoadDataListPresenter.FIRST_PAGE) {
                // Runs inside map, on the thread that delivers the response. It fires again
                // whenever the list reloads from the first page.
                EventBus.getDefault().post(EnterpriseCountsEvent(it.data.totalRecord))
            }
            
            mapListData(it)
        }
    }
}
