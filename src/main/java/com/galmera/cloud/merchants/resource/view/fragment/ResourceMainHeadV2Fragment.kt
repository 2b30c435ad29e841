/*
 * Shows a horizontal row of project stages above a card gallery of buildings, and loads them
 * through ResourceMainHeadPresenter as a chain: first the stage list (request code 200), then the
 * selected stage's buildings (300), then the detail of the active building card (400). Choosing a
 * stage or a card fills the shared ResourceBuildingListParam and ResourceMainDataParam objects
 * before each request. The host hears about building changes, card clicks and the stage popup
 * through the lambdas it sets. Request progress travels as ResourceRequestCodeEvent posts whose
 * state is 1 loading, 2 content, 3 empty or 4 error, and onRequestCodeEvent turns these into page
 * or building overlay views. The first stage request is sent from setSale, which waits until the
 * view exists and the fragment is visible.
 */
package com.galmera.cloud.merchants.resource.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.td.framework.biz.NetError
import com.td.framework.expand.setDelayOnItemClickListener
import com.td.framework.expand.visibilityOrGone
import com.galmera.cloud.merchants.entity.bean.ResourceBuildingBean
import com.galmera.cloud.merchants.entity.bean.ResourceStageBean
import com.galmera.cloud.merchants.entity.event.ResourceRequestCodeEvent
import com.galmera.cloud.merchants.entity.param.ResourceBuildingListParam
import com.galmera.cloud.merchants.entity.param.ResourceMainDataParam
import com.galmera.cloud.merchants.provider.extend.isIn
import com.galmera.cloud.merchants.provider.module.base.AppMvpLoadingFragment
import com.galmera.cloud.merchants.resource.R
import com.galmera.cloud.merchants.resource.presenter.ResourceMainHeadPresenter
import com.galmera.cloud.merchants.resource.view.Iview.GetContractResourceHead
import com.galmera.cloud.merchants.resource.view.adapter.ResourceBuildingViewHolder
import com.galmera.cloud.merchants.resource.view.adapter.ResourceGalleryV2Adapter
import com.galmera.cloud.merchants.resource.view.adapter.ResourceHeadStageAdapter
import com.galmera.cloud.merchants.resource.view.ui.ResourceGalleryV2RecyclerView
import kotlinx.android.synthetic.main.resource_fragment_resource_main_head_v2.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ResourceMainHeadV2Fragment : AppMvpLoadingFragment<ResourceMainHeadPresenter>(),
    GetContractResourceHead,
    ResourceGalleryV2RecyclerView.OnSelectChangeListener {

    companion object {
        /**
         * The fragment's arguments are an empty Bundle, so it takes no parameters when created.
         */
        fun newInstance(): ResourceMainHeadV2Fragment {
            val args = Bundle()
            val fragment = ResourceMainHeadV2Fragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Called with the shared mParam and the active building when the active card changes, or with
     * two nulls when there is no building to show, such as after an empty building list.
     */
    private var onBuildingChangeListener: ((ResourceMainDataParam?, ResourceBuildingBean?) -> Unit)? =
        null

    fun setOnBuildingChangeListener(listener: (ResourceMainDataParam?, ResourceBuildingBean?) -> Unit) {
        onBuildingChangeListener = listener
    }

    private var onBuildingClickListener: ((ResourceBuildingBean, View) -> Unit)? = null

    fun setOnBuildingClickListener(listener: (ResourceBuildingBean, View) -> Unit) {
        onBuildingClickListener = listener
    }

    /**
     * Receives the arrow view as an anchor, the full stage list and the selected stage index when
     * the arrow beside the stage row is tapped.
     */
    private var onPopupStageSelectListener: ((View, List<ResourceStageBean>, Int) -> Unit)? = null

    fun setOnPopupStageSelectListener(listener: (View, List<ResourceStageBean>, Int) -> Unit) {
        onPopupStageSelectListener = listener
    }

    private val mAdapter: ResourceGalleryV2Adapter by lazy { ResourceGalleryV2Adapter() }

    private val mParam: ResourceMainDataParam by lazy { ResourceMainDataParam() }

    private val mHeadParam: ResourceBuildingListParam by lazy { ResourceBuildingListParam() }

    private val mStageAdapter: ResourceHeadStageAdapter by lazy { ResourceHeadStageAdapter() }

    private val mStageLayoutManager: LinearLayoutManager by lazy {
        LinearLayoutManager(null, LinearLayoutManager.HORIZONTAL, false)
    }

    /**
     * Index of the gallery's active card, -1 until onSelectChange first runs. A tap on this index
     * opens the building instead of activating the card.
     */
    private var currentActivePosition: Int = -1

    /**
     * Last building whose detail has loaded (isReady) while it was the active card; this is what
     * onBuildingClickListener receives.
     */
    private var currentBuildingModel: ResourceBuildingBean =
        ResourceBuildingBean()

    private var isSale = false

    /**
     * True while a setSale value waits to be applied because the fragment was not yet created or
     * visible. setUserVisibleHint and onViewCreated replay it.
     */
    private var isCache = false

    fun setSale(isSale: Boolean) {
        this.isSale = isSale
        // Only a created, visible fragment loads; otherwise the value is kept and the flag raised.
        // Once applied, the sale flag reaches the building adapter and the building list param,
        // and the stage list is requested again from the start.
        if (isCreate() && userVisibleHint) {
            isCache = false
            mAdapter.isSale = isSale
            mHeadParam.isSale = isSale
            blendRequest(200)
        } else isCache = true
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isCache) setSale(isSale)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflateView(R.layout.resource_fragment_resource_main_head_v2, container)
    }

    override fun useEventBus(): Boolean = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initEvent()
        if (isCache) setSale(isSale)
    }

    override fun newP(): ResourceMainHeadPresenter {
        return ResourceMainHeadPresenter(this)
    }

    /**
     * Code of the last request that reported state 1 (loading); handlerFail reports failures under
     * it and onRetry repeats it. The starting value 100 matches no branch, so both do nothing
     * before the first loading event.
     */
    private var mRequestCode = 100

    private fun initView() {
        mGalleryRecyclerView.adapter = mAdapter
        mTabLayout.adapter = mStageAdapter
        mTabLayout.layoutManager = mStageLayoutManager
    }

    private fun initEvent() {

        mStageAdapter.setDelayOnItemClickListener { _, _, position ->
            setScrollPosition(position)
        }

        // Tapping a side card makes it the active card. Tapping the card that is already active
        // reports currentBuildingModel and the tapped view to the host.
        mAdapter.setDelayOnItemClickListener { _, view, position ->
            if (currentActivePosition != position) {
                mGalleryRecyclerView.onActiveCardChange(position)
            } else {
                onBuildingClickListener?.invoke(currentBuildingModel, view)
            }
        }

        mGalleryRecyclerView.setOnSelectChangeListener(this)

        mTabLayoutPopupBottom.setOnClickListener {
            onPopupStageSelectListener?.invoke(
                it,
                mStageAdapter.data,
                mStageAdapter.selector
            )
        }

        building_empty.setOnClickListener {
            onRetry()
        }

        building_retry.setOnClickListener {
            onRetry()
        }
    }

    /**
     * Rotates the popup arrow 180 degrees so it points the other way while the host's stage popup
     * is open.
     */
    fun setTabLayoutPopupBottomState(isOpen: Boolean) {
        mTabLayoutPopupBottom.rotation = if (isOpen) 180f else 0f
    }

    /**
     * Marks the stage as selected, scrolls its tab to the start of the row, and loads its
     * buildings. A position outside the list gives a null stage, and onStageChange then does
     * nothing.
     */
    fun setScrollPosition(pos: Int) {
        mStageAdapter.selector = pos
        mStageLayoutManager.scrollToPositionWithOffset(pos, 0)
        val findItem = mStageAdapter.data.getOrNull(pos)
        onStageChange(findItem)
    }

    override fun getHeadSuccess(data: List<ResourceStageBean>) {
        // An empty stage list only reports empty for code 200. The previous stages stay in the
        // adapter, and no building request is sent.
        if (data.isEmpty()) {
            postCode(200, 3)
            return
        }

        postCode(200, 2)

        mStageAdapter.setNewData(data)

        // Reapplies the kept selection to the new stage list, which in turn requests that stage's
        // buildings. An index past the new list's end selects the first stage instead.
        setScrollPosition(if (mStageAdapter.selector in data.indices) mStageAdapter.selector else 0)

        // Waits 100 ms so the row can lay out its tabs, then shows the arrow only if some stages
        // got no view. For example, 8 stages with 5 tab views attached gives 5 < 8, so the arrow
        // is shown.
        mTabLayout.postDelayed({
            mTabLayoutPopupBottom.visibilityOrGone(mTabLayout.childCount < mStageAdapter.itemCount)
        }, 100L)
    }

    /**
     * Every new list resets the gallery to its first card, so the active building is chosen again
     * from index 0. An empty list reports empty for code 300 and tells the host that no building
     * is shown.
     */
    override fun getBuildingListSuccess(data: List<ResourceBuildingBean>) {
        mAdapter.setNewData(data)
        mGalleryRecyclerView.onActiveCardChange(0)
        if (data.isEmpty()) {
            postCode(300, 3)
            onBuildingChangeListener?.invoke(null, null)
        } else {
            postCode(300, 2)
        }
    }

    /**
     * 分期切换
     */
    private fun onStageChange(stageBean: ResourceStageBean?) {
        // Both params are updated before the request, so later detail requests also carry the new
        // stage name.
        stageBean?.let {
            mParam.stageName = it.stage
            mHeadParam.subProjectId = it.subId
            blendRequest(300)
        }
    }

    /**
     * Called by the gallery with the new active index. A card whose detail has not loaded yet
     * triggers a 400 detail request, while a ready card becomes currentBuildingModel at once; the
     * host is told in both cases. An index with no card reports empty for code 400 and sends nulls
     * to the host.
     */
    override fun onSelectChange(activePosition: Int) {
        currentActivePosition = activePosition
        val findItem = mAdapter.data.getOrNull(activePosition)
        findItem?.let {
            mParam.id = it.id
            mParam.buildingName = it.name
            mParam.isSale = isSale
            if (!it.isReady) blendRequest(400)
            else currentBuildingModel = it
            onBuildingChangeListener?.invoke(mParam, it)
        } ?: run {
            postCode(400, 3)
            onBuildingChangeListener?.invoke(null, null)
        }
    }

    /**
     * Marks the loaded detail as ready. It becomes currentBuildingModel only if its buildingId
     * matches the card that is active now, so a detail for a card that is no longer active does
     * not replace it. It then replaces the first list item with the same buildingId, and the
     * return inside forEachIndexed leaves getSuccess itself after that first match.
     */
    override fun getSuccess(data: ResourceBuildingBean) {
        data.isReady = true
        if (mAdapter.data.getOrNull(currentActivePosition)?.buildingId == data.buildingId) {
            currentBuildingModel = data
        }
        postCode(400, 2)
        mAdapter.data.forEachIndexed { index, item ->
            if (item.buildingId == data.buildingId) {
                mAdapter.data[index] = data
                notifyItemChanged(mGalleryRecyclerView, index, data)
                return
            }
        }
    }

    /**
     * Updates only the attached card whose holder sits at index: with data it shows the ready
     * state and the content, and without data it shows an error. Cards that are not on screen are
     * not touched, and the loop stops at the first match.
     */
    private fun notifyItemChanged(
        galleryView: ResourceGalleryV2RecyclerView,
        index: Int,
        data: ResourceBuildingBean? = null
    ) {
        val childCount = galleryView.childCount
        for (i in 0 until childCount) {
            val view = galleryView.getChildAt(i)
            val viewHolder = galleryView.getChildViewHolder(view)
            if (viewHolder is ResourceBuildingViewHolder) {
                if (viewHolder.adapterPosition == index) {
                    data?.also {
                        viewHolder.setReady(it.isReady).setContentText(it)
                    } ?: run {
                        viewHolder.setReady(true).setContentError()
                    }
                    return
                }
            }
        }
    }

    /**
     * Puts every attached building card into the error state. It runs when a detail request ends
     * empty or failed, and it does not need to know which card the request was for.
     */
    private fun notifyItemChanged(
        galleryView: ResourceGalleryV2RecyclerView
    ) {
        val childCount = galleryView.childCount
        for (i in 0 until childCount) {
            val view = galleryView.getChildAt(i)
            val viewHolder = galleryView.getChildViewHolder(view)
            if (viewHolder is ResourceBuildingViewHolder) {
                viewHolder.setReady(true).setContentError()
            }
        }
    }

    /**
     * NO_DATA errors count as empty (3) and all others as errors (4). Both are reported under the
     * code of the request last seen loading.
     */
    override fun handlerFail(error: NetError) {
        val state = if (error.errorType != NetError.NO_DATA) 4
        else 3
        postCode(mRequestCode, state)
    }

    override fun onRetry() {
        blendRequest()
    }

    /**
     * Sends the request for a code: 200 for the stage list, 300 for buildings with mHeadParam, and
     * 400 for a building detail with mParam. Any other code, such as the starting 100, sends
     * nothing, and so does a missing presenter.
     */
    private fun blendRequest(code: Int = mRequestCode) {
        when (code) {
            200 -> {
                getP()?.getHeadFlowable()
            }
            300 -> {
                getP()?.getBuildingList(mHeadParam)
            }
            400 -> {
                getP()?.getData(mParam)
            }
            else -> {

            }
        }
    }

    /**
     * Runs on the main thread for every ResourceRequestCodeEvent posted on the bus, whoever posts
     * it, and ignores codes other than 200, 300 and 400. Code 200 drives the base class's page
     * loading, empty, content and retry views; code 300 drives the building overlays; code 400
     * drives the card states.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRequestCodeEvent(event: ResourceRequestCodeEvent) {
        val code = event.code
        if (code isIn arrayOf(
                200,
                300,
                400
            )
        ) {
            when (event.state) {
                1 -> {
                    // Only the loading state records the code, so retry and failure reporting
                    // follow the request that started most recently.
                    mRequestCode = code
                    when (code) {
                        200 -> {
                            showLoading()
                        }
                        300 -> {
                            showStateLayout(building_loading)
                        }
                        400 -> {
                            // A detail load hides all building overlays instead of showing one.
                            showStateLayout(null)
                        }
                        else -> {

                        }
                    }
                }
                3 -> when (code){
                    200 -> showEmpty()
                    300 -> {
                        showStateLayout(building_empty)
                    }
                    400 -> {
                        notifyItemChanged(mGalleryRecyclerView)
                    }
                }
                2 -> when (code){
                    200 -> showContent()
                    300,
                    400 ->
                        showStateLayout(null)
                }
                4 -> when (code){
                    200 -> showRetry()
                    300 -> {
                        showStateLayout(building_retry)
                    }
                    400 -> {
                        notifyItemChanged(mGalleryRecyclerView)
                    }
                }
            }
        }
    }

    /**
     * The event reaches onRequestCodeEvent through the bus, and any other subscriber to
     * ResourceRequestCodeEvent receives it too.
     */
    fun postCode(code: Int, state: Int) {
        postEvent(ResourceRequestCodeEvent(code = code, state = state))
    }

    /**
     * Keeps at most one of the three building overlays visible: all are hidden first, then the
     * given one is shown. Passing null leaves all of them hidden.
     */
    private fun showStateLayout(view: View?) {
        building_empty.visibilityOrGone(false)
        building_loading.visibilityOrGone(false)
        building_retry.visibilityOrGone(false)
        view?.visibilityOrGone(true)
    }
}
