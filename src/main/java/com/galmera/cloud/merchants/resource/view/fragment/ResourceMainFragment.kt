/*
 * Shows a project's resource listing: a header fragment of buildings above a list of floors and
 * units, with above-ground and below-ground views. Loading runs in two steps through the
 * presenter. Request code 100 fetches the lease/sale type, and getIsLeaseOrLeaseSuccess stores it
 * in isSale and passes it to the helper, the adapter and the header. Request code 500 runs when
 * the header picks a building: it sets mParam and fetches floor data, and getSuccess loads that
 * data into mHelper and mAdapter. Each step reports progress as a ResourceRequestCodeEvent.
 * onRequestCodeEvent records the last code, so retry can repeat it, and switches the loading,
 * empty, retry and content layouts for that code and state.
 */
package com.galmera.cloud.merchants.resource.view.fragment

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.appbar.AppBarLayout
import com.td.framework.biz.NetError
import com.td.framework.expand.AnkoInternals
import com.td.framework.expand.navigationActivityFromPair
import com.td.framework.expand.setDelayOnItemClickListener
import com.td.framework.expand.visibilityOrGone
import com.td.framework.ui.refresh.RefreshLayout
import com.td.framework.utils.L
import com.td.framework.utils.amin.JumpAnimUtils
import com.galmera.cloud.merchants.entity.bean.LeaseOrLeaseBean
import com.galmera.cloud.merchants.entity.bean.ResourceBuildingBean
import com.galmera.cloud.merchants.entity.bean.ResourceFloorBean
import com.galmera.cloud.merchants.entity.bean.ResourceFloorSelectBean
import com.galmera.cloud.merchants.entity.bean.ResourceLayerBean
import com.galmera.cloud.merchants.entity.bean.ResourceUnitBean
import com.galmera.cloud.merchants.entity.event.ResourceRequestCodeEvent
import com.galmera.cloud.merchants.entity.event.ResourceReserveChange
import com.galmera.cloud.merchants.entity.event.ResourceScreeningEvent
import com.galmera.cloud.merchants.entity.param.ResourceMainDataParam
import com.galmera.cloud.merchants.entity.param.ResourceSearchParam
import com.galmera.cloud.merchants.provider.biz.token.TokenHelper
import com.galmera.cloud.merchants.provider.extend.isIn
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import com.galmera.cloud.merchants.provider.extend.splicing
import com.galmera.cloud.merchants.provider.module.base.AppMvpLoadingFragment
import com.galmera.cloud.merchants.provider.ui.TextFontView
import com.galmera.cloud.merchants.resource.R
import com.galmera.cloud.merchants.resource.presenter.ResourceMainPresenter
import com.galmera.cloud.merchants.resource.view.Iview.GetContractResourceMain
import com.galmera.cloud.merchants.resource.view.activity.ResourceBuildingDetailsActivity
import com.galmera.cloud.merchants.resource.view.activity.ResourceParkDetailsActivity
import com.galmera.cloud.merchants.resource.view.activity.ResourceUnitDetailsActivity
import com.galmera.cloud.merchants.resource.view.adapter.ResourceMainListAdapter

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 资源首页
 */
class ResourceMainFragment : AppMvpLoadingFragment<ResourceMainPresenter>(), GetContractResourceMain {

    /**
     * Filter state for the filter and search screens. onScreeningEvnet replaces it when an event
     * comes from source 100 or 101, and getIsLeaseOrLeaseSuccess overwrites its leasOrSale.
     */
    private var mSearchParam: ResourceSearchParam = ResourceSearchParam()

    /** 标识符：是否是销售 */
    private var isSale: Boolean? = null

    /**
     * Looks up the header by id in the fragment manager on first use, so it must not be read
     * before the header fragment is attached; initEvent is the first caller.
     */
    private val mHeaderFragment by lazy {
        fragmentManager!!.findFragmentById(R.id.mHeaderFragmentView) as ResourceMainHeadV2Fragment
    }

    /**
     * Built from requireView(), so it is only usable after onCreateView has returned a view.
     */
    private val mHelper by lazy {
        ResourceMainSundryHelper(requireView().findViewById<RelativeLayout>(R.id.mRootView))
    }
    private val mAdapter by lazy {
        ResourceMainListAdapter()
    }
    /**
     * Created once and reused for every stage popup; its item and dismiss listeners are set in
     * initEvent.
     */
    private val mStageDialog by lazy {
        ResourceStageDialog(mActivity)
    }

