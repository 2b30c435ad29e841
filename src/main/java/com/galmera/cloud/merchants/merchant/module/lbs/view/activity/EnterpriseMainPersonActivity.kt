/*
 * Lists an enterprise's main people taken from a MainEmployesDto passed in the intent. The header
 * shows how many there are. The base class's refresh flow still runs, but refreshSuccess ignores
 * the loaded rows and shows the intent's list instead. The load-more view is null, and child
 * clicks are not handled.
 */
package com.galmera.cloud.merchants.merchant.module.lbs.view.activity

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.loadmore.LoadMoreView
import com.td.framework.mvp.base.MvpLoadListDataBaseActivity
import com.td.framework.mvp.model.BaseParamsInfo
import com.galmera.cloud.merchants.entity.bean.EnterpriseQueryMainMembers
import com.galmera.cloud.merchants.entity.dto.MainEmployesDto
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.entity.param.EnterpriseMainPersonParam
import com.galmera.cloud.merchants.merchant.module.lbs.presenter.EnterpriseMainPersonPresenter
import com.galmera.cloud.merchants.merchant.module.lbs.view.adapter.EnterpriseMainPersonAdapter

import kotlinx.android.synthetic.main.customer_activity_enterprise_main_person.*

class EnterpriseMainPersonActivity : MvpLoadListDataBaseActivity<EnterpriseMainPersonPresenter, EnterpriseQueryMainMembers>() {

    // The extra under "intent_data_key" must be a MainEmployesDto; if it is missing or of another
    // type, the cast throws on first access. Lazy loading means it is read once, in onCreate.
    private val mainPeopleDto by lazy { intent?.getSerializableExtra("intent_data_key") as MainEmployesDto }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(inflateView(R.layout.customer_activity_enterprise_main_person))
        // A null employee list shows a count of 0.
        mainPeopleNumTv.text = "主要人员(${mainPeopleDto.employess?.size ?: 0})"
    }

    override fun newP(): EnterpriseMainPersonPresenter {
        return EnterpriseMainPersonPresenter(this)
    }

    override fun getSwipeRefreshLayout(): View {
        return mEnterpriseMainPersonRl
    }

    override fun getAdapter(): BaseQuickAdapter<EnterpriseQueryMainMembers, *>? {
        return EnterpriseMainPersonAdapter(mDatas)
    }

    override fun getRecyclerView(): RecyclerView {
        return mEnterpriseMainPersonRv
    }

    override fun getParam(): BaseParamsInfo {
        return EnterpriseMainPersonParam()
    }

    // the list comes from the intent instead of the loaded data
    override fun refreshSuccess(datas: List<EnterpriseQueryMainMembers>) {
        // A null list is replaced by an empty one, so the screen shows no rows instead of failing.
        super.refreshSuccess(mainPeopleDto.employess ?: arrayListOf())
    }

    override fun getLoadMoreView(): LoadMoreView? {
        return null
    }

    override fun onRecyclerViewItemChildClick(view: View, position: Int, data: EnterpriseQueryMainMembers) {

    }
}
