/*
 * Shows a screen of sub-project tabs, a row of unit-status chips and a floor list that grows one
 * building at a time. onCreate calls onRetry, which asks the presenter for stages; getSuccess
 * turns them into tabs. Picking a tab or toggling a chip calls query, which fetches building ids
 * and shows only the first. Scrolling to the bottom, gated by isCanLoad and reopened by
 * CanLoadEvent, appends the next id from mBuildingIds. Filter results come back as
 * ResourceScreeningEventV2 and are copied into mBuildingIdsParam.
 */
package com.galmera.cloud.merchants.resource.view.activity

import android.app.Activity
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.appbar.AppBarLayout
import com.td.framework.biz.NetError
import com.td.framework.expand.dp2px
import com.td.framework.expand.navigationActivityFromPair
import com.td.framework.expand.setDelayOnItemClickListener
import com.td.framework.model.bean.CodeMsgModel
import com.td.framework.mvp.base.MvpBaseActivity
import com.td.framework.mvp.contract.GetContract
import com.td.framework.utils.DateUtils
import com.td.framework.utils.ScreenUtils
import com.td.framework.utils.StatusBarModeUtil
import com.td.framework.utils.T
import com.td.framework.utils.statusbar.StatusBarUtil
import com.galmera.cloud.merchants.entity.bean.ResourceStageBean
import com.galmera.cloud.merchants.entity.bean.UnitStatusLabel
import com.galmera.cloud.merchants.entity.event.ResourceScreeningEventV2
import com.galmera.cloud.merchants.entity.param.FloorListParam
import com.galmera.cloud.merchants.entity.param.RentHomeParamGet
import com.galmera.cloud.merchants.entity.param.ResourceSearchParam
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import com.galmera.cloud.merchants.resource.R
import com.galmera.cloud.merchants.resource.entity.event.CanLoadEvent
import com.galmera.cloud.merchants.resource.presenter.RentHomePresenter
import com.galmera.cloud.merchants.resource.view.adapter.FloorFragmentAdapter
import com.galmera.cloud.merchants.resource.view.adapter.UnitStatusAdapter
import com.galmera.cloud.ui.tab.PowerCommonTabLayout

import java.util.ArrayList
import java.util.Calendar

import kotlin.math.min

