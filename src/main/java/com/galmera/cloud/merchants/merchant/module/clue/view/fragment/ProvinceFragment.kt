/*
 * Shows the provinces of one country in a list with floating section titles and a side index bar,
 * and reports the province the user picks. One mutable list, datas, is shared by the adapter, the
 * title decoration and the index bar, so it is refilled in place and never replaced. A sticky
 * CountryEvent supplies the provinces, and a click posts a sticky ProvinceEvent.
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
import com.galmera.cloud.merchants.entity.bean.CountryEvent
import com.galmera.cloud.merchants.entity.bean.ProvinceBean
import com.galmera.cloud.merchants.entity.bean.ProvinceEvent
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.clue.view.adapter.ProvinceAdapter
import com.galmera.cloud.merchants.provider.ui.suspension.SuspensionDecoration
import com.galmera.cloud.merchants.ui.IndexBar

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ProvinceFragment : TDBaseFragment() {
    private var mDecoration: SuspensionDecoration? = null
    /**
     * Refilled in place by onEventReceived so every holder of this reference sees the new
     * provinces.
     */
    private var datas: MutableList<ProvinceBean> = ArrayList()

    /**
     * Built with the same list instance as datas, so refreshing only needs notifyDataSetChanged.
     */
    private val mAdapter = ProvinceAdapter(datas)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_all_industry_category, container, false)!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The decoration also serves as a marker that the view is set up; onEventReceived checks
        // it for null before touching views.
        mDecoration = SuspensionDecoration(activity, datas)
        mDecoration!!.setTitleHeight(DensityUtils.dp2px(activity, 28f))
        mDecoration!!.setTitleFontSize(DensityUtils.sp2px(activity, 16f))
        val mManager =
            LinearLayoutManager(activity)

        requireView().findViewById<RecyclerView>(R.id.rv_all_industry_category).layoutManager = mManager
        requireView().findViewById<RecyclerView>(R.id.rv_all_industry_category).adapter = mAdapter
        requireView().findViewById<RecyclerView>(R.id.rv_all_industry_category).addItemDecoration(mDecoration!!)
        // The index bar scrolls the list through the shared LayoutManager and shows the pressed
        // letter in the hint TextView.
        requireView().findViewById<IndexBar>(R.id.indexBar)
            .setmPressedShowTextView(requireView().findViewById(R.id.tvSideBarHint))//设置HintTextView
            .setNeedRealIndex(true)//设置需要真实的索引
            .setmLayoutManager(mManager)//设置RecyclerView的LayoutManager
        requireView().findViewById<IndexBar>(R.id.indexBar).setmSourceDatas(datas)//设置数据
            .invalidate()
        mDecoration!!.setmDatas(datas)

        // 事件处理
        mAdapter.setDelayOnItemChildClickListener { _, _, position: Int ->
            // 设置选中
            this.mAdapter.sel = position
            mAdapter.notifyDataSetChanged()

            // 发送粘性事件
            val cidEvent = ProvinceEvent(datas[position])
            // Sticky, so a subscriber that registers after the click still gets the latest chosen
            // province.
            EventBus.getDefault().postSticky(cidEvent)
        }
    }

    /**
     * Sticky delivery means a CountryEvent posted before registration still arrives once this
     * fragment registers.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEventReceived(countryEvent: CountryEvent) {
        datas!!.clear()
        datas!!.addAll(countryEvent.bean.childAreas)
        mAdapter.notifyDataSetChanged()
        // A null decoration means the view is not built yet; onViewCreated later hands the same,
        // already filled list to the index bar and decoration.
        if (mDecoration != null) {
            requireView().findViewById<IndexBar>(R.id.indexBar).setmSourceDatas(datas).invalidate()
            mDecoration!!.setmDatas(datas)
        }

        // Consumes the sticky event, so a later registration does not refill the list with the
        // same country again.
        val stickyEvent = EventBus.getDefault().getStickyEvent(CountryEvent::class.java)
        if (stickyEvent != null) {
            EventBus.getDefault().removeStickyEvent(stickyEvent)
        }
    }

    override fun useEventBus(): Boolean {
        return true
    }

}
