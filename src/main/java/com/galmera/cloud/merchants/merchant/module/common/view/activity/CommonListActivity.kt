/*
 * Runs an abstract list screen that works in two modes, a filterable list or a keyword search, and
 * lets the presenter reload data from the shared mParam object. onCreate builds the filter bar
 * from the subclass's filter data, then chooses a mode from a boolean extra; the search button
 * starts a new copy of the same concrete class with that extra set. Clicks on filter titles open
 * one of two lazily built popups. Their callbacks pass the choice to the subclass hooks that write
 * it into mParam, then call refreshData. The click handlers and the popup dismiss listeners share
 * mCurrentFilterSelect, mPreFilterView, mPreFilterPosition and selectPosSparseArray. EventBus
 * handlers update the count label, refresh the list or close the screen, and finish closes any
 * open popup before it ends the activity.
 */
package com.galmera.cloud.merchants.merchant.module.common.view.activity

import android.animation.ObjectAnimator
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.util.SparseIntArray
import android.view.Gravity
import android.view.KeyCharacterMap
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.td.framework.expand.closeKeyboard
import com.td.framework.expand.dp2px
import com.td.framework.expand.getResourceColor
import com.td.framework.expand.getStringDataExtra
import com.td.framework.expand.navigationActivityFromPair
import com.td.framework.expand.openKeyboard
import com.td.framework.expand.visibilityOrGone
import com.td.framework.mvp.model.BaseParamsInfo
import com.td.framework.utils.ScreenUtils
import com.td.framework.utils.SpannableStringUtils
import com.td.framework.utils.StatusBarModeUtil
import com.td.framework.utils.statusbar.StatusBarUtil
import com.galmera.cloud.merchants.entity.bean.DemandVOS
import com.galmera.cloud.merchants.entity.bean.NewOrEditDemandGeneralBean
import com.galmera.cloud.merchants.entity.bean.customer.ContractLeaseItemBean
import com.galmera.cloud.merchants.entity.bean.customer.ContractSaleItemBean
import com.galmera.cloud.merchants.entity.bean.customer.IListBean
import com.galmera.cloud.merchants.entity.bean.customer.OrderLeaseItemBean
import com.galmera.cloud.merchants.entity.bean.customer.OrderSaleItemBean
import com.galmera.cloud.merchants.entity.event.NewOrEditOrDeleteDemandEvent
import com.galmera.cloud.merchants.entity.param.customer.IListParam
import com.galmera.cloud.merchants.global.AuthenticationHelper
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.entity.bean.TitleCustomerFilterTags
import com.galmera.cloud.merchants.merchant.module.common.bean.FilterBean
import com.galmera.cloud.merchants.merchant.module.common.bean.KeyValueBean
import com.galmera.cloud.merchants.merchant.module.common.event.CommonListEvent
import com.galmera.cloud.merchants.merchant.module.common.event.FinishEvent
import com.galmera.cloud.merchants.merchant.module.common.param.DemandListParam
import com.galmera.cloud.merchants.merchant.module.common.param.IListPageParam
import com.galmera.cloud.merchants.merchant.module.common.presenter.CommonListPresenter
import com.galmera.cloud.merchants.merchant.module.common.view.ListPopupWindow
import com.galmera.cloud.merchants.merchant.module.common.view.adapter.CommonListAdapter
import com.galmera.cloud.merchants.merchant.module.demand.view.ui.DemandFilterPopupWindow
import com.galmera.cloud.merchants.provider.extend.hideSoftKeyboard
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import com.galmera.cloud.merchants.provider.module.base.AppMvpLoadListDataBaseActivity
import com.galmera.cloud.merchants.ui.text.DrawableTextView

import kotlinx.android.synthetic.main.activity_demand_list.*
import kotlinx.android.synthetic.main.layout_list_header.*
import kotlinx.android.synthetic.main.layout_list_search_header.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Subclasses supply the filter lists, the list parameter object and how a chosen filter changes
 * it. mParam is cast to IListParam, IListPageParam and sometimes DemandListParam, so the parameter
 * object must fit those casts.
 */
