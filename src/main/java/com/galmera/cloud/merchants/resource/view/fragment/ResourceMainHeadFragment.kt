/*
 * Shows a header with a row of project stages, a card gallery of buildings and six animated
 * figures for the active building. Control runs down a chain. setSale, or its deferred replay,
 * asks the presenter for stages. getHeadSuccess picks a stage, and onStageChange requests that
 * stage's buildings. getBuildingListSuccess fills the gallery, and onSelectChange copies the
 * active building into mParam and requests its details. getSuccess then assigns
 * currentBuildingModel, whose observer animates the figures. The shared request objects mParam and
 * mHeadParam are overwritten at each step, and a timer started with each detail request writes
 * into the number fields until a response or failure stops it.
 */
package com.galmera.cloud.merchants.resource.view.fragment

import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.td.framework.biz.NetError
import com.td.framework.expand.setDelayOnItemChildClickListener
import com.td.framework.expand.setDelayOnItemClickListener
import com.td.framework.expand.visibilityOrGone
import com.td.framework.mvp.model.BaseParamsInfo
import com.galmera.cloud.merchants.entity.bean.ResourceBuildingBean
import com.galmera.cloud.merchants.entity.bean.ResourceStageBean
import com.galmera.cloud.merchants.entity.param.ResourceBuildingListParam
import com.galmera.cloud.merchants.entity.param.ResourceMainDataParam
import com.galmera.cloud.merchants.provider.extend.GExtend
import com.galmera.cloud.merchants.provider.module.base.AppMvpLoadingFragment
import com.galmera.cloud.merchants.resource.R
import com.galmera.cloud.merchants.resource.presenter.ResourceMainHeadPresenter
import com.galmera.cloud.merchants.resource.view.Iview.GetContractResourceHead
import com.galmera.cloud.merchants.resource.view.adapter.ResourceGalleryAdapter
import com.galmera.cloud.merchants.resource.view.adapter.ResourceHeadStageAdapter
import com.galmera.cloud.merchants.resource.view.ui.ResourceGalleryRecyclerView
import com.galmera.cloud.merchants.resource.view.ui.ResourceGalleryV2RecyclerView
import com.galmera.cloud.merchants.util.RxTimerHelper
import kotlinx.android.synthetic.main.resource_fragment_resource_main_head.*
import kotlin.properties.Delegates
import kotlin.reflect.KProperty

/**
 * @description: 主页头部区域
 */
