/*
 * Lists billing notices and collection items for two modes, sale and rent, crossed with two tabs,
 * notice and collect. pageState combines isSale and pageTab into one of four MULTIPLEX_URGING
 * constants. That constant picks the permission code, the presenter query, the count label and the
 * screen opened from a row. A non-load-more getListData resets paging, clears the rows, checks
 * permission and queries page 1; a load-more call only advances pageNo. Every response goes
 * through groupingData. One filter param object is shared state: initConfig and resetFilterAndSort
 * write it, and onEvent overwrites its fields from UrgingCollectionFilterEvent. EventBus is
 * registered in onCreate and unregistered in onDestroy.
 */
package com.galmera.cloud.merchants.merchant.module.career.view.activity

import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.td.framework.expand.navigationActivityFromPair
import com.td.framework.global.BasicAdapterHelper
import com.td.framework.mvp.contract.GetContract
import com.td.framework.ui.adapter.TdListLoadMoreView
import com.td.framework.utils.L
import com.td.framework.utils.SpannableStringUtils
import com.td.framework.utils.statusbar.StatusBarUtil
import com.galmera.cloud.merchants.entity.bean.MULTIPLEX_URGING_RENT_COLLECT
import com.galmera.cloud.merchants.entity.bean.MULTIPLEX_URGING_RENT_NOTICE
import com.galmera.cloud.merchants.entity.bean.MULTIPLEX_URGING_SALE_COLLECT
import com.galmera.cloud.merchants.entity.bean.MULTIPLEX_URGING_SALE_NOTICE
import com.galmera.cloud.merchants.entity.bean.MultiplexUrgingCollectionBean
import com.galmera.cloud.merchants.entity.bean.SearchFloorConstantBean
import com.galmera.cloud.merchants.entity.event.UrgingCollectionFilterEvent
import com.galmera.cloud.merchants.entity.param.UrgingCollectionFilterParam
import com.galmera.cloud.merchants.global.AuthenticationHelper
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.career.presenter.UrgingCollectionPresenter
import com.galmera.cloud.merchants.merchant.module.career.showListDialog
import com.galmera.cloud.merchants.merchant.module.career.view.adapter.UrgingCollectionAdapter
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import com.galmera.cloud.merchants.provider.module.base.AppMvpBaseActivity
import com.galmera.cloud.merchants.resource.R as ResourceR
import com.galmera.cloud.ui.tab.PowerCommonTabLayout
import java.text.SimpleDateFormat
import java.util.Calendar
import kotlinx.android.synthetic.main.activity_urging_collection.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Used both as tab positions for getTabAt and as tab view tags. They must match the order in which
 * initTabLayout adds the tabs.
 */
const val NOTICE_TAB = 0
const val URGE_COLLECT_TAB = 1

class UrgingCollectionActivity : AppMvpBaseActivity<UrgingCollectionPresenter>(), GetContract.View<List<MultiplexUrgingCollectionBean>> {
    /**
     * Used only to serialise the two constant lists passed to the filter screen.
     */
    private val gson: Gson by lazy {
        Gson()
    }

    /**
     * Starts empty. Rows are replaced by setNewData on a reload and appended by addData as pages
     * arrive.
     */
    private val urgingCollectionAdapter: UrgingCollectionAdapter by lazy {
        UrgingCollectionAdapter(mutableListOf())
    }

    /**
     * Flipped by mSwitchBtn or set from a push extra. It is read only through pageState and the
     * switch icon choice.
     */
    private var isSale = false //是否是销售待办： true：销售待办  false：租赁待办


    /**
     * Set from the selected tab view's tag or from a push extra.
     */
    private var pageTab = NOTICE_TAB //选择的tab： 通知 0  催收 1

    /**
     * Gives zero-padded year-month-day text. setTotalRecordAndSort splits on "-" and depends on
     * this layout.
     */
    private val dataFormat = SimpleDateFormat("yyyy-MM-dd")

    /**
     * 1-based. Incremented by load-more and decremented again when that page fails.
     */
    private var pageNo = 1

    /**
     * Reset to "asc" whenever the mode, the tab or the filters are reset. The rent notice query
     * does not take it.
     */
    private var sort = "asc" //asc 升序/ desc 降序

    /**
     * One instance is mutated in place throughout and is passed as-is to the filter screen.
     */
    private val urgingCollectionFilterParam: UrgingCollectionFilterParam by lazy {
        UrgingCollectionFilterParam("", "", "", "", "", "", property = "")
    }

