/*
 * Shows one city's projects in a refreshable list and keeps a single project marked as selected
 * across fragment instances through SwitchProjectEvent. The city name and a ProjectCityBean come
 * from the arguments. The city is sent as the request parameter, but a successful refresh fills
 * the list from the bean's projects rather than the returned data. A row click clears the
 * selection flags and posts the event; the event handler stores the id, marks the matching project
 * and redraws the list.
 */
package com.galmera.cloud.merchants.process.module.personal.view.fragment

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.td.framework.mvp.contract.GeneralLoadDataContract
import com.td.framework.ui.refresh.RefreshLayout
import com.galmera.cloud.merchants.entity.bean.ProjectCityBean
import com.galmera.cloud.merchants.entity.bean.ProjectsBean
import com.galmera.cloud.merchants.entity.event.SwitchProjectEvent
import com.galmera.cloud.merchants.entity.param.ParkTabParam
import com.galmera.cloud.merchants.process.module.personal.presenter.ParkTabPresenter
import com.galmera.cloud.merchants.process.module.personal.view.adapter.ParkTabAdapter
import com.galmera.cloud.merchants.provider.module.base.AppMvpLoadListDataBaseFragment

import org.greenrobot.eventbus.Subscribe

/**
 * 园区列表
 */
class ParkTabFragment : AppMvpLoadListDataBaseFragment<ParkTabPresenter, ProjectsBean>() {
    companion object {
        /**
         * The city defaults to an empty string, which counts as a specific city in onViewCreated,
         * not as "全部".
         */
        fun newInstance(city:String = "", projectCityBean:ProjectCityBean): ParkTabFragment {
            val args = Bundle()
            args.putSerializable("intent_data_key", projectCityBean)
            args.putString("intent_data_key2",city)
            val fragment = ParkTabFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Id of the selected project; it stays empty until a row click or an event sets it.
     */
    var lastSelectId = ""

    override fun getSwipeRefreshLayout(): View? {
        // view!! throws if this is called while the fragment has no view.
        return view!!.findViewById<RefreshLayout>(com.galmera.cloud.merchants.process.R.id.rl_park_tab)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The "全部" fallback applies only when the key is missing; the empty default from
        // newInstance therefore makes isCreate true. It is assigned before the base onViewCreated
        // runs.
        isCreate = arguments?.getString("intent_data_key2", "全部") != "全部"
        super.onViewCreated(view, savedInstanceState)
    }

    override fun getAdapter(): BaseQuickAdapter<ProjectsBean, *>? {
        return ParkTabAdapter(mDatas)
    }

    override fun getLayoutId(): Int {
        return com.galmera.cloud.merchants.process.R.layout.fragment_park_tab
    }

    override fun getRecyclerView(): RecyclerView? {
        return view!!.findViewById<RecyclerView>(com.galmera.cloud.merchants.process.R.id.rv_park_tab)
    }


    override fun getParam(): ParkTabParam {
        return ParkTabParam(arguments?.getString("intent_data_key2", "全部"))
    }

    override fun refreshSuccess(datas: List<ProjectsBean>) {
        // The loaded datas are ignored; the list shows the bean's projects, or an empty list when
        // the bean is absent or not a ProjectCityBean.
        super.refreshSuccess((arguments?.getSerializable("intent_data_key") as? ProjectCityBean)?.projects ?: arrayListOf())
        noMore()
        goneLoadMoreEnd()
    }

    override fun onRecyclerViewItemChildClick(view: View, position: Int, data: ProjectsBean) {
        // Flags are cleared without a redraw; the list is redrawn only when the posted event
        // reaches notifySelectDataChanged.
        mDatas.forEach {
            it.isSelect = false
        }
        mDatas[position].let {
            lastSelectId = it.id
            postEvent(SwitchProjectEvent(lastSelectId, data))
        }
    }

    private fun notifySelectDataChanged(event: SwitchProjectEvent) {
        mDatas.forEach {
            it.isSelect = false
        }
        // Marks every item whose id equals lastSelectId, so duplicate ids are all selected and an
        // id from another city selects none here.
        mDatas.forEach {
            it.isSelect = lastSelectId == it.id
        }
        mAdapter?.notifyDataSetChanged()
    }

    override fun useEventBus(): Boolean = true
    @Subscribe
    fun onEventMainThread(event: SwitchProjectEvent) {
        // Overwriting lastSelectId lets instances that receive another city's selection clear
        // their own highlight.
        lastSelectId = event.id
        notifySelectDataChanged(event)
    }

    override fun newP(): ParkTabPresenter = ParkTabPresenter(this)
}
