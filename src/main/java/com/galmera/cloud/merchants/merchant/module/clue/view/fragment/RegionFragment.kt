/*
 * Shows the child areas of a city as a list with sticky section headers and a side index bar, and
 * reports the tapped area to other screens. The adapter, the header decoration and the index bar
 * all read the same `datas` list instance. A sticky `CityEvent` refills that list in place and
 * refreshes all three. A row tap marks the row selected in the adapter and posts a sticky
 * `RegionEvent` with that area.
 */
package com.galmera.cloud.merchants.merchant.module.clue.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.td.framework.base.view.TDBaseFragment
import com.td.framework.expand.setDelayOnItemClickListener
import com.td.framework.utils.DensityUtils
import com.galmera.cloud.merchants.entity.bean.CityEvent
import com.galmera.cloud.merchants.entity.bean.RegionBean
import com.galmera.cloud.merchants.entity.bean.RegionEvent
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.clue.view.adapter.RegionAdapter
import com.galmera.cloud.merchants.provider.ui.suspension.SuspensionDecoration

import kotlinx.android.synthetic.main.fragment_all_industry_category.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Deprecated(message = "区域不显示")
class RegionFragment : TDBaseFragment() {
    private var mDecoration: SuspensionDecoration? = null

    /**
     * This one list is shared by reference with the adapter, decoration and index bar, so it must
     * be changed in place (clear/addAll) and never reassigned, or those views would keep showing
     * the old list.
     */
    private var datas: MutableList<RegionBean> = mutableListOf()

    private val mAdapter = RegionAdapter(datas)

    /**
     * Area code of the last applied city, compared on each `CityEvent` to decide whether the
     * current selection still belongs to the shown list.
     */
    private var tempId: String = ""


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_all_industry_category, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The decoration is built here because it needs the activity. `onEventReceived` checks it
        // for null before touching `indexBar` and the decoration.
        mDecoration = SuspensionDecoration(activity, datas)
        mDecoration!!.setTitleHeight(DensityUtils.dp2px(activity, 28F))
        mDecoration!!.setTitleFontSize(DensityUtils.sp2px(activity, 16F))
        val manager = LinearLayoutManager(activity)
        rv_all_industry_category
                .layoutManager = manager
        rv_all_industry_category.adapter = mAdapter
        //如果add两个，那么按照先后顺序，依次渲染。
        rv_all_industry_category.addItemDecoration(mDecoration!!)
        //使用indexBar
        indexBar.setmPressedShowTextView(tvSideBarHint).setNeedRealIndex(true).setmLayoutManager(manager)
        //设置数据
        indexBar.setmSourceDatas(datas).invalidate()

        mDecoration!!.setmDatas(datas)

        // A full refresh redraws both the old and new highlighted rows. The event is sticky so
        // subscribers that register later still get the last chosen area.
        mAdapter.setDelayOnItemClickListener { adapter, view, position ->
            mAdapter.sel = position
            mAdapter.notifyDataSetChanged()
            EventBus.getDefault().postSticky(RegionEvent(datas[position]))
        }

    }


    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onEventReceived(cityEvent: CityEvent) {
        datas.clear()
        datas.addAll(cityEvent.bean.childAreas)

        // For example, a re-delivered event for the same area code keeps the selection. A
        // different area code sets `sel` to -1 so the old position does not highlight a row of the
        // new list.
        if (tempId != cityEvent.bean.areaCode) {
            mAdapter.sel = -1
        }
        tempId = cityEvent.bean.areaCode
        mAdapter.notifyDataSetChanged()
        if (mDecoration != null) {
            //使用indexBar
            indexBar.setmSourceDatas(datas).invalidate()
            mDecoration?.setmDatas(datas)
        }
        // The consumed sticky event is removed so a later registration does not replay it and
        // rebuild the list again.
        val stickyEvent = EventBus.getDefault().getStickyEvent(CityEvent::class.java)
        if (stickyEvent != null) {
            EventBus.getDefault().removeStickyEvent(stickyEvent)
        }
    }


    override fun useEventBus(): Boolean {
        return true
    }


}