import kotlinx.android.synthetic.main.resource_activity_rent_homev3.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class RentSaleHomeBaseActivity : MvpBaseActivity<RentHomePresenter>(),GetContract.View<List<ResourceStageBean>>{

    /**
     * Queue of building ids not yet shown. query replaces it and loadNewData takes ids from its
     * front.
     */
    private var mBuildingIds: ArrayList<Int>? = null
    /**
     * Statuses chosen by the chips, where null means no status filter. query reads it each time.
     */
    private var mTempStatusList: ArrayList<Int>? = null
    var mSearchParam = ResourceSearchParam()
    private val mParam by lazy { RentHomeParamGet() }
    /**
     * Allows one append at a time. loadNewData and query set it false, and only CanLoadEvent sets
     * it true again.
     */
    private var isCanLoad = true

    /**
     * Parameters of the current floor query. query swaps in a new object, while openEndDrawer and
     * the screening event change its fields in place.
     */
    var mBuildingIdsParam = FloorListParam()
    /**
     * subId of the chosen tab, passed as the only sub-project by query. It stays -1 until
     * getSuccess or a tab selection sets it.
     */
    private var mTempSubProjectId = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(inflateView(R.layout.resource_activity_rent_homev3))

        //应用全屏
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        StatusBarModeUtil.StatusBarLightMode(mActivity)
        // Starts the stage request and the loading state before listeners and views are set up.
        onRetry()
        addListener()

        initView()
    }

    private fun initView() {
        // The coordinator is given the screen height minus 64dp.
        mCoordinatorLayout.layoutParams.height = ScreenUtils.getScreenHeight(this) - dp2px(64)

        mTabLayout.addOnTabSelectedListener(object : PowerCommonTabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: PowerCommonTabLayout.Tab) {
                (tab.customView as? TextView)?.apply {
                    setTextSize(TypedValue.COMPLEX_UNIT_SP,18f)
                    setTextColor(0xFFFFFFFF.toInt())
                    // The tag holds the subId stored in getSuccess.
                    mTempSubProjectId = tag as Int
                    // Each tab change queries again with the current status filter.
                    query()
                }
            }

            override fun onTabUnselected(tab: PowerCommonTabLayout.Tab) {
                (tab.customView as? TextView)?.apply {
                    setTextSize(TypedValue.COMPLEX_UNIT_SP,14f)
                    setTextColor(0x90FFFFFF.toInt())
                }
            }

            override fun onTabReselected(tab: PowerCommonTabLayout.Tab) {

            }
        })

        mRVStatusLabel.apply {
            layoutManager = LinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false)
            addItemDecoration(HorizontalItemDecoration())
            // The label list comes from the subclass. Index 0 acts as the catch-all chip.
            val adapter = UnitStatusAdapter(statusListProvider())
            adapter.setDelayOnItemClickListener {adp, _, position ->
                val tag = adapter.data[position]
                // Tapping chip 0 while it is on does nothing. Otherwise every other chip is
                // cleared and chip 0 is toggled on further down.
                if(position == 0){
                    if(tag.isSelect){
                        return@setDelayOnItemClickListener
                    }else{
                        adapter.data.onEachIndexed { index, unitStatusLabel ->
                            if(index != 0){
                                unitStatusLabel.isSelect = false
                            }
                        }
                        adp.notifyDataSetChanged()
                    }
                }else if(position != 0 && !tag.isSelect && adapter.data[0].isSelect){
                    adapter.data[0].isSelect = false
                    adp.notifyItemChanged(0)
                }

                tag.isSelect = !tag.isSelect
                adp.notifyItemChanged(position)

                // With chip 0 on, the query has no status filter.
                if(adapter.data[0].isSelect){
                    mBuildingIdsParam.investmentStatus = null
                }else{
                    val list = arrayListOf<Int>()
                    adapter.data.onEach { label->
                        if(label.isSelect){
                            // Collects realValue of each selected chip. For example, chips 1 and 3
                            // on gives [v1, v3]. A selected chip with a null realValue throws
                            // here.
                            list.add(label.realValue!!)
                        }
                    }
                    mBuildingIdsParam.investmentStatus = list
                    // Turning off the last specific chip falls back to chip 0, so the filter is
                    // never an empty list.
                    if(list.isEmpty()){
                        adapter.data[0].isSelect = true
                        adp.notifyItemChanged(0)

                        mBuildingIdsParam.investmentStatus = null
                    }
                }

                // Kept so that later tab changes reuse this status choice.
                mTempStatusList = mBuildingIdsParam.investmentStatus
                query()
            }
            this.adapter = adapter
        }
    }

    private fun addListener() {
        mImageBack.setOnDelayClickListener {
            finish()
        }
        mImageFilter.setOnDelayClickListener {
            openEndDrawer()
        }

        mAppBarLayout.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
                // The white background fades in as the bar collapses. An offset of -75 gives 0.5
                // and -150 gives 1. The icon crossfade uses the same value capped at 1.
                mViewWhiteBg.alpha = -verticalOffset/150f
                val alpha = min(mViewWhiteBg.alpha, 1f)

                mImageBack.crossfade = alpha
                mImageFilter.crossfade = alpha

                // The title turns dark once the alpha reaches 0.5 and white below it. Color is set
                // only when it differs, which avoids redundant calls on every offset change.
                if (mViewWhiteBg.alpha >= 0.5f && 0xFF33394E.toInt() != mTextTitle.textColors.defaultColor){
                    mTextTitle.setTextColor(0xFF33394E.toInt())
                } else if (mViewWhiteBg.alpha < 0.5f && 0xFFFFFFFF.toInt() != mTextTitle.textColors.defaultColor){
                    mTextTitle.setTextColor(0xFFFFFFFF.toInt())
                }
            }
        })

        mRVFloor.addOnScrollListener(object : RecyclerView.OnScrollListener(){
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Either test can trigger the call. loadNewData itself checks the queue and
                // isCanLoad.
                if (isBottom(mRVFloor) || !recyclerView.canScrollVertically(1)) {
                    loadNewData()
                }
            }
        })
    }

    private fun loadNewData() {
        val adapter = mRVFloor.adapter as FloorFragmentAdapter
        val data = adapter.data
        // Moves one id from the queue into the adapter, then closes the gate until the next
        // CanLoadEvent.
        if(mBuildingIds?.size ?: 0 > 0 && isCanLoad){
            isCanLoad = false
            data.add(mBuildingIds!!.removeAt(0))
            (mRVFloor.adapter as FloorFragmentAdapter).notifyItemInserted(data.size - 1)
        }
    }


    private fun isBottom(recyclerView: RecyclerView?): Boolean {
        val linearLayoutManager = recyclerView?.layoutManager as LinearLayoutManager
        val lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition()
        val visibleItemCount = linearLayoutManager.childCount
        val totalItemCount = linearLayoutManager.itemCount
        val state = recyclerView.scrollState
        // True only when items are laid out, the last one is visible and scrolling is idle.
        return visibleItemCount >0 && lastVisibleItemPosition == totalItemCount - 1 && state == RecyclerView.SCROLL_STATE_IDLE
    }

    /**
     * Clears sub-project, status and building filters before the filter screen opens. Code 100 is
     * passed, and onScreeningEvnet checks for 100 when a result comes back.
     */
    private fun openEndDrawer() {
        mBuildingIdsParam.subProjectIds = null
        mBuildingIdsParam.investmentStatus = null
        mBuildingIdsParam.buildingIds = null

        val param = ResourceSearchParam()
        param.leasOrSale = mBuildingIdsParam.paramType
        (this as Activity).navigationActivityFromPair("/Resource/RentSaleFilter",
                "intent_data_key" to 100,
                "intent_data_key2" to param)
    }

    /**
     * Builds one tab per stage, storing subId in each view's tag. The first tab gets 16sp white
     * text and the rest 14sp translucent.
     */
    override fun getSuccess(data: List<ResourceStageBean>) {
        showContent()
        mTabLayout.removeAllTabs()
        data.onEachIndexed { index, resourceStageBean ->
            val tab = mTabLayout.newTab()
            tab.setCustomView(R.layout.resource_tab_item)
            (tab.customView as? TextView)?.apply {
                text = resourceStageBean.stageName
                tag = resourceStageBean.subId
                if(index == 0){
                    setTextSize(TypedValue.COMPLEX_UNIT_SP,16f)
                    setTextColor(0xFFFFFFFF.toInt())
                }else{
                    setTextSize(TypedValue.COMPLEX_UNIT_SP,14f)
                    setTextColor(0x90FFFFFF.toInt())
                }
            }
            mTabLayout.addTab(tab)
        }

        // Records the first stage as current but does not query. With no stages, the previous
        // sub-project stays.
        if(data.isNotEmpty()){
            mTempSubProjectId = data[0].subId
            mBuildingIdsParam.subProjectIds = intArrayOf(data[0].subId)
        }
    }

    /**
     * Starts from a fresh param, so area, key, date, use-type and building filters set by the
     * screening event are not carried over. Only paramType, status and the tab's sub-project are
     * kept, and combineArea is forced true.
     */
    internal fun query(){
        val param = FloorListParam()
        param.paramType = mBuildingIdsParam.paramType
        param.investmentStatus = mTempStatusList
        param.subProjectIds = intArrayOf(mTempSubProjectId)
        param.combineArea = true
        mBuildingIdsParam = param
        p?.getFloorIds(param){
            if(it.code == CodeMsgModel.SUCCESS_CODE){
                // The response list becomes the queue drained by loadNewData.
                mBuildingIds = it.data.buildingIds
                if(it.data.buildingIds.isNullOrEmpty()){
                    // An empty or null list gets an empty adapter and the empty layout.
                    mRVFloor.adapter = FloorFragmentAdapter(it.data.buildingIds ?: arrayListOf(), param)
                    mLayoutEmpty.visibility = View.VISIBLE
                }else{
                    mLayoutEmpty.visibility = View.GONE
                    val buildingIds = arrayListOf<Int>()
                    // Seeds the adapter with the first id only. For example, [5,7,9] gives adapter
                    // [5] and queue [7,9]. Further ids wait for CanLoadEvent because the gate is
                    // closed.
                    mBuildingIds?.removeAt(0)?.also {id->
                        buildingIds.add(id)
                    }
                    isCanLoad = false
                    mRVFloor.adapter = FloorFragmentAdapter(buildingIds, param)
                }
            }else{
                T.showToast(it.message)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onScreeningEvnet(event: ResourceScreeningEventV2){
        // Only events tagged 100 or 101 are handled. Both update the params, but only 100
        // navigates.
        if(event.comeFrom == 100 || event.comeFrom == 101){
            mSearchParam = event.param
            mBuildingIdsParam.minArea = mSearchParam.minArea
            mBuildingIdsParam.maxArea = mSearchParam.maxArea
            if(mSearchParam.idList.isNullOrEmpty()){
                mBuildingIdsParam.buildingIds = null
                mBuildingIdsParam.subProjectIds = null
            }else{
                // The first idList entry is the sub-project id and the rest are building ids. For
                // example, ["3","11","12"] gives subProjectIds [3] and buildingIds [11,12]. A
                // non-numeric entry throws in toInt.
                val array = IntArray(mSearchParam.idList!!.size - 1)
                mSearchParam.idList?.onEachIndexed { index, s ->
                    if(index == 0){
                        mBuildingIdsParam.subProjectIds = intArrayOf(s.toInt())
                    }else{
                        array[index - 1] = s.toInt()
                    }
                }
                mBuildingIdsParam.buildingIds = array
            }

            // True only when at least one building id was chosen.
            mBuildingIdsParam.filterSelectBuildings = mBuildingIdsParam.buildingIds?.isNotEmpty() ?: false

            if(!TextUtils.isEmpty(mSearchParam.rentStartDay)){
                // The expiry date is today plus rentStartDay days, formatted with FORMAT_1. A
                // value of "30" gives the date 30 days ahead.
                mBuildingIdsParam.expireDate = Calendar.getInstance().run {
                    add(Calendar.DAY_OF_YEAR, mSearchParam.rentStartDay?.toInt() ?: 0)
                    DateUtils.getTimeString(time, DateUtils.FORMAT_1)
                }
            }else{
                mBuildingIdsParam.expireDate = null
            }

            mBuildingIdsParam.combineArea = mSearchParam.combineArea
            mBuildingIdsParam.key = mSearchParam.roomCode
            mBuildingIdsParam.useTypes = mSearchParam.useTypeList

            // With 100, the updated params are sent on to the unit search screen. With 101, they
            // are only stored.
            if(event.comeFrom == 100){
                (this as Activity).navigationActivityFromPair("/Resource/RentSaleUnitSearch",
                    "intent_data_key" to mBuildingIdsParam,
                    "intent_data_key2" to mSearchParam)
            }
        }
    }

    override fun onRetry() {
        showLoading()
        p?.getData(mParam)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveLoadEvent(event: CanLoadEvent){
        // Reopens the gate and appends at once if the list is already at the bottom, since no
        // scroll may follow.
        isCanLoad = true
        if (isBottom(mRVFloor)) {
            loadNewData()
        }
    }

    override fun useEventBus() = true

    /**
     * NO_DATA shows the content with the empty layout. Other errors go to the base handling.
     */
    override fun handlerFail(error: NetError) {
        when(error.errorType){
            NetError.NO_DATA -> {
                showContent()
                mLayoutEmpty.visibility = View.VISIBLE
            }
            else -> {
                super.handlerFail(error)
            }
        }
    }

    /**
     * Labels for the status chips. Index 0 is treated as "all" by the click logic.
     */
    abstract fun statusListProvider(): MutableList<UnitStatusLabel>

    /**
     * Adds 16dp left space before the first chip only.
     */
    private inner class HorizontalItemDecoration: RecyclerView.ItemDecoration(){
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val currentPosition = parent.getChildAdapterPosition(view)
            if(currentPosition == 0){
                outRect.left = dp2px(16)
            }
        }
    }

    /**
     * The presenter receives this activity as its view.
     */
    override fun newP(): RentHomePresenter = RentHomePresenter(this)

}
