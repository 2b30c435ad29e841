/*
 * Shows a project's resources as one scrolling list: a header built by ResourceListHeadHelper
 * (lease/sale switch, building picker, park entry) above grouped layer, floor and unit rows, with
 * label bars drawn by ResourceMainListDecoration and a filter drawer at the end edge. User actions
 * and EventBus events call requestData with a presenter request code. ResourceListDataPresenter
 * answers through the GetContractResource callbacks, which fill the header or the adapter. The
 * isSale flag is shared state: every assignment pushes it to the header param and the adapter and
 * reloads the header. initView must run before initEvent, because it creates the header helper and
 * the decoration that initEvent wires up.
 */
package com.galmera.cloud.merchants.resource.view.fragment

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.Pair
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.td.framework.expand.AnkoInternals
import com.td.framework.expand.navigationActivityFromPair
import com.td.framework.expand.setDelayOnItemClickListener
import com.td.framework.expand.visibilityOrGone
import com.td.framework.global.BasicAdapterHelper
import com.td.framework.ui.adapter.TdListLoadMoreView
import com.td.framework.utils.amin.JumpAnimUtils
import com.galmera.cloud.merchants.entity.bean.FloorTagConfig
import com.galmera.cloud.merchants.entity.bean.LeaseOrLeaseBean
import com.galmera.cloud.merchants.entity.bean.ResourceBuildingBean
import com.galmera.cloud.merchants.entity.bean.ResourceFloorBean
import com.galmera.cloud.merchants.entity.bean.ResourceFloorSelectBean
import com.galmera.cloud.merchants.entity.bean.ResourceLayerBean
import com.galmera.cloud.merchants.entity.bean.ResourceStageBean
import com.galmera.cloud.merchants.entity.bean.ResourceUnitBean
import com.galmera.cloud.merchants.entity.event.ResourceListShowEmptyEvent
import com.galmera.cloud.merchants.entity.event.ResourceReserveChange
import com.galmera.cloud.merchants.entity.param.ResourceListDataParam
import com.galmera.cloud.merchants.entity.param.ResourceListHeadParam
import com.galmera.cloud.merchants.provider.biz.token.TokenHelper
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import com.galmera.cloud.merchants.provider.extend.splicing
import com.galmera.cloud.merchants.provider.module.base.AppMvpLoadingFragment
import com.galmera.cloud.merchants.resource.R
import com.galmera.cloud.merchants.resource.presenter.ResourceListDataPresenter
import com.galmera.cloud.merchants.resource.view.Iview.GetContractResource
import com.galmera.cloud.merchants.resource.view.activity.ResourceBuildingDetailsActivity
import com.galmera.cloud.merchants.resource.view.activity.ResourceParkDetailsActivity
import com.galmera.cloud.merchants.resource.view.activity.ResourceUnitDetailsActivity
import com.galmera.cloud.merchants.resource.view.adapter.ResourceListDataAdapter
import com.galmera.cloud.merchants.resource.view.decoration.ResourceMainListDecoration
import kotlin.properties.Delegates
import kotlinx.android.synthetic.main.resource_activity_resource_list_data.*
import kotlinx.android.synthetic.main.resource_decoration_list_data_floor.view.*
import kotlinx.android.synthetic.main.resource_decoration_list_data_title.view.*
import org.greenrobot.eventbus.Subscribe

/**
 * 资源模块-资源主页列表
 */

