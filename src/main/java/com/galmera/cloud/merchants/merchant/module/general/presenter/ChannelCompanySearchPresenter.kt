/*
 * Loads pages of channel company entries for a search screen. Each request sends the query param's
 * source channel, channel id and keyword, together with the inherited page index and page size, to
 * the clue service. Each response is then mapped through mapListData into the list model the base
 * presenter consumes.
 */
package com.galmera.cloud.merchants.merchant.module.general.presenter

import com.td.framework.model.bean.ListDataModel
import com.td.framework.mvp.contract.GeneralLoadDataContract
import com.td.framework.mvp.presenter.LoadDataListPresenter
import com.galmera.cloud.merchants.biz.ApiMerchantBuild
import com.galmera.cloud.merchants.merchant.module.general.entity.bean.ChannelCompanyBean
import com.galmera.cloud.merchants.merchant.module.general.entity.param.ChannelCompanyQueryParam

import io.reactivex.Flowable

class ChannelCompanySearchPresenter(view: GeneralLoadDataContract.GeneralLoadDataView<ChannelCompanyBean>)
    : LoadDataListPresenter<ChannelCompanyBean, ChannelCompanyQueryParam>(view) {
    init {
        // Replaces the inherited page size when the presenter is built; getRequestDataObservable
        // reads it on every request.
        pageSize = 20
    }

    override fun getRequestDataObservable(params: ChannelCompanyQueryParam): Flowable<ListDataModel<ChannelCompanyBean>> {
        return ApiMerchantBuild.clueService.queryChannelCompanyList(
            sourceChannelId = params.sourceChannelId,
            channelId = params.channelId,
            keyword = params.keyword,
            pageNo = mPagerIndex,
            pageSize = pageSize
        ).map {
            mapListData(it)
        }
    }
}
