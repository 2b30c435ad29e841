/*
 * Lists the entries under a selected building as the second level of a resource tree, linked to
 * the other levels through sticky ResTreeEvent posts on EventBus. A level 1 event writes the
 * building id into the request parameter, refreshes through the presenter and then removes the
 * stored sticky event. Tapping a row highlights it and posts a sticky level 2 event for the next
 * level. Each successful refresh clears the highlight.
 */
package com.galmera.cloud.merchants.merchant.module.demand.view.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.loadmore.LoadMoreView
import com.galmera.cloud.merchants.entity.bean.ResTreeBean
import com.galmera.cloud.merchants.entity.bean.ResTreeEvent
import com.galmera.cloud.merchants.entity.param.ResTreeParam
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.demand.presenter.BuildingFloorPresenter
import com.galmera.cloud.merchants.merchant.module.demand.view.adapter.ResTreeAdapter
import com.galmera.cloud.merchants.provider.module.base.AppMvpLoadListDataBaseFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BuildingFloorFragment :
    AppMvpLoadListDataBaseFragment<BuildingFloorPresenter, ResTreeBean>() {

    companion object {
        /**
         * The business type is stored under intent_data_key and later becomes the ResTreeParam
         * argument; with no argument, getParam falls back to 1.
         */
        fun newInstance(businessType: String): BuildingFloorFragment {
            val args = Bundle()
            args.putString("intent_data_key",businessType)
            val fragment = BuildingFloorFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The flag is cleared before super.onViewCreated so the base class already reads false
        // during its own setup.
        isCreate = false
        super.onViewCreated(view, savedInstanceState)
    }

    override fun newP(): BuildingFloorPresenter {
        return BuildingFloorPresenter(this)
    }

    override fun getAdapter(): BaseQuickAdapter<ResTreeBean, *> {
        val adapter = ResTreeAdapter(mDatas)
        adapter.type = 2
        return adapter
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_resource_tree
    }

    override fun getRecyclerView(): RecyclerView {
        // The !! throws if this is called before the fragment's view exists.
        return view!!.findViewById(R.id.rv_resource_tree)
    }

    override fun getParam(): ResTreeParam {
        return ResTreeParam(arguments?.getString("intent_data_key") ?: "1")
    }

    override fun getLoadMoreView(): LoadMoreView? {
        return null
    }

    override fun getSwipeRefreshLayout(): View? {
        return null
    }

    override fun onRecyclerViewItemChildClick(view: View, position: Int, data: ResTreeBean) {
        (mAdapter as ResTreeAdapter).sel = position
        (mAdapter as ResTreeAdapter).notifyDataSetChanged()
        // The event is sticky, so a subscriber that registers later still gets the latest
        // selection. EventBus keeps one sticky event per class, so this post replaces any earlier
        // ResTreeEvent.
        EventBus.getDefault().postSticky(ResTreeEvent(2, data))
    }


    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onResTreeEvent(resTreeEvent: ResTreeEvent) {
        // Events of other levels are ignored, including the level 2 events this fragment posts
        // itself.
        if (resTreeEvent.level == 1) {
            (mParam as ResTreeParam).buildingId = resTreeEvent.resTreeBean.id
            p?.refreshData(mParam as ResTreeParam)
            // Removing the stored sticky event stops it from being delivered again when a
            // subscriber registers later.
            var stickyEvent = EventBus.getDefault().getStickyEvent(ResTreeEvent::class.java)
            stickyEvent?.run {
                EventBus.getDefault().removeStickyEvent(stickyEvent)
            }
        }
    }

    override fun refreshSuccess(datas: MutableList<ResTreeBean>) {
        // New data makes the old row index meaningless, so the highlight is reset to none (-1).
        super.refreshSuccess(datas)
        (mAdapter as ResTreeAdapter).sel = -1
        (mAdapter as ResTreeAdapter).notifyDataSetChanged()
    }

    override fun useEventBus(): Boolean {
        return true
    }

}
