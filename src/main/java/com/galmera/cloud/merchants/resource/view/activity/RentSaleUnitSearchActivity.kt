/*
 * Shows rental or sale units as a list of buildings, filtered by a status-label bar and by
 * criteria returned from a filter screen. Filter results arrive as a ResourceSearchParam (mParam),
 * which onSearchParamResult turns into the FloorListParam request (mRealParam) that every reload
 * uses. onRetry either shows the picked buildings directly or asks the presenter for matching
 * building ids, then shows them one building at a time. Each further building is appended only
 * after a CanLoadEvent re-opens the isCanLoad gate and the list is scrolled to its end.
 */
package com.galmera.cloud.merchants.resource.view.activity

import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.td.framework.expand.dp2px
import com.td.framework.expand.setDelayOnItemClickListener
import com.td.framework.expand.navigationActivityFromPairForResult
import com.td.framework.model.bean.CodeMsgModel
import com.td.framework.utils.DateUtils
import com.td.framework.utils.T
import com.galmera.cloud.merchants.entity.bean.UnitStatusLabel
import com.galmera.cloud.merchants.entity.param.FloorListParam
import com.galmera.cloud.merchants.entity.param.ResourceSearchParam
import com.galmera.cloud.merchants.provider.extend.isBottom
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import com.galmera.cloud.merchants.resource.R
import com.galmera.cloud.merchants.resource.entity.bean.RentSaleListBean
import com.galmera.cloud.merchants.resource.entity.event.CanLoadEvent
import com.galmera.cloud.merchants.resource.entity.event.RoomCountEvent
import com.galmera.cloud.merchants.resource.presenter.RentSaleUnitSearchPresenter
import com.galmera.cloud.merchants.resource.view.adapter.FloorFragmentAdapter
import com.galmera.cloud.merchants.resource.view.adapter.RentSaleListAdapter
import com.galmera.cloud.merchants.resource.view.adapter.UnitStatusAdapter

import java.util.ArrayList
import java.util.Calendar

