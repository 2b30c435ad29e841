/*
 * Lists building-level resource-tree entries for one business type and links them to the levels
 * around it through sticky ResTreeEvent posts. The business type is stored in the arguments by
 * newInstance and read back in getParam. A level-0 event sets the parent id on mParam and reloads
 * the list. Tapping a row highlights it through the adapter's sel field and posts a level-1 event.
 * The overrides supply the layout, list view, adapter, parameters and presenter to
 * AppMvpLoadListDataBaseFragment.
 */
package com.galmera.cloud.merchants.merchant.module.demand.view.fragment

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.loadmore.LoadMoreView
import com.galmera.cloud.merchants.entity.bean.ResTreeBean
import com.galmera.cloud.merchants.entity.bean.ResTreeEvent
import com.galmera.cloud.merchants.entity.param.ResTreeParam
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.demand.presenter.BuildingPresenter
import com.galmera.cloud.merchants.merchant.module.demand.view.adapter.ResTreeAdapter
import com.galmera.cloud.merchants.provider.module.base.AppMvpLoadListDataBaseFragment

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 描述：楼宇
 */
class BuildingFragment : AppMvpLoadListDataBaseFragment<BuildingPresenter, ResTreeBean>() {
    companion object {
        fun newInstance(businessType: String): BuildingFragment {
            val arguments = Bundle()
            // The key must match the one read in getParam; a fragment made without it falls back
            // to business type "1".
            arguments.putString("intent_data_key", businessType)
            val fragment = BuildingFragment()
            fragment.arguments = arguments
            return fragment
        }
    }


    override fun newP(): BuildingPresenter {
        return BuildingPresenter(this)
    }

    override fun getAdapter(): BaseQuickAdapter<ResTreeBean, out BaseViewHolder> {
        val resTreeAdapter = ResTreeAdapter(mDatas)
        resTreeAdapter.type = 1
        return resTreeAdapter
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // isCreate is cleared before the base onViewCreated runs, so that call already sees false.
        isCreate = false
        super.onViewCreated(view, savedInstanceState)
    }

    override fun getLoadMoreView(): LoadMoreView? {
        return null
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_resource_tree
    }

    override fun getRecyclerView(): RecyclerView {
        // requireView throws until the view exists, so this is only valid after onCreateView.
        return requireView().findViewById(R.id.rv_resource_tree)
    }

    override fun getSwipeRefreshLayout(): View? {
        return null
    }

    override fun getParam(): ResTreeParam {
        val businessType = arguments?.getString("intent_data_key") ?: "1"
        return ResTreeParam(businessType)
    }

    /**
     * Highlights the tapped row, then posts a level-1 event carrying the tapped bean.
     */
    override fun onRecyclerViewItemChildClick(view: View, position: Int, data: ResTreeBean) {
        (mAdapter as ResTreeAdapter).sel = position
        (mAdapter as ResTreeAdapter).notifyDataSetChanged()
        // Sticky, so a subscriber that registers after the tap still receives the latest
        // selection.
        EventBus.getDefault().postSticky(ResTreeEvent(1, data))
    }

    override fun refreshSuccess(datas: MutableList<ResTreeBean>) {
        // sel goes back to -1 after new data arrives, because the old position would point at a
        // different bean in the new list.
        super.refreshSuccess(datas)
        (mAdapter as ResTreeAdapter).sel = -1
        (mAdapter as ResTreeAdapter).notifyDataSetChanged()
    }

    /**
     * 接收上级获取到的楼宇id
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onResTreeEvent(event: ResTreeEvent) {
        // Only level-0 events trigger a reload; other levels, including this fragment's own
        // level-1 posts, are ignored.
        if (event.level == 0) {
            (mParam as ResTreeParam).subId = event.resTreeBean.id
            // subId is written into the shared mParam before refreshing, so the request carries
            // the parent's id; if p is null, no reload happens.
            p?.refreshData(mParam)
            //消费事件
            val stickyEvent = EventBus.getDefault().getStickyEvent(ResTreeEvent::class.java)
            // getStickyEvent returns the most recent sticky ResTreeEvent, and removing it stops
            // that event from being replayed when a subscriber registers again.
            if (stickyEvent != null) {
                EventBus.getDefault().removeStickyEvent(stickyEvent)
            }

        }
    }

    override fun useEventBus(): Boolean {
        return true
    }
}
