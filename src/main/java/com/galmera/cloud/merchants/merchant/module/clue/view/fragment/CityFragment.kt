/*
 * Shows the cities of one province with a side index bar and sticky section titles, using the same
 * layout as the category list. Each sticky ProvinceEvent replaces the shared city list that the
 * adapter, decoration and index bar all read. A row click marks that row selected and posts a
 * sticky CityEvent with the chosen city.
 */
package com.galmera.cloud.merchants.merchant.module.clue.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.td.framework.base.view.TDBaseFragment
import com.td.framework.expand.setDelayOnItemChildClickListener
import com.td.framework.utils.DensityUtils
import com.galmera.cloud.merchants.entity.bean.CityBean
import com.galmera.cloud.merchants.entity.bean.CityEvent
import com.galmera.cloud.merchants.entity.bean.ProvinceEvent
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.clue.view.adapter.CityAdapter
import com.galmera.cloud.merchants.provider.ui.suspension.SuspensionDecoration
import com.galmera.cloud.merchants.ui.IndexBar

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CityFragment : TDBaseFragment() {

    private var mDecoration: SuspensionDecoration? = null

    /**
     * This list is shared with the adapter, decoration and index bar, so it is only refilled in
     * place.
     */
    private var datas: MutableList<CityBean> = mutableListOf()
    /**
     * It is declared after datas so that the list is already set when this initializer runs.
     */
    private val mAdapter = CityAdapter(datas)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_all_industry_category, container, false)!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mDecoration = SuspensionDecoration(activity, datas)
        mDecoration!!.setTitleHeight(DensityUtils.dp2px(activity, 28f))
        mDecoration!!.setTitleFontSize(DensityUtils.sp2px(activity, 16f))

        val manager = LinearLayoutManager(activity)
        view.findViewById<RecyclerView>(R.id.rv_all_industry_category).layoutManager = manager
        view.findViewById<RecyclerView>(R.id.rv_all_industry_category).adapter = mAdapter
        view.findViewById<RecyclerView>(R.id.rv_all_industry_category).addItemDecoration(mDecoration!!)
        view.findViewById<IndexBar>(R.id.indexBar).setmPressedShowTextView(view.findViewById(R.id.tvSideBarHint))//设置HintTextView
                .setNeedRealIndex(true)
                .setmLayoutManager(manager)
        view.findViewById<IndexBar>(R.id.indexBar).setmSourceDatas(datas).invalidate()
        mDecoration!!.setmDatas(datas)
        // Redrawing every row moves the highlight to row i. CityEvent is a different type from the
        // ProvinceEvent handled below, so this post never loops back into the list.
        mAdapter.setDelayOnItemChildClickListener { adapter, view, i ->
            mAdapter.sel = i
            mAdapter.notifyDataSetChanged()
            EventBus.getDefault().postSticky(CityEvent(datas[i]))
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onEventReceived(provinceEvent: ProvinceEvent) {
        datas.clear()
        datas.addAll(provinceEvent.bean.childAreas)
        mAdapter.notifyDataSetChanged()
        // A null mDecoration means the view is not set up yet, and onViewCreated will pass the
        // already filled list instead.
        if (null != mDecoration) {
            view!!.findViewById<IndexBar>(R.id.indexBar).setmSourceDatas(datas).invalidate()
            mDecoration!!.setmDatas(datas)
        }

        // Removing the stored sticky event keeps the same province from being delivered again when
        // a subscriber registers later.
        val stickyEvent = EventBus.getDefault().getStickyEvent(ProvinceEvent::class.java)
        if (null != stickyEvent) {
            EventBus.getDefault().removeStickyEvent(stickyEvent)
        }
    }

    /**
     * onEventReceived relies on this opt-in to the base fragment's EventBus handling.
     */
    override fun useEventBus(): Boolean {
        return true
    }
}
