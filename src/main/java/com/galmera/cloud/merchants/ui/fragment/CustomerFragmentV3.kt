/*
 * Runs the merchant customer home screen: a collapsing header with a search box, an add button and
 * page tabs sits above a pager of list fragments for customers, clues, public resources and, with
 * permission, appointment clues. Once the fragment is visible and marked created, it builds the
 * pages and wires the header tabs, each child fragment's filter row and one shared filter popup.
 * It then asks TabMenuPresenter for phase and channel options, which fill that popup. The page
 * index selectedPager and the filter index currentTabPosition drive lookups into the page list,
 * the child's tab bar and the stored per-page filter state. Filter confirmations and follow-up
 * switch changes go out as EventBus events, while totals and permission events come back in. Every
 * view is found through requireView, so the lazy page lists and all wiring must run only after
 * onCreateView.
 */
package com.galmera.cloud.merchants.ui.fragment

import android.animation.ValueAnimator
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.transition.TransitionManager
import androidx.viewpager.widget.ViewPager

import com.google.android.material.appbar.AppBarLayout
import com.td.framework.base.listener.BaseFragmentPagerAdapter
import com.td.framework.expand.layoutSet
import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.expand.navigationActivityFromPair
import com.td.framework.expand.visibilityOrGone
import com.td.framework.model.param.StringParam
import com.td.framework.mvp.contract.GetContract
import com.td.framework.ui.dialog.CustomPopWindow
import com.td.framework.ui.viewpager.NoScrollViewPager
import com.td.framework.utils.DensityUtils
import com.td.framework.utils.ScreenUtils
import com.td.framework.utils.StatusBarModeUtil
import com.td.framework.utils.statusbar.StatusBarUtil
import com.galmera.cloud.merchants.entity.bean.CustomerPageBean
import com.galmera.cloud.merchants.entity.bean.MenuBean
import com.galmera.cloud.merchants.entity.bean.PageItem
import com.galmera.cloud.merchants.entity.bean.SelectState
import com.galmera.cloud.merchants.entity.bean.SourceChannelAndIntentionalPhaseBean
import com.galmera.cloud.merchants.entity.bean.SourceChannelOrIntentionalPhase
import com.galmera.cloud.merchants.entity.bean.TabItem
import com.galmera.cloud.merchants.entity.event.OnlyFollowEvent
import com.galmera.cloud.merchants.entity.event.PublicResourcePoolEvent
import com.galmera.cloud.merchants.entity.event.RefreshFilterEvent
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.entity.bean.NoScrollBean
import com.galmera.cloud.merchants.merchant.module.client.view.fragment.BaseCustomerListFragment
import com.galmera.cloud.merchants.merchant.module.client.view.fragment.MerchantCustomerListFragmentV3
import com.galmera.cloud.merchants.merchant.module.clue.presenter.TabMenuPresenter
import com.galmera.cloud.merchants.merchant.module.clue.view.fragment.AppointmentCluesFragment
import com.galmera.cloud.merchants.merchant.module.clue.view.fragment.MerchantClueListFragmentV3
import com.galmera.cloud.merchants.merchant.module.clue.view.fragment.MerchantPubResListFragmentV3
import com.galmera.cloud.merchants.merchant.module.general.view.activity.SearchV3Activity
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import com.galmera.cloud.merchants.provider.extend.setOnStateChangedListener
import com.galmera.cloud.merchants.provider.module.base.AppMvpLoadingFragment
import com.galmera.cloud.merchants.provider.ui.ShadowAngleConstraintLayout
import com.galmera.cloud.merchants.provider.ui.SwitchButtonView
import com.galmera.cloud.merchants.ui.AddFollowUpAndCustomerPopupWindowV3
import com.galmera.cloud.merchants.ui.CustomerSelectPopWindow