@Deprecated("即将废弃")
class ResourceListDataFragment: AppMvpLoadingFragment<ResourceListDataPresenter>(),
    GetContractResource {
    companion object {
        /**
         * Creates the fragment with an empty arguments Bundle; nothing is read back from it.
         */
        fun newInstance(): ResourceListDataFragment {
            val args = Bundle()
            val fragment = ResourceListDataFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Created in initView; until then, every ?. call on it is skipped.
     */
    private var mHeadFragment: ResourceListHeadHelper? = null
    private val mAdapter by lazy { ResourceListDataAdapter() }
    private val mParam by lazy { ResourceListDataParam() }
    private val mHeadParam by lazy { ResourceListHeadParam() }
    /**
     * Assigned in initView. The touch listener and onFloorSelect use !!, so they require that
     * initView has already run.
     */
    private var mDecoration: ResourceMainListDecoration? = null

    /**
     * Starts as true only when TokenHelper.getLeaseOrSale() is "2"; across this class "2" means
     * sale and "1" means lease. Delegates.observable runs the block after every assignment, even
     * one that keeps the same value, so each header toggle reloads the header data.
     */
    private var isSale: Boolean by Delegates.observable(TextUtils.equals(TokenHelper.getLeaseOrSale(), "2")) { _, _, newValue ->
        mHeadParam.isSale = newValue
        mAdapter.isSale = newValue
        p?.getHeadData(mHeadParam)
    }

    /**
     * Holds the last result passed to getIsLeaseOrLeaseSuccess; it stays null until that callback
     * arrives.
     */
    var mLeaseOrLeaseBean: LeaseOrLeaseBean? = null

    override fun getHeadDetailsSuccess(bean: ResourceBuildingBean) {
        mHeadFragment?.setResourceBuildingBean(bean)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflateView(R.layout.resource_activity_resource_list_data, container)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // isCreate comes from the base class; clearing it here means the header is loaded only on
        // the first time the fragment becomes visible after creation.
        if (isVisibleToUser && isCreate) {
            mHeadParam.isSale = isSale
            p?.getHeadData(mHeadParam)
            isCreate = false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 页面初始化
        showLoading()
        initView()
        initEvent()
    }

    /**
     * 初始化View
     */
    private fun initView() {
        // 下拉刷新
        mResourceMainRl.setColorSchemeResources(R.color.mainColor)
        BasicAdapterHelper.initAdapterVertical(mActivity as Context, mAdapter, mResourceMainRv, "暂无单元")
        // 同时显示头布局和空布局
        mAdapter.isHeaderAndEmpty = true
        // The helper is given the RecyclerView so it can build the header view. Once the header is
        // set, adapter positions run one header slot ahead of data indexes, which is why
        // headerLayoutCount is subtracted or added further down.
        mHeadFragment = ResourceListHeadHelper(this, mResourceMainRv.context, mResourceMainRv)
        mAdapter.bindToRecyclerView(mResourceMainRv)
        mAdapter.setHeaderView(mHeadFragment?.getRootView())
        // 上拉加载
        mAdapter.setLoadMoreView(TdListLoadMoreView())
        // The listener does nothing; getSuccess calls loadMoreEnd after each load, so the whole
        // list arrives as one page.
        mAdapter.setOnLoadMoreListener {
        }
        // 列表装饰
        mDecoration = ResourceMainListDecoration(mResourceMainRv.context)
        // Both label views are inflated with attachToRoot false, so they are never added to the
        // list. The decoration draws them, and the touch listener hit-tests their children.
        mDecoration?.mHeadLabel = LayoutInflater.from(mResourceMainRv.context).inflate(R.layout.resource_decoration_list_data_title, mResourceMainRv, false)
        mDecoration?.mItemLabel = LayoutInflater.from(mResourceMainRv.context).inflate(R.layout.resource_decoration_list_data_floor, mResourceMainRv, false)
        mResourceMainRv.addItemDecoration(mDecoration!!)
        mHeadFragment?.initView()
        mEmptyPagerTitleTv.text = TokenHelper.getProjectName()
        // LOCKED_CLOSED blocks swipe gestures only, so the drawer opens solely through
        // openEndDrawer.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
    }

    /**
     * 初始化事件
     */
    private fun initEvent() {
        // 空页面点击事件
        mEmptyPagerLayout.setOnDelayClickListener {
            // isInit is cleared before the header reload; getIsLeaseOrLeaseSuccess sets it back to
            // true once a lease/sale value is known.
            mHeadParam.isInit = false
            requestData(ResourceListDataPresenter.REQUEST_HEAD_DATA_CODE)
        }
        // 刷新监听
        mResourceMainRl.setOnRefreshListener {
            mHeadParam.isInit = false
            requestData(ResourceListDataPresenter.REQUEST_HEAD_DATA_CODE)
        }
        // 触摸监听
        mResourceMainRv.addOnItemTouchListener(object : RecyclerView.SimpleOnItemTouchListener() {
            // Each event is passed to onTouchEvent here so taps on the drawn labels are handled.
            // The event is intercepted only when it falls inside the label strip at the top; for
            // example, with labelHeight 120, a touch at y 80 is consumed, while one at y 300
            // reaches the list rows.
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                onTouchEvent(rv, e)
                return e.y < mDecoration!!.labelHeight
            }

            override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
                if (e.action == MotionEvent.ACTION_UP) {
                    // Only ACTION_UP is handled. Item-label hits are shifted down by the head
                    // label's height, because that label is drawn below the head label.
                    if (mDecoration!!.mHeadLabel!!.isTouch(R.id.mDecorationRightIv, e) ||
                            (mDecoration!!.mHeadLabel!!.isTouch(R.id.mDecorationRightTv, e))) {
                        // 打开侧拉
                        openEndDrawer()
                    } else if ((mDecoration!!.mItemLabel!!.isTouch(R.id.mDecorationTopIv, e, mDecoration!!.getHeadLabelHeight()))) {
                        // item返回顶部
                        rv.smoothScrollToPosition(0)
                    } else if ((mDecoration!!.mItemLabel!!.isTouch(R.id.mDecorationRightTv, e, mDecoration!!.getHeadLabelHeight()))) {
                        // 楼层选择
                        showFloorDialog()
                    }
                }
            }
        })
        // 头布局事件
        mHeadFragment?.apply {
            // 租售View
            setOnRentSaleChange {
                // Assigning the delegated property triggers the observable block, which reloads
                // the header.
                isSale = it
            }
            // 资源搜索
            setOnSearchClickListener {
                openEndDrawer()
            }
            // 园区信息
            setOnParkClick {
                AnkoInternals.internalStartActivity(activity as Context, ResourceParkDetailsActivity::class.java,
                        arrayOf<kotlin.Pair<String, Any?>>(
                                "intent_data_key" to TokenHelper.getProjectId(),
                                "intent_data_key2" to if (isSale) "2" else "1"))

                // 转场动画
                JumpAnimUtils.jumpTo(activity)
            }
            // 楼栋切换
            setOnBuildingChange {
                // The building's id, name and coordinates stay in mParam. Later unit clicks read
                // the name and coordinates from there, so they always reflect the last building
                // chosen.
                mParam.id = it.id
                mParam.buildingName = it.name
                mParam.latitude = it.lat
                mParam.longitude = it.lng
                mDecoration?.mHeadLabel?.mDecorationTitleTv?.text = it.name
                // 请求数据
                requestData(ResourceListDataPresenter.REQUEST_LIST_DATA_CODE)
                requestData(ResourceListDataPresenter.REQUEST_HEAD_DETAILS_DATA_CODE)
            }
            // 跳转楼栋详情
            setOnBuildingClick { it, buildingBean ->
                if (isDoubleHit()) {
                    return@setOnBuildingClick
                }
                // leaseOrSale is taken from the bean's own isSale, not from the fragment's flag.
                startActivityFromSharedElementsTransition<ResourceBuildingDetailsActivity>(data = buildingBean.apply {
                    this.leaseOrSale = if (this.isSale) "2" else "1"
                }, pair = arrayOf(Pair(it.findViewById<View>(R.id.item_head_image_icon), "resource_transition_image") as Pair<View?, String?>))
            }
        }
        // 装饰栏绘制
        mDecoration?.apply {
            // c is the item label view and viewHolder is the row under it. The adapter position
            // minus headerLayoutCount gives the data index; for example, position 3 with one
            // header reads getItem(2).
            setOnDrawItemLabelListener { c, viewHolder, position ->
                viewHolder?.apply {
                    val mDecorationNameTv = c?.mDecorationNameTv
                    val mDecorationTopIv = c?.mDecorationTopIv
                    val bean: MultiItemEntity? = mAdapter.getItem(viewHolder.adapterPosition - mAdapter.headerLayoutCount) as MultiItemEntity?
                    var floorTagConfig: FloorTagConfig? = null

                    // 100: 层, 101: 楼层, 102: 单元
                    if (this.itemViewType == 100 && bean is ResourceLayerBean) {
                        // A layer label shows only the layer name and hides the back-to-top icon.
                        // Floor and unit labels show "layer-floor" and take the tag from the
                        // floor; a unit reaches its layer through two getParentEntity steps.
                        mDecorationNameTv?.text = bean.layerName
                        mDecorationTopIv?.visibility = View.GONE
                    } else if (this.itemViewType == 101 && bean is ResourceFloorBean) {
                        val layerBean = mAdapter.getParentEntity(bean) as ResourceLayerBean
                        mDecorationNameTv?.text = layerBean.layerName + "-" + bean.floorName
                        floorTagConfig = bean.floorTag
                        mDecorationTopIv?.visibility = View.VISIBLE
                    } else if (this.itemViewType == 102 && bean is ResourceUnitBean) {
                        val floorBean = mAdapter.getParentEntity(bean) as ResourceFloorBean
                        val layerBean = mAdapter.getParentEntity(floorBean) as ResourceLayerBean
                        mDecorationNameTv?.text = layerBean.layerName + "-" + floorBean.floorName
                        floorTagConfig = floorBean.floorTag
                        mDecorationTopIv?.visibility = View.VISIBLE
                    }
                    // 数据为空直接隐藏
                    val mDecorationCardView = c?.mDecorationCardView
                    val mDecorationCardTextView = c?.mDecorationCardTextView
                    // The tag card appears only when a floor tag was found, which happens only for
                    // floor and unit rows.
                    mDecorationCardView?.visibilityOrGone(floorTagConfig != null)
                    if (floorTagConfig != null) {
                        mDecorationCardTextView?.text = floorTagConfig.tagName
                        mDecorationCardView?.setBackgroundColor(floorTagConfig.getTagColorInt())
                    }
                }
            }
        }
        // 列表点击事件
        mAdapter.setDelayOnItemClickListener { adapter1, view, position ->
            val bean: MultiItemEntity? = mAdapter.getItem(position) as MultiItemEntity?
            when(bean?.itemType) {
                // A tap on a layer row opens the floor picker.
                100 -> {
                    showFloorDialog()
                }
                101 -> {
                    val floorBean = bean as ResourceFloorBean
                    // The full name joins the header's combination name and the floor name with
                    // "-" before it is sent to floor details.
                    floorBean.mFullName = splicing("-", mHeadFragment?.getCombinationName(), floorBean.floorName)
                    navigationActivityFromPair("/Resource/ResourceFloorDetails", "intent_data_key" to floorBean, "intent_data_key2" to isSale)
                }
                102 -> {
                    if (isDoubleHit()) {
                        return@setDelayOnItemClickListener
                    }
                    val unitBean = bean as ResourceUnitBean
                    // The floor name comes from the unit's parent floor. Building name and
                    // coordinates are copied from mParam.
                    unitBean.mFloorName = (mAdapter.getParentEntity(bean) as ResourceFloorBean).floorName
                    unitBean.mBuildingName = mParam.buildingName
                    unitBean.longitude = mParam.longitude
                    unitBean.latitude = mParam.latitude
                    startActivityFromSharedElementsTransition<ResourceUnitDetailsActivity>(data = unitBean.apply {
                        this.leaseOrSale = if (this.isSale) "2" else "1"
                    }, pair = arrayOf(Pair(view.findViewById<View>(R.id.item_head_image_icon), "resource_transition_image") as Pair<View?, String?>))
                }
            }
        }
    }

    /**
     * Building clicks and unit clicks share this one timestamp, so a click on either kind blocks
     * the other for a second.
     */
    private var lastTime: Long = 0
    /**
     * 防重复点击
     */
    private fun isDoubleHit() : Boolean {
        val currentTime = System.currentTimeMillis()
        // A click is allowed only when more than 1000 ms have passed since the last allowed one.
        // With lastTime 5000, a click at 5800 is blocked and lastTime stays 5000; a click at 6001
        // passes and sets lastTime to 6001. Blocked clicks never extend the window.
        return if (lastTime + 1000 < currentTime) {
            lastTime = currentTime
            false
        } else {
            true
        }
    }

    /**
     * 打开筛选侧栏
     */
    private fun openEndDrawer() {
        // fragmentManager!! throws if the fragment is not attached. The cast requires that the
        // drawer slot holds a ResourceFilterFragment.
        val fragment = fragmentManager!!.findFragmentById(R.id.mDrawerEndFragment) as ResourceFilterFragment
        if (fragment.getMBusinessType() == "") {
            fragment.setMOnFinishCallback {
                mDrawerLayout.closeDrawer(Gravity.END)
                navigationActivityFromPair("/Resource/ResourceSearch",
                        "intent_data_key" to it,
                        "intent_data_key2" to if (isSale) "2" else "1")
            }
        }
        fragment.setMBusinessType(if (isSale) "2" else "1")
        mDrawerLayout.openDrawer(Gravity.END)
    }

    /**
     * 显示楼层选择界面
     */
    private fun showFloorDialog() {
        // Each floor row keeps its index in the adapter's data list, not its adapter position.
        // onFloorSelect adds headerLayoutCount back.
        val data = mAdapter.data
        val floorSelectBeans = ArrayList<ResourceFloorSelectBean>()
        data.forEachIndexed { index, multiItemEntity ->
            if (multiItemEntity is ResourceFloorBean) {
                floorSelectBeans.add(ResourceFloorSelectBean(multiItemEntity.itemType, multiItemEntity.floorName, index, multiItemEntity.groundOrupdown))
            }
        }
        navigationActivityFromPair("/Resource/ResourceFloorSelect", "intent_data_key" to floorSelectBeans)
    }

    /**
     * The child's bounds are relative to the label view, and i moves them down. Edges are
     * exclusive. For example, with top 10, bottom 50 and i 60, only y values strictly between 70
     * and 110 count. A missing id returns false.
     */
    private fun View.isTouch(viewID: Int, e: MotionEvent, i: Int = 0): Boolean {
        val findViewById = this.findViewById<View>(viewID) ?: return false

        return (
                findViewById.left < e.x && e.x < findViewById.right && (findViewById.top + i) < e.y && e.y < (findViewById.bottom + i)
              )
    }

    /**
     * 接口调用失败
     */
    override fun getFail(msg: String?) {
        // Clearing the data leaves the header and shows the empty view, because isHeaderAndEmpty
        // is set. The refresh spinner is stopped so it does not spin forever.
        mAdapter.setNewData(null)
        showToast(msg ?: "")
        mResourceMainRl.isRefreshing = false
    }

    /**
     * 列表数据接口调用成功
     */
    override fun getSuccess(data: List<ResourceLayerBean>) {
        // Each load replaces the whole list. loadMoreComplete followed by loadMoreEnd shows the
        // end-of-list footer at once.
        mAdapter.setNewData(data.map { it as MultiItemEntity })
        mAdapter.loadMoreComplete()
        mAdapter.loadMoreEnd()
        showContent()
    }

    /**
     * 头数据接口调用成功
     */
    override fun getHeadSuccess(data: List<ResourceStageBean>) {
        showContent()
        mHeadFragment?.getSuccess(data)
    }

    /**
     * 租售数据接口调用成功
     */
    override fun getIsLeaseOrLeaseSuccess(isLease: LeaseOrLeaseBean) {
        // A null or empty leasOrSale shows the empty page with the project name and drops the
        // loading state. A non-empty value hides the empty page and passes the value to the
        // header's sale view.
        mLeaseOrLeaseBean = isLease
        val leasOrSale = isLease.leasOrSale ?: ""
        val hasLeaseOrSale = leasOrSale != ""
        mResourceMainRl.isRefreshing = false
        mEmptyPagerLayout.visibilityOrGone(!hasLeaseOrSale)
        if (hasLeaseOrSale) {
            mHeadParam.isInit = true
            mHeadFragment?.initSaleView(leasOrSale)
        } else {
            showContent()
        }
    }

    override fun onRetry() {
        // Repeats whichever request code the presenter reports; p!! throws if the presenter does
        // not exist.
        requestData(p!!.getRequestCode())
    }

    /**
     * 请求数据
     *
     * @param code              Int
     */
    private fun requestData(code: Int) {
        // The current isSale is copied into the param just before each call, so every request
        // follows the latest toggle. Codes other than these three do nothing.
        when (code) {
            ResourceListDataPresenter.REQUEST_HEAD_DATA_CODE -> {
                mHeadParam.isSale = isSale
                p?.getHeadData(mHeadParam)
            }
            ResourceListDataPresenter.REQUEST_LIST_DATA_CODE -> {
                mParam.isSale = isSale
                p?.getData(mParam)
            }
            ResourceListDataPresenter.REQUEST_HEAD_DETAILS_DATA_CODE -> {
                mParam.isSale = isSale
                p?.getHeadDetailsData(mParam)
            }
        }
    }

    override fun newP(): ResourceListDataPresenter {
        return ResourceListDataPresenter(this)
    }

    /**
     * 楼层导航跳转
     *
     * @param item ResourceFloorSelectBean
     */
    @Subscribe
    fun onFloorSelect(item: ResourceFloorSelectBean) {
        // item.position is a data index, so the header count is added. For example, index 3 with
        // one header gives position 4.
        val position = item.position + mAdapter.headerLayoutCount
        // 楼层头部不隐藏，使其滚动至最顶端
        if (position < 5) {
            mResourceMainRv.scrollToPosition(position)
            mResourceMainRv.post {
                mResourceMainRv.scrollBy(0, -mDecoration!!.labelHeight)
            }
        } else {
            // 楼层头部隐藏，使其滚动至最顶端
            val linearLayoutManager = mResourceMainRv.layoutManager as LinearLayoutManager
            linearLayoutManager.scrollToPositionWithOffset(position, 0)
        }
    }

    /**
     * 预留状态变化后重新请求数据
     *
     * @param event ResourceReserveChange
     */
    @Subscribe
    fun onReservedChange(event: ResourceReserveChange) {
        // Repeats the last request so the list reflects the new reservation state.
        onRetry()
    }

    /**
     * 显示空布局
     *
     * @param event ResourceListShowEmptyEvent
     */
    @Subscribe
    fun onEventMainThread(event: ResourceListShowEmptyEvent) {
        // Only the rows are cleared; the header stays, and the empty view is shown.
        mAdapter?.apply {
            setNewData(null)
        }
    }

    override fun useEventBus(): Boolean = true
}