    /** 全局变量：最后一次楼栋的选择事件 */
    private var lastBuildingBean: ResourceBuildingBean? = null
    /**
     * Query for the selected building, taken from the header. It stays null while the header
     * reports a building without a query, and then blendRequest(500) and unit clicks do nothing.
     */
    private var mParam: ResourceMainDataParam? = null

    /** 请求状态码 */
    private var mRequestCode = 100

    companion object {
        /**
         * Attaches an empty Bundle; the fragment reads no arguments.
         */
        fun newInstance(
        ): ResourceMainFragment {
            val fragment = ResourceMainFragment()
            val bundle = Bundle()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflateView(R.layout.resource_activity_resource_main_drawer_layout, container)

    /**
     * Defers the first lease/sale request until the page is visible; clearing isCreate keeps later
     * visibility changes from asking again.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser && isCreate) {
            blendRequest(100)
            isCreate = false
        }
    }

    /**
     * initView must run first because initEvent relies on the adapter set there.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initEvent()
    }

    private fun initView() {
        val mRecyclerView = requireView().findViewById<RecyclerView>(R.id.mRecyclerView)
        mRecyclerView.layoutManager =
            LinearLayoutManager(mRecyclerView.context, RecyclerView.VERTICAL, false)
        mRecyclerView.adapter = mAdapter
        // A list with no rows shows this inflated view, with its tip text replaced; setEmptyView
        // is skipped if inflation returns null.
        val emptyView =
            layoutInflater.inflate(
                getListEmptyLayoutId(), mRecyclerView, false
            )?.also {
                val tvTip =
                    it.findViewById<View>(com.td.framework.R.id.tv_empty_tip) as? TextView
                tvTip?.text = "暂无单元"
            }
        if (emptyView !=null) {
            mAdapter.setEmptyView(emptyView)
        }

        // 项目名称设置
        val mProjectName = requireView().findViewById<TextView>(R.id.mProjectName)
        mProjectName.text = TokenHelper.getProjectName()
    }

    private fun initEvent() {
        // A null query means the building has nothing to load: the old query is dropped and state
        // 3 (empty) is posted for code 500, without calling the presenter.
        mHeaderFragment.setOnBuildingChangeListener { param, bean ->
            if (param==null) {
                mParam = null
                lastBuildingBean = bean
                postEvent(ResourceRequestCodeEvent(500, 3))
            } else {
                mParam = param
                lastBuildingBean = bean

                blendRequest(500)
            }

        }

        val appBarLayout = requireView().findViewById<AppBarLayout>(R.id.appBarLayout)
        // fraction = -verticalOffset / totalScrollRange. With a range of 300, an offset of -300
        // gives 1 and shows the top button, and an offset of 0 gives 0 and hides it. Values in
        // between leave the button as it was.
        appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            //verticalOffset<=0 时   verticalOffset/-totalRange 从0逐渐增加是1
            val totalScrollRange = appBarLayout!!.totalScrollRange.toFloat()
            val fraction = -verticalOffset / totalScrollRange
            if (fraction == 1f) {
                mHelper.setTopButtonDisplay(true)
            }else if (fraction<=0f){
                mHelper.setTopButtonDisplay(false)
            }
        })
        // Expands the app bar and puts item 0 at the top, undoing both the collapse and the list
        // scroll.
        val mImageTop = requireView().findViewById<ImageView>(R.id.mImageTop)
        mImageTop.setOnDelayClickListener {
            appBarLayout.setExpanded(true,true)
            val mRecyclerView = requireView().findViewById<RecyclerView>(R.id.mRecyclerView)
            val linearLayoutManager = mRecyclerView.layoutManager as LinearLayoutManager
            linearLayoutManager.scrollToPositionWithOffset(0,0)
        }

        // 头部Item点击事件
        mHeaderFragment.setOnBuildingClickListener { data, view ->
            // 设置租售类型
            data?.let { it.leaseOrSale = if (it.isSale) "2" else "1" }

            // 楼栋点击事件
            startActivityFromSharedElementsTransition(ResourceBuildingDetailsActivity::class.java, data,
                Pair(view, "resource_transition_image"))
        }

        // 头部点击显示层
        mHeaderFragment.setOnPopupStageSelectListener { view, mList, mSelectPosition ->
            mHeaderFragment.setTabLayoutPopupBottomState(true)
            // location[1] is the screen y of the view's top edge. The dialog gets that y and a
            // window capture cut to the same height.
            val location = IntArray(2)
            view.getLocationOnScreen(location)
            val mBottom = location[1]
            mStageDialog.show(mBottom, mList, mSelectPosition, activity?.getBitmap(mBottom))
        }

        // 选择Item
        mStageDialog.setOnItemClickListener { adapter, view, position ->
            mHeaderFragment.setScrollPosition(position)
        }

        // 选择后消失
        mStageDialog.setOnDismissListener {
            mHeaderFragment.setTabLayoutPopupBottomState(false)
        }

        // Item点击事件
        mAdapter.setDelayOnItemClickListener { adapter, view, position ->
            val data = mAdapter.getItem(position)
            // Item type 102 is cast as a unit row and 101 as a floor row; other types ignore the
            // click.
            when(data?.itemType) {
                102 -> {
                    // A unit's parent entity in the adapter is cast to ResourceFloorBean to copy
                    // its floor name.
                    val unitData = data as ResourceUnitBean

                    // 赋值FramName
                    val floorName =
                        (mAdapter.getParentEntity(data) as ResourceFloorBean).floorName
                    unitData.mFloorName = floorName
                    // A row left under the empty state of a building without parameters does nothing.
                    unitData.mBuildingName = mParam?.buildingName ?: return@setDelayOnItemClickListener

                    // 设置租售类型
                    unitData.leaseOrSale = if(unitData.isSale) "2" else "1"

                    // Opens unit details with a shared-element transition from the row's head
                    // image.
                    startActivityFromSharedElementsTransition(
                        ResourceUnitDetailsActivity::class.java,
                        unitData,
                        Pair(view.findViewById(R.id.item_head_image_icon),
                            "resource_transition_image")
                    )
                }
                101 -> {
                    // Needs the last building from the header; without one the click is ignored.
                    val floorData = data as ResourceFloorBean

                    // 获取楼栋Bean，防止空指针
                    val buildingData = lastBuildingBean ?: return@setDelayOnItemClickListener

                    // Passes "-" to splicing with the stage name, the building name and the floor
                    // name; the stage part is an empty string when mParam or its stageName is
                    // null.
                    floorData.mFullName = splicing("-",mParam?.stageName?:"",
                        buildingData.buildingName,floorData.floorName)

                    // Sends the floor, the sale flag (false while isSale is unknown) and the
                    // building to the floor-details route.
                    navigationActivityFromPair("/Resource/ResourceFloorDetails",
                        // 楼层
                        "intent_data_key" to floorData,
                        // 租售类型
                        "intent_data_key2" to (isSale?:false),
                        // 楼栋数据
                        "intent_data_key3" to buildingData)
                }
                else -> { }
            }
        }

        // Toggles only when isSale is known (never in the null, unauthorized case) and pushes the
        // new value everywhere through onSetSale.
        val mSwitchBtn = requireView().findViewById<ImageView>(R.id.mSwitchBtn)
        mSwitchBtn.setOnDelayClickListener {
            isSale?.let {
                isSale = !it
                onSetSale(!it)
            }
        }

        // Switches the helper to the above-ground list and reloads the adapter from it.
        val mAboveGround = requireView().findViewById<TextFontView>(R.id.mAboveGround)
        mAboveGround.setOnDelayClickListener {
            mHelper.changeGround(true)
            mAdapter.setNewData(mHelper.getMultiItemEntityList())
        }

        // Same as above for the below-ground list.
        val mUnderGround = requireView().findViewById<TextFontView>(R.id.mUnderGround)
        mUnderGround.setOnDelayClickListener {
            mHelper.changeGround(false)
            mAdapter.setNewData(mHelper.getMultiItemEntityList())
        }

        val mScreenBtn = requireView().findViewById<ImageView>(R.id.mScreenBtn)
        mScreenBtn.setOnDelayClickListener {
            openEndDrawer()
        }

        // 刷新事件
        val mSmartRefreshLayout = requireView().findViewById<RefreshLayout>(R.id.mSmartRefreshLayout)
        // A pull restarts from code 100, so lease/sale is fetched again; getIsLeaseOrLeaseSuccess
        // ends the refresh animation.
        mSmartRefreshLayout.setOnRefreshListener {
            blendRequest(100)
        }

        // 楼层选择弹窗
        val mSelectFloorView = requireView().findViewById<View>(R.id.mSelectFloorView)
        mSelectFloorView.setOnDelayClickListener {
            showFloorDialog()
        }

        // 项目信息点击事件
        val mProjectLayout = requireView().findViewById<LinearLayout>(R.id.mProjectLayout)
        // Opens park details only once isSale is known, passing "2" for sale and "1" for lease.
        mProjectLayout.setOnDelayClickListener {
            isSale?.let {
                AnkoInternals.internalStartActivity(activity as Context, ResourceParkDetailsActivity::class.java,
                    arrayOf(
                        "intent_data_key" to TokenHelper.getProjectId(),
                        "intent_data_key2" to if(it) "2" else "1" ))
                JumpAnimUtils.jumpTo(activity)
            }
        }

        // 重新加载的复用事件
        val retryCall : (View) -> Unit = {
            onRetry()
        }

        // 空页面重新重试事件
        val unitEmpty = requireView().findViewById<View>(R.id.unit_empty)
        // Empty and retry layouts share one handler, which repeats the last recorded request.
        unitEmpty.setOnClickListener(retryCall)

        // 请求错误重新重试事件
        val unitRetry = requireView().findViewById<View>(R.id.unit_retry)
        unitRetry.setOnClickListener(retryCall)
    }

    /**
     * 获取租售类型成功
     */
    override fun getIsLeaseOrLeaseSuccess(isLease: LeaseOrLeaseBean) {
        // Marks code 100 as finished normally (state 2) before the result is applied.
        postEvent(ResourceRequestCodeEvent(100, 2))

        // 租售标识
        val leasOrSale = isLease.leasOrSale
        // A non-empty value is parsed, so "3" becomes 3; a null or empty value falls back to 1.
        mSearchParam.leasOrSale = if (!leasOrSale.isNullOrEmpty()) leasOrSale.toInt() else 1

        // "1" means lease and "2" means sale. "3" allows both and keeps the current choice, false
        // on first load. Any other value leaves isSale null.
        isSale = when (leasOrSale) {
            "1" -> false
            "2" -> true
            // 租售可切换
            "3" -> isSale ?: false
            else -> null
        }
        // The helper is told the user is authorized whenever a lease/sale mode was resolved.
        mHelper.setAuthorized(isSale != null)
        val mSwitchBtn = requireView().findViewById<ImageView>(R.id.mSwitchBtn)
        // The switch is shown only when both modes are allowed ("3").
        mSwitchBtn.visibilityOrGone(TextUtils.equals(leasOrSale, "3"))
        // Pushed only when known; a null isSale leaves helper, adapter and header unchanged.
        isSale?.let { onSetSale(it) }

        val mSmartRefreshLayout = requireView().findViewById<RefreshLayout>(R.id.mSmartRefreshLayout)
        // Stops a pull-to-refresh spinner when lease/sale data arrives.
        mSmartRefreshLayout.isRefreshing = false
    }

    /**
     * The pair is the two floor layers. The helper keeps both and hands the adapter the currently
     * selected one. Load-more is finished and closed because the list is not paged.
     */
    override fun getSuccess(data: kotlin.Pair<ResourceLayerBean, ResourceLayerBean>) {
        mHelper.setNewData(data)
        mAdapter.setNewData(mHelper.getMultiItemEntityList())
        mAdapter.loadMoreComplete()
        mAdapter.loadMoreEnd()

        // Reports code 500 as shown (state 2), which reveals the list and the suspended header.
        postEvent(ResourceRequestCodeEvent(500, 2))
    }

    private fun openEndDrawer() {
        // Opens the filter screen tagged with source 100, so its ResourceScreeningEvent both saves
        // the filter and opens search.
        navigationActivityFromPair("/Resource/ResourceFilter","intent_data_key" to 100,"intent_data_key2" to mSearchParam)
    }

    /**
     * 展示楼层选择对话框
     */
    private fun showFloorDialog() {
        // Each floor keeps its index within its own list, so onFloorSelect can scroll to it after
        // switching to that list.
        val dataList = ArrayList<ResourceFloorSelectBean>()

        // 地上
        mHelper.getMultiItemEntityList(true).forEachIndexed { index, multiItemEntity ->
            if (multiItemEntity is ResourceFloorBean)
                dataList.add(ResourceFloorSelectBean(multiItemEntity.itemType,multiItemEntity.floorName,index,multiItemEntity.groundOrupdown))
        }

        // 地下
        mHelper.getMultiItemEntityList(false).forEachIndexed { index, multiItemEntity ->
            if (multiItemEntity is ResourceFloorBean)
                dataList.add(ResourceFloorSelectBean(multiItemEntity.itemType,multiItemEntity.floorName,index,multiItemEntity.groundOrupdown))
        }
        navigationActivityFromPair("/Resource/ResourceFloorSelect", "intent_data_key" to dataList)
    }

    /**
     * 楼层选择的点击Item
     */
    @Subscribe
    fun onFloorSelect(item: ResourceFloorSelectBean) {
        val appBarLayout = requireView().findViewById<AppBarLayout>(R.id.appBarLayout)
        // Collapses the app bar without animation so the scroll below lands on the floor.
        appBarLayout.setExpanded(false,false)

        // groundOrupdown == 1 means above ground. The adapter data is replaced only when the
        // chosen floor is in the other list, because a reload would lose the scroll position.
        if (mHelper.isUpLayerSelect() != (item.groundOrupdown == 1)) {
            mHelper.changeGround(item.groundOrupdown == 1)
            mAdapter.setNewData(mHelper.getMultiItemEntityList())
        }
        val position = item.position

        val mRecyclerView = requireView().findViewById<RecyclerView>(R.id.mRecyclerView)
        val linearLayoutManager = mRecyclerView.layoutManager as LinearLayoutManager
        linearLayoutManager.scrollToPositionWithOffset(position,0)
    }

    /**
     * 预定按钮状态改变（重新刷新数据）
     */
    @Subscribe
    fun onReservedChange(event: ResourceReserveChange) {
        // A reservation change reloads the current building; nothing happens if mParam is null.
        blendRequest(500)
    }

    // 筛选条件回调事件
    @Subscribe
    fun onScreeningEvnet(event: ResourceScreeningEvent) {
        // Sources 100 and 101 both update the filter, and only 100 goes on to open search with it.
        if (event.comeFrom == 100 || event.comeFrom == 101) {
            mSearchParam = event.param
        }

        // 跳转搜索
        if (event.comeFrom == 100) {
            navigationActivityFromPair("/Resource/ResourceSearch","intent_data_key" to event.param)
        }
    }

    /**
     * Keeps the helper, adapter, current query and header on the same lease/sale mode; the next
     * getData sends the query's updated isSale.
     */
    private fun onSetSale(isSale: Boolean) {
        mHelper.setSale(isSale)
        mAdapter.isSale = isSale
        mParam?.let { it.isSale = isSale }
        mHeaderFragment.setSale(isSale)
    }

    override fun newP(): ResourceMainPresenter {
        return ResourceMainPresenter(this)
    }

    /**
     * Uses the default code, so it repeats whichever of 100 or 500 was recorded last.
     */
    override fun onRetry() {
        blendRequest()
    }

    /**
     * Only codes 100 and 500 start a request. Code 500 also needs a selected building query, and
     * other codes do nothing.
     */
    private fun blendRequest(code: Int = mRequestCode) {
        when(code) {
            100 -> {
                p?.getIsLeaseOrLease()
            }
            500 -> {
                mParam?.let {
                    p?.getData(it)
                }
            }
        }
    }

    // 请求状态处理
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRequestCodeEvent(event: ResourceRequestCodeEvent) {
        val requestCode = event.code
        // Only codes 100 and 500 are recorded for retry; events with other codes change layouts
        // but not mRequestCode.
        if (requestCode.isIn(arrayOf(100,500))) this.mRequestCode = requestCode
        L.i("onRequestCodeEvent", "count=${logCount++};code=$requestCode")

        // Code 100 drives the whole page (showLoading/showContent/showEmpty/showRetry); code 500
        // swaps only the state views inside the list area. The inline comment names state 2
        // normal; state 3 is what handlerFail posts for NO_DATA, and 4 for other errors.
        when(event.state) {
            1 -> when(requestCode) {
                100 -> showLoading()
                500 -> {
                    // While units load, the suspended header is hidden and the loading view fills
                    // the list area.
                    requireView().findViewById<ConstraintLayout>(R.id.mSuspendedLayout).visibilityOrGone(false)
                    showStateLayout(requireView().findViewById(R.id.unit_loading))
                    requireView().findViewById<ConstraintLayout>(R.id.mRecyclerViewLayout).visibilityOrGone(true)
                }
                else -> {
                    requireView().findViewById<ConstraintLayout>(R.id.mRecyclerViewLayout).visibilityOrGone(false)
                    requireView().findViewById<ConstraintLayout>(R.id.mSuspendedLayout).visibilityOrGone(false)
                }
            }

            // 2 ： 正常
            2 -> when(requestCode) {
                100 -> showContent()
                500 -> {
                    requireView().findViewById<ConstraintLayout>(R.id.mSuspendedLayout).visibilityOrGone(true)
                    showStateLayout(requireView().findViewById(R.id.mRecyclerViewLayout))
                }
            }

            3 -> when(requestCode) {
                100 -> showEmpty()
                500 -> {
                    requireView().findViewById<ConstraintLayout>(R.id.mRecyclerViewLayout).visibilityOrGone(true)
                    showStateLayout(requireView().findViewById(R.id.unit_empty))
                    requireView().findViewById<ConstraintLayout>(R.id.mSuspendedLayout).visibilityOrGone(false)
                }
                else -> {
                    requireView().findViewById<ConstraintLayout>(R.id.mRecyclerViewLayout).visibilityOrGone(false)
                    requireView().findViewById<ConstraintLayout>(R.id.mSuspendedLayout).visibilityOrGone(false)
                }
            }

            4 -> when(requestCode) {
                100 -> showRetry()
                // Codes 200 and 300 hide both the list area and the suspended header on error.
                200,300 -> {
                    requireView().findViewById<ConstraintLayout>(R.id.mRecyclerViewLayout).visibilityOrGone(false)
                    requireView().findViewById<ConstraintLayout>(R.id.mSuspendedLayout).visibilityOrGone(false)
                }
                500 -> {
                    requireView().findViewById<ConstraintLayout>(R.id.mRecyclerViewLayout).visibilityOrGone(true)
                    showStateLayout(requireView().findViewById(R.id.unit_retry))
                    requireView().findViewById<ConstraintLayout>(R.id.mSuspendedLayout).visibilityOrGone(false)
                }
                else -> {
                    // An error for any other code leaves the list area visible and only hides the
                    // suspended header.
                    requireView().findViewById<ConstraintLayout>(R.id.mRecyclerViewLayout).visibilityOrGone(true)
                    requireView().findViewById<ConstraintLayout>(R.id.mSuspendedLayout).visibilityOrGone(false)
                }
            }
        }
    }

    /**
     * 状态页面显示
     * @param view 传入当前状态布局，传空时所有状态布局等同状态
     */
    private fun showStateLayout(view : View? = null) {
        // Hides all three state views before showing the given one; a null argument leaves all of
        // them hidden.
        requireView().findViewById<View>(R.id.unit_empty).visibilityOrGone(false)
        requireView().findViewById<View>(R.id.unit_loading).visibilityOrGone(false)
        requireView().findViewById<View>(R.id.unit_retry).visibilityOrGone(false)

        view?.visibilityOrGone(true)
    }

    /**
     * Counter shown only in the onRequestCodeEvent log line.
     */
    var logCount :Int = 0

    /**
     * Failures are reported against the last recorded code, so the layout switched is that of the
     * request assumed to have failed.
     */
    override fun handlerFail(error: NetError) {
        val postState = if (error.errorType == NetError.NO_DATA) 3 else 4
        postEvent(ResourceRequestCodeEvent(mRequestCode, postState))
    }

    /**
     * 截取窗口从顶部到 bottom 的区域
     */
    private fun Activity.getBitmap(bottom: Int): Bitmap? {
        // Copies the decor view's drawing cache from y = 0 down to bottom at full width; bottom
        // must be within the cache height for createBitmap.
        val decorView = window!!.decorView
        decorView.isDrawingCacheEnabled = true
        decorView.buildDrawingCache()
        var drawingCache = decorView.drawingCache
        if (drawingCache != null) {
            drawingCache = Bitmap.createBitmap(drawingCache, 0, 0, drawingCache.width, bottom)
            // Caching is turned off only after a successful capture; a null cache is returned as
            // null with caching left enabled.
            decorView.isDrawingCacheEnabled = false
        }
        return drawingCache
    }

    override fun useEventBus() = true
}
