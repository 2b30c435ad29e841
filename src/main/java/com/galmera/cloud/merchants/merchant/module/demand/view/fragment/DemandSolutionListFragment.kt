/*
 * Shows the solutions of one demand as a refreshable list, with a header that gives the item
 * count. The list stays idle until a DemandDetailEvent supplies the demand id. That handler stores
 * the id in the shared list parameter and asks the presenter to refresh. Afterwards, a
 * NewOrEditOrDeleteSolutionEvent of type 2 reloads the list with the same parameter. Tapping an
 * item's child view opens the lease detail screen for that solution's id.
 */
package com.galmera.cloud.merchants.merchant.module.demand.view.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.td.framework.expand.getResourceColor
import com.td.framework.expand.navigationActivityFromPair
import com.td.framework.utils.SpannableStringUtils
import com.galmera.cloud.merchants.entity.bean.DemandSolutionListBean
import com.galmera.cloud.merchants.entity.event.DemandDetailEvent
import com.galmera.cloud.merchants.entity.event.NewOrEditOrDeleteSolutionEvent
import com.galmera.cloud.merchants.entity.param.DemandSolutionListParam
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.demand.presenter.DemandSolutionListPresenter
import com.galmera.cloud.merchants.merchant.module.demand.view.adapter.DemandSolutionListAdapter
import com.galmera.cloud.merchants.provider.module.base.AppMvpLoadListDataBaseFragment

import kotlinx.android.synthetic.main.fragment_demand_solution_list.*
import kotlinx.android.synthetic.main.layout_header_list_recycler_view.view.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DemandSolutionListFragment : AppMvpLoadListDataBaseFragment<DemandSolutionListPresenter, DemandSolutionListBean>() {

    companion object {
        fun newInstance(): DemandSolutionListFragment {
            val bundle = Bundle()
            val fragment = DemandSolutionListFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Header row holding tvCount. It is created in getAdapter and stays null until then, which is
     * why refreshSuccess uses safe calls.
     */
    private var headCountView: View? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Set before super.onViewCreated: the list loads once the demand's id has arrived, not at once.
        isCreate = false
        super.onViewCreated(view, savedInstanceState)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_demand_solution_list
    }
    override fun getListEmptyLayoutId(): Int {
        return R.layout.layout_adatper_solution_empty_view
    }

    override fun newP(): DemandSolutionListPresenter {
        return DemandSolutionListPresenter(this)
    }

    override fun getSwipeRefreshLayout(): View {
        return rl_demand_solution_list
    }


    override fun getAdapter(): BaseQuickAdapter<DemandSolutionListBean, *> {
        val adapter = DemandSolutionListAdapter(mDatas)
        // Inflated against the recycler view with attachToRoot false, so it takes that parent's
        // layout params but is attached only through addHeaderView. Each call replaces the stored
        // header reference.
        headCountView = layoutInflater.inflate(R.layout.layout_header_list_recycler_view, rv_demand_solution_list, false)
        adapter.addHeaderView(headCountView)
        return adapter
    }

    override fun getListLoadMoreLayoutBackgroundColor(): Int? {
        return getResourceColor(R.color.white)
    }

    override fun getRecyclerView(): RecyclerView {
        return rv_demand_solution_list;
    }

    override fun refreshSuccess(datas: MutableList<DemandSolutionListBean>) {
        super.refreshSuccess(datas)
        // The count is the size of the list passed to this refresh. For example, 12 items gives 共
        // 12 条数据, with the number bold, enlarged 1.3 times and coloured. Nothing in this class
        // updates the count when further pages load.
        headCountView?.tvCount?.text = SpannableStringUtils.getBuilder("共")
                .append(" ${datas.size} ")
                .setBold()
                .setForegroundColor(Color.parseColor("#33394E"))
                .setProportion(1.3f)
                .append("条数据")
                .create()
    }

    override fun getParam(): DemandSolutionListParam {
        // demandId starts empty and is filled in by the DemandDetailEvent handler.
        return DemandSolutionListParam()
    }

    override fun onRecyclerViewItemChildClick(view: View, position: Int, data: DemandSolutionListBean) {
        // Passes only the solution id, under intent_data_key, so the target screen must read it
        // with that key.
        navigationActivityFromPair("/Merchant/SolutionLeaseDetail", "intent_data_key" to data.id)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(data: DemandDetailEvent) {
        (mParam as DemandSolutionListParam).demandId = data.demandDetail.id
        p?.refreshData(mParam as DemandSolutionListParam)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: NewOrEditOrDeleteSolutionEvent) {
        // Events of any other type are ignored here.
        if (event.type == 2) {
            refresh()
        }
    }

    override fun useEventBus(): Boolean {
        return true
    }
}