import kotlin.properties.Delegates

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CustomerFragmentV3 :
    AppMvpLoadingFragment<TabMenuPresenter>(),
    GetContract.View<SourceChannelAndIntentionalPhaseBean>, AddFollowUpAndCustomerPopupWindowV3.SelectItemListener {

    /**
     * Starts as true, so a lazyLoadData call before any visibility hint can still run when the
     * create flag is set.
     */
    private var mVisibleToUser = true

    /**
     * Each permission check below runs once, on first read, and the result is kept for this
     * fragment instance.
     */
    private val hasLookCustomerListAuth by lazy {
        checkLookCustomerListAuth()
    }

    private val hasClueListAuth by lazy {
        checkClueListAuth()
    }

    private val hasResourceListAuth by lazy {
        checkResourceListAuth()
    }

    private val hasAppointmentListAuth by lazy {
        checkAppointmentListAuth()
    }

    private val hasAddCustomerAuth by lazy {
        checkAddCustomerAuth()
    }

    private val hasPendingClueAddAuth by lazy {
        checkPendingClueAddAuth()
    }

    private val hasNearbyEnterpriseAuth by lazy {
        checkNearbyEnterpriseAuth()
    }

    /**
     * Builds the pages in a fixed order: customers, clues and public resources, then appointment
     * clues only when permitted, so there are three or four pages. The list index is the pager
     * position used everywhere else. It calls requireView, so the first read must happen after the
     * view exists.
     */
    internal val mCustomerItems: List<CustomerPageBean> by lazy {
        val customerItems = ArrayList<CustomerPageBean>()
        CustomerPageBean().apply {
            type = CustomerPageBean.TYPE_CUSTOMER
            pageFragment = MerchantCustomerListFragmentV3.newInstance()
            pageItem = PageItem(
                requireView().findViewById<TextView>(R.id.mCustomerTv),
                requireView().findViewById<ImageView>(R.id.mCustomerIv)
            ).apply {
                selectImage = R.mipmap.icon_customer_home_customer_select
                unSelectImage = R.mipmap.icon_customer_home_customer_unselect
                bottomLine = requireView().findViewById(R.id.mCursorView)
            }
            customerItems.add(this)
        }

        CustomerPageBean().apply {
            type = CustomerPageBean.TYPE_CLUE
            pageFragment = MerchantClueListFragmentV3.newInstance()
            pageItem = PageItem(
                requireView().findViewById<TextView>(R.id.mClueTv),
                requireView().findViewById<ImageView>(R.id.mClueIv)
            ).apply {
                selectImage = R.mipmap.icon_customer_clue_select
                unSelectImage = R.mipmap.icon_customer_clue_normal
                bottomLine = requireView().findViewById(R.id.mClueCursorView)
            }
            needFullTab = false
            customerItems.add(this)
        }

        CustomerPageBean().apply {
            type = CustomerPageBean.TYPE_PUBLIC_RESOURCE
            pageFragment = MerchantPubResListFragmentV3.newInstance()
            pageItem = PageItem(
                requireView().findViewById<TextView>(R.id.mPublicResTv),
                requireView().findViewById<ImageView>(R.id.mPublicResIv)
            ).apply {
                selectImage = R.mipmap.icon_customer_public_res_select
                unSelectImage = R.mipmap.icon_customer_public_res_normal
                bottomLine = requireView().findViewById(R.id.mResCursorView)
            }
            needSw = false
            customerItems.add(this)
        }

        // Without permission the fourth page is never built, and its header tab visibility is left
        // as the layout defines it.
        if (hasAppointmentListAuth) {
            CustomerPageBean().apply {
                type = CustomerPageBean.TYPE_APPOINTMENT_CLUES
                pageFragment = AppointmentCluesFragment.newInstance()
                pageItem = PageItem(
                    requireView().findViewById<TextView>(R.id.mAppointmentCluesResTv),
                    requireView().findViewById<ImageView>(R.id.mAppointmentCluesResIv)
                ).apply {
                    selectImage = R.mipmap.icon_customer_appointment_clues_select
                    unSelectImage = R.mipmap.icon_customer_appointment_clues_normal
                    bottomLine = requireView().findViewById(R.id.mAppointmentCluesCursorView)
                }
                needSw = false
                customerItems.add(this)
            }

            requireView().findViewById<RelativeLayout>(R.id.mAppointmentCluesRl)
                .visibilityOrGone(hasAppointmentListAuth)
        }

        customerItems
    }

    /**
     * Keeps the order of mCustomerItems, so mFragments[i], mPageItem[i] and mCustomerItems[i] all
     * describe the same pager position i.
     */
    internal val mFragments: List<Fragment> by lazy {
        val fragments = ArrayList<Fragment>()
        mCustomerItems.forEach { item ->
            item.pageFragment?.also {
                fragments.add(it)
            }
        }
        fragments
    }
    internal val mPageItem: List<PageItem> by lazy {
        val pageItems = ArrayList<PageItem>()
        mCustomerItems.forEach { item ->
            item.pageItem?.also {
                pageItems.add(it)
            }
        }
        pageItems
    }
    /**
     * True while the status bar uses dark text over a collapsed header; darkBarText sets it and
     * translucentBar clears it.
     */
    private var showDarkBar = false
    /**
     * True when the header is fully collapsed, i.e. the absolute offset has reached
     * totalScrollRange; showDialog and the drag callback read it.
     */
    private var filterAtTopBar = false
    private var resetSelectBarAtTop = false
    /**
     * Set when a collapse is requested only to open the filter popup; the offset listener opens
     * the popup once and then clears it.
     */
    private var shouldShowMenuDialog = false
    private var pageChangeListener: ViewPager.OnPageChangeListener? = null
    private var offsetChangedListener: AppBarLayout.OnOffsetChangedListener? = null
    /**
     * Both index properties start at -1 and every assignment goes through its observable delegate,
     * so writing selectedPager from a click or a pager callback is the whole page-switch path
     * here.
     */
    private var selectedPager by CustomerFragmentV3TabPageObservable(-1, -1, this)

    private var currentTabPosition by CustomerFragmentV3TabMenuObservable(-1, -1, this)

    private val menuPopWindow: CustomerSelectPopWindow by lazy {
        CustomerSelectPopWindow(mActivity)
    }
    /**
     * Maps keys 0 to 3 to the menu groups passed to the popup in getSuccess. It holds the same
     * MenuBean objects that getSuccess later fills, so those updates show through the map.
     */
    private lateinit var menuMap: HashMap<Int, List<MenuBean>>

    /**
     * Remembers, per page and per filter tab, whether a filter is active; updateTabSelectStateUI
     * restores tab looks from it.
     */
    private val tabPageSelectState: SelectState by lazy {
        createTabPageSelectState()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.fragment_customer_v3, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The phase and source channel groups under key 1 are still empty here and get their data
        // in getSuccess before the map reaches the popup.
        menuMap = hashMapOf(
            0 to mutableListOf(createDateList),
            1 to mutableListOf(
                customerTypeList,
                phaseList,
                customerStageList, sourceChannelList, businessTypeList, customerPropertyList, requirementTypeList
            ),
            2 to mutableListOf(sortDateCustomerList),
            3 to mutableListOf(sortDateClueLList)
        )
    }

    /**
     * On every visibility change, the flag stored by newInstance can mark the fragment created
     * again, so lazyLoadData may initialise even when the base class has not set the flag.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        mVisibleToUser = isVisibleToUser
        var dispatchIsCreate = false
        arguments?.getBoolean("intent_data_key", false)?.also {
            dispatchIsCreate = it
        }
        if (dispatchIsCreate) {
            setCreate(true)
        }

        lazyLoadData()
    }

    /**
     * Initialises only when the fragment is both visible and flagged created, then clears the flag
     * so the wiring runs once per create. The presenter request parameter depends on the type of
     * the first page.
     */
    private fun lazyLoadData() {
        if (mVisibleToUser && isCreate()) {
            initView()
            setCreate(false)
            if (mCustomerItems.isNotEmpty() && mCustomerItems[0].type == CustomerPageBean.TYPE_CUSTOMER) {
                p?.getData(StringParam("2"))
            } else {
                p?.getData(StringParam("1"))
            }
        }

        // When the screen is hidden while the collapsed dark style is active, the status bar goes
        // back to translucent and the header expands, so the screen comes back in its default
        // state.
        if (!mVisibleToUser && showDarkBar) {
            resetSelectBarAtTop = true
            translucentBar()
            requireView().findViewById<AppBarLayout>(R.id.appBarLayout).setExpanded(true)
        }
    }

    /**
     * Order matters: initPager sets up the adapter and sets selectedPager to 0 before the menu,
     * tab rows and listeners look up views through that index.
     */
    private fun initView() {
        initPager()
        initMenu()
        initTabMenu()
        initEvent()
    }

    private fun initEvent() {
        requireView().findViewById<View>(R.id.idSearchView).setOnDelayClickListener {
            startActivity(Intent(mActivity, SearchV3Activity::class.java))
            mActivity.overridePendingTransition(R.anim.activity_search_fade_in, R.anim.activity_search_fade_out)
        }

        requireView().findViewById<ImageView>(R.id.mAddIv).setOnDelayClickListener {
            handlerAddIv()
        }

        // Each child fragment's tab bar has a transparent layer; tapping it on any page closes the
        // shared filter popup.
        val itemCount = mFragments.size
        for (index in 0 until itemCount) {
            getCurrentTabItemView(index)?.findViewById<View>(R.id.mTransparentLayer)?.also {
                it.setOnDelayClickListener {
                    closeMenuDialog()
                }
            }
        }

        // The header tab containers switch pages by index; the delegate on selectedPager handles
        // the rest.
        requireView().findViewById<RelativeLayout>(R.id.mCustomerRl).setOnDelayClickListener {
            selectedPager = 0
        }

        requireView().findViewById<RelativeLayout>(R.id.mClueRl).setOnDelayClickListener {
            selectedPager = 1
        }

        requireView().findViewById<RelativeLayout>(R.id.mPublicResRl).setOnDelayClickListener {
            selectedPager = 2
        }

        requireView().findViewById<RelativeLayout>(R.id.mAppointmentCluesRl).setOnDelayClickListener {
            selectedPager = 3
        }

        // initView can run again after the create flag is reset, so the old offset listener is
        // removed first to avoid stacking duplicates.
        offsetChangedListener?.also {
            requireView().findViewById<AppBarLayout>(R.id.appBarLayout).removeOnOffsetChangedListener(it)
        }
        offsetChangedListener = object : AppBarLayout.OnOffsetChangedListener {
                override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
                    val statusBarHeight = ScreenUtils.getStatusHeight(mActivity)
                    val totalScrollRange = appBarLayout?.totalScrollRange ?: 0
                    val absDistance = Math.abs(verticalOffset)
                    // pullUpDistance is the collapse offset at which the filter row begins to
                    // slide under the status bar. Example: range 300 and status bar 60 give 240.
                    val pullUpDistance = totalScrollRange - statusBarHeight
                    val rowLl: ViewGroup? = getCurrentTabItemView()?.findViewById(R.id.mFirstRowLl)
                    // Recomputed on every offset change, so it stays true only while the header is
                    // fully collapsed.
                    filterAtTopBar = absDistance >= totalScrollRange
                    if (showDarkBar) {
                        // In dark mode, going back within pullUpDistance restores the translucent
                        // bar and removes the padding. Deeper offsets keep padding equal to the
                        // status bar height minus the remaining range. Example: range 300, bar 60,
                        // offset 270 gives 60 - 30 = 30.
                        if (absDistance <= pullUpDistance) {
                            translucentBar()
                            rowLl?.setPadding(
                                0,
                                0,
                                0,
                                0
                            )
                        } else {
                            val offset = totalScrollRange - absDistance
                            rowLl?.setPadding(
                                0,
                                statusBarHeight - offset,
                                0,
                                0
                            )
                        }
                    } else {
                        // At full collapse the bar switches to dark text, the row gets padding
                        // equal to the status bar height, and a pending popup request from
                        // scrollFilterToTop is served. Between pullUpDistance and full collapse
                        // the padding grows with the offset. Example: offset 270 with
                        // pullUpDistance 240 gives 30.
                        if (absDistance >= totalScrollRange) {
                            darkBarText()
                            rowLl?.setPadding(0, ScreenUtils.getStatusHeight(mActivity), 0, 0)
                            if (shouldShowMenuDialog) {
                                shouldShowMenuDialog = false
                                showMenuDialog()
                            }
                        } else if (absDistance >= pullUpDistance) {
                            rowLl?.setPadding(0, absDistance - pullUpDistance, 0, 0)
                        }
                        // The pager can be swiped only while the header is fully expanded (offset
                        // 0). This branch runs only when the dark bar is not active.
                        requireView().findViewById<NoScrollViewPager>(R.id.mViewPager)
                            .setScrollable(absDistance <= 0)
                    }
                    rowLl?.postInvalidateOnAnimation()
                }
            }
        requireView().findViewById<AppBarLayout>(R.id.appBarLayout)
            .addOnOffsetChangedListener(offsetChangedListener!!)

        // Replaces the header behavior with one whose drag callback allows dragging the header
        // only while the filter popup is showing.
        requireView().findViewById<AppBarLayout>(R.id.appBarLayout)
            .also { appBarLayout ->
                val layoutParams = appBarLayout.layoutParams
                val appBarLayoutParams =
                    if (layoutParams is CoordinatorLayout.LayoutParams) layoutParams else null
                val behavior = AppBarLayout.Behavior()
                behavior.setDragCallback(object : AppBarLayout.Behavior.DragCallback() {
                    override fun canDrag(appBarLayout: AppBarLayout): Boolean {
                        // With the popup open over a collapsed header, the child's scroll flags
                        // are changed directly; in every other case appBarScroll(true) restores
                        // the scroll flag value 1.
                        if (menuPopWindow.isShowing && filterAtTopBar) {
                            val child = appBarLayout.getChildAt(0)
                            val layoutParams = child.layoutParams as AppBarLayout.LayoutParams
                            layoutParams.scrollFlags = 8
                        } else {
                            // 默认都可滑动
                            appBarScroll(true)
                        }
                        return menuPopWindow.isShowing
                    }
                })
                appBarLayoutParams?.behavior = behavior
            }
    }

    /**
     * Toggles the sort tab: if it is already open it is closed and false is returned; otherwise it
     * opens and the other two close, so at most one filter tab of the page is open.
     */
    internal fun thirdTabShow(): Boolean {
        return if (mTabItem()[2].getOpenState()) {
            mTabItem()[2].selectionTv(false)
            false
        } else {
            mTabItem()[0].selectionTv(false)
            mTabItem()[1].selectionTv(false)
            mTabItem()[2].selectionTv(true)
            true
        }
    }

    /**
     * Same toggle as thirdTabShow, for the middle tab of the current page's filter row.
     */
    internal fun secondTabShow(): Boolean {
        return if (mTabItem()[1].getOpenState()) {
            mTabItem()[1].selectionTv(false)
            false
        } else {
            mTabItem()[0].selectionTv(false)
            mTabItem()[1].selectionTv(true)
            mTabItem()[2].selectionTv(false)
            true
        }
    }

    /**
     * Same toggle as thirdTabShow, for the first tab of the current page's filter row.
     */
    internal fun firstTabShow(): Boolean {
        return if (mTabItem()[0].getOpenState()) {
            mTabItem()[0].selectionTv(false)
            false
        } else {
            mTabItem()[0].selectionTv(true)
            mTabItem()[1].selectionTv(false)
            mTabItem()[2].selectionTv(false)
            true
        }
    }

    /**
     * Builds new TabItem wrappers on each call from the page's tab bar, in the order first,
     * middle, sort. It returns an empty list when the child fragment has no tab bar.
     */
    internal fun mTabItem(position: Int = selectedPager): List<TabItem> {
        val tabRow = getCurrentTabItemView(position) ?: return ArrayList()
        val customerTab: ViewGroup = tabRow.findViewById(R.id.mAllCustomerLl)
        val customerText = tabRow.findViewById<TextView>(R.id.mAllCustomerTv)
        val customerImage = tabRow.findViewById<ImageView>(R.id.mAllCustomerIv)
        val customerTabItem = TabItem(customerTab, customerText, customerImage)
        val intentionStageTab: ViewGroup = tabRow.findViewById(R.id.mIntentionStageLl)
        val intentionStageText = tabRow.findViewById<TextView>(R.id.mIntentionStageTv)
        val intentionStageImage = tabRow.findViewById<ImageView>(R.id.mIntentionStageIv)
        val intentionStageTabItem = TabItem(intentionStageTab, intentionStageText, intentionStageImage)
        val sortTab: ViewGroup = tabRow.findViewById(R.id.mSortLl)
        val sortText = tabRow.findViewById<TextView>(R.id.mSortTv)
        val sortImage = tabRow.findViewById<ImageView>(R.id.mSortIv)
        val sortTabItem = TabItem(sortTab, sortText, sortImage)
        return arrayListOf(customerTabItem, intentionStageTabItem, sortTabItem)
    }

    /**
     * Resets tab looks before hiding the popup, so tabs left highlighted as open show only their
     * stored filter state again.
     */
    internal fun closeMenuDialog() {
        updateTabSelectStateUI()
        menuPopWindow.dismiss()
    }

    /**
     * Reads the three stored flags for the current page and applies them. Example: after a confirm
     * with only a sort chosen, just the third tab shows as selected.
     */
    private fun updateTabSelectStateUI() {
        val firstTabSelect = tabPageSelectState.getCurrentPageTabSelectState(selectedPager, 0)
        val secondTabSelect = tabPageSelectState.getCurrentPageTabSelectState(selectedPager, 1)
        val thirdTabSelect = tabPageSelectState.getCurrentPageTabSelectState(selectedPager, 2)
        mTabItem()[0].setDefaultShowState(firstTabSelect)
        mTabItem()[1].setDefaultShowState(secondTabSelect)
        mTabItem()[2].setDefaultShowState(thirdTabSelect)
    }

    /**
     * The popup opens at once only when the header is already collapsed with the dark bar.
     * Otherwise the header is collapsed first, and the offset listener opens the popup when the
     * collapse completes.
     */
    internal fun showDialog() {
        if (showDarkBar) {
            if (!filterAtTopBar) {
                showDarkBar = false
                scrollFilterToTop()
            } else {
                showMenuDialog()
            }
        } else {
            scrollFilterToTop()
        }
    }

    /**
     * Only requests the collapse; the popup is shown later by the offset listener at full
     * collapse.
     */
    private fun scrollFilterToTop() {
        shouldShowMenuDialog = true
        requireView().findViewById<AppBarLayout>(R.id.appBarLayout).setExpanded(false)
    }

    /**
     * Tells the popup which filter tab and page are active before anchoring it under the current
     * page's first filter row, using that row's measured height.
     */
    private fun showMenuDialog() {
        menuPopWindow.updateTabPage(currentTabPosition, selectedPager)
        getCurrentTabItemView()?.also {
            menuPopWindow.show(it.findViewById(R.id.mFirstRowLl), it.findViewById<LinearLayout>(R.id.mFirstRowLl).measuredHeight)
        }
    }

    override fun useEventBus() = true

    companion object {

        /**
         * The flag is stored under the same key that setUserVisibleHint reads back to force
         * initialisation.
         */
        fun newInstance(dispatchIsCreate: Boolean = false): CustomerFragmentV3 {
            val args = Bundle()
            args.putBoolean("intent_data_key", dispatchIsCreate)
            val fragment = CustomerFragmentV3()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Every page fragment must extend BaseCustomerListFragment, or this cast fails.
     */
    private fun getCurrentTabItemView(position: Int = selectedPager): ViewGroup? {
        return (mFragments[position] as BaseCustomerListFragment<*, *>).getCommonTabBarLayout()
    }

    /**
     * Switches the status bar to the light style with dark text so it stays readable over the
     * collapsed header.
     */
    private fun darkBarText() {
        StatusBarModeUtil.StatusBarLightMode(mActivity)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //Android 6.0及以上设置状态栏字体颜色为暗色
            val window = mActivity.window
            val decorView = window.decorView
            val option = (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
            decorView.systemUiVisibility = option
        }
        showDarkBar = true
    }

    /**
     * Makes the status bar translucent over the expanded header again and clears the dark-bar
     * state.
     */
    private fun translucentBar() {
        StatusBarUtil.setTranslucentForImageViewInFragment(mActivity, 0, null)
        showDarkBar = false
    }

    /**
     * Changes the flags of the header's first child: true sets flag value 1, which showPageContent
     * and the drag callback use to let the header collapse; false clears all flags so it stays
     * put.
     */
    fun appBarScroll(isScroll: Boolean) {
        val appBarLayout = requireView().findViewById<AppBarLayout>(R.id.appBarLayout)
        val child = appBarLayout.getChildAt(0)
        val layoutParams: AppBarLayout.LayoutParams =
            child.layoutParams as AppBarLayout.LayoutParams
        if (isScroll) {
            layoutParams.scrollFlags = 1
            child.layoutParams = layoutParams
        } else {
            layoutParams.scrollFlags = 0
            child.layoutParams = layoutParams
        }
    }

    /**
     * Builds the add menu each time it opens. The nearby-enterprise entry and its divider are
     * hidden without permission, and each entry closes the popup after it navigates.
     */
    private fun handlerAddIv() {
        val contentView = LayoutInflater.from(mActivity)
            .inflate(R.layout.dialog_add_clue_or_customer_v3, null)
        val textNearbyEnterprise = contentView.findViewById<TextView>(R.id.mTextNearbyEnterprise)
        val lineNearbyEnterprise = contentView.findViewById<View>(R.id.mViewLine2)
        if (!hasNearbyEnterpriseAuth) {
            textNearbyEnterprise.visibilityOrGone(false)
            lineNearbyEnterprise.visibilityOrGone(false)
        }
        // Adding a customer needs A022, adding a clue A0016.
        contentView.findViewById<View>(R.id.mTextAddCustomer).visibilityOrGone(hasAddCustomerAuth)
        contentView.findViewById<View>(R.id.mTextAddPendingClue).visibilityOrGone(hasPendingClueAddAuth)
        val popupWindow = CustomPopWindow.PopupWindowBuilder(mActivity)
            .setView(contentView)
            .enableBackgroundDark(true)
            .setBgDarkAlpha(0.5f)
            .setAnimationStyle(R.style.CustomPopWindowStyle)
            .create()
        val hostTv = requireView().findViewById<TextView>(R.id.mSearchTv)
        val hostIv = requireView().findViewById<ImageView>(R.id.mAddIv)
        // The popup drops below the search text; its x offset adds the two values
        // DensityUtils.px2dp returns for the add icon's right edge and width, and its y offset is
        // 20.
        val pop = popupWindow.showAsDropDown(
            hostTv,
            DensityUtils.px2dp(
                mActivity,
                hostIv.right
            )
                .toInt() + DensityUtils.px2dp(
                mActivity,
                hostIv.width
            ).toInt(),
            20
        )

        contentView.findViewById<View>(R.id.mTextAddPendingClue).setDelayOnClickListener {
            navigationActivityFromPair(this@CustomerFragmentV3, "/Merchant/NewOrEditClue")
            pop.dissmiss()
        }

        contentView.findViewById<View>(R.id.mTextAddCustomer).setDelayOnClickListener {
            navigationActivityFromPair(this@CustomerFragmentV3, "/Merchant/EditClient")
            pop.dissmiss()
        }

        contentView.findViewById<View>(R.id.mTextAddFollowUp).setDelayOnClickListener {
            navigationActivityFromPair(this@CustomerFragmentV3, "/Merchant/WriteFollowUpV3")
            pop.dissmiss()
        }

        textNearbyEnterprise.setDelayOnClickListener {
            navigationActivityFromPair(this@CustomerFragmentV3, "/Merchant/NearbyEnterprise")
            pop.dissmiss()
        }
    }

    /**
     * For every page, each filter tab click records its index in currentTabPosition, and on the
     * fourth page the first tab is relabelled as a visit-date filter.
     */
    private fun initTabMenu() {
        mCustomerItems.indices.forEach { item ->
            val tabRow = mTabItem(item)
            when(item) {
                3 -> {
                    tabRow[0].text.text = "参观日期"
                }
            }
            tabRow.indices.forEach { index ->
                tabRow[index].group.setOnDelayClickListener {
                    currentTabPosition = index
                }
            }
        }

        // On confirm, three flags for the current page are stored: a date is set, at least one
        // list item is picked (a null result counts as -1, so false), and the sort id differs from
        // the default "0".
        menuPopWindow.setOnConfirmClick {
            val selectDate = if (it?.selectDate != null) {
                true
            } else {
                false
            }
            val selectList = (it?.selectedData?.size() ?: -1) > 0
            val selectSort = it?.sortId != "0"
            tabPageSelectState.setSelectedState(selectedPager, 0, selectDate)
            tabPageSelectState.setSelectedState(selectedPager, 1, selectList)
            tabPageSelectState.setSelectedState(selectedPager, 2, selectSort)

            // Sends the current page type, the filter tab index and the raw popup result so the
            // matching list fragment can reload, then closes the popup.
            EventBus.getDefault().post(RefreshFilterEvent(mCustomerItems[selectedPager].type, currentTabPosition, it).apply {
                isScreenFlag = false
            })

            closeMenuDialog()
        }

        // The follow-up switch state is saved on the current page bean, which operatViews reads
        // later, and is also broadcast with the page type.
        mFragments.indices.forEach { index ->
            val toBeFollowUpView: SwitchButtonView? =
                getCurrentTabItemView(index)?.findViewById(R.id.mToBeFollowUpSv)
            toBeFollowUpView?.setOnStateChangedListener {
                if (mCustomerItems.isNotEmpty()) {
                    mCustomerItems[selectedPager].swOpen = it
                    EventBus.getDefault()
                        .post(OnlyFollowEvent(mCustomerItems[selectedPager].type, it))
                }
            }
        }
    }

    /**
     * Creates the pager adapter over all page fragments, swaps in a fresh page listener that feeds
     * selectedPager, then selects page 0.
     */
    private fun initPager() {
        if (mPageItem.isNotEmpty()) {
            mPageItem.forEach {
                val set = requireView().findViewById<ConstraintLayout>(R.id.mTabCl).layoutSet
                set.setVisibility(it.text.id, View.VISIBLE)
                set.setVisibility(it.text.id, View.VISIBLE)
                set.applyTo(requireView().findViewById<ConstraintLayout>(R.id.mTabCl))
            }
        }
        if (mFragments.isNotEmpty()) {
            requireView().findViewById<NoScrollViewPager>(R.id.mViewPager)?.apply {
                adapter = BaseFragmentPagerAdapter(childFragmentManager, mFragments)
                // Twice the page count is more than the pages that exist (4 pages give 8), so no
                // page fragment is ever released while paging.
                offscreenPageLimit = mFragments.size * 2
            }
            // Removes any earlier listener so a second initPager call does not register two.
            pageChangeListener?.also {
                requireView().findViewById<NoScrollViewPager>(R.id.mViewPager).removeOnPageChangeListener(it)
            }
            pageChangeListener = object : ViewPager.OnPageChangeListener {
                    override fun onPageScrollStateChanged(state: Int) {
                    }

                    override fun onPageScrolled(
                        position: Int,
                        positionOffset: Float,
                        positionOffsetPixels: Int
                    ) {
                    }

                    override fun onPageSelected(position: Int) {
                        selectedPager = position
                    }
                }
            requireView().findViewById<NoScrollViewPager>(R.id.mViewPager)
                .addOnPageChangeListener(pageChangeListener!!)
            selectedPager = 0
        }
    }

    /**
     * Clicking a tab label also switches pages; mPageItem indices match pager positions.
     */
    private fun initMenu() {
        mPageItem.indices.forEach { index ->
            mPageItem[index].text.setOnDelayClickListener { selectedPager = index }
        }
    }

    override fun newP(): TabMenuPresenter {
        return TabMenuPresenter(this)
    }

    /**
     * Any failure to load the filter options switches to the retry state of the loading base
     * fragment.
     */
    override fun getFail(msg: String?) {
        showRetry()
    }

    /**
     * Fills the two server-driven menu groups and hands the whole map to the popup, so the popup
     * gets its data only after this success.
     */
    override fun getSuccess(data: SourceChannelAndIntentionalPhaseBean) {
        phaseList.datas = data.intentionalPhaseList
        sourceChannelList.datas = data.sourceChannelList
        if (mCustomerItems.isNotEmpty()) {
            mCustomerItems[selectedPager].selectPos.forEach {
                it.toInt()
            }
        }
        menuPopWindow.injectAllDatas(menuMap)
    }

    /**
     * Each option pairs an id sent with the filter and a display label.
     */
    private var createDateList = MenuBean(
        "创建日期",
        arrayListOf(
            SourceChannelOrIntentionalPhase("1", "本周"),
            SourceChannelOrIntentionalPhase("2", "本月"),
            SourceChannelOrIntentionalPhase("3", "本季度")
        )
    )

    private val customerTypeList: MenuBean by lazy { createCustomerTypeList() }

    override fun addPendingClueListener() {
        navigationActivityFromPair(this@CustomerFragmentV3, "/Merchant/NewOrEditClue")
    }

    override fun addCustomerListener() {
        navigationActivityFromPair(this@CustomerFragmentV3, "/Merchant/EditClient")
    }

    override fun addFollowUpListener() {
        navigationActivityFromPair(this@CustomerFragmentV3, "/Merchant/WriteFollowUpV3")
    }

    override fun addNearbyEnterpriseListener() {
        navigationActivityFromPair(this@CustomerFragmentV3, "/Merchant/NearbyEnterprise")
    }

    private var customerPropertyList = MenuBean(
        "客户属性",
        arrayListOf(
            SourceChannelOrIntentionalPhase("enterprise", "企业"),
            SourceChannelOrIntentionalPhase("personal", "个人"),
            SourceChannelOrIntentionalPhase("individual_business", "工商个体")
        )
    )

    /**
     * The id "1,2" selects both requirement types at once.
     */
    private var requirementTypeList = MenuBean(
        "需求类型",
        arrayListOf(
            SourceChannelOrIntentionalPhase("1", "租赁"),
            SourceChannelOrIntentionalPhase("2", "销售"),
            SourceChannelOrIntentionalPhase("1,2", "租赁/销售")
        )
    )

    /**
     * Sort ids 0 to 8 for customers; "0" is the default that the confirm handler treats as no sort
     * selected.
     */
    private var sortDateCustomerList = MenuBean(
        datas = arrayListOf(
            SourceChannelOrIntentionalPhase("0", "默认排序"),
            SourceChannelOrIntentionalPhase("1", "创建时间升序（由远到近）"),
            SourceChannelOrIntentionalPhase("2", "创建时间降序（由近到远）"),
            SourceChannelOrIntentionalPhase("3", "最近跟进时间升序（由远到近）"),
            SourceChannelOrIntentionalPhase("4", "最近跟进时间降序（由近到远）"),
            SourceChannelOrIntentionalPhase("5", "客户阶段升序（由低到高）"),
            SourceChannelOrIntentionalPhase("6", "客户阶段降序（由高到低）"),
            SourceChannelOrIntentionalPhase("7", "意向阶段升序（由低到高）"),
            SourceChannelOrIntentionalPhase("8", "意向阶段降序（由高到低）")
        )
    )

    /**
     * Clue sorting offers only ids 0 to 4, the creation and follow-up time orders.
     */
    private var sortDateClueLList = MenuBean(
        datas = arrayListOf(
            SourceChannelOrIntentionalPhase("0", "默认排序"),
            SourceChannelOrIntentionalPhase("1", "创建时间升序（由远到近）"),
            SourceChannelOrIntentionalPhase("2", "创建时间降序（由近到远）"),
            SourceChannelOrIntentionalPhase("3", "最近跟进时间升序（由远到近）"),
            SourceChannelOrIntentionalPhase("4", "最近跟进时间降序（由近到远）")
        )
    )

    /**
     * Only a title here; getSuccess supplies its options.
     */
    private var phaseList = MenuBean("意向阶段")

    private var sourceChannelList = MenuBean("来源渠道")

    private var appointmentVisitList = MenuBean(
        "预约参观",
        arrayListOf(
            SourceChannelOrIntentionalPhase("2", "待跟进"),
            SourceChannelOrIntentionalPhase("3", "已跟进"),
            SourceChannelOrIntentionalPhase("4", "已取消")
        )
    )

    private val customerStageList: MenuBean by lazy { createCustomerStageList() }

    private val businessTypeList: MenuBean by lazy { createBusinessTypeList() }

    /**
     * Records permission only for page types 0 to 3, but the visible page's content is shown or
     * hidden for any event.
     */
    @Subscribe
    fun onEventScroll(noScroll: NoScrollBean) {
        if (listOf(0, 1, 2, 3).contains(noScroll.type)) {
            noPermissionArray.put(noScroll.type, noScroll.permission)
        }
        showPageContent(noScroll.permission)
    }

    /**
     * Keyed by page type from permission events; other code reads it directly.
     */
    internal var noPermissionArray = SparseArray<Boolean>()

    /**
     * Hides or shows the current page's filter rows and locks the header; the second row stays
     * untouched on the appointment page (index 3).
     */
    internal fun showPageContent(show: Boolean) {
        getCurrentTabItemView()?.also {
            it.findViewById<View>(R.id.mFirstRowLl)?.visibilityOrGone(show)
        }

        if (selectedPager != 3) {
            getCurrentTabItemView()?.also {
                it.findViewById<View>(R.id.mSecondRowCl)?.visibilityOrGone(show)
            }
        }

        appBarScroll(show)
    }

    /**
     * Search page totals are ignored. A matching type updates the visible total at once, and every
     * bean of that type keeps the number so operatViews can show it after a page switch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(total: PublicResourcePoolEvent) {

        if (total.isSearchPage) {
            return
        }

        if (mCustomerItems.isNotEmpty() && total.type == mCustomerItems[selectedPager].type) {
            val result = getString(R.string.total_num, total.total ?: 0)
            getCurrentTabItemView()?.also {
                it.findViewById<TextView>(R.id.mTotalTv)?.text = spanTextSizeColor(
                    "#FF33394E",
                    1.5f,
                    3,
                    result.length - 1,
                    result
                )
            }
        }

        mCustomerItems.forEach { pageBean ->
            if (pageBean.type == total.type) {
                pageBean.total = total.total ?: 0
            }
        }
    }

    /**
     * Reads settings from the bean at position but edits the views of the page at selectedPager,
     * so callers pass the current page.
     */
    internal fun operatViews(position: Int) {
        val customerPageBean = mCustomerItems[position]
        getCurrentTabItemView()?.also {
            val rootView = it.findViewById<ConstraintLayout>(R.id.mSecondRowCl)
            val toBeFollowUpView = it.findViewById<SwitchButtonView>(R.id.mToBeFollowUpSv)
            val toBeFollowUpTv = it.findViewById<TextView>(R.id.mToBeFollowUpTv)
            val totalTv = it.findViewById<TextView>(R.id.mTotalTv)

            val set = rootView.layoutSet
            // With the switch shown, the total moves to the end (bias 1.0); without it the switch
            // is hidden and the total starts at the left (bias 0.0).
            if (customerPageBean.needSw) {
                set.setVisibility(toBeFollowUpView.id, View.VISIBLE)
                set.setVisibility(toBeFollowUpTv.id, View.VISIBLE)
                set.setHorizontalBias(totalTv.id, 1.0f)
                set.applyTo(rootView)
            } else {
                set.setVisibility(toBeFollowUpView.id, View.GONE)
                set.setVisibility(toBeFollowUpTv.id, View.GONE)
                set.setHorizontalBias(totalTv.id, 0.0f)
                set.applyTo(rootView)
            }


            // The total falls back to 0 when none has arrived yet.
            val result = getString(R.string.total_num, customerPageBean.total ?: 0)
            totalTv.text = spanTextSizeColor(
                "#FF33394E",
                1.5f,
                3,
                result.length - 1,
                result
            )

            toBeFollowUpView.setOpened(customerPageBean.swOpen)
        }
    }

    /**
     * Links both horizontal sides of the cursor view to the target view inside the container,
     * which centres it under the target; the change is animated only when smoothScroll is true.
     */
    internal fun moveCursorToView(view: View, smoothScroll: Boolean) {
        val set = ConstraintSet()

        val viewId = requireView().findViewById<View>(R.id.mCursorView).id
        val parentId = view.id

        set.clone(requireView().findViewById<ShadowAngleConstraintLayout>(R.id.mContainerCl))
        set.connect(viewId, ConstraintSet.START, parentId, ConstraintSet.START)
        set.connect(viewId, ConstraintSet.END, parentId, ConstraintSet.END)

        if (smoothScroll) {
            TransitionManager.beginDelayedTransition(requireView().findViewById<ShadowAngleConstraintLayout>(R.id.mContainerCl))
        }
        set.applyTo(requireView().findViewById<ShadowAngleConstraintLayout>(R.id.mContainerCl))
    }

    // -- 指示器，处理动画使用
    var indicatorView: View? = null
    /**
     * Cached in onResume from the cursor view's width; animateIndicator multiplies it by the page
     * index.
     */
    var itemWidth = 0f
    /**
     * Animates the indicator's left margin over 300 ms, keeping its other margins, from values set
     * in animateIndicator.
     */
    private var indicatorAnimator: ValueAnimator? = ValueAnimator.ofFloat(0f, 0f).apply {
        duration = 300
        addUpdateListener {
            val value = it.animatedValue as Float
            val layoutParams = indicatorView?.layoutParams as RelativeLayout.LayoutParams
            layoutParams.setMargins(
                value.toInt(),
                layoutParams.topMargin,
                layoutParams.rightMargin,
                layoutParams.bottomMargin
            )
            indicatorView?.layoutParams = layoutParams
        }
    }

    /**
     * The cursor view and its width are cached here, after the view is laid out, for use by the
     * indicator animation.
     */
    override fun onResume() {
        super.onResume()
        itemWidth = requireView().findViewById<View>(R.id.mCursorView).width.toFloat()
        indicatorView = requireView().findViewById<View>(R.id.mCursorView)
    }

    /**
     * Starts from the indicator's current left margin, or 0 when its params are not RelativeLayout
     * params.
     */
    private fun animateIndicator(currentItemIndex: Int) {
        val startX =
            if (indicatorView?.layoutParams is RelativeLayout.LayoutParams) (indicatorView?.layoutParams as RelativeLayout.LayoutParams).leftMargin.toFloat() else 0f
        // The target margin is index times itemWidth. Example: width 120 and index 2 give 240.
        val endX = currentItemIndex * itemWidth
        indicatorAnimator?.setFloatValues(startX, endX)
        indicatorAnimator?.start()
    }

    /**
     * Applies colour, relative size and bold to the range [start, end); callers pass 3 and length
     * - 1, so the result must be at least 4 characters long.
     */
    private fun spanTextSizeColor(
        color: String,
        size: Float,
        start: Int,
        end: Int,
        content: String
    ): SpannableString {
        val span = SpannableString(content)
        //设置颜色
        span.setSpan(
            ForegroundColorSpan(Color.parseColor(color)),
            start,
            end,
            Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        )
        //设置文字大小相对于其他字体来说
        span.setSpan(RelativeSizeSpan(size), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        //设置字体风格：加粗
        span.setSpan(StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        return span
    }
}