@Deprecated("UI改版作废")
class ResourceMainHeadFragment : AppMvpLoadingFragment<ResourceMainHeadPresenter>(), GetContractResourceHead,
    ResourceGalleryV2RecyclerView.OnSelectChangeListener, RxTimerHelper.RxAction {

    companion object {
        /**
         * Creates the fragment with an empty argument bundle; nothing is read back from it, so the
         * sale mode arrives later through setSale.
         */
        fun newInstance(): ResourceMainHeadFragment {
            val bundle = Bundle()
            val fragment = ResourceMainHeadFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * 楼宇适配器
     */
    private val mAdapter by lazy {
        // Receives the sale flag in setSale and also acts as the gallery's progress listener,
        // wired in initEvent.
        ResourceGalleryAdapter()
    }
    /**
     * 参数类
     */
    private val mParam by lazy { ResourceMainDataParam() }

    /**
     * 楼宇列表请求参数
     */
    private val mHeadParam by lazy { ResourceBuildingListParam() }

    /**
     * 头部期数适配器
     */
    private val mStageAdapter by lazy { ResourceHeadStageAdapter() }

    /**
     * 头部期数布局管理器
     */
    private val mStageLayoutManager by lazy { LinearLayoutManager(null, RecyclerView.HORIZONTAL, false) }

    /**
     * 当前激活位置
     */
    private var currentActivePosition = -1

    /**
     * 当前卡片的数据
     */
    private var currentBuildingModel by Delegates.observable(ResourceBuildingBean()) { property: KProperty<*>, oldValue: ResourceBuildingBean, newValue: ResourceBuildingBean ->
        ValueAnimator.ofFloat(1.0f, 0.0f).apply {
            // Every assignment to currentBuildingModel starts a 300 ms animator whose progress
            // falls from 1.0 to 0.0, and each frame rewrites all six number fields from the old
            // and new value of the same field; it runs even when the new bean holds the same
            // numbers.
            duration = 300
            interpolator = DecelerateInterpolator()
            addUpdateListener {
                val floatValue = it.animatedValue as Float
                setAnimatorValue(mNumberTextView_0, newValue.acreage, oldValue.acreage, floatValue)
                setAnimatorValue(mNumberTextView_1, newValue.alreadyUsed, oldValue.alreadyUsed, floatValue)
                setAnimatorValue(mNumberTextView_2, newValue.vacant, oldValue.vacant, floatValue)
                setAnimatorValue(mNumberTextView_3, newValue.customerCount, oldValue.customerCount, floatValue)
                setAnimatorValue(mNumberTextView_4, newValue.cellCount, oldValue.cellCount, floatValue)
                setAnimatorValue(mNumberTextView_5, newValue.elevatorCount, oldValue.elevatorCount, floatValue)
            }
        }.start()
    }

    /**
     * 楼宇切换观察者
     */
    private var onBuildingChangeListener: ((ResourceMainDataParam?, ResourceBuildingBean?) -> Unit)? = null

    /**
     * 设置观察者
     */
    fun setOnBuildingChangeListener(listener: (ResourceMainDataParam?, ResourceBuildingBean?) -> Unit) {
        onBuildingChangeListener = listener
    }

    /**
     * 楼宇点击观察者
     */
    private var onBuildingClickListener: ((ResourceBuildingBean?, view: View?) -> Unit)? = null

    /**
     * 设置观察者
     */
    fun setOnBuildingClickListener(listener: (ResourceBuildingBean?, view: View?) -> Unit) {
        onBuildingClickListener = listener
    }

    /**
     * 头部期数弹窗观察者
     */
    private var onPopupStageSelectListener: ((view: View?, datas: List<ResourceStageBean>?, selector: Int?) -> Unit)? = null

    /**
     * 设置观察者
     */
    fun setOnPopupStageSelectListener(listener: (view: View?, datas: List<ResourceStageBean>?, selector: Int?) -> Unit) {
        onPopupStageSelectListener = listener
    }

    /**
     * 是否为销售端
     */
    private var isSale = false

    /**
     * 是否已缓存
     */
    private var isCache = false

    /**
     * 是否为销售端
     */
    fun setSale(value: Boolean) {
        // The flag is stored first so that a deferred replay from setUserVisibleHint or
        // onViewCreated uses the latest value.
        isSale = value
        // Work happens only when the view exists and the page is visible; otherwise isCache marks
        // a pending refresh. For example, setSale(true) before onViewCreated stores true and
        // defers the stage request until the view is built and visible.
        if (isCreate() && userVisibleHint) {
            isCache = false
            changeHintText(value)
            mAdapter.isSale = value
            mHeadParam.isSale = value
            // The stage request starts the chain: stages, then buildings of the selected stage,
            // then details of the active building.
            p?.getHeadFlowable()
            showLoading()
        } else {
            isCache = true
        }
    }

    /**
     * 切换标签
     */
    private fun changeHintText(value: Boolean) {
        // Only the labels at index 0, 1, 3 and 4 depend on the mode; the labels at 2 and 5 read
        // the same in both.
        if (value) {
            mHintTextView_0.setText(R.string.resource_building_hint_total_sales_area)
            mHintTextView_1.setText(R.string.resource_building_hint_accumulated_subscription_area)
            mHintTextView_3.setText(R.string.resource_building_hint_subscribe_to_customers)
            mHintTextView_4.setText(R.string.resource_building_hint_total_units_count)
        } else {
            mHintTextView_0.setText(R.string.resource_building_hint_leasable_area)
            mHintTextView_1.setText(R.string.resource_building_hint_leased_area)
            mHintTextView_3.setText(R.string.resource_building_hint_settled_enterprise)
            mHintTextView_4.setText(R.string.resource_building_hint_total_number_of_units)
        }
        mHintTextView_2.setText(R.string.resource_building_hint_vacant_area)
        mHintTextView_5.setText(R.string.resource_building_hint_elevator_count)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Replays a deferred setSale when visibility changes; setSale rechecks visibility itself,
        // so a change to hidden leaves isCache set.
        if (isCache) {
            setSale(isSale)
        }
    }

    override fun newP(): ResourceMainHeadPresenter? {
        return ResourceMainHeadPresenter(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflateView(R.layout.resource_fragment_resource_main_head, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initEvent()
        // Replays a setSale that arrived before the view existed; it must follow initView so the
        // adapters are attached when the data returns.
        if (isCache) {
            setSale(isSale)
        }
    }

    /**
     * 初始化控件
     */
    private fun initView() {
        mGalleryRecyclerView.adapter = mAdapter
        mTabLayout.adapter = mStageAdapter
        // The stage row scrolls sideways with a horizontal manager, and setScrollPosition uses it
        // to bring the chosen stage to the front.
        mTabLayout.layoutManager = mStageLayoutManager
    }

    /**
     * 初始化事件
     */
    private fun initEvent() {
        // Tapping a stage takes the same path as a selection made by the host, so it reloads the
        // building list for that stage.
        mStageAdapter.setDelayOnItemClickListener { _, _, position ->
            setScrollPosition(position)
        }
        mAdapter.setDelayOnItemChildClickListener { _, view, position ->
            if (currentActivePosition != position) {
                mGalleryRecyclerView.onActiveCardChange(position)
            } else {
                onBuildingClickListener?.invoke(currentBuildingModel, view)
            }
        }
        mGalleryRecyclerView.apply {
            setOnSelectChangeListener(this@ResourceMainHeadFragment)
            // The adapter follows the gallery's scroll progress, while this fragment receives the
            // settled selection in onSelectChange.
            setOnViewProgressChangeListener(mAdapter)
        }
        mTabLayoutPopupBottom.setOnClickListener {
            // Hands the host the current stage list and selected index; a choice can be applied
            // through the public setScrollPosition.
            onPopupStageSelectListener?.invoke(it, mStageAdapter.data, mStageAdapter.selector)
        }
    }

    /**
     * 设置弹窗入口状态
     */
    fun setTabLayoutPopupBottomState(isOpen: Boolean) {
        // The arrow is turned 180 degrees while the popup is open and reset when it closes.
        mTabLayoutPopupBottom.rotation = if (isOpen) 180f else 0f
    }

    /**
     * 设置滚动位置
     */
    fun setScrollPosition(pos: Int) {
        mStageAdapter.selector = pos
        // Offset 0 places the chosen stage at the leading edge of the row.
        mStageLayoutManager.scrollToPositionWithOffset(pos, 0)
        // getOrNull turns an out-of-range index into null, and onStageChange then sends no
        // request.
        onStageChange(mStageAdapter.data.getOrNull(pos))
    }

    /**
     * 获取头部数据成功
     */
    override fun getHeadSuccess(data: List<ResourceStageBean>) {
        // An empty stage list only shows the empty state; the adapters keep their previous stages
        // and buildings.
        if (data.isEmpty()) {
            showEmpty()
            return
        }
        mStageAdapter.setNewData(data)
        // Keeps the previously selected stage index across reloads; if it is out of range,
        // the first stage is selected instead.
        setScrollPosition(if (mStageAdapter.selector in data.indices) mStageAdapter.selector else 0)
        // The popup button appears only when the row has fewer child views than stages, so some
        // stages are off screen. The 100 ms delay lets the RecyclerView lay out its children
        // before they are counted. For example, 8 stages with 5 laid out gives 5 < 8, so the
        // button is shown.
        mTabLayout.postDelayed({
            mTabLayoutPopupBottom.visibilityOrGone(mTabLayout.childCount < mStageAdapter.itemCount)
        }, 100)
    }

    /**
     * 获取楼宇列表成功
     */
    override fun getBuildingListSuccess(data: List<ResourceBuildingBean>) {
        showContent()
        // Replacing the data and then making card 0 active means each stage change starts from the
        // first building.
        mAdapter.setNewData(data)
        mGalleryRecyclerView.onActiveCardChange(0)
        building_empty.visibilityOrGone(data.isEmpty())
        // With no buildings the host is told there is no current building, the same signal
        // onSelectChange sends for an out-of-range position.
        if (data.isEmpty()) {
            onBuildingChangeListener?.invoke(null, null)
        }
    }

    /**
     * 期数切换
     */
    private fun onStageChange(stageBean: ResourceStageBean?) {
        stageBean?.let {
            // The detail parameters keep subProjectId as text while the list parameters take the
            // raw subId; both come from the same stage.
            mParam.stageName = it.stage
            mParam.subProjectId = it.subId.toString()
            mHeadParam.subProjectId = it.subId
            // The list arrives in getBuildingListSuccess, which replaces the loading view with the
            // content.
            p?.getBuildingList(mHeadParam)
            showLoading()
        }
    }

    /**
     * 楼宇切换
     */
    override fun onSelectChange(activePosition: Int) {
        currentActivePosition = activePosition
        // An empty adapter or an out-of-range position falls through to the null notification
        // below.
        mAdapter.data.getOrNull(activePosition)?.let {
            mParam.id = it.id
            mParam.buildingName = it.name
            // The sale flag for the detail request comes from the building itself, not from the
            // fragment's isSale.
            mParam.isSale = it.isSale
            requestDetails()
            // The host receives mParam itself, the same object that later selections overwrite.
            onBuildingChangeListener?.invoke(mParam, it)
        } ?: let {
            onBuildingChangeListener?.invoke(null, null)
        }
    }

    /**
     * 定时器
     */
    private val timer = RxTimerHelper()

    /**
     * 发起详情请求
     */
    private fun requestDetails() {
        // Cancelling before restarting keeps one timer running when the active card changes
        // quickly; its 300 ms ticks call action while the request is pending.
        timer.cancel()
        timer.interval(300, this)
        p?.getData(mParam)
    }

    override fun getSuccess(data: ResourceBuildingBean) {
        // Stopping the timer before the assignment keeps its strings from overwriting the animated
        // values.
        timer.cancel()
        currentBuildingModel = data
    }

    override fun handlerFail(error: NetError) {
        timer.cancel()
        // Errors of type 3 end silently after the timer stops; every other type goes to the base
        // handling.
        when (error?.errorType) {
            3 -> {

            }
            else -> {
                super.handlerFail(error)
            }
        }
    }

    override fun onDestroyView() {
        // Cancelling here stops ticks from writing to the views after they are released.
        timer.cancel()
        super.onDestroyView()
    }

    override fun action(str: String?) {
        // All six fields show the same string from the timer, whatever the building's mode.
        mNumberTextView_0.text = str
        mNumberTextView_1.text = str
        mNumberTextView_2.text = str
        mNumberTextView_3.text = str
        mNumberTextView_4.text = str
        mNumberTextView_5.text = str
    }

    private fun setAnimatorValue(view: TextView, f: Float, old: Float, value: Float) {
        // GExtend derives the shown value from the old value, the new value and the animator
        // progress. The result is formatted with two decimals in the default locale, so 1234.5
        // becomes 1234.50.
        val disparityByProgress = GExtend.getDisparityByProgress(old, f, value)
        view.text = String.format("%.2f", disparityByProgress)
    }

    private fun setAnimatorValue(view: TextView, i: Int, old: Int, value: Float) {
        // The integer version prints counts without decimals.
        val disparityByProgress = GExtend.getDisparityByProgress(old, i, value)
        view.text = disparityByProgress.toString()
    }

}
