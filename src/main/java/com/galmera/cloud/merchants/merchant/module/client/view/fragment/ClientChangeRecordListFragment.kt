/*
 * Shows a paged list of change records for one customer or one clue, and picks the backend query
 * from a boolean flag in the fragment arguments. Each page response is mapped to copy its total
 * record count into the adapter and is then passed on unchanged, so the adapter holds the total
 * from the most recent page. newInstance writes the flag read by isClue and stores the id under
 * the key shared with the other client fragments.
 */
package com.galmera.cloud.merchants.merchant.module.client.view.fragment

import android.os.Bundle

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.loadmore.LoadMoreView
import com.td.framework.model.bean.ListDataModelImp
import com.td.framework.model.param.IntParam
import com.td.framework.ui.adapter.TdListLoadMoreView
import com.galmera.cloud.merchants.biz.ApiMerchantBuild
import com.galmera.cloud.merchants.entity.bean.ChangeRecordBean
import com.galmera.cloud.merchants.entity.imodel.ICustomerItemModel
import com.galmera.cloud.merchants.merchant.module.client.view.adapter.CustomerChangeRecordAdapter

import io.reactivex.Flowable

/**
 * 客户动态列表分页Fragment
 */

class ClientChangeRecordListFragment :
    AbstractCustomerMoreListFragment<ChangeRecordBean>() {

    private val ccrAdapter by lazy { CustomerChangeRecordAdapter() }

    /**
     * Read once, on first access; missing arguments or a missing key both give false, which
     * selects the customer query.
     */
    private val isClue: Boolean by lazy { arguments?.getBoolean("intent_data_key2", false) ?: false }

    public override fun getRequestDataObservable(
        params: IntParam,
        pageSize: Int,
        mPagerIndex: Int
    ): Flowable<ListDataModelImp<ChangeRecordBean>> {
        // Both branches send the same page number and page size. Only the endpoint and the name of
        // the id argument differ.
        return if (isClue) {
            // 线索动态
            ApiMerchantBuild.customerService.queryClueChangeRecord(
                id = params.param,
                pageNo = mPagerIndex, pageSize = pageSize
            ).map {
                // A response with null data sets the total to 0 instead of keeping the value from
                // the previous page.
                ccrAdapter.totalRecord = it.data?.totalRecord ?: 0
                it
            }
        } else {
            // 客户动态
            ApiMerchantBuild.customerService.queryChangeRecordDetail(
                customerId = params.param,
                pageNo = mPagerIndex, pageSize = pageSize
            ).map {
                // Same side effect as the clue branch, so the adapter's total tracks whichever
                // query this fragment uses.
                ccrAdapter.totalRecord = it.data?.totalRecord ?: 0
                it
            }
        }
    }

    override fun getAdapter(): BaseQuickAdapter<ICustomerItemModel, *> {
        return ccrAdapter
    }

    override fun getLoadMoreView(): LoadMoreView {
        return TdListLoadMoreView().apply {
            // Each setter runs only when its getter returns non-null, so a null getter leaves the
            // TdListLoadMoreView default in place.
            getListLoadMoreLayoutId()?.let { setLayoutId(it) }
            getListLoadMoreLayoutBackgroundColor()?.let { setBackgroundColor(it) }
            getListLoadEndText()?.let { setListLoadEndText(it) }
            getListLoadFailText()?.let { setListLoadFailText(it) }
            getListLoadingText()?.let { setListLoadingText(it) }
        }
    }

    override fun isFirst(): Boolean {
        return false
    }

    companion object {

        fun newInstance(customerId: Int?, isClue: Boolean = false) =
            ClientChangeRecordListFragment().apply {
                arguments = Bundle().apply {
                    // A null customerId is stored as a null entry under this key.
                    putSerializable("intent_data_key", customerId)
                    putBoolean("intent_data_key2", isClue)
                }
            }
    }
}
