/*
 * Shows a paged list of overdue entries on top of the shared list base activity. Each override
 * gives the base class one piece: the presenter, the adapter over mDatas, the swipe-refresh
 * layout, the recycler view, and a fresh OverdueListParam. Item child clicks have no handler body.
 */
package com.galmera.cloud.merchants.merchant.module.career.view.activity

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.td.framework.mvp.model.BaseParamsInfo
import com.galmera.cloud.merchants.entity.bean.OverdueListBean
import com.galmera.cloud.merchants.entity.param.OverdueListParam
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.career.presenter.OverdueListPresenter
import com.galmera.cloud.merchants.merchant.module.career.view.adapter.OverdueListAdapter
import com.galmera.cloud.merchants.provider.module.base.AppMvpLoadListDataBaseActivity
import kotlinx.android.synthetic.main.activity_overdue_list.*

class OverdueListActivity : AppMvpLoadListDataBaseActivity<OverdueListPresenter, OverdueListBean>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before the synthetic view references in the overrides below are
        // read.
        setContentView(inflateView(R.layout.activity_overdue_list))
    }

    override fun newP(): OverdueListPresenter {
        return OverdueListPresenter(this)
    }

    override fun getSwipeRefreshLayout(): View? {
        return rl_overdue_list
    }

    override fun getAdapter(): BaseQuickAdapter<OverdueListBean, *> {
        return OverdueListAdapter(mDatas)
    }

    override fun getRecyclerView(): RecyclerView? {
        return rv_overdue_list
    }

    override fun getParam(): BaseParamsInfo {
        // The request parameters start from their no-argument defaults, and nothing here changes
        // them.
        return OverdueListParam()
    }

    override fun onRecyclerViewItemChildClick(view: View, position: Int, data: OverdueListBean) {
    }

}