abstract class CommonListActivity :
    AppMvpLoadListDataBaseActivity<CommonListPresenter, IListBean>() {

    /**
     * The filter-bar child clicked last. It is reassigned at the end of every click handler, so
     * when a dismiss listener runs during a click it still points at the previously clicked title.
     */
    internal var mPreFilterView: View? = null

    /**
     * 进行筛选的客户名称
     */
    private val mCustomerName: String by lazy {
        // A missing extra becomes an empty string, which is forwarded to the new-demand screen and
        // to the search screen.
        intent?.getStringDataExtra("intent_data_key2") ?: String()
    }

    /**
     * Index of the filter-bar child whose popup is being used, and -1 before the first click.
     * Popup callbacks read it to know which title to highlight and which parent position to pass
     * to the subclass.
     */
    internal var mCurrentFilterSelect = -1
    /**
     * Maps each filter-bar index to the chosen entry in its list popup. initEvent seeds every
     * index with 0, the default entry, and any non-zero value marks that title as an active
     * filter.
     */
    internal val selectPosSparseArray = SparseIntArray()
    /**
     * Deferred until initView first reads it. Each LIST, MORE or SORT entry adds exactly one child
     * to mLayoutFilter, so initEvent can index this list by child position.
     */
    private val sourceData: List<FilterBean> by lazy {
        initFilterSourceData()
    }

    /**
     * Index matching mPreFilterView. At -1 the SparseIntArray lookup finds no key and yields 0, so
     * the title counts as not filtered.
     */
    internal var mPreFilterPosition = -1
    private val mFilterPopupWindow: ListPopupWindow by lazy {
        ListPopupWindow(this, null, false).apply {
            // Stores the choice and highlights the title unless entry 0 was picked. It lets the
            // subclass apply the KeyValueBean to mParam, then reloads. For example, picking entry
            // 2 under the third title stores 2 at key 2, marks that title selected and refreshes.
            onListPopupWindowItemClick = { position, keyValueBean ->
                selectPosSparseArray.put(mCurrentFilterSelect, position)
                val mCurrentFilterSelectTv = mLayoutFilter.getChildAt(mCurrentFilterSelect)
                mCurrentFilterSelectTv.isSelected = position != 0
                selectListFilter(mParam as IListPageParam, mCurrentFilterSelect, keyValueBean)
                showLoading()
                p?.refreshData(mParam as IListPageParam)
            }

            // The previous title stays highlighted only if a non-default entry is stored for it. A
            // highlighted DrawableTextView gets rotateDrawableEnd(10000), the counterpart of the
            // rotateDrawableEnd(0) call made when a popup opens.
            setOnDismissListener {
                mPreFilterView?.isSelected = selectPosSparseArray[mPreFilterPosition] != 0
                if (mPreFilterView is DrawableTextView && mPreFilterView!!.isSelected)
                    (mPreFilterView as DrawableTextView).rotateDrawableEnd(10000)
                // Hides the dimmed background that is shown together with either popup.
                mViewShadowBg.visibility = View.GONE
            }
        }
    }

    private val mMorePopupWindow: DemandFilterPopupWindow by lazy {
        // The header height is read once, when the popup is first used. The popup height is fixed
        // at that moment.
        val headHeight = findViewById<View>(R.id.app_bar_layout).measuredHeight

        // For example, a screen height of 2000 px, a header of 300 px and dp2px(6) of 18 px give
        // 1682 px. That holds when any of the three checks is true; otherwise the navigation bar
        // height is added.
        val realNavBarHeight =
            if (ScreenUtils.newHasNavBar(this) || isHuaWei() || hasMenuKey()) 0 else ScreenUtils.newGetNavigationBarHeight(
                this
            )// 没有导航栏、不是华为且没有物理菜单键时才加上导航栏高度
        // The callback marks the current title selected when isMore is true. It hands the chosen
        // tag values and the date range to selectMoreFilter, then reloads with the updated mParam.
        DemandFilterPopupWindow(
            this@CommonListActivity,
            initMoreFilterSourceData(),
            (mParam as IListParam).type,
            ScreenUtils.getScreenHeight(this) - headHeight - dp2px(6) + realNavBarHeight
        ) { isMore, selectValue, startDate, endDate ->
            val mCurrentFilterSelectTv = mLayoutFilter.getChildAt(mCurrentFilterSelect)
            mCurrentFilterSelectTv.isSelected = isMore
            selectMoreFilter(mParam as IListPageParam, selectValue, startDate, endDate)
            showLoading()
            p?.refreshData(mParam as IListPageParam)
        }.apply {
            // On dismiss the title is highlighted only while the popup reports a selected value.
            popupWindow.setOnDismissListener {
                mPreFilterView?.isSelected = this.hasSelectValue
                if (mPreFilterView!!.isSelected && mPreFilterView is DrawableTextView)
                    (mPreFilterView as DrawableTextView).rotateDrawableEnd(10000)
                mViewShadowBg.visibility = View.GONE
            }
        }
    }

    /**
     * 进行筛选的客户ID
     */
    val mCustomerId: String? by lazy {
        intent?.getStringDataExtra("intent_data_key")
    }

    /**
     * setContentView has to run first because the synthetic view references need the inflated
     * layout. initView has to come before initEvent, which wires the filter children that initView
     * adds.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(inflateView(R.layout.activity_demand_list))

        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        StatusBarModeUtil.StatusBarLightMode(this)
        isCreate = false
        initAdapter()
        initView()
        initEvent()
    }

    /**
     * Inflates one title view per filter entry. It then sets up either search mode or the normal
     * list, and hides the add button when a non-zero extra is present.
     */
    private fun initView() {
        sourceData.forEach { demandFilterBean: FilterBean ->
            when (demandFilterBean.type) {
            FilterBean.LIST, FilterBean.MORE ->
                mLayoutFilter.addView(
                    layoutInflater.inflate(
                        R.layout.layout_filter_title_text,
                        mLayoutFilter,
                        false
                    ).apply {
                        // Assumes that the root of layout_filter_title_text is a TextView.
                        val mTvTitle = this as TextView
                        mTvTitle.text = demandFilterBean.title
                    }
                )
            // 直接挂到筛选栏上
            FilterBean.SORT -> layoutInflater.inflate(
                R.layout.layout_filter_title_image,
                mLayoutFilter,
                true
            )
            }

        }

        // This flag is set to true by the search button in loadCommonListPage, and it is checked
        // again in receiveSumCount.
        if (intent.getBooleanExtra("intent_data_key3", false)) {
            // 跳转进入搜索页面
            loadSearchPage()
        } else {
            // 进入普通列表页面
            loadCommonListPage()
        }

        // 从某些页面跳转进入时不显示添加需求入口
        if (intent.getIntExtra("intent_data_key5", 0) != 0)
            // The extra defaults to 0, so the add button stays visible unless a caller passes a
            // non-zero value.
            mNewDemandIv?.visibility = View.GONE
    }

    /**
     * Starts the first load at once and inserts the list header at index 1 of mLayoutHeader. It
     * wires the add, search and back buttons, then hides the keyboard.
     */
    private fun loadCommonListPage() {
        showLoading()
        p?.refreshData(mParam as IListPageParam)


        // 添加选择列表头部数据
        layoutInflater.inflate(R.layout.layout_list_header, mLayoutHeader, false)
            .also { mLayoutHeader.addView(it, 1) }
        // 添加新建需求小加号（需求列表）
        if ((mParam as IListPageParam).type == IListParam.TYPE_DEMAND) {
            mNewDemandIv.apply {
                // The add button is shown only when the permission check passes.
                visibilityOrGone(AuthenticationHelper.checkActionAuth("A0306"))
                setOnDelayClickListener {
                    if ((mParam as IListParam).type == IListParam.TYPE_DEMAND) {
                        // The demand type defaults to lease. A businessType of 2 switches it to
                        // sale, while 1, null or any other value keeps lease.
                        var demandType: String = NewOrEditDemandGeneralBean.TYPE_LEASE
                        if ((mParam as DemandListParam).businessType != null) {
                            when ((mParam as DemandListParam).businessType) {
                                1 -> {
                                    demandType = NewOrEditDemandGeneralBean.TYPE_LEASE
                                }
                                2 -> {
                                    demandType = NewOrEditDemandGeneralBean.TYPE_SALE
                                }
                            }
                        }
                        // A null customer id is sent as an empty string.
                        this@CommonListActivity.navigationActivityFromPair(
                            "/Merchant/NewOrEditDemand",
                            "intent_data_key" to (mCustomerId ?: String()),
                            "intent_data_key2" to mCustomerName,
                            "intent_data_key3" to demandType
                        )
                    }
                }
            }
        }


        mImageSearch.setOnDelayClickListener {
            // Relaunches the same concrete class in search mode and carries over the customer id
            // and name.
            startActivity(Intent(this, javaClass).apply {
                putExtra("intent_data_key", mCustomerId)
                putExtra("intent_data_key2", mCustomerName)
                putExtra("intent_data_key3", true)
            })
            // Both popups are dismissed before the new screen appears. The call on
            // mMorePopupWindow also builds it if it was not built yet.
            mFilterPopupWindow.dismiss()
            mMorePopupWindow.dismiss()
            overridePendingTransition(R.anim.activity_search_fade_in, R.anim.activity_search_fade_out)
        }
        mImageBack.setOnClickListener { finish() }

        hideSoftKeyboard()
    }

    /**
     * Set only by loadSearchPage. finish uses it being non-null to choose the animated exit.
     */
    var headView: View? = null

    private fun animSearchHeadIn(headView: View) {
        // Slides the search header down from 150 px above its place over 500 ms.
        val objectAnimator = ObjectAnimator.ofFloat(headView, "translationY", -150F, 0F)
        objectAnimator.duration = 500
        objectAnimator.start()
    }

    override fun getListEmptyLayoutId(): Int {
        return R.layout.loding_search_base_empty_app_gray
    }

    /**
     * Hides the filter bar and starts no load. The list stays hidden and pull-to-refresh stays off
     * until a keyword is submitted.
     */
    private fun loadSearchPage() {
        mLayoutFilter.visibility = View.GONE
        headView = layoutInflater.inflate(R.layout.layout_list_search_header, mLayoutHeader, false)
        mLayoutHeader.addView(headView, 1)
        animSearchHeadIn(headView!!)
        // 3 意向单 4 认购单 5/6 合同 17 需求
        mEditTextSearch.hint = when ((mParam as IListParam).type) {
            IListParam.TYPE_DEMAND -> "请输入需求名称/客户名称/招商经理"
            IListParam.TYPE_CONTRACT_RENT -> "请输入合同名称/客户名称/跟进人"
            IListParam.TYPE_ORDER_RENT -> "请输入意向单名称/客户名称/跟进人"
            IListParam.TYPE_ORDER_SALE -> "请输入认购单名称/客户名称/跟进人"
            IListParam.TYPE_CONTRACT_SALE -> "请输入合同名称/客户名称/跟进人"
            else -> "请输入搜索关键字"
        }

        rv_demand_list?.let {
            it.visibilityOrGone(false)
        }
        rl_demand_list.setEnableRefresh(false)


        mTextCancelBack.setOnDelayClickListener {
            mEditTextSearch.closeKeyboard()
            finish()
        }
        // Reacts only to the IME search action. A keyword that is empty after trimming shows a
        // toast, reopens the keyboard and consumes the action. Otherwise the list is shown and
        // refreshed, and the listener returns false.
        mEditTextSearch.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                val key = mEditTextSearch.text?.toString()?.trim()
                if (key.isNullOrEmpty()) {
                    showToast("请输入搜索关键词")
                    mEditTextSearch.openKeyboard()
                    return@setOnEditorActionListener true
                }
                showLoading()
                rv_demand_list?.let {
                    it.visibilityOrGone(true)
                }
                // The keyword is written into mParam itself, so it stays on the parameter object
                // after this refresh.
                p?.refreshData((mParam as IListPageParam).apply {
                    keyword = key
                })
            }
            false
        }
        mEditTextSearch.openKeyboard()
    }

    private fun animSearchHeadOut(headView: View) {
        // Slides the header 200 px up over 300 ms. finish waits 400 ms before it ends the
        // activity, so this animation can complete.
        val objectAnimator = ObjectAnimator.ofFloat(headView, "translationY", 0F, -200F)
        objectAnimator.duration = 300
        objectAnimator.start()
    }

    override fun getAppBarLayoutHeight(): Float {
        // The base class uses 96 dp as the app bar height.
        return dp2px(96).toFloat()
    }

    private fun initEvent() {
        // Each child starts with selection 0 and tag false. The tag is true only for the MORE
        // title, whose state comes from the more popup rather than from selectPosSparseArray.
        for (index in 0 until mLayoutFilter.childCount) {
            selectPosSparseArray.put(index, 0)
            val childAt = mLayoutFilter.getChildAt(index)
            childAt.setTag(false)
            childAt.setOnDelayClickListener {
                mCurrentFilterSelect = index
                when (sourceData[index].type) {
                    // A LIST or SORT title has three cases. A different title than before restores
                    // the old title and opens the popup with this index's list and stored
                    // position. The same title with the popup closed reopens it. The same title
                    // with the popup open closes it.
                    FilterBean.LIST, FilterBean.SORT -> {
                        it.setTag(false)
                        if (mMorePopupWindow.isShowing()) mMorePopupWindow.dismiss()

                        if (it != mPreFilterView) {
                            // The old title is skipped when it is the MORE title, because the more
                            // popup's dismiss listener already set its state.
                            if (mPreFilterView?.tag != true) mPreFilterView?.isSelected =
                                selectPosSparseArray[mPreFilterPosition] != 0

                            it.isSelected = true
                            if (it is DrawableTextView) it.rotateDrawableEnd(0)

                            mFilterPopupWindow.updateData(
                                sourceData[index].list,
                                selectPosSparseArray[index]
                            )

                            // A popup still open for another title is dismissed first. Its
                            // listener restores the old title, because mPreFilterView has not been
                            // reassigned yet, and hides the shadow, which the next lines show
                            // again.
                            if (mFilterPopupWindow.isShowing){
                                mFilterPopupWindow.dismiss()
                                mViewShadowBg.visibility = View.GONE
                            }
                            mFilterPopupWindow.showAsDropDown(mViewShadow)
                            mViewShadowBg.visibility = View.VISIBLE
                        } else if (!mFilterPopupWindow.isShowing) {
                            it.isSelected = true
                            if (it is DrawableTextView) it.rotateDrawableEnd(0)

                            mFilterPopupWindow.updateData(
                                sourceData[index].list,
                                selectPosSparseArray[index]
                            )
                            mFilterPopupWindow.showAsDropDown(mViewShadow)
                            mViewShadowBg.visibility = View.VISIBLE
                        } else {
                            mFilterPopupWindow.dismiss()
                        }
                    }
                    // The MORE title only toggles the more popup and closes the list popup if it
                    // is open.
                    FilterBean.MORE -> {
                        it.setTag(true)
                        if (mFilterPopupWindow.isShowing) {
                            mFilterPopupWindow.dismiss()
                        }
                        if (!mMorePopupWindow.isShowing()) {
                            it.isSelected = true
                            if (it is DrawableTextView) it.rotateDrawableEnd(0)
                            mViewShadowBg.visibility = View.VISIBLE
                            mMorePopupWindow.showAsDropDown(mViewShadow, 0, 0, Gravity.BOTTOM)
                        } else {
                            mMorePopupWindow.dismiss()
                        }
                    }
                }
                // Recorded after handling, so that the dismiss listeners triggered above work on
                // the title clicked before.
                mPreFilterView = it
                mPreFilterPosition = index
            }
        }
    }

    /**
     * Closes this screen only for a demand list whose businessType and customerId both equal the
     * event's values.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFinishEvent(event: FinishEvent) {
        if (mParam is DemandListParam) {
            if (event.businessType == (mParam as DemandListParam).businessType)
                if (event.customerId == (mParam as DemandListParam).customerId)
                    finish()
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: NewOrEditOrDeleteDemandEvent) {
        // Event types 0, 1 and 2 reload the list, and any other type is ignored.
        when (event.type) {
            0, 1, 2
            -> refresh()
        }
    }


    override fun newP(): CommonListPresenter = CommonListPresenter(this)

    override fun useEventBus(): Boolean {
        return true
    }

    override fun getSwipeRefreshLayout(): View = rl_demand_list

    override fun getAdapter(): BaseQuickAdapter<IListBean, *> {
        // The adapter shares mDatas with the base class, takes the list type from mParam to choose
        // how items are shown, and adds a fixed header view.
        return CommonListAdapter(mDatas).apply {
            type = (mParam as IListParam).type
            addHeaderView(
                layoutInflater.inflate(
                    R.layout.layout_header_list_recycler_view,
                    rv_demand_list,
                    false
                )
            )
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveSumCount(event: CommonListEvent) {

        // The three guards ignore counts sent for another mode, another list type or another
        // customer.
        if (event.isSearchPage != intent.getBooleanExtra("intent_data_key3", false)) return// 判断是否为搜索页面跳转过来的，保证是来自同一个搜索页面

        if (event.type != (mParam as IListParam).type) return// 判断是否是相同的列表，保证是相同的列表

        if (event.customerId != (mParam as IListPageParam).customerId) return// 判断是否是相同的客户，保证是同一家客户


        // For example, a count of 0 hides the label, while a count of 12 shows "共 12 条数据" with the
        // number bold, colored and 1.3 times as large.
        if (event.count == 0) tvCount.visibility = View.GONE
        else {
            tvCount.visibility = View.VISIBLE
            tvCount.text =
                SpannableStringUtils.getBuilder("共").append(" ${event.count} ")
                    .setBold().setForegroundColor(Color.parseColor("#33394E")).setProportion(1.3F)
                    .append("条数据").create()// "共 " + count + "条数据"
        }
    }

    override fun refreshSuccess(datas: List<IListBean>) {
        super.refreshSuccess(datas)
        // This reveals the filter bar that loadSearchPage hid, once a search returns at least one
        // item.
        if (datas.isNotEmpty() && mLayoutFilter.visibility == View.GONE) mLayoutFilter.visibility =
            View.VISIBLE
        // 保证刷新页面后列表任然处于顶部
        if (datas.isNotEmpty()) rv_demand_list.scrollToPosition(0)
    }

    override fun getRecyclerView(): RecyclerView = rv_demand_list
    override fun getParam(): BaseParamsInfo {
        // Builds the parameter object through the subclass hook.
        return initListParam()
    }

    override fun onRecyclerViewItemChildClick(view: View, position: Int, data: IListBean) {
        // Each list type has its own permission check and detail route, and casts the item to that
        // type's bean. The id is sent as a string, together with the int extra stored under
        // intent_data_key2, or 0 if it is missing.
        when ((mParam as IListParam).type) {
            IListParam.TYPE_ORDER_RENT -> {
                if (AuthenticationHelper.checkActionAuth("A034"))
                    this.navigationActivityFromPair(
                        "/Merchant/OrderLeaseDetail",
                        "intent_data_key" to (data as OrderLeaseItemBean).id.toString(),
                        "intent_data_key2" to intent.getIntExtra(
                            "intent_data_key2",
                            0
                        )
                    )
            }

            IListParam.TYPE_ORDER_SALE -> {
                if (AuthenticationHelper.checkActionAuth("A273"))
                    this.navigationActivityFromPair(
                        "/Merchant/OrderSaleDetail",
                        "intent_data_key" to (data as OrderSaleItemBean).id.toString(),
                        "intent_data_key2" to intent.getIntExtra(
                            "intent_data_key2",
                            0
                        )
                    )
            }

            IListParam.TYPE_CONTRACT_RENT -> {
                if (AuthenticationHelper.checkActionAuth("A040"))
                    this.navigationActivityFromPair(
                        "/Merchant/ContractLeaseDetail",
                        "intent_data_key" to (data as ContractLeaseItemBean).id.toString(),
                        "intent_data_key2" to intent.getIntExtra(
                            "intent_data_key2",
                            0
                        )
                    )
            }

            IListParam.TYPE_CONTRACT_SALE -> {
                if (AuthenticationHelper.checkActionAuth("A040"))
                    this.navigationActivityFromPair(
                        "/Merchant/ContractSaleDetail",
                        "intent_data_key" to (data as ContractSaleItemBean).id.toString(),
                        "intent_data_key2" to intent.getIntExtra(
                            "intent_data_key2",
                            0
                        )
                    )
            }

            IListParam.TYPE_DEMAND -> {
                if (AuthenticationHelper.checkActionAuth("A0307"))
                    // A missing businessType is sent as "1". intent_data_key4 is true only when
                    // the caller's intent_data_key5 extra is 0, and that value is forwarded too.
                    this.navigationActivityFromPair(
                        "/Merchant/DemandDetail",
                        "intent_data_key" to (data as DemandVOS).id,
                        "intent_data_key2" to (data.businessType ?: "1"),
                        "intent_data_key4" to (intent.getIntExtra(
                            "intent_data_key5",
                            0
                        ) == 0),
                        "intent_data_key5" to intent.getIntExtra(
                            "intent_data_key5",
                            0
                        )
                    )
            }
        }
    }

    override fun getListLoadMoreLayoutBackgroundColor(): Int? {
        return this.getResourceColor(R.color.background)
    }

    /**
     * If a popup is open, finishing only closes it and restores its title's highlight. When no
     * popup is open, search mode animates the header out and ends 400 ms later with the fade
     * transition; the normal list ends at once.
     */
    override fun finish() {
        if (mFilterPopupWindow.isShowing) {
            mFilterPopupWindow.dismiss()
            mPreFilterView?.isSelected = selectPosSparseArray[mPreFilterPosition] != 0
        } else if (mMorePopupWindow.isShowing()) {
            mMorePopupWindow.dismiss()
            mPreFilterView?.isSelected = mMorePopupWindow.hasSelectValue
        } else {
            if (headView != null) {
                headView?.postDelayed({
                    super.finish()
                    overridePendingTransition(
                        R.anim.activity_search_fade_in,
                        R.anim.activity_search_fade_out
                    )
                }, 400)
                headView?.let {
                    animSearchHeadOut(it)
                }
            } else {
                super.finish()
            }
        }
    }

    /**
     * Filter entries in the order their titles appear in the bar. Each entry's type decides
     * between a list popup, the more popup or a sort title.
     */
    abstract fun initFilterSourceData(): List<FilterBean>

    /**
     * Tag groups shown in the more popup.
     */
    abstract fun initMoreFilterSourceData(): List<TitleCustomerFilterTags>

    /**
     * The object returned here must fit the IListParam and IListPageParam casts used throughout
     * this class.
     */
    abstract fun initListParam(): BaseParamsInfo

    /**
     * parentPosition is the index of the filter-bar title and keyValue is the chosen entry. The
     * implementation updates listParam, and the caller reloads straight afterwards.
     */
    abstract fun selectListFilter(
        listParam: IListPageParam,
        parentPosition: Int,
        keyValue: KeyValueBean
    )

    /**
     * Receives the more popup's chosen values keyed by Int, and the start and end date strings, to
     * write into listParam before the reload.
     */
    abstract fun selectMoreFilter(
        listParam: IListPageParam,
        selectValue: MutableMap<Int, String>,
        startDate: String,
        endDate: String
    )

    internal fun isHuaWei(): Boolean {
        // Compares Build.MANUFACTURER with one fixed name, ignoring case.
        return Build.MANUFACTURER.equals("huawei", ignoreCase = true)
    }

    internal fun hasMenuKey(): Boolean {
        // True when the device reports a permanent menu key or a hardware Back key. In either case
        // the navigation bar height is left out of the more popup's height.
        return ViewConfiguration.get(this).hasPermanentMenuKey() || KeyCharacterMap.deviceHasKey(
            KeyEvent.KEYCODE_BACK
        )
    }
}