import kotlinx.android.synthetic.main.resource_activity_rent_sale_base_search.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RentSaleUnitSearchActivity : AbstractRentSaleSearchActivity<RentSaleUnitSearchPresenter,
        RentSaleListBean, RentSaleListAdapter>() {
    override fun newP() = RentSaleUnitSearchPresenter(this)
    override fun getInflateLayout() = R.layout.resource_activity_rent_sale_base_search
    /**
     * The same code is sent to the filter screen as its intent data, so it serves as the request
     * code and as the screen's payload.
     */
    override fun getRequestCode(): Int = 101
    override fun useEventBus() = true

    /**
     * Queue of building ids still waiting to be appended; loadNewData takes them from the front
     * one at a time.
     */
    private var mBuildingIds: ArrayList<Int>? = null
    /**
     * Gate that lets only one building load at a time: cleared when a building is added, set again
     * by receiveLoadEvent.
     */
    private var isCanLoad: Boolean = true
    /**
     * Filter state as the filter screen sees it; it is sent back to that screen when it is
     * reopened.
     */
    private var mParam: ResourceSearchParam = ResourceSearchParam()
    /**
     * Request built from mParam and passed to the presenter and to each FloorFragmentAdapter.
     */
    private var mRealParam: FloorListParam = FloorListParam()

    override fun getSearchParam() = mParam

    override fun onSearchParamResult(it: ResourceSearchParam) {
        // Compared before mParam is replaced, since the old mode is lost after the assignment.
        val modeChanged = it.leasOrSale != mParam.leasOrSale
        mParam = it
        mRealParam.minArea = it.minArea
        // mParam already holds the new value here, so this reads the same object as it.
        mRealParam.maxArea = mParam.maxArea
        mRealParam.paramType = mParam.leasOrSale
        if (mParam.idList.isNullOrEmpty()) {
            mRealParam.subProjectIds = null
            mRealParam.buildingIds = null
        } else {
            // the first id is the sub-project, the remaining ids are buildings
            val ids = IntArray(mParam.idList!!.size - 1)
            mParam.idList!!.forEachIndexed { index, i ->
                when (index) {
                    0 -> {
                        mRealParam.subProjectIds = intArrayOf(i.toInt())
                    }
                    else -> {
                        ids[index - 1] = i.toInt()
                    }
                }
            }
            mRealParam.buildingIds = ids
        }
        if (!TextUtils.isEmpty(mParam.rentStartDay)) {
            val calendar = Calendar.getInstance()
            // rentStartDay is a day count from today; "30" yields today plus 30 days, formatted as
            // the expiry date.
            calendar.add(Calendar.DAY_OF_YEAR, mParam.rentStartDay?.toInt() ?: 0)
            mRealParam.expireDate = DateUtils.getTimeString(calendar.time, DateUtils.FORMAT_1)
        } else {
            mRealParam.expireDate = null
        }
        mRealParam.combineArea = mParam.combineArea
        mRealParam.key = mParam.roomCode
        mRealParam.useTypes = mParam.useTypeList
        // True only when at least one building follows the sub-project id, which switches onRetry
        // to its direct-display branch.
        mRealParam.filterSelectBuildings = mRealParam.buildingIds?.isNotEmpty() == true
        // The status codes differ between lease and sale, so any selected statuses are dropped and
        // the label bar is rebuilt for the new mode.
        if (modeChanged) {
            mRealParam.investmentStatus = null
            initView()
        }

        onRetry()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (intent.getSerializableExtra("intent_data_key") as? FloorListParam)?.let {
            mRealParam = it
        }
        (intent.getSerializableExtra("intent_data_key2") as? ResourceSearchParam)?.let {
            mParam = it
        }

        // The label bar is built before onRetry so that it matches mParam's mode.
        initView()
        initListener()
        onRetry()
    }

    private fun initListener() {
        getFilterIconView().setOnDelayClickListener {
            navigationActivityFromPairForResult(
                "/Resource/RentSaleFilter", getRequestCode(),
                "intent_data_key" to getRequestCode(),
                "intent_data_key2" to getSearchParam()
            )
        }
        mRVFragment.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Fires on every scroll event at the end; the isCanLoad gate inside loadNewData
                // stops repeated appends.
                if (recyclerView.isBottom() || !recyclerView.canScrollVertically(1)) {
                    loadNewData()
                }
            }
        })
    }

    // appends the next pending building once the previous one has finished loading
    private fun loadNewData() {
        val data = (mRVFragment.adapter as FloorFragmentAdapter).data
        // Does nothing while the previous building is still loading or when the queue is null or
        // empty, as in the direct-display mode.
        if ((mBuildingIds?.size ?: 0) > 0 && isCanLoad) {
            isCanLoad = false
            data.add(mBuildingIds!!.removeAt(0))
            (mRVFragment.adapter as FloorFragmentAdapter).notifyItemInserted(data.size - 1)
        }
    }

    private fun initView() {
        mRVStatusLabel.isVisible = true
        mRVStatusLabel.layoutManager = LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false)
        // The guard stops a second inset being stacked when a mode change calls initView again.
        if (mRVStatusLabel.itemDecorationCount == 0) mRVStatusLabel.addItemDecoration(HorizontalItemDecoration())
        // Mode 1 uses status codes 1 to 5; any other mode uses 11 to 13. The first label carries
        // no code and stands for all statuses.
        val list = if (mParam.leasOrSale == 1) {
            arrayListOf(
                UnitStatusLabel("全部", isSelect = true),
                UnitStatusLabel("待租", 1, bgColor = 0xFFFFFFFF, textColor = 0xFFB4B5BF),
                UnitStatusLabel("已签订单", 2, bgColor = 0xFFA8D8F9, textColor = 0xFF8CAFE2),
                UnitStatusLabel("已签合同", 3, bgColor = 0xFFD2E2C1, textColor = 0xFFA3C87C),
                UnitStatusLabel("即将到期", 4, bgColor = 0xFFFFEAA4, textColor = 0xFFEAB64B),
                UnitStatusLabel("逾期未退租", 5, bgColor = 0xFFFFC4B3, textColor = 0xFFF69D84)
            )
        } else {
            arrayListOf(
                UnitStatusLabel("全部", isSelect = true),
                UnitStatusLabel("待售", 11, bgColor = 0xFFFFFFFF, textColor = 0xFFB4B5BF),
                UnitStatusLabel("认购", 12, bgColor = 0xFFFED8A7, textColor = 0xFFF2B96F),
                UnitStatusLabel("已售", 13, bgColor = 0xFFD2E2C1, textColor = 0xFFA3C87C),
            )
        }

        val adapter = UnitStatusAdapter(list)
        adapter.setDelayOnItemClickListener { adapter, view, position ->
            val item = adapter.data[position] as UnitStatusLabel
            // Choosing the all-statuses label clears every other label; the toggle below then
            // selects it.
            if (position == 0) {
                if (item.isSelect) return@setDelayOnItemClickListener
                adapter.data.forEachIndexed { index, any ->
                    if (index != 0) {
                        (any as UnitStatusLabel).isSelect = false
                    }
                }
                adapter.notifyDataSetChanged()
            } else if (position != 0 && !item.isSelect && (adapter.data[0] as UnitStatusLabel).isSelect) {
                (adapter.data[0] as UnitStatusLabel).isSelect = false
                adapter.notifyItemChanged(0)
            }
            item.isSelect = !item.isSelect
            adapter.notifyItemChanged(position)
            // With all-statuses on, no status filter is sent.
            if ((adapter.data[0] as UnitStatusLabel).isSelect) {
                mRealParam.investmentStatus = null
            } else {
                // For example, in lease mode, selecting the labels with codes 2 and 4 sends
                // investmentStatus [2, 4].
                val listSelect = arrayListOf<Int>()
                (adapter.data).forEach {
                    it as UnitStatusLabel
                    if (it.isSelect) {
                        listSelect.add(it.realValue!!)
                    }
                }
                mRealParam.investmentStatus = listSelect
                // Deselecting the last specific label falls back to all-statuses, so the selection
                // is never empty.
                if (listSelect.isEmpty()) {
                    (adapter.data[0] as UnitStatusLabel).isSelect = true
                    adapter.notifyItemChanged(0)
                    mRealParam.investmentStatus = null
                }
            }

            onRetry()
        }

        mRVStatusLabel.adapter = adapter
    }

    override fun onRetry() {
        mLayoutLoading.isVisible = true
        // Direct-display mode: the chosen buildings are shown at once with no server query, and
        // the pending queue is cleared so paging stays idle.
        if (mRealParam.filterSelectBuildings == true) {
            mBuildingIds = null
            mLayoutLoading.isVisible = false
            showContent()
            mRVFragment.isNestedScrollingEnabled = false
            mLayoutEmpty.isVisible = false
            mRVFragment.smoothScrollToPosition(0)
            mRVFragment.adapter =
                FloorFragmentAdapter(mRealParam.buildingIds?.toMutableList() ?: ArrayList(), mRealParam)
        } else {
            // Results come back through a callback, where the loading view is hidden whether the
            // call succeeds or fails.
            p?.getFloorIds(mRealParam) {
                mLayoutLoading.isVisible = false
                showContent()
                if (it.code == CodeMsgModel.SUCCESS_CODE) {
                    getSearchResultText().text = it.data.roomNum.toString()
                    mRVFragment.isNestedScrollingEnabled = false
                    mBuildingIds = it.data?.buildingIds
                    if (!it.data.buildingIds.isNullOrEmpty()) {
                        mRVFragment.smoothScrollToPosition(0)
                        mLayoutEmpty.isVisible = false
                    } else
                        mLayoutEmpty.isVisible = true
                    val buildings = arrayListOf<Int>()
                    // Only the first building is shown at first; the rest stay in mBuildingIds for
                    // loadNewData.
                    mBuildingIds?.takeIf { ids -> ids.isNotEmpty() }?.removeAt(0)?.let { id -> buildings.add(id) }
                    // Stays closed until the first building reports through CanLoadEvent.
                    isCanLoad = false
                    mRVFragment.adapter = FloorFragmentAdapter(buildings, mRealParam)
                } else {
                    showRetry()
                    T.showToast(it.message)
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveCount(event: RoomCountEvent) {
        // In direct-display mode no room count comes from getFloorIds, so the count shown comes
        // from these events.
        if (mRealParam.filterSelectBuildings == true)
            getSearchResultText().text = event.count.toString()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveLoadEvent(event: CanLoadEvent) {
        isCanLoad = true
        if ((mRVFragment.adapter as FloorFragmentAdapter).data.size == 1)
            mRVFragment.scrollToPosition(0)
        // A list that doesn't fill the screen can't scroll, so the next building is appended here
        // rather than waiting for onScrolled.
        if (mRVFragment.isBottom()) {
            loadNewData()
        }
    }

    private inner class HorizontalItemDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect, view: View, parent: RecyclerView,
            state: RecyclerView.State
        ) {
            val position = parent.getChildAdapterPosition(view)
            // Only the first label gets a 16 dp left inset; the rest keep zero offsets.
            if (position == 0) {
                outRect.left = this@RentSaleUnitSearchActivity.dp2px(16)
            }
        }
    }
}
