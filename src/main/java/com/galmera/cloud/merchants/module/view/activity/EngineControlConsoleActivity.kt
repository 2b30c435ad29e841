/*
 * Runs a management dashboard that shows an AMap map of project locations above a RecyclerView of
 * report rows, with data loaded through EngineControlConsolePresenter. onCreate sets up the map,
 * list and listeners, shows the loading state and calls onRetry. The presenter's answer reaches
 * getSuccess, which fills the map and the list and then makes a second presenter call for
 * intentional phases; the callback of that second call refreshes every row and calls showContent.
 * Report rows talk back through EventBus in three ways. Open events pick a lazily built popup by
 * view id, selection events write an id and a label into the shared adapter and refresh one row,
 * and sublist events store ReportParamGet objects per module that goToSublistClick later hands to
 * the sublist screen.
 */
package com.galmera.cloud.merchants.module.view.activity

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.graphics.BitmapFactory
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MarkerOptions
import com.td.framework.expand.navigationActivityFromPair
import com.td.framework.expand.px2dp
import com.td.framework.model.param.StringParam
import com.td.framework.mvp.contract.GetContract
import com.td.framework.utils.statusbar.StatusBarModeUtil
import com.td.framework.utils.statusbar.StatusBarUtil
import com.galmera.cloud.merchants.R
import com.galmera.cloud.merchants.entity.bean.ComponentVO
import com.galmera.cloud.merchants.entity.event.ClientFollowSublistEvent
import com.galmera.cloud.merchants.entity.event.ClientIndustrySublistEvent
import com.galmera.cloud.merchants.entity.event.ClientRecycleSublistEvent
import com.galmera.cloud.merchants.entity.event.ClientReturnSublistEvent
import com.galmera.cloud.merchants.entity.event.CustomerTransformSublistEvent
import com.galmera.cloud.merchants.entity.event.FinanceReceivableSublistEvent
import com.galmera.cloud.merchants.entity.event.ImportanceClientSublistEvent
import com.galmera.cloud.merchants.entity.event.LeaseExpireSublistEvent
import com.galmera.cloud.merchants.entity.event.LeaseSignedSublistEvent
import com.galmera.cloud.merchants.entity.event.OverdueDebtSublistEvent
import com.galmera.cloud.merchants.entity.event.ResourceSellingSublistEvent
import com.galmera.cloud.merchants.entity.event.SellSignedSublistEvent
import com.galmera.cloud.merchants.entity.event.SourceChannelSublistEvent
import com.galmera.cloud.merchants.entity.event.StockpileAnalyseSublistEvent
import com.galmera.cloud.merchants.entity.event.YearExpiredSublistEvent
import com.galmera.cloud.merchants.entity.param.ReportParamGet
import com.galmera.cloud.merchants.module.presenter.EngineControlConsolePresenter
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import com.galmera.cloud.merchants.provider.module.base.AppMvpBaseActivity
import com.galmera.cloud.merchants.report.module.chart.entity.param.ClientFollowTextSelectEvent
import com.galmera.cloud.merchants.report.module.chart.entity.param.ClientIndustryTextSelectEvent
import com.galmera.cloud.merchants.report.module.chart.entity.param.ClientReturnEvent
import com.galmera.cloud.merchants.report.module.chart.entity.param.ClientSourceTextSelectEvent
import com.galmera.cloud.merchants.report.module.chart.entity.param.CustomerTransformEvent
import com.galmera.cloud.merchants.report.module.chart.entity.param.EngineControlConsoleBean
import com.galmera.cloud.merchants.report.module.chart.entity.param.FinanceEvent
import com.galmera.cloud.merchants.report.module.chart.entity.param.FinanceTextSelectEvent
import com.galmera.cloud.merchants.report.module.chart.entity.param.GoToSublistEvent
import com.galmera.cloud.merchants.report.module.chart.entity.param.LeaseExpireEvent
import com.galmera.cloud.merchants.report.module.chart.entity.param.LeaseSignedTextSelectEvent
import com.galmera.cloud.merchants.report.module.chart.entity.param.OverdueTextSelectEvent
import com.galmera.cloud.merchants.report.module.chart.entity.param.PopupAllActivitiesEvent
import com.galmera.cloud.merchants.report.module.chart.entity.param.PopupAllContractEvent
import com.galmera.cloud.merchants.report.module.chart.entity.param.PopupAllProjectEvent
import com.galmera.cloud.merchants.report.module.chart.entity.param.PopupClientIndustryAllProjectEvent
import com.galmera.cloud.merchants.report.module.chart.entity.param.PopupLeaseSignedEvent
import com.galmera.cloud.merchants.report.module.chart.entity.param.PopupListTextEvent
import com.galmera.cloud.merchants.report.module.chart.entity.param.PopupSaleAllActivitiesEvent
import com.galmera.cloud.merchants.report.module.chart.entity.param.PopupSaleSignedEvent
import com.galmera.cloud.merchants.report.module.chart.entity.param.PopupSelectEvent
import com.galmera.cloud.merchants.report.module.chart.entity.param.PopupTextEvent
import com.galmera.cloud.merchants.report.module.chart.entity.param.PopupYearExpiredEvent
import com.galmera.cloud.merchants.report.module.chart.entity.param.ProjectCityBean
import com.galmera.cloud.merchants.report.module.chart.entity.param.SaleSignedTextSelectEvent
import com.galmera.cloud.merchants.report.module.chart.entity.param.StockpileAnalyseEvent
import com.galmera.cloud.merchants.report.module.chart.entity.param.UseTypeDataBean
import com.galmera.cloud.merchants.report.module.chart.entity.param.YearExpiredTextSelectEvent
import com.galmera.cloud.merchants.report.module.chart.view.adapter.EngineControlConsoleReportAdapter
import com.galmera.cloud.merchants.report.module.chart.view.view.AllActivitiesPopup
import com.galmera.cloud.merchants.report.module.chart.view.view.AllContractPopup
import com.galmera.cloud.merchants.report.module.chart.view.view.AllProjectsPopup
import com.galmera.cloud.merchants.report.module.chart.view.view.BasePopup
import com.galmera.cloud.merchants.report.module.chart.view.view.ClientIndustryAllProjectsPopup
import com.galmera.cloud.merchants.report.module.chart.view.view.ClientReturnPopup
import com.galmera.cloud.merchants.report.module.chart.view.view.CustomerTransformPopup
import com.galmera.cloud.merchants.report.module.chart.view.view.FinancePopup
import com.galmera.cloud.merchants.report.module.chart.view.view.LeaseExpirePopup
import com.galmera.cloud.merchants.report.module.chart.view.view.LeaseSignedPopup
import com.galmera.cloud.merchants.report.module.chart.view.view.SaleAllActivitiesPopup
import com.galmera.cloud.merchants.report.module.chart.view.view.SaleSignedPopup
import com.galmera.cloud.merchants.report.module.chart.view.view.SelectPopup
import com.galmera.cloud.merchants.report.module.chart.view.view.StockpileAnalysePopup
import com.galmera.cloud.merchants.report.module.chart.view.view.YearExpiredPopup
import com.td.framework.utils.DensityUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class EngineControlConsoleActivity : AppMvpBaseActivity<EngineControlConsolePresenter>(), GetContract.View<EngineControlConsoleBean> {
    /**
     * Single tooltip popup shared by every PopupTextEvent. The scroll listener in initEvent
     * dismisses it on any scroll change, so it does not stay floating over a row that has moved.
     */
    private var popup : BasePopup? = null
    /**
     * Each popup below starts null and is built the first time popupSelectClick meets its view id.
     * After that the same instance is reused for the rest of the activity's life.
     */
    private var selectPopup : SelectPopup? = null
    private var allContractPopup: AllContractPopup? = null
    private var allActivitiesPopup : AllActivitiesPopup?= null
    private var saleAllActivitiesPopup : SaleAllActivitiesPopup?= null
    private var leaseSignedPopup : LeaseSignedPopup?= null
    private var saleSignedPopup : SaleSignedPopup?= null
    private var financePopup : FinancePopup?= null
    private var leaseExpirePopup : LeaseExpirePopup?= null
    private var customerTransformPopup : CustomerTransformPopup?= null
    private var yearExpiredPopup: YearExpiredPopup? = null
    private var stockpileAnalysePopup : StockpileAnalysePopup?= null
    private var clientReturnPopup : ClientReturnPopup?= null
    private var allProjectPopup : AllProjectsPopup?= null
    private var clientIndustryAllProjectPopup : ClientIndustryAllProjectsPopup?= null

    /**
     * Option labels for the client-source time picker. The handlers match on these exact strings,
     * so a label changed here must also change in the matching when branch. For example, "本年度"
     * becomes clientSourceChannelId 2 in popupListTextClick.
     */
    private val mDataList by lazy { arrayListOf("累计", "本年度", "上一年度") }
    private val mAllContractDataList by lazy { arrayListOf("全部合同", "商业合同", "产业合同") }
    /**
     * Shared by three pickers: lease-signed, sale-signed and finance. Each of their handlers maps
     * the same four labels, in this order, to ids 1 through 4.
     */
    private val mLeaseSignedDataList by lazy { arrayListOf("累计", "本年度", "本季度", "本月度") }
    private val mLeaseExpireDataList by lazy { arrayListOf("本月", "未来三个月", "未来六个月", "未来12个月") }
    /**
     * Holds the same labels as mDataList, but popupCustomerTransformClick maps them to -1, 1 and 2
     * rather than 1, 2 and 3.
     */
    private val mCustomerTransformDataList by lazy { arrayListOf("累计", "本年度", "上一年度") }
    /**
     * popupStockpileAnalyseClick maps these five labels to ids 0 through 4 in list order, so "累计"
     * is 0 and "本年" is 4.
     */
    private val mStockpileAnalyseDataList by lazy { arrayListOf("累计", "本日", "本周", "本月", "本年") }
    private val mClientReturnDataList by lazy { arrayListOf("本日", "本周", "本月") }
    /**
     * Set from data.projects in getSuccess. The two project-picker popups receive it only when
     * they are first built.
     */
    private var allProjects : List<ProjectCityBean> ? = null
    /**
     * The response's use-type list, with an extra entry UseTypeDataBean(-1, "全部业态") inserted at
     * index 0 by getSuccess. It feeds the contract-activities, sale-activities and year-expired
     * popups.
     */
    private var useTypeData : MutableList<UseTypeDataBean> ? = null
    /**
     * Filled by the getIntentionalPhase callback. clientFollowTextSelectClick uses it to turn a
     * position into a label, and goToSublistClick passes it to the follow-up sublist under
     * "intent_data_key2".
     */
    var intentionalPhaseList: List<String> = mutableListOf()

    /**
     * The one piece of state every event handler writes to. Handlers set a filter id or label on
     * it and then refresh a single row, so each filter value lives on the adapter, not in this
     * activity. It stays null until initView runs.
     */
    private var mEngineControlConsoleReportAdapter:EngineControlConsoleReportAdapter?=null

    /**
     * The very ArrayList instance handed to the adapter. getSuccess clears and refills this same
     * object, so the adapter sees new rows without being given a new list.
     */
    private var mReportList: ArrayList<ComponentVO>?=null

    /**
     * Assigned in initMap. setMapData adds markers through it, so initMap has to run before any
     * data arrives; onCreate keeps that order.
     */
    private lateinit var aMap: AMap

    // 经营管控台各个模块获取数据的参数
    private var mResourceSellingParam = ReportParamGet()
    /**
     * Each param starts as a blank ReportParamGet. The matching sublist handler at the end of this
     * class replaces it, and goToSublistClick sends whichever object is stored at the moment of
     * the click.
     */
    private var mLeaseExpireParam = ReportParamGet()
    private var mCustomerTransformParam = ReportParamGet()
    private var mSourceChannelParam = ReportParamGet()
    private var mClientIndustryParam = ReportParamGet()
    private var mLeaseSignedParam = ReportParamGet()
    private var mSellSignedParam = ReportParamGet()
    private var mYearExpiredParam = ReportParamGet()
    private var mFinanceReceivableParam = ReportParamGet()
    private var mOverdueDebtParam = ReportParamGet()
    private var mStockpileAnalyseParam = ReportParamGet()
    private var mClientReturnParam = ReportParamGet()
    private var mImportanceClientParam = ReportParamGet()
    private var mClientFollowParam = ReportParamGet()
    private var mClientRecycleParam = ReportParamGet()

    override fun useEventBus(): Boolean {
        return true
    }

    /**
     * The order here matters. MapView.onCreate has to run before initMap reads mapView.map.
     * initView has to create the adapter before onRetry can lead to getSuccess writing into it.
     * showLoading is set before the request so that showContent in the intentional-phase callback
     * is what ends the loading state.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        setContentView(inflateView(R.layout.activity_engine_control_console))

        // Lets the layout draw under the status bar. initView then grows the title bar by the
        // status bar height to make room for it.
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        StatusBarModeUtil.StatusBarLightMode(this)

        // The AMap MapView must receive every activity lifecycle call. This onCreate, together
        // with the overrides below, forwards them; onSaveInstanceState stores map state that this
        // call can restore.
        findViewById<MapView>(R.id.mapView).onCreate(savedInstanceState)

        initMap()
        initView()
        initEvent()
        showLoading()
        onRetry()
    }

    override fun onResume() {
        super.onResume()
        findViewById<MapView>(R.id.mapView).onResume()
    }

    /**
     * Forwards the pause to the map before the activity's own onPause. onDestroy likewise releases
     * the map before super.onDestroy.
     */
    override fun onPause() {
        findViewById<MapView>(R.id.mapView).onPause()
        super.onPause()
    }

    /**
     * Writes the map's state into the same Bundle that onCreate later passes back to
     * MapView.onCreate.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        findViewById<MapView>(R.id.mapView).onSaveInstanceState(outState)
    }

    override fun onDestroy() {
        findViewById<MapView>(R.id.mapView).onDestroy()
        super.onDestroy()
    }

    /**
     * Requests the dashboard data with an empty StringParam. The result arrives in getSuccess;
     * onCreate also calls this for the first load.
     */
    override fun onRetry() {
        p?.getData(StringParam())
    }

    private fun initView() {
        // Sets up the report list and sizes the floating title bar. The findViewById?.apply means
        // that a layout without mRecyclerView leaves the adapter null, and every handler then does
        // nothing through its null-safe calls.
        findViewById<RecyclerView>(R.id.mRecyclerView)?.apply {
            layoutManager = LinearLayoutManager(mActivity)
            mReportList = ArrayList()
            mEngineControlConsoleReportAdapter = EngineControlConsoleReportAdapter(mReportList!!)
            mEngineControlConsoleReportAdapter?.apply {
                // Hands the activity's supportFragmentManager to the adapter for use by its rows.
                mEngineControlConsoleReportAdapter?.fragmentManager = supportFragmentManager
            }
            adapter = mEngineControlConsoleReportAdapter
        }

        val statusBarHeight = StatusBarUtil.getStatusBarHeight(mActivity)
        // The title bar height is the status bar height plus 44dp, converted to pixels. With a
        // 72px status bar at density 3 that gives 72 + 132 = 204px.
        val mParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,statusBarHeight + DensityUtils.dp2px(mActivity, 44.0f))
        findViewById<RelativeLayout>(R.id.engine_control_title).layoutParams = mParams
        // Top padding is the status bar height plus 22 in raw pixels, not dp. With a 72px status
        // bar that is 94px.
        findViewById<RelativeLayout>(R.id.engine_control_title).setPadding(0,statusBarHeight + 22,0,0)
    }

    private fun initEvent() {
        // Both back controls, the backProject layout and icon_back, close the activity. icon_back
        // uses the delayed-click helper.
        findViewById<LinearLayout>(R.id.backProject).setOnClickListener {
            finish()
        }

        findViewById<ImageView>(R.id.icon_back).setOnDelayClickListener {
            finish()
        }

        // Jumps the NestedScrollView straight back to the top, without animation.
        findViewById<ImageView>(R.id.iv_top).setOnDelayClickListener {
            findViewById<NestedScrollView>(R.id.mNestedScrollView).scrollTo(0,0)
        }

        // Runs on every scroll change. It first hides the shared tooltip and then toggles the
        // floating title bar by how far the page has scrolled, measured in dp.
        findViewById<NestedScrollView>(R.id.mNestedScrollView).setOnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            popup?.apply {
                if (isShowing) {
                    dismiss()
                }
            }

            // Scroll is converted to dp before comparing. At density 3, scrollY 1800px is 600dp,
            // so the title shows; 1500px is 500dp, so it hides. A value of exactly 550 matches
            // neither branch and leaves the title as it was.
            if (this@EngineControlConsoleActivity.px2dp(scrollY) > 550){
                findViewById<RelativeLayout>(R.id.engine_control_title).visibility = View.VISIBLE
            }else if (this@EngineControlConsoleActivity.px2dp(scrollY) < 550){
                findViewById<RelativeLayout>(R.id.engine_control_title).visibility = View.GONE
            }
        }
    }

    private fun initMap() {
        // A fixed start point at zoom level 4. The map_location button moves the camera back to
        // the same point and zoom.
        val latLng = LatLng(29.544606, 106.530635)

        aMap = findViewById<MapView>(R.id.mapView).map
        val uiSettings = aMap.uiSettings
        // Turns off the map's built-in zoom buttons. The logo bottom margin is then set to -150.
        uiSettings.isZoomControlsEnabled = false
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 4F))
        uiSettings.setLogoBottomMargin(-150)

        findViewById<ImageView>(R.id.map_location).setOnDelayClickListener {
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 4F))
        }
    }

    /**
     * Fills the summary counters and drops one marker per located project. Nothing happens when
     * mapData is null.
     */
    @SuppressLint("SetTextI18n")
    private fun setMapData(data : EngineControlConsoleBean){
        data.mapData?.apply {
            // cityCount goes through a string template, so a numeric count shows as plain digits.
            // The area fields are used as they come.
            findViewById<TextView>(R.id.cityAmount).text = "$cityCount"
            findViewById<TextView>(R.id.operationProject).text = projectArea
            findViewById<TextView>(R.id.operationProjectAmount).text = "运营项目(${projectCount}个)"
            findViewById<TextView>(R.id.controlOneselfProject).text = ownProjectArea
            findViewById<TextView>(R.id.controlOneselfProjectAmount).text = "自持项目(${ownProjectCount}个)"
            findViewById<TextView>(R.id.assetLightProject).text = lightProjectArea
            findViewById<TextView>(R.id.assetLightProjectAmount).text = "轻资产项目(${lightProjectCount}个)"
        }

        // One marker per overview entry, all non-draggable. An empty or null overviewList adds no
        // markers.
        data.mapData?.overviewList?.apply {
            if(isNotEmpty()) {
                for (i in indices){
                    val mMarkerOption = MarkerOptions()
                    if(!TextUtils.isEmpty(this[i].latitude)&& !TextUtils.isEmpty(this[i].longitude)) {
                        val latitude = this[i].latitude.toDouble()
                        val longitude = this[i].longitude.toDouble()
                        val mLatLng = LatLng(latitude, longitude)
                        mMarkerOption.position(mLatLng).draggable(false)
                        // projectType 0 gets the location_red icon; every other value, including 1
                        // or -1, gets location_blue_n.
                        if (this[i].projectType==0){
                            mMarkerOption.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(this@EngineControlConsoleActivity.resources, R.mipmap.location_red)))
                        }else{
                            mMarkerOption.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(this@EngineControlConsoleActivity.resources, R.mipmap.location_blue_n)))
                        }
                        aMap.addMarker(mMarkerOption)
                    }
                }
            }
        }
    }

    /**
     * Supplies the presenter that the MVP base class stores in p. getData and getIntentionalPhase
     * are called through it.
     */
    override fun newP(): EngineControlConsolePresenter = EngineControlConsolePresenter(this)

    /**
     * First success step. It updates the map, keeps the projects and use types for the popups,
     * rebuilds the row list and seeds every module's project filter. The rows are only redrawn,
     * and the loading state only ends, once the intentional-phase callback runs.
     */
    override fun getSuccess(data: EngineControlConsoleBean) {
        setMapData(data)
        allProjects = data.projects
        useTypeData = data.useTypeData
        // Mutates the response's own use-type list. Index 0 becomes the "全部业态" entry with id -1,
        // and the popups built from useTypeData show it first.
        useTypeData?.add(0,UseTypeDataBean(-1,"全部业态"))
        // Every project id joined as one string, for example "3,5,8". This string is the default
        // project filter for every module.
        val projects = getProjects(data.projects)
        data.reportListData?.apply {
            mReportList?.clear()
            for (i in indices){
                // Rows whose code is "A1303" are left out of the list; every other row is kept in
                // the response's order.
                if (this[i].code != "A1303"){
                    mReportList?.add(this[i])
                }
            }

            // Gives all fifteen modules the full project list as their starting filter. The two
            // project pickers later overwrite only clientSourceProjectIds and
            // clientIndustryProjectIds. These assignments happen only when reportListData is not
            // null.
            mEngineControlConsoleReportAdapter?.yearExpiredProjectIds = projects
            mEngineControlConsoleReportAdapter?.customerTransformProjectIds = projects
            mEngineControlConsoleReportAdapter?.leaseExpireProjectIds = projects
            mEngineControlConsoleReportAdapter?.overdueProjectIds = projects
            mEngineControlConsoleReportAdapter?.financeProjectIds = projects
            mEngineControlConsoleReportAdapter?.saleSignProjectIds = projects
            mEngineControlConsoleReportAdapter?.tradeSignProjectIds = projects
            mEngineControlConsoleReportAdapter?.clientSourceProjectIds = projects
            mEngineControlConsoleReportAdapter?.clientIndustryProjectIds = projects
            mEngineControlConsoleReportAdapter?.resourceSellingProjectIds = projects
            mEngineControlConsoleReportAdapter?.stockpileAnalyseProjectIds = projects
            mEngineControlConsoleReportAdapter?.clientReturnProjectIds = projects
            mEngineControlConsoleReportAdapter?.importanceClientProjectIds = projects
            mEngineControlConsoleReportAdapter?.clientFollowProjectIds = projects
            mEngineControlConsoleReportAdapter?.clientRecycleProjectIds = projects
        }
        // Second request, keyed by the same comma-joined project ids. Its callback fills the phase
        // list on both the adapter and this activity, sets the first phase as the default
        // follow-up label, and only then redraws every row and shows the content.
        p?.getIntentionalPhase(projects){
            this@EngineControlConsoleActivity.mEngineControlConsoleReportAdapter?.intentionalPhaseList = it.toMutableList()
            this@EngineControlConsoleActivity.intentionalPhaseList = it
            if (it.isNotEmpty()){
                this@EngineControlConsoleActivity.mEngineControlConsoleReportAdapter?.clientFollowText = it[0]
            }
            this@EngineControlConsoleActivity.mEngineControlConsoleReportAdapter?.notifyDataSetChanged()
            showContent()
        }
    }

    /**
     * Joins the ids of every project into one comma-separated string, with the trailing comma cut
     * off: ids 3, 5, 8 give "3,5,8". An id already present in the builder is not appended again.
     * A null or empty list gives "".
     */
    private fun getProjects(projects : List<ProjectCityBean>?):String{
        val builder = StringBuilder()
        projects?.apply {
            for (i in indices){
                val id = this[i].id
                // Splitting "3,5," gives ["3", "5", ""], so contains compares whole ids. Id 5 is
                // found, but id 35 is not mistaken for 3 or 5.
                if (!builder.split(",").contains(id.toString())){
                    builder.append(id).append(",")
                }
            }

            if (builder.isNotEmpty()){
                // Drops the trailing comma, so "3,5,8," becomes "3,5,8".
                val idStr = builder.substring(0, builder.length - 1)
                if (idStr.isNotEmpty()){
                    return idStr
                }
            }
        }
        return ""
    }

    /**
     * Like getProjects, but only projects whose isSelect is true are kept. Ids 3 (selected), 5
     * (not selected) and 8 (selected) give "3,8". If nothing is selected the result is "", which
     * popupAllProjectClick turns into "0".
     */
    private fun getAllProjects(projects : List<ProjectCityBean>?):String{
        val builder = StringBuilder()
        projects?.apply {
            for (i in indices){
                val id = this[i].id
                val select = this[i].isSelect
                if (!builder.split(",").contains(id.toString()) && select){
                    builder.append(id).append(",")
                }
            }

            if (builder.isNotEmpty()){
                return builder.substring(0, builder.length - 1)
            }
        }
        return ""
    }

    /**
     * Same join as getAllProjects, but driven by isClientIndustrySelect. This keeps the industry
     * picker's choice apart from the source-channel picker's isSelect flag.
     */
    private fun getClientIndustryAllProjects(projects : List<ProjectCityBean>?):String{
        val builder = StringBuilder()
        projects?.apply {
            for (i in indices){
                val id = this[i].id
                val select = this[i].isClientIndustrySelect
                if (!builder.split(",").contains(id.toString()) && select){
                    builder.append(id).append(",")
                }
            }

            if (builder.isNotEmpty()){
                return builder.substring(0, builder.length - 1)
            }
        }
        return ""
    }

    /**
     * Shows a text tip anchored to the view that sent the event. The popup is built once and only
     * its content changes between uses.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun popupClick(event : PopupTextEvent){
        if (popup == null) popup = BasePopup(mActivity)
        popup?.setContent(event.tip)
        popup?.showPopupWindow(event.view)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun popupSelectClick(event : PopupSelectEvent){
        when(event.view?.id){
            R.id.tvAllContract -> {
                // 全部合同选择框
                if (allContractPopup == null) allContractPopup = AllContractPopup(mActivity,event.position)
                // The contract and client-source pickers get their option list on every open. The
                // pickers further down receive their data only once, when they are built.
                allContractPopup?.setData(mAllContractDataList)
                allContractPopup?.showPopupWindow()
            }
            R.id.mClientSourceChannelTv -> {
                // 客户来源渠道 时间选择框
                if (selectPopup == null) selectPopup = SelectPopup(mActivity,event.position)
                selectPopup?.setData(mDataList)
                selectPopup?.showPopupWindow()
            }
            R.id.clientSourceChannelAllProject -> {
                // 客户来源渠道 全部项目
                if (allProjectPopup == null) {
                    allProjectPopup = AllProjectsPopup(mActivity,event.position)
                    // The project list is handed over only at construction. A picker built before
                    // getSuccess ran receives the value allProjects had at that moment.
                    allProjectPopup?.setData(allProjects)
                }
                allProjectPopup?.showPopupWindow()
            }
            R.id.clientIndustryAllProject -> {
                // 客户产业结构 全部项目
                if (clientIndustryAllProjectPopup == null) {
                    clientIndustryAllProjectPopup = ClientIndustryAllProjectsPopup(mActivity,event.position)
                    clientIndustryAllProjectPopup?.setData(allProjects)
                }
                clientIndustryAllProjectPopup?.showPopupWindow()
            }
            R.id.allActivities -> {
                // 合同执行额-全部合同执行额
                if (allActivitiesPopup == null) {
                    allActivitiesPopup = AllActivitiesPopup(mActivity,event.position)
                    allActivitiesPopup?.setData(useTypeData)
                }
                allActivitiesPopup?.showPopupWindow()
            }
            R.id.monthly -> {
                // 租赁签约额月度、年度、累计
                if (leaseSignedPopup == null) {
                    leaseSignedPopup = LeaseSignedPopup(mActivity,event.position)
                    leaseSignedPopup?.setData(mLeaseSignedDataList)
                }
                leaseSignedPopup?.showPopupWindow()
            }
            R.id.signedStatActivities -> {
                // 销售签约额-全部合同执行额
                if (saleAllActivitiesPopup == null) {
                    saleAllActivitiesPopup = SaleAllActivitiesPopup(mActivity,event.position)
                    saleAllActivitiesPopup?.setData(useTypeData)
                }
                saleAllActivitiesPopup?.showPopupWindow()
            }
            R.id.signedStatMonth -> {
                // 销售签约额月度、年度、累计
                if (saleSignedPopup == null) {
                    saleSignedPopup = SaleSignedPopup(mActivity,event.position)
                    saleSignedPopup?.setData(mLeaseSignedDataList)
                }
                saleSignedPopup?.showPopupWindow()
            }
            R.id.financeMonth -> {
                // 财务应收与回款月度、年度、累计
                if (financePopup == null) {
                    financePopup = FinancePopup(mActivity,event.position)
                    financePopup?.setData(mLeaseSignedDataList)
                }
                financePopup?.showPopupWindow()
            }
            R.id.tvLeaseExpire -> {
                // 租约即将到期时间
                if (leaseExpirePopup == null) {
                    leaseExpirePopup = LeaseExpirePopup(mActivity,event.position)
                    leaseExpirePopup?.setData(mLeaseExpireDataList)
                }
                leaseExpirePopup?.showPopupWindow()
            }
            R.id.tvCustomerTransform -> {
                // 客户转化率时间
                if (customerTransformPopup == null) {
                    customerTransformPopup = CustomerTransformPopup(mActivity,event.position)
                    customerTransformPopup?.setData(mCustomerTransformDataList)
                }
                customerTransformPopup?.showPopupWindow()
            }
            R.id.tvYearExpired -> {
                // 年度合同到期与续租分析 业态选择框
                if (yearExpiredPopup == null) {
                    yearExpiredPopup = YearExpiredPopup(mActivity,event.position)
                    yearExpiredPopup?.setData(useTypeData)
                }
                yearExpiredPopup?.showPopupWindow()
            }
            R.id.mStockpileAnalyseTv -> {
                // 客户储客分析时间
                if (stockpileAnalysePopup == null) {
                    stockpileAnalysePopup = StockpileAnalysePopup(mActivity,event.position)
                    stockpileAnalysePopup?.setData(mStockpileAnalyseDataList)
                }
                stockpileAnalysePopup?.showPopupWindow()
            }
            R.id.mClientReturnTv -> {
                // 客户回访统计时间
                if (clientReturnPopup == null) {
                    clientReturnPopup = ClientReturnPopup(mActivity,event.position)
                    clientReturnPopup?.setData(mClientReturnDataList)
                }
                clientReturnPopup?.showPopupWindow()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun popupAllContractClick(event : PopupAllContractEvent){
        when(event.text){
            "全部合同" -> {
                mEngineControlConsoleReportAdapter?.allContractId = "all"
                mEngineControlConsoleReportAdapter?.allPopContractText = "全部合同"
                mEngineControlConsoleReportAdapter?.notifyItemChanged(event.position)
            }
            "商业合同" -> {
                mEngineControlConsoleReportAdapter?.allContractId = "business"
                mEngineControlConsoleReportAdapter?.allPopContractText = "商业合同"
                mEngineControlConsoleReportAdapter?.notifyItemChanged(event.position)
            }
            "产业合同" -> {
                mEngineControlConsoleReportAdapter?.allContractId = "industry"
                mEngineControlConsoleReportAdapter?.allPopContractText = "产业合同"
                mEngineControlConsoleReportAdapter?.notifyItemChanged(event.position)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun popupListTextClick(event : PopupListTextEvent){
        when(event.text){
            "累计" -> {
                mEngineControlConsoleReportAdapter?.clientSourceChannelId = 1
                mEngineControlConsoleReportAdapter?.clientSourceChannelText = "累计"
                mEngineControlConsoleReportAdapter?.notifyItemChanged(event.position)
            }
            "本年度" -> {
                mEngineControlConsoleReportAdapter?.clientSourceChannelId = 2
                mEngineControlConsoleReportAdapter?.clientSourceChannelText = "本年度"
                mEngineControlConsoleReportAdapter?.notifyItemChanged(event.position)
            }
            "上一年度" -> {
                mEngineControlConsoleReportAdapter?.clientSourceChannelId = 3
                mEngineControlConsoleReportAdapter?.clientSourceChannelText = "上一年度"
                mEngineControlConsoleReportAdapter?.notifyItemChanged(event.position)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun popupLeaseSignedClick(event : PopupLeaseSignedEvent){
        when(event.text){
            "累计" -> {
                mEngineControlConsoleReportAdapter?.leaseSignedId = 1
                mEngineControlConsoleReportAdapter?.leaseSignedText = "累计"
                mEngineControlConsoleReportAdapter?.notifyItemChanged(event.position)
            }
            "本年度" -> {
                mEngineControlConsoleReportAdapter?.leaseSignedId = 2
                mEngineControlConsoleReportAdapter?.leaseSignedText = "本年度"
                mEngineControlConsoleReportAdapter?.notifyItemChanged(event.position)
            }
            "本季度" -> {
                mEngineControlConsoleReportAdapter?.leaseSignedId = 3
                mEngineControlConsoleReportAdapter?.leaseSignedText = "本季度"
                mEngineControlConsoleReportAdapter?.notifyItemChanged(event.position)
            }
            "本月度" -> {
                mEngineControlConsoleReportAdapter?.leaseSignedId = 4
                mEngineControlConsoleReportAdapter?.leaseSignedText = "本月度"
                mEngineControlConsoleReportAdapter?.notifyItemChanged(event.position)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun popupSaleSignedClick(event : PopupSaleSignedEvent){
        when(event.text){
            "累计" -> {
                mEngineControlConsoleReportAdapter?.saleSignedId = 1
                mEngineControlConsoleReportAdapter?.saleSignedText = "累计"
                mEngineControlConsoleReportAdapter?.notifyItemChanged(event.position)
            }
            "本年度" -> {
                mEngineControlConsoleReportAdapter?.saleSignedId = 2
                mEngineControlConsoleReportAdapter?.saleSignedText = "本年度"
                mEngineControlConsoleReportAdapter?.notifyItemChanged(event.position)
            }
            "本季度" -> {
                mEngineControlConsoleReportAdapter?.saleSignedId = 3
                mEngineControlConsoleReportAdapter?.saleSignedText = "本季度"
                mEngineControlConsoleReportAdapter?.notifyItemChanged(event.position)
            }
            "本月度" -> {
                mEngineControlConsoleReportAdapter?.saleSignedId = 4
                mEngineControlConsoleReportAdapter?.saleSignedText = "本月度"
                mEngineControlConsoleReportAdapter?.notifyItemChanged(event.position)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun popupFinanceClick(event : FinanceEvent){
        when(event.text){
            "累计" -> {
                mEngineControlConsoleReportAdapter?.financeId = 1
                mEngineControlConsoleReportAdapter?.financeText = "累计"
                mEngineControlConsoleReportAdapter?.notifyItemChanged(event.position)
            }
            "本年度" -> {
                mEngineControlConsoleReportAdapter?.financeId = 2
                mEngineControlConsoleReportAdapter?.financeText = "本年度"
                mEngineControlConsoleReportAdapter?.notifyItemChanged(event.position)
            }
            "本季度" -> {
                mEngineControlConsoleReportAdapter?.financeId = 3
                mEngineControlConsoleReportAdapter?.financeText = "本季度"
                mEngineControlConsoleReportAdapter?.notifyItemChanged(event.position)
            }
            "本月度" -> {
                mEngineControlConsoleReportAdapter?.financeId = 4
                mEngineControlConsoleReportAdapter?.financeText = "本月度"
                mEngineControlConsoleReportAdapter?.notifyItemChanged(event.position)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun popupLeaseExpireClick(event : LeaseExpireEvent){
        when(event.text){
            "本月" -> {
                mEngineControlConsoleReportAdapter?.leaseExpireId = 1
                mEngineControlConsoleReportAdapter?.leaseExpireText = "本月"
                mEngineControlConsoleReportAdapter?.notifyItemChanged(event.position)
            }
            "未来三个月" -> {
                mEngineControlConsoleReportAdapter?.leaseExpireId = 2
                mEngineControlConsoleReportAdapter?.leaseExpireText = "未来三个月"
                mEngineControlConsoleReportAdapter?.notifyItemChanged(event.position)
            }
            "未来六个月" -> {
                mEngineControlConsoleReportAdapter?.leaseExpireId = 3
                mEngineControlConsoleReportAdapter?.leaseExpireText = "未来六个月"
                mEngineControlConsoleReportAdapter?.notifyItemChanged(event.position)
            }
            "未来12个月" -> {
                mEngineControlConsoleReportAdapter?.leaseExpireId = 4
                mEngineControlConsoleReportAdapter?.leaseExpireText = "未来12个月"
                mEngineControlConsoleReportAdapter?.notifyItemChanged(event.position)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun popupCustomerTransformClick(event : CustomerTransformEvent){
        when(event.text){
            "累计" -> {
                mEngineControlConsoleReportAdapter?.customerTransformId = -1
                mEngineControlConsoleReportAdapter?.customerTransformText = "累计"
                mEngineControlConsoleReportAdapter?.notifyItemChanged(event.position)
            }
            "本年度" -> {
                mEngineControlConsoleReportAdapter?.customerTransformId = 1
                mEngineControlConsoleReportAdapter?.customerTransformText = "本年度"
                mEngineControlConsoleReportAdapter?.notifyItemChanged(event.position)
            }
            "上一年度" -> {
                mEngineControlConsoleReportAdapter?.customerTransformId = 2
                mEngineControlConsoleReportAdapter?.customerTransformText = "上一年度"
                mEngineControlConsoleReportAdapter?.notifyItemChanged(event.position)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun popupStockpileAnalyseClick(event : StockpileAnalyseEvent){
        when(event.text){
            "累计" -> {
                mEngineControlConsoleReportAdapter?.stockpileAnalyseId = 0
                mEngineControlConsoleReportAdapter?.stockpileAnalyseText = "累计"
                mEngineControlConsoleReportAdapter?.notifyItemChanged(event.position)
            }
            "本日" -> {
                mEngineControlConsoleReportAdapter?.stockpileAnalyseId = 1
                mEngineControlConsoleReportAdapter?.stockpileAnalyseText = "本日"
                mEngineControlConsoleReportAdapter?.notifyItemChanged(event.position)
            }
            "本周" -> {
                mEngineControlConsoleReportAdapter?.stockpileAnalyseId = 2
                mEngineControlConsoleReportAdapter?.stockpileAnalyseText = "本周"
                mEngineControlConsoleReportAdapter?.notifyItemChanged(event.position)
            }
            "本月" -> {
                mEngineControlConsoleReportAdapter?.stockpileAnalyseId = 3
                mEngineControlConsoleReportAdapter?.stockpileAnalyseText = "本月"
                mEngineControlConsoleReportAdapter?.notifyItemChanged(event.position)
            }
            "本年" -> {
                mEngineControlConsoleReportAdapter?.stockpileAnalyseId = 4
                mEngineControlConsoleReportAdapter?.stockpileAnalyseText = "本年"
                mEngineControlConsoleReportAdapter?.notifyItemChanged(event.position)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun popupClientReturnEventClick(event : ClientReturnEvent){
        when(event.text){
            "本日" -> {
                mEngineControlConsoleReportAdapter?.clientReturnId = 1
                mEngineControlConsoleReportAdapter?.clientReturnText = "本日"
                mEngineControlConsoleReportAdapter?.notifyItemChanged(event.position)
            }
            "本周" -> {
                mEngineControlConsoleReportAdapter?.clientReturnId = 2
                mEngineControlConsoleReportAdapter?.clientReturnText = "本周"
                mEngineControlConsoleReportAdapter?.notifyItemChanged(event.position)
            }
            "本月" -> {
                mEngineControlConsoleReportAdapter?.clientReturnId = 3
                mEngineControlConsoleReportAdapter?.clientReturnText = "本月"
                mEngineControlConsoleReportAdapter?.notifyItemChanged(event.position)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun popupYearExpiredClick(event : PopupYearExpiredEvent){
        mEngineControlConsoleReportAdapter?.yearExpiredId = event.id
        mEngineControlConsoleReportAdapter?.yearExpiredText = event.text
        mEngineControlConsoleReportAdapter?.notifyItemChanged(event.position)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun popupAllActivitiesClick(event : PopupAllActivitiesEvent){
        mEngineControlConsoleReportAdapter?.activitiesId = event.id
        mEngineControlConsoleReportAdapter?.activitiesText = event.text
        mEngineControlConsoleReportAdapter?.notifyItemChanged(event.position)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun popupSaleAllActivitiesClick(event : PopupSaleAllActivitiesEvent){
        mEngineControlConsoleReportAdapter?.saleActivitiesId = event.id
        mEngineControlConsoleReportAdapter?.saleActivitiesText = event.text
        mEngineControlConsoleReportAdapter?.notifyItemChanged(event.position)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun popupAllProjectClick(event : PopupAllProjectEvent){
        val allProjects = getAllProjects(event.allProjectData)
        if (TextUtils.isEmpty(allProjects)){
            mEngineControlConsoleReportAdapter?.clientSourceProjectIds = "0"
        }else{
            mEngineControlConsoleReportAdapter?.clientSourceProjectIds = allProjects
        }

        // allProjectData must be non-null here; a null list ends in a NullPointerException before
        // the row is refreshed.
        val size = event.allProjectData?.filter { it.isSelect }?.size ?: throw NullPointerException()
        if (size > 0){
            // With 5 projects and all 5 selected, the label is "全部项目"; with 2 of 5 selected, it is
            // "已选2项目".
            if (size == event.allProjectData?.size){
                mEngineControlConsoleReportAdapter?.clientSourceChannelAllProjectText = "全部项目"
            }else{
                mEngineControlConsoleReportAdapter?.clientSourceChannelAllProjectText = "已选${size}项目"
            }
        }else{
            mEngineControlConsoleReportAdapter?.clientSourceChannelAllProjectText = "已选0项目"
        }

        mEngineControlConsoleReportAdapter?.notifyItemChanged(event.position)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun popupClientIndustryAllProjectClick(event : PopupClientIndustryAllProjectEvent){
        val allProjects = getClientIndustryAllProjects(event.allProjectData)
        if (TextUtils.isEmpty(allProjects)){
            mEngineControlConsoleReportAdapter?.clientIndustryProjectIds = "0"
        }else{
            mEngineControlConsoleReportAdapter?.clientIndustryProjectIds = allProjects
        }

        val size = event.allProjectData?.filter { it.isClientIndustrySelect }?.size ?: throw NullPointerException()
        if (size > 0){
            if (size == event.allProjectData?.size){
                mEngineControlConsoleReportAdapter?.clientIndustryAllProjectText = "全部项目"
            }else{
                mEngineControlConsoleReportAdapter?.clientIndustryAllProjectText = "已选${size}项目"
            }
        }else{
            mEngineControlConsoleReportAdapter?.clientIndustryAllProjectText = "已选0项目"
        }

        mEngineControlConsoleReportAdapter?.notifyItemChanged(event.position)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun clientSourceTextSelectClick(event : ClientSourceTextSelectEvent){
        mEngineControlConsoleReportAdapter?.clientSourceTextSelect = event.isDeal
        mEngineControlConsoleReportAdapter?.notifyItemChanged(event.clientSourcePosition)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun clientIndustryTextSelectClick(event : ClientIndustryTextSelectEvent){
        mEngineControlConsoleReportAdapter?.clientIndustryTextSelect = event.isDeal
        mEngineControlConsoleReportAdapter?.notifyItemChanged(event.clientSourcePosition)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun leaseSignedTextSelectClick(event : LeaseSignedTextSelectEvent){
        mEngineControlConsoleReportAdapter?.leaseSignedTextSelect = event.contractBusinessType
        mEngineControlConsoleReportAdapter?.notifyItemChanged(event.clientSourcePosition)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun saleSignedTextSelectClick(event : SaleSignedTextSelectEvent){
        mEngineControlConsoleReportAdapter?.saleSignedType = event.saleSignedType
        mEngineControlConsoleReportAdapter?.notifyItemChanged(event.saleSignedPosition)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun financeTextSelectClick(event : FinanceTextSelectEvent){
        mEngineControlConsoleReportAdapter?.financeType = event.financeType
        mEngineControlConsoleReportAdapter?.notifyItemChanged(event.financePosition)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun yearExpiredTextSelectClick(event : YearExpiredTextSelectEvent){
        mEngineControlConsoleReportAdapter?.yearExpiredType = event.yearExpiredType
        mEngineControlConsoleReportAdapter?.notifyItemChanged(event.yearExpiredPosition)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun clientFollowTextSelectClick(event : ClientFollowTextSelectEvent){
        if (intentionalPhaseList.isNotEmpty()) {
            mEngineControlConsoleReportAdapter?.clientFollowText = intentionalPhaseList[event.intentionalPhasePosition]
            mEngineControlConsoleReportAdapter?.intentionalPhasePosition = event.intentionalPhasePosition
            mEngineControlConsoleReportAdapter?.notifyItemChanged(event.position)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun overdueTextSelectClick(event : OverdueTextSelectEvent){
        mEngineControlConsoleReportAdapter?.overdueType = event.overdueType
        mEngineControlConsoleReportAdapter?.notifyItemChanged(event.overduePosition)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun goToSublistClick(event : GoToSublistEvent){
        when(event.resourceId){
            "resource_selling_rate_static" -> {
                // 资源去化概览
                navigationActivityFromPair("/AppMain/EngineControlConsoleSublist",
                    "intent_data_key" to mResourceSellingParam,
                    "intent_data_key3" to "资源去化概览"
                )
            }
            "lease_expire_resource_statistic" -> {
                // 租约即将到期资源分析
                navigationActivityFromPair("/AppMain/EngineControlConsoleSublist",
                    "intent_data_key" to mLeaseExpireParam,
                    "intent_data_key3" to "租约即将到期资源分析"
                )
            }
            "customer_transform_rate_statistics" -> {
                // 客户转化率分析
                navigationActivityFromPair("/AppMain/EngineControlConsoleSublist",
                    "intent_data_key" to mCustomerTransformParam,
                    "intent_data_key3" to "客户转化率分析"
                )
            }
            "source_channel_analysis" -> {
                // 客户来源渠道分析
                navigationActivityFromPair("/AppMain/EngineControlConsoleSublist",
                    "intent_data_key" to mSourceChannelParam,
                    "intent_data_key3" to "客户来源渠道分析"
                )
            }
            "industry_statistics" -> {
                // 客户产业结构分析
                navigationActivityFromPair("/AppMain/EngineControlConsoleSublist",
                    "intent_data_key" to mClientIndustryParam,
                    "intent_data_key3" to "客户产业结构分析"
                )
            }
            "trade_sign_statistics" -> {
                // 租赁签约统计
                navigationActivityFromPair("/AppMain/EngineControlConsoleSublist",
                    "intent_data_key" to mLeaseSignedParam,
                    "intent_data_key3" to "租赁签约统计"
                )
            }
            "sales_sign_statistics" -> {
                // 销售签约统计
                navigationActivityFromPair("/AppMain/EngineControlConsoleSublist",
                    "intent_data_key" to mSellSignedParam,
                    "intent_data_key3" to "销售签约统计"
                )
            }
            "year_expired_relet_contract_statistic" -> {
                // 年度到期合同与续租分析
                navigationActivityFromPair("/AppMain/EngineControlConsoleSublist",
                    "intent_data_key" to mYearExpiredParam,
                    "intent_data_key3" to "年度到期合同与续租分析"
                )
            }
            "finance_bill_static" -> {
                // 财务应收与回款统计
                navigationActivityFromPair("/AppMain/EngineControlConsoleSublist",
                    "intent_data_key" to mFinanceReceivableParam,
                    "intent_data_key3" to "财务应收与回款统计"
                )
            }
            "finance_debt_static" -> {
                // 逾期欠款与账龄分析
                navigationActivityFromPair("/AppMain/EngineControlConsoleSublist",
                    "intent_data_key" to mOverdueDebtParam,
                    "intent_data_key3" to "逾期欠款与账龄分析"
                )
            }
            "customer_storage_analysis" -> {
                // 储客分析
                navigationActivityFromPair("/AppMain/EngineControlConsoleSublist",
                    "intent_data_key" to mStockpileAnalyseParam,
                    "intent_data_key3" to "储客分析"
                )
            }
            "customer_followUp_statics" -> {
                // 客户回访统计
                navigationActivityFromPair("/AppMain/EngineControlConsoleSublist",
                    "intent_data_key" to mClientReturnParam,
                    "intent_data_key3" to "客户回访统计"
                )
            }
            "web_key_customer_ratio" -> {
                // 重点客户占比
                navigationActivityFromPair("/AppMain/EngineControlConsoleSublist",
                    "intent_data_key" to mImportanceClientParam,
                    "intent_data_key3" to "重点客户占比"
                )
            }
            "web_customer_follow_up_analysis" -> {
                // 客户跟进分析
                navigationActivityFromPair("/AppMain/EngineControlConsoleSublist",
                    "intent_data_key" to mClientFollowParam,
                    "intent_data_key3" to "客户跟进分析",
                    "intent_data_key2" to intentionalPhaseList
                )
            }
            "customer_recyle_anal" -> {
                // 客户回收分析
                navigationActivityFromPair("/AppMain/EngineControlConsoleSublist",
                    "intent_data_key" to mClientRecycleParam,
                    "intent_data_key3" to "客户回收分析"
                )
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun resourceSellingParam(event: ResourceSellingSublistEvent) {
        event.mParam?.apply {
            resourceId = "resource_selling_rate_static_sublist"
            mResourceSellingParam = this
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun leaseExpireParam(event: LeaseExpireSublistEvent) {
        event.mParam?.apply {
            resourceId = "lease_expire_resource_statistic_sublist"
            mLeaseExpireParam = this
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun customerTransformParam(event: CustomerTransformSublistEvent) {
        event.mParam?.apply {
            resourceId = "customer_transform_rate_statistics_sublist"
            mCustomerTransformParam = this
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun sourceChannelParam(event: SourceChannelSublistEvent) {
        event.mParam?.apply {
            resourceId = "source_channel_analysis_sublist"
            mSourceChannelParam = this
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun clientIndustryParam(event: ClientIndustrySublistEvent) {
        event.mParam?.apply {
            resourceId = "industry_statistics_sublist"
            mClientIndustryParam = this
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun leaseSignedParam(event: LeaseSignedSublistEvent) {
        event.mParam?.apply {
            resourceId = "trade_sign_statistics_sublist"
            mLeaseSignedParam = this
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun sellSignedParam(event: SellSignedSublistEvent) {
        event.mParam?.apply {
            resourceId = "sales_sign_statistics_sublist"
            mSellSignedParam = this
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun yearExpiredParam(event: YearExpiredSublistEvent) {
        event.mParam?.apply {
            resourceId = "year_expired_relet_contract_statistic_sublist"
            mYearExpiredParam = this
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun financeReceivableParam(event: FinanceReceivableSublistEvent) {
        event.mParam?.apply {
            resourceId = "finance_bill_static_sublist"
            mFinanceReceivableParam = this
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun overdueDebtParam(event: OverdueDebtSublistEvent) {
        event.mParam?.apply {
            resourceId = "finance_debt_static_sublist"
            mOverdueDebtParam = this
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun stockpileAnalyseParam(event: StockpileAnalyseSublistEvent) {
        event.mParam?.apply {
            resourceId = "customer_storage_analysis_sublist"
            mStockpileAnalyseParam = this
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun clientReturnParam(event: ClientReturnSublistEvent) {
        event.mParam?.apply {
            resourceId = "customer_followUp_statics_sublist"
            mClientReturnParam = this
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun importanceClientParam(event: ImportanceClientSublistEvent) {
        event.mParam?.apply {
            resourceId = "web_key_customer_ratio_sublist"
            mImportanceClientParam = this
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun clientFollowParam(event: ClientFollowSublistEvent) {
        event.mParam?.apply {
            resourceId = "web_customer_follow_up_analysis_sublist"
            mClientFollowParam = this
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun clientRecycleParam(event: ClientRecycleSublistEvent) {
        event.mParam?.apply {
            resourceId = "customer_recyle_anal_sublist"
            mClientRecycleParam = this
        }
    }
}
