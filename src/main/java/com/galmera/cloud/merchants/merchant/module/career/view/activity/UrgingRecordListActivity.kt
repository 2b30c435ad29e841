/*
 * Shows the collection reminder records for one business and house in a pull-to-refresh list. The
 * base list activity does the loading and paging, and it calls these overrides for the refresh
 * layout, the recycler view, the adapter, the presenter and the request parameter. The ids in the
 * request come from intent extras.
 */
package com.galmera.cloud.merchants.merchant.module.career.view.activity

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.td.framework.ui.refresh.RefreshLayout
import com.galmera.cloud.merchants.entity.bean.UrgingRecordListBean
import com.galmera.cloud.merchants.entity.param.UrgingRecordListParam
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.career.presenter.UrgingRecordListPresenter
import com.galmera.cloud.merchants.merchant.module.career.view.adapter.UrgingRecordListAdapter
import com.galmera.cloud.merchants.provider.module.base.AppMvpLoadListDataBaseActivity

/**
 * @Description  催缴记录
 */
class UrgingRecordListActivity : AppMvpLoadListDataBaseActivity<UrgingRecordListPresenter, UrgingRecordListBean>() {

    override fun getSwipeRefreshLayout(): View {
        return findViewById<RefreshLayout>(R.id.rl_urging_record_list)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both view getters look up their views in this layout, so they depend on this content
        // view being set.
        setContentView(inflateView(R.layout.activity_urging_record_list))
    }

    override fun newP(): UrgingRecordListPresenter {
        return UrgingRecordListPresenter(this)
    }

    override fun getAdapter(): BaseQuickAdapter<UrgingRecordListBean, *> {
        // mDatas comes from the base class, and the adapter is bound to that same list.
        return UrgingRecordListAdapter(mDatas)
    }

    override fun getRecyclerView(): RecyclerView {
        return findViewById<RecyclerView>(R.id.rv_urging_record_list)
    }

    override fun getParam(): UrgingRecordListParam {
        // If either extra is missing or was stored as a type other than Long, getLongExtra returns
        // 0, and that 0 is sent in the request.
        val businessId = intent.getLongExtra("intent_data_key", 0L)
        val houseId = intent.getLongExtra("intent_data_key2", 0L)
        return UrgingRecordListParam(businessId, houseId)
    }

    /**
     * Clicks on child views inside an item are ignored.
     */
    override fun onRecyclerViewItemChildClick(view: View,
                                              position: Int,
                                              data: UrgingRecordListBean) {

    }

}
