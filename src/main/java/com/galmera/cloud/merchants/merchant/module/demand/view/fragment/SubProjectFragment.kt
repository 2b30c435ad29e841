/*
 * Shows a resource tree list for one business type and reports the tapped entry to other screens.
 * The business type comes from the arguments and becomes the ResTreeParam. The list has no
 * pull-to-refresh view and no load-more footer. A tap marks the row as selected in the adapter and
 * posts a sticky ResTreeEvent.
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
import com.galmera.cloud.merchants.merchant.module.demand.presenter.SubProjectPresenter
import com.galmera.cloud.merchants.merchant.module.demand.view.adapter.ResTreeAdapter
import com.galmera.cloud.merchants.provider.module.base.AppMvpLoadListDataBaseFragment

import kotlinx.android.synthetic.main.fragment_resource_tree.*

import org.greenrobot.eventbus.EventBus

class SubProjectFragment : AppMvpLoadListDataBaseFragment<SubProjectPresenter, ResTreeBean>() {

    companion object {
        fun newInstance(businessType: String): SubProjectFragment {
            val bundle = Bundle().apply {
                putString("intent_data_key", businessType)
            }
            return SubProjectFragment().apply { arguments = bundle }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Cleared before super.onViewCreated. Nothing in this class starts a load itself.
        isCreate = false
        super.onViewCreated(view, savedInstanceState)
    }

    override fun newP(): SubProjectPresenter {
        return SubProjectPresenter(this)
    }

    override fun getAdapter(): BaseQuickAdapter<ResTreeBean, *> {
        return ResTreeAdapter(mDatas)
                .apply { type = 0 }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_resource_tree
    }

    override fun getLoadMoreView(): LoadMoreView? {
        return null
    }

    override fun getRecyclerView(): RecyclerView {
        return rv_resource_tree
    }

    override fun getSwipeRefreshLayout(): View? {
        return null
    }

    override fun getParam(): ResTreeParam {
        // Falls back to "1" when the fragment was built without newInstance or the argument is
        // missing.
        val businessType = arguments?.getString("intent_data_key") ?: "1"
        return ResTreeParam(businessType)
    }

    /**
     * Stores the tapped position as sel and redraws every row, not only the tapped one.
     */
    override fun onRecyclerViewItemChildClick(view: View, position: Int, data: ResTreeBean) {
        (mAdapter as ResTreeAdapter).sel = position
        (mAdapter as ResTreeAdapter).notifyDataSetChanged()
        // The event is sticky, so a subscriber that registers after the tap still receives the
        // latest selection.
        EventBus.getDefault().postSticky(ResTreeEvent(0, data))
    }
}
