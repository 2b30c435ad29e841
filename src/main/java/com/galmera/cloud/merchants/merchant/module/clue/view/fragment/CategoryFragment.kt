/*
 * Shows industry categories with a side index bar and sticky section titles, and passes the chosen
 * category on over EventBus. A sticky IndustryEvent keyed "intent_data_key" refills one shared
 * list that the adapter, decoration and index bar all read. A row click marks that row selected
 * and posts a sticky IndustryEvent keyed "intent_data_key2".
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
import com.td.framework.utils.L
import com.galmera.cloud.merchants.entity.bean.AllIndustryCategoryBean
import com.galmera.cloud.merchants.entity.bean.IndustryEvent
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.clue.view.adapter.AllIndustryCategoryAdapter
import com.galmera.cloud.merchants.provider.ui.suspension.SuspensionDecoration
import com.galmera.cloud.merchants.ui.IndexBar

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CategoryFragment : TDBaseFragment() {

    private var mDecoration: SuspensionDecoration? = null

    /**
     * The adapter, decoration and index bar all get this one list, so it is only changed in place
     * with clear and addAll. Assigning a new list would leave them reading the old one.
     */
    private var datas: MutableList<AllIndustryCategoryBean> = mutableListOf()
    /**
     * This must stay below datas, because property initializers run in order and the adapter would
     * otherwise be built before the list is set.
     */
    private val mAdapter = AllIndustryCategoryAdapter(datas)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_all_industry_category, container, false)!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        L.e("" + datas.size)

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
        // Setting sel and redrawing every row moves the highlight from the previous pick to row i,
        // and the posted event carries the bean on that row.
        mAdapter.setDelayOnItemChildClickListener { adapter, view, i ->
            mAdapter.sel = i
            mAdapter.notifyDataSetChanged()
            EventBus.getDefault().postSticky(IndustryEvent("intent_data_key2", datas[i]))
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onEventReceived(industry: IndustryEvent) {
        // This skips the fragment's own click posts, which use "intent_data_key2" and would
        // otherwise come back here and swap the list for the picked item's children.
        if (industry.key == "intent_data_key") {
            datas.clear()
            // A null children list yields an empty list.
            datas.addAll(industry.bean.children ?: mutableListOf())
            mAdapter.notifyDataSetChanged()
            // A sticky event can arrive before onViewCreated, while mDecoration is still null, so
            // the view work is skipped and onViewCreated hands over the filled list later.
            if (null != mDecoration) {
                view!!.findViewById<IndexBar>(R.id.indexBar).setmSourceDatas(datas).invalidate()
                mDecoration!!.setmDatas(datas)
            }

            // Removing the stored sticky event stops it from being delivered again on a later
            // registration.
            val stickyEvent = EventBus.getDefault().getStickyEvent(IndustryEvent::class.java)
            if (null != stickyEvent) {
                EventBus.getDefault().removeStickyEvent(stickyEvent)
            }
        }
    }

    /**
     * onEventReceived relies on this opt-in to the base fragment's EventBus handling.
     */
    override fun useEventBus(): Boolean {
        return true
    }
}