    /**
     * Appended to by getFilterConfig and never cleared. It is used by the adapter and the filter
     * screen.
     */
    private val useTypeList = mutableListOf<SearchFloorConstantBean>()

    private val saleConstantsList = mutableListOf<SearchFloorConstantBean>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(inflateView(R.layout.activity_urging_collection))
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        // initConfig runs before any load so the first query already has the month date range.
        // initView runs before getNoticeStatePage because the tabs must exist before one can be
        // selected.
        initConfig()
        initView()
        initRecyclerView()
        getNoticeStatePage()
        EventBus.getDefault().register(this)
        getListData(false)
        getFilterConfig()
    }

    /**
     * 获取推送打开的页码
     */
    private fun getNoticeStatePage() {
        // A missing extra becomes "", which skips everything. A key outside the four cases leaves
        // the default rent/notice state but still refreshes the switch icon.
        val key = intent?.getStringExtra("intent_data_key") ?: ""
        L.i("推送打开：" + key)
        if (key.isNotEmpty()) {

            when (key) {
                "rent_press" -> { //租赁催收通知
                    isSale = false
                    pageTab = NOTICE_TAB
                    mTabLayout.selectTab(mTabLayout.getTabAt(pageTab))
                }
                "rent_collection" -> { //租赁催收
                    isSale = false
                    pageTab = URGE_COLLECT_TAB
                    mTabLayout.selectTab(mTabLayout.getTabAt(pageTab))
                }
                "sales_collection" -> { //销售催收
                    isSale = true
                    pageTab = URGE_COLLECT_TAB
                    mTabLayout.selectTab(mTabLayout.getTabAt(pageTab))
                }
                "sales_press" -> { //销售催收通知
                    isSale = true
                    pageTab = NOTICE_TAB
                    mTabLayout.selectTab(mTabLayout.getTabAt(pageTab))
                }
            }
            // The icon is updated here because the push case changes isSale without going through
            // the switch's click handler.
            mSwitchBtn.setImageResource(if (this.isSale) ResourceR.mipmap.resource_btn_swich_sale else ResourceR.mipmap.resource_btn_swich_lease)
        }

    }

    /**
     * 获取筛选配置
     */
    private fun getFilterConfig() {

        getP()?.useTypeList { state, data ->
            if (state) {
                // Each use type becomes a constant whose value is the numeric useType as text and
                // whose description is its display value.
                this.useTypeList.addAll(data.map {
                    SearchFloorConstantBean().apply {
                        constantsValueDesc = it.value
                        constantsValue = it.useType.toString()
                    }
                }.toMutableList())
                urgingCollectionAdapter.setUseTypeList(this.useTypeList)
                // The whole list is redrawn so rows already on screen pick up the use type list
                // just handed to the adapter.
                urgingCollectionAdapter.notifyDataSetChanged()
            }
        }
        getP()?.saleConstantsListV2 { state, data ->
            if (state) {
                // The constant name serves as both value and description. This list is only read
                // when opening the filter screen.
                this.saleConstantsList.addAll(data.map {
                    SearchFloorConstantBean().apply {
                        constantsValueDesc = it.constantName
                        constantsValue = it.constantName
                    }
                }.toMutableList())
            }
        }
    }

    /**
     * 接收筛选参数
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(filterEvent: UrgingCollectionFilterEvent) {
        L.i("收到筛选参数" + filterEvent.filterParam)
        // The fields are copied into the existing param instead of replacing it, so the object
        // handed to the filter screen stays the same one. sort is not touched. The list then
        // reloads from page 1.
        urgingCollectionFilterParam.apply {
            postType = filterEvent.filterParam.postType
            startTime = filterEvent.filterParam.startTime
            endTime = filterEvent.filterParam.endTime
            arrearDayMin = filterEvent.filterParam.arrearDayMin
            arrearDayMax = filterEvent.filterParam.arrearDayMax
            constantName = filterEvent.filterParam.constantName
            useType = filterEvent.filterParam.useType
            property = filterEvent.filterParam.property
        }
        getListData(false)
    }

    private fun initRecyclerView() {
        mSwipeRefreshLayout.setColorSchemeResources(R.color.mainColor)
        // A pull to refresh reloads page 1 with the current filters and sort.
        mSwipeRefreshLayout.setOnRefreshListener {
            getListData(false)
        }
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        mRecyclerView.adapter = urgingCollectionAdapter
        urgingCollectionAdapter.apply {
            setLoadMoreView(TdListLoadMoreView().apply {
                setBackgroundColor(Color.parseColor("#f9f9f9"))
            })
            // A load-more call reuses the current filters and only advances pageNo.
            setOnLoadMoreListener({
                getListData(true)
            }, mRecyclerView)
            setOnItemChildClickListener { adapter, view, position ->
                if (view.id == R.id.mHandleLayout) {
                    // Rows are cast to DataX, so the adapter's data must hold only that type.
                    val dataBean = adapter.data[position] as MultiplexUrgingCollectionBean.DataX
                    when (pageState) {
                        MULTIPLEX_URGING_SALE_NOTICE -> if (AuthenticationHelper.checkActionAuth("A1351")) showListDialog(
                            arrayListOf("文本发送", "文件发送")
                        ) { index, _ ->
                            when (index) {
                                // Dialog index 0 opens the text screen with the row id and the
                                // fixed value 1.
                                0 -> { //文本发送
                                    navigationActivityFromPair(
                                        "/Merchant/UrgingCollectionText",
                                        "intent_data_key" to dataBean.id, //数据ID
                                        "intent_data_key2" to 1
                                    )
                                }
                                // Index 1 opens the file screen. It passes the row id, the
                                // sale-notice state and the row's paymentDeadline.
                                1 -> { //文件发送
                                    navigationActivityFromPair(
                                        "/Merchant/UrgingCollectionPDF",
                                        "intent_data_key" to dataBean.id, //数据ID
                                        "intent_data_key2" to MULTIPLEX_URGING_SALE_NOTICE,
                                        "intent_data_key3" to dataBean.paymentDeadline //收款截止时间
                                    )
                                }
                            }
                        }
                        else {
                            showToast("暂无权限操作")
                        }
                        // For sale collect, rent notice and rent collect rows, the whole row bean
                        // is passed to the matching details screen.
                        MULTIPLEX_URGING_SALE_COLLECT -> if (AuthenticationHelper.checkActionAuth("A1353")) navigationActivityFromPair(
                            "/Merchant/UrgingCollectionSaleDetails",
                            "intent_data_key" to dataBean
                        )
                        else showToast("暂无权限操作")
                        MULTIPLEX_URGING_RENT_NOTICE -> if (AuthenticationHelper.checkActionAuth("A1357")) navigationActivityFromPair(
                            "/Merchant/UrgingNoticeRentDetails",
                            "intent_data_key" to dataBean
                        )
                        else showToast("暂无权限操作")
                        MULTIPLEX_URGING_RENT_COLLECT -> if (AuthenticationHelper.checkActionAuth("A1361")) navigationActivityFromPair(
                            "/Merchant/UrgingCollectionRentDetails",
                            "intent_data_key" to dataBean
                        )
                        else showToast("暂无权限操作")
                    }
                }
            }
        }
        BasicAdapterHelper.initAdapter(
            this@UrgingCollectionActivity,
            urgingCollectionAdapter,
            mRecyclerView,
            1,
            "",
            R.layout.layout_adatper_empty_view
        )
    }


    private fun initConfig() {
        // Sale collect queries run with no date range. Every other state defaults to the whole
        // current month.
        if (pageState == MULTIPLEX_URGING_SALE_COLLECT) {
            urgingCollectionFilterParam.startTime = ""
            urgingCollectionFilterParam.endTime = ""
        } else {
            val calendar = Calendar.getInstance()
            calendar.add(Calendar.MONTH, 0)
            calendar[Calendar.DAY_OF_MONTH] = 1
            urgingCollectionFilterParam.startTime = dataFormat.format(calendar.time)
            // getActualMaximum gives the real month length, 28 to 31 days. In a 30-day month,
            // endTime ends in "-30" while startTime ends in "-01".
            calendar[Calendar.DAY_OF_MONTH] = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
            urgingCollectionFilterParam.endTime = dataFormat.format(calendar.time)
        }
    }

    private fun initView() {

        mBack.setOnDelayClickListener {
            finish()
        }
        initTabLayout()

        // Switching mode keeps the current tab but resets filters and sort for the new pageState
        // before reloading.
        mSwitchBtn.setOnDelayClickListener {
            isSale = !isSale
            mSwitchBtn.setImageResource(if (this.isSale) ResourceR.mipmap.resource_btn_swich_sale else ResourceR.mipmap.resource_btn_swich_lease)
            resetFilterAndSort()
            getListData(false)
        }

        mFiltrate.setOnDelayClickListener {
            openFilter()
        }
        mSort.setOnDelayClickListener {
            // Each tap flips asc and desc and reloads from page 1. Filters are kept.
            sort = if (sort == "asc") "desc" else "asc"
            getListData(false)
        }

    }

    /**
     * 设置tab列表
     */
    private fun initTabLayout() {
        // All tabs are cleared first so the two tabs below are the only ones. Their tag values are
        // what onTabSelected reads back into pageTab.
        mTabLayout?.let { tabLayout ->
            tabLayout.removeAllTabs()

            tabLayout.newTab().run {
                setCustomView(ResourceR.layout.resource_tab_item)
                val textView = customView as? TextView
                textView?.let {
                    it.text = "账单通知"
                    it.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                    it.setTextColor(Color.WHITE)
                    it.tag = NOTICE_TAB
                }
                tabLayout.addTab(this)
            }

            tabLayout.newTab().run {
                setCustomView(ResourceR.layout.resource_tab_item)
                val textView = customView as? TextView
                textView?.let {
                    it.text = "催收通知"
                    it.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                    // Unselected tabs use 14sp white with 0x90 alpha, so they appear dimmer than
                    // the selected one.
                    it.setTextColor(0x90FFFFFF.toInt())
                    it.tag = URGE_COLLECT_TAB
                }
                tabLayout.addTab(this)
            }
            tabLayout.addOnTabSelectedListener(object : PowerCommonTabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: PowerCommonTabLayout.Tab) {
                    val textView = tab.customView as? TextView
                    textView?.run {
                        // A selected tab grows to 18sp, so the first tab's initial 16sp applies
                        // only until a selection happens. The tag cast needs the tags set above.
                        setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
                        setTextColor(Color.WHITE)
                        pageTab = tag as Int
                    }
                    // Any tab change drops the previous filters and sort, including the date range
                    // through initConfig, and then reloads.
                    resetFilterAndSort()
                    getListData(false)
                }

                override fun onTabUnselected(tab: PowerCommonTabLayout.Tab) {
                    val textView = tab.customView as? TextView
                    textView?.run {
                        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                        setTextColor(0x90FFFFFF.toInt())
                    }
                }

                // Tapping the current tab again does not reload.
                override fun onTabReselected(tab: PowerCommonTabLayout.Tab) {}
            })

        }
    }

    override fun newP(): UrgingCollectionPresenter {
        return UrgingCollectionPresenter(this)
    }

    /**
     * List results reach the page through the callbacks passed in getListData, not through this
     * method.
     */
    override fun getSuccess(data: List<MultiplexUrgingCollectionBean>) {
    }

    private fun setTotalRecordAndSort(total: Int) {
        // The month prefix appears only on notice pages, and only when the range covers exactly
        // one whole month: same year and month, start day 1, and end day equal to that month's
        // last day. For example, Y-M-01 to Y-M-30 in a 30-day month yields "Y年M月，". Any other
        // range gives no prefix.
        val timeRange =
            if ((pageState == MULTIPLEX_URGING_SALE_NOTICE || pageState == MULTIPLEX_URGING_RENT_NOTICE) && urgingCollectionFilterParam.startTime.isNotEmpty() && urgingCollectionFilterParam.endTime.isNotEmpty()) {
                val first = urgingCollectionFilterParam.startTime.split("-")
                val second = urgingCollectionFilterParam.endTime.split("-")
                if (first[0] == second[0] && first[1] == second[1] && first[2].toInt() == 1) {
                    val cal = Calendar.getInstance()
                    cal[Calendar.YEAR] = second[0].toInt()
                    // Calendar months are zero-based, so the parsed month is reduced by one.
                    cal[Calendar.MONTH] = second[1].toInt() - 1
                    // The day is set to 1 before the maximum is read. Otherwise today's day
                    // number, such as 31, could overflow into the next month when the new month is
                    // shorter.
                    cal[Calendar.DAY_OF_MONTH] = 1
                    cal[Calendar.DAY_OF_MONTH] = cal.getActualMaximum(Calendar.DAY_OF_MONTH)
                    if (cal[Calendar.DAY_OF_MONTH] == second[2].toInt()) {
                        first[0] + "年" + first[1] + "月，"
                    } else {
                        ""
                    }
                } else {
                    ""
                }
            } else {
                ""
            }
        // The total is padded with spaces and scaled to 1.4 times. The same when also shows mSort
        // on collect pages and hides it on notice pages.
        mTotalRecord.text = SpannableStringUtils.getBuilder("${timeRange}共")
            .append(" $total ").setProportion(1.4f)
            .append(
                when (pageState) {
                    MULTIPLEX_URGING_SALE_NOTICE -> {
                        mSort.visibility = View.GONE
                        "条销售账单待通知"
                    }
                    MULTIPLEX_URGING_SALE_COLLECT -> {
                        mSort.visibility = View.VISIBLE
                        "条销售账单待催收"
                    }
                    MULTIPLEX_URGING_RENT_NOTICE -> {
                        mSort.visibility = View.GONE
                        "条租赁账单待通知"
                    }
                    MULTIPLEX_URGING_RENT_COLLECT -> {
                        mSort.visibility = View.VISIBLE
                        "份租赁账单已逾期待催收"
                    }
                    else -> {
                        "未知状态"
                    }
                }
            )
            .create()
    }

    /**
     * 获取列表数据
     * @param isMore 是否是加载更多
     */
    private fun getListData(isMore: Boolean) {


        // A non-load-more call shows the dialog, restarts at page 1, and clears both the count and
        // the rows before any permission check.
        if (isMore) {
            pageNo++
        } else {
            showLoadingDialog("")
            pageNo = 1
            setTotalRecordAndSort(0)
            urgingCollectionAdapter.setNewData(mutableListOf())
            // If the current state lacks its list permission, the no-permission layout is shown,
            // the dialog and spinner are cleared, and no request is sent.
            when (pageState) {//状态权限拦截
                MULTIPLEX_URGING_SALE_NOTICE -> if (!AuthenticationHelper.checkActionAuth("A1350")) {
                    rl_no_permissions.visibility = View.VISIBLE
                    dismissDialog()
                    mSwipeRefreshLayout.isRefreshing = false
                    return
                }
                MULTIPLEX_URGING_SALE_COLLECT -> if (!AuthenticationHelper.checkActionAuth("A1352")) {
                    rl_no_permissions.visibility = View.VISIBLE
                    dismissDialog()
                    mSwipeRefreshLayout.isRefreshing = false
                    return
                }
                MULTIPLEX_URGING_RENT_NOTICE -> if (!AuthenticationHelper.checkActionAuth("A1355")) {
                    rl_no_permissions.visibility = View.VISIBLE
                    dismissDialog()
                    mSwipeRefreshLayout.isRefreshing = false
                    return
                }
                MULTIPLEX_URGING_RENT_COLLECT -> if (!AuthenticationHelper.checkActionAuth("A1359")) {
                    rl_no_permissions.visibility = View.VISIBLE
                    dismissDialog()
                    mSwipeRefreshLayout.isRefreshing = false
                    return
                }
            }
            rl_no_permissions.visibility = View.GONE
            // Only reached after the permission check passes. unSubscribe is called on the
            // presenter before the new query starts.
            getP()?.unSubscribe()
        }
        // Each state sends a different subset of the filter fields. For example, sale notice sends
        // the date range, postType and constantName, while rent collect sends the arrear-day
        // bounds, useType, postType and property. Each callback tags rows with that same state.
        when (pageState) {
            MULTIPLEX_URGING_SALE_NOTICE -> { //销售通知
                getP()?.queryBillNoticeList(urgingCollectionFilterParam.startTime, urgingCollectionFilterParam.endTime
                        , urgingCollectionFilterParam.postType, pageNo, sort, urgingCollectionFilterParam.constantName
                    ) { state, listData ->
                        groupingData(state, MULTIPLEX_URGING_SALE_NOTICE, listData)
                    }
            }
            MULTIPLEX_URGING_SALE_COLLECT -> { //销售待办
                getP()?.queryUrgeList(urgingCollectionFilterParam.startTime, urgingCollectionFilterParam.endTime
                , pageNo, urgingCollectionFilterParam.arrearDayMin, urgingCollectionFilterParam.arrearDayMax
                , sort, fundName = urgingCollectionFilterParam.constantName
                    ) { state, listData ->
                        groupingData(state, MULTIPLEX_URGING_SALE_COLLECT, listData)
                    }
            }
            MULTIPLEX_URGING_RENT_NOTICE -> { //租赁催收通知
                // Rent notice sends no sort value.
                getP()?.rentList(pageNo, urgingCollectionFilterParam.startTime, urgingCollectionFilterParam.endTime
                , urgingCollectionFilterParam.useType, urgingCollectionFilterParam.postType
                , urgingCollectionFilterParam.property
                    ) { state, listData ->
                        groupingData(state, MULTIPLEX_URGING_RENT_NOTICE, listData)
                    }
            }
            MULTIPLEX_URGING_RENT_COLLECT -> { //租赁催收待办
                getP()?.pressList(pageNo, urgingCollectionFilterParam.arrearDayMin, urgingCollectionFilterParam.arrearDayMax
                        , urgingCollectionFilterParam.useType, urgingCollectionFilterParam.postType, sort
                , urgingCollectionFilterParam.property
                    ) { state, listData ->
                        groupingData(state, MULTIPLEX_URGING_RENT_COLLECT, listData)
                    }
            }
        }
    }

    /**
     * 组合数据
     * @param state
     * @param uiType UI类型，与页面状态相同
     * @param dataList
     */
    private fun groupingData(
        state: Boolean,
        uiType: Int,
        dataList: MultiplexUrgingCollectionBean
    ) {
        // The loading dialog is dismissed whether the request succeeded or failed.
        dismissDialog()
        // When the request fails, no rows are added and the count is left as is. The dialog and
        // the spinner are cleared, and a failed load-more steps back a page and lets the footer retry.
        if (state) {
            // Every row is stamped with the state that requested it, so row handling does not
            // depend on later mode or tab changes.
            dataList.data.forEach {
                it.uiType = uiType
            }
            urgingCollectionAdapter.addData(dataList.data)
            // Ten rows count as a full page. For example, 7 rows ends load-more, while 10 rows
            // allows another page request.
            if (dataList.data.size < 10) {
                L.i("当前${dataList.data.size}条，全部加载完毕,全部${urgingCollectionAdapter.data.size}条")
                urgingCollectionAdapter.loadMoreEnd()
            } else {
                L.i("当前${dataList.data.size}条，本次加载完毕")
                urgingCollectionAdapter.loadMoreComplete()
            }
            // The server's totalRecord replaces the 0 shown while loading. Every page received
            // rewrites the label.
            setTotalRecordAndSort(dataList.totalRecord)
        } else if (pageNo > 1) {
            pageNo--
            urgingCollectionAdapter.loadMoreFail()
        }
        mSwipeRefreshLayout.isRefreshing = false
    }


    //0：销售通知页面   1：销售催收页面   2：租赁通知页面  3：租赁催收页面
    val pageState: Int
        get() {
            // For example, isSale true with pageTab URGE_COLLECT_TAB gives
            // MULTIPLEX_URGING_SALE_COLLECT. Because the value is recomputed on each read, it
            // always follows the current flags.
            return if (isSale) {
                if (pageTab == NOTICE_TAB) {
                    MULTIPLEX_URGING_SALE_NOTICE
                } else {
                    MULTIPLEX_URGING_SALE_COLLECT
                }
            } else {
                if (pageTab == NOTICE_TAB) {
                    MULTIPLEX_URGING_RENT_NOTICE
                } else {
                    MULTIPLEX_URGING_RENT_COLLECT
                }
            }
        }

    /**
     * 打开筛选页面
     */
    private fun openFilter() {
        // Sends the live param object plus both constant lists as JSON. Choices made in the filter
        // screen come back through onEvent as a UrgingCollectionFilterEvent.
        navigationActivityFromPair(
            "/Merchant/UrgingCollectionFilter",
            "intent_data_key" to pageState,//0：销售通知页面   1：销售催收页面   2：租赁通知页面  3：租赁催收页面
            "intent_data_key2" to urgingCollectionFilterParam,
            "useType" to gson.toJson(useTypeList),
            "saleList" to gson.toJson(saleConstantsList)
        )
    }

    /**
     * 重置筛选和排序
     */
    private fun resetFilterAndSort() {
        sort = "asc"
        // postType, the arrear-day bounds, constantName and property are cleared here. useType
        // keeps its value.
        urgingCollectionFilterParam.apply {
            postType = ""
            arrearDayMin = ""
            arrearDayMax = ""
            constantName = ""
            property = ""
        }
        // The date range is rebuilt for the current pageState, so a switch into or out of sale
        // collect gets the right range.
        initConfig()
    }

    override fun onDestroy() {
        // Unregistered before the base teardown so no filter event reaches a destroyed activity.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

}
