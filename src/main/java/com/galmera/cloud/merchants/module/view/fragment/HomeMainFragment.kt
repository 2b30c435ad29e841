/*
 * Drives the merchant home screen: a header with project and user details, a pull-down refresh
 * whose second level can open a report screen, monthly signing figures, and a list of report
 * components drawn by ReportAdapter. On view creation it builds the list and wires clicks, shows
 * the loading view, and asks HomeMainPresenter for the page data and the console permission.
 * getSuccess then chains a second presenter call for the intentional-phase list before it refills
 * mReportList and shows the content. Selections made inside report items arrive as EventBus
 * events, which store the chosen period or phase in the adapter and redraw only that item. onRetry
 * is the shared reload path, used by pull-to-refresh, follow-status events and returning
 * activities.
 */
package com.galmera.cloud.merchants.module.view.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Space
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.header.TwoLevelHeader
import com.td.framework.biz.NetError
import com.td.framework.expand.loadImage
import com.td.framework.expand.loadRoundImage
import com.td.framework.expand.navigationActivityFromPair
import com.td.framework.mvp.contract.GetContract
import com.galmera.cloud.merchants.R
import com.galmera.cloud.merchants.entity.bean.ComponentVO
import com.galmera.cloud.merchants.entity.bean.HomeMainBean
import com.galmera.cloud.merchants.entity.event.RefreshReport
import com.galmera.cloud.merchants.entity.param.HomeMainParam
import com.galmera.cloud.merchants.global.AuthenticationHelper
import com.galmera.cloud.merchants.merchant.module.lbs.event.FollowOrNoEvent
import com.galmera.cloud.merchants.module.presenter.HomeMainPresenter
import com.galmera.cloud.merchants.provider.biz.token.TokenHelper
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import com.galmera.cloud.merchants.provider.extend.visibilityOrGone
import com.galmera.cloud.merchants.provider.global.AuthMenuCode
import com.galmera.cloud.merchants.provider.global.ScanningPageCode
import com.galmera.cloud.merchants.provider.module.base.AppMvpLoadingFragment
import com.galmera.cloud.merchants.provider.ui.refresh.RefreshOptimizeHeader
import com.galmera.cloud.merchants.report.module.chart.entity.param.ClientFollowTextSelectMainEvent
import com.galmera.cloud.merchants.report.module.chart.entity.param.ClientReturnMainEvent
import com.galmera.cloud.merchants.report.module.chart.entity.param.PopupSelectMainEvent
import com.galmera.cloud.merchants.report.module.chart.entity.param.StockpileAnalyseMainEvent
import com.galmera.cloud.merchants.report.module.chart.view.adapter.ReportAdapter
import com.galmera.cloud.merchants.report.module.chart.view.view.ClientReturnMainPopup
import com.galmera.cloud.merchants.report.module.chart.view.view.StockpileAnalyseMainPopup
import com.galmera.cloud.merchants.ui.CustomerServiceView
import com.galmera.cloud.merchants.ui.text.NumberTextView
import com.td.framework.utils.DensityUtils
import com.galmera.cloud.ui.image.NiceImageView

import java.math.BigDecimal
import java.math.RoundingMode
import java.util.regex.Pattern

import kotlin.math.min

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 首页
 */
class HomeMainFragment : AppMvpLoadingFragment<HomeMainPresenter>(), GetContract.View<HomeMainBean> {

    /**
     * Request code passed to the components-config screen in goToConfig and matched again in
     * onActivityResult, so both places must keep the same value.
     */
    private val COMPONENTS_CONFIG = 101
    /**
     * One parameter object, created on first use and reused for every getData call, including
     * reloads from onRetry.
     */
    private val mParam: HomeMainParam by lazy {
        HomeMainParam()
    }

    /**
     * Read once, on first access, so a permission change is not picked up while this fragment
     * lives. It decides both whether the refresh header offers a second level and whether the
     * two-level listener navigates.
     */
    private val canToTwoLevel: Boolean by lazy {
        AuthenticationHelper.checkAuth(AuthMenuCode.TWO_LEVEL, "menu", false)
    }

    /**
     * Backing list shared with mReportAdapter; getSuccess clears and refills this same instance,
     * so it must not be replaced after the adapter is built.
     */
    private var mReportList: ArrayList<ComponentVO>? = null
    private var mReportAdapter: ReportAdapter? = null
    private var mHeadView: View? = null

    /**
     * Both popups are created lazily on the first matching event and then reused.
     */
    private var stockpileAnalyseMainPopup: StockpileAnalyseMainPopup? = null
    private var clientReturnMainPopup: ClientReturnMainPopup? = null

    /**
     * Options shown in the stockpile-analysis popup; popupStockpileAnalyseMainClick maps each of
     * these labels to an id from 0 to 4.
     */
    private val mStockpileAnalyseDataList: ArrayList<String> by lazy {
        arrayListOf("本日", "本周", "本月", "本年", "累计")
    }

    /**
     * Options shown in the client-return popup; popupClientReturnMainEventClick maps them to ids 1
     * to 3.
     */
    private val mClientReturnDataList: ArrayList<String> by lazy {
        arrayListOf("本日", "本周", "本月")
    }

    /**
     * Replaced by each intentional-phase response in getSuccess; clientFollowTextSelectMainClick
     * indexes into it with the position carried by the event.
     */
    var intentionalPhaseMainList: List<String> = ArrayList();

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_home_main_optimization, container, false)
        // Loading, retry and empty views are handed to the base class, which switches between them
        // through showLoading, showRetry and showContent.
        mLoadView = view.findViewById(R.id.rl_loading)
        mRetryView = view.findViewById(R.id.rl_retry)
        mEmptyView = view.findViewById(R.id.ll_empty)

        setRetryEvent(mRetryView)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Starts the header background fully transparent; the scroll listener in initEvent raises
        // its alpha as the page scrolls. mutate() lets this alpha change without affecting other
        // users of the same drawable.
        requireView().findViewById<View>(R.id.mLayoutHeader).background.mutate().alpha = 0

        // fillData must run before getData, because it creates mReportList and mReportAdapter,
        // which getSuccess fills.
        fillData()
        showLoading()
        initRefresh()
        initEvent()
        p?.getData(mParam)
        // Shows or hides the console entry (line_effect, its click target, main_analyse, text and
        // ivEffect) as one group, based on portalHomePageSecurity.
        p?.getConsolePermission {
            if (it.portalHomePageSecurity) {
                requireView().findViewById<ImageView>(R.id.line_effect).visibility = View.VISIBLE
                requireView().findViewById<ImageView>(R.id.main_analyse).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.text).visibility = View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ivEffect).visibility = View.VISIBLE
            } else {
                requireView().findViewById<ImageView>(R.id.line_effect).visibility =
                    View.GONE
                requireView().findViewById<ImageView>(R.id.main_analyse).visibility =
                    View.GONE
                requireView().findViewById<TextView>(R.id.text).visibility = View.GONE
                requireView().findViewById<ImageView>(R.id.ivEffect).visibility =
                    View.GONE
            }
        }
    }

    /**
     * Fills the header from TokenHelper, sizes the placeholder under the project image, and builds
     * the report list with its adapter and a footer that opens the components config.
     */
    private fun fillData() {

        requireView().findViewById<TextView>(R.id.mProjectNameTV)?.text = TokenHelper.getProjectName()
        // Deferred with post so the image has been measured. The placeholder becomes the image
        // height minus 126dp; for example, a 600px image at 3x density gives 600 - 378 = 222px.
        requireView().findViewById<ImageView>(R.id.mProjectImgIv)?.post {
            val params = requireView().findViewById<Space>(R.id.mViewPlaceholder).layoutParams
            val height = requireView().findViewById<ImageView>(R.id.mProjectImgIv).measuredHeight
            params.height = height - DensityUtils.dp2px(requireContext(), 126f)
        }

        // A blank stored image path falls back to the bundled default picture. When a path is
        // present, the same default is also passed to loadImage.
        if (TokenHelper.getProjectImg().isNotBlank()) {
            requireView().findViewById<ImageView>(R.id.mProjectImgIv)?.loadImage(
                TokenHelper.getProjectImg(),
                R.mipmap.default_main_home
            )
        } else {
            requireView().findViewById<ImageView>(R.id.mProjectImgIv)?.setImageResource(R.mipmap.default_main_home)
        }

        // Pull-to-refresh goes through onRetry, so it also posts RefreshReport.
        requireView().findViewById<SmartRefreshLayout>(R.id.mRefreshLayout)?.setOnRefreshListener { onRetry() }
        TokenHelper.getTokenInfo()?.let { data ->
            requireView().findViewById<NiceImageView>(R.id.mImageHead)
                .loadRoundImage(R.mipmap.icon_merchant_default_header, data.head)
            requireView().findViewById<TextView>(R.id.mTextNickname).text = data.realName
        }

        Glide.with(mActivity).load(R.mipmap.main_line_effect)
            .into(requireView().findViewById<ImageView>(R.id.line_effect))
        requireView().findViewById<RecyclerView>(R.id.mMainReportRv)?.run {
                layoutManager = LinearLayoutManager(mActivity)
                mReportList = ArrayList()
                // The `!!` cannot fail, because mReportList was assigned on the line above.
                mReportAdapter = ReportAdapter(mReportList!!)

                // Passes the child fragment manager to the adapter, so anything it hosts is scoped
                // to this fragment.
                mReportAdapter?.setFragmentManager(childFragmentManager)
                adapter = mReportAdapter

                //初始化底部布局
                val footerLayoutView = LayoutInflater.from(mActivity).inflate(R.layout.components_config_tv, this, false)
                footerLayoutView.findViewById<TextView>(R.id.componentsConfigTv).setOnClickListener { goToConfig() }
                // The footer stays after the report items and opens the components-config screen,
                // whose result is handled in onActivityResult.
                mReportAdapter?.addFooterView(footerLayoutView)
            }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun popupSelectClick(event: PopupSelectMainEvent) {
        when (event.view?.id) {
            R.id.mStockpileAnalyseMainTv -> {
                if (stockpileAnalyseMainPopup == null) {
                    stockpileAnalyseMainPopup =
                        StockpileAnalyseMainPopup(mActivity, event.position)
                    stockpileAnalyseMainPopup!!.setData(mStockpileAnalyseDataList)
                }
                stockpileAnalyseMainPopup?.showPopupWindow()
            }
            R.id.mClientReturnMainTv -> {
                if (clientReturnMainPopup == null) {
                    clientReturnMainPopup =
                        ClientReturnMainPopup(mActivity, event.position)
                    clientReturnMainPopup!!.setData(mClientReturnDataList)
                }
                clientReturnMainPopup?.showPopupWindow()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun popupStockpileAnalyseMainClick(event: StockpileAnalyseMainEvent) {
        event.text?.apply {
            when (this) {
                "累计" -> {
                    mReportAdapter?.setStockpileAnalyseMainId(0)
                    mReportAdapter?.setStockpileAnalyseMainText("累计")
                    mReportAdapter?.notifyItemChanged(event.position)
                }
                "本日" -> {
                    mReportAdapter?.setStockpileAnalyseMainId(1)
                    mReportAdapter?.setStockpileAnalyseMainText("本日")
                    mReportAdapter?.notifyItemChanged(event.position)
                }
                "本周" -> {
                    mReportAdapter?.setStockpileAnalyseMainId(2)
                    mReportAdapter?.setStockpileAnalyseMainText("本周")
                    mReportAdapter?.notifyItemChanged(event.position)
                }
                "本月" -> {
                    mReportAdapter?.setStockpileAnalyseMainId(3)
                    mReportAdapter?.setStockpileAnalyseMainText("本月")
                    mReportAdapter?.notifyItemChanged(event.position)
                }
                "本年" -> {
                    mReportAdapter?.setStockpileAnalyseMainId(4)
                    mReportAdapter?.setStockpileAnalyseMainText("本年")
                    mReportAdapter?.notifyItemChanged(event.position)
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun popupClientReturnMainEventClick(event: ClientReturnMainEvent) {
        event.text?.apply {
            when (this) {
                "本日" -> {
                    mReportAdapter?.setClientReturnMainId(1)
                    mReportAdapter?.setClientReturnMainText("本日")
                    mReportAdapter?.notifyItemChanged(event.position)
                }
                "本周" -> {
                    mReportAdapter?.setClientReturnMainId(2)
                    mReportAdapter?.setClientReturnMainText("本周")
                    mReportAdapter?.notifyItemChanged(event.position)
                }
                "本月" -> {
                    mReportAdapter?.setClientReturnMainId(3)
                    mReportAdapter?.setClientReturnMainText("本月")
                    mReportAdapter?.notifyItemChanged(event.position)
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun clientFollowTextSelectMainClick(event: ClientFollowTextSelectMainEvent) {
        if (intentionalPhaseMainList.isNotEmpty()) {
            mReportAdapter?.setClientFollowMainText(intentionalPhaseMainList[event.intentionalPhasePosition])
            mReportAdapter?.setIntentionalPhaseMainPosition(event.intentionalPhasePosition)
            mReportAdapter?.notifyItemChanged(event.position)
        }
    }

    private fun initRefresh() {
        // The second level is offered only with the TWO_LEVEL menu permission.
        requireView().findViewById<RefreshOptimizeHeader>(R.id.classics).setCanToTwoLevel(canToTwoLevel)
        // These are SmartRefresh TwoLevelHeader drag ratios relative to the header height. Pulling
        // to 0.5 triggers a refresh, 1.5 triggers the second level, and 2.5 is the furthest the
        // header can be dragged.
        requireView().findViewById<TwoLevelHeader>(R.id.header).setRefreshRage(0.5f)
        requireView().findViewById<TwoLevelHeader>(R.id.header).setFloorRage(1.5f)
        requireView().findViewById<TwoLevelHeader>(R.id.header).setMaxRage(2.5f)
    }

    private fun initEvent() {
        requireView().findViewById<ImageView>(R.id.line_effect).setOnDelayClickListener {
            navigationActivityFromPair("/AppMain/EngineControlConsole")
        }
        /**
         * 个人中心
         */
        val userProfileCenter: (View) -> Unit = {
            navigationActivityFromPair("/User/UserProfileCenter")
        }
        userProfileCenter.run {
            requireView().findViewById<ImageView>(R.id.mImagePersonalCenter).setOnDelayClickListener(listener = this)
            requireView().findViewById<NiceImageView>(R.id.mImageHead).setOnDelayClickListener(listener = this)
            requireView().findViewById<TextView>(R.id.mTextNickname).setOnDelayClickListener(listener = this)
        }

        requireView().findViewById<TextView>(R.id.mProjectNameTV)?.setOnDelayClickListener {
            navigationActivityFromPair("/AppMain/SwitchProject")
        }

        //首页屏蔽搜索
        requireView().findViewById<ImageView>(R.id.mSearchIv).visibilityOrGone(false)
        requireView().findViewById<ImageView>(R.id.mSearchIv).setOnDelayClickListener {
            navigationActivityFromPair("/Merchant/MySearch", "intent_data_key" to 1)
        }
        requireView().findViewById<ImageView>(R.id.mScanIv)?.setOnDelayClickListener {
            // The scanner opens with ScanningPageCode.ALL_PAGE passed under intent_data_key.
            navigationActivityFromPair("/CardOCR/scan", "intent_data_key" to ScanningPageCode.ALL_PAGE)
        }

        requireView().findViewById<ImageView>(R.id.mMessageIv)?.setOnDelayClickListener {
            navigationActivityFromPair("/messages/message_menu_list")
        }

        // Header alpha grows linearly over the first 500px of scroll and then stays opaque. For
        // example, scrollY 250 gives 0.5 × 255 = 127, and any scrollY of 500 or more gives 255.
        requireView().findViewById<NestedScrollView>(R.id.mScrollView)?.setOnScrollChangeListener(
            NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->
                requireView().findViewById<View>(R.id.mLayoutHeader).background.mutate()
                    .setAlpha(min(scrollY / 500f, 1f).times(255).toInt())
            })
        // Navigates to the report screen only when canToTwoLevel is true. The returned flag tells
        // the header whether to continue into the second level.
        requireView().findViewById<TwoLevelHeader>(R.id.header).setOnTwoLevelListener { _ ->
            if (canToTwoLevel) {
                ARouter.getInstance().build("/CardReport/BossLoad")
                    .withTransition(R.anim.boss_in_from_up, R.anim.boss_out_to_down)
                    .navigation(mActivity)
            }
            canToTwoLevel
        }
    }

    /**
     * After the base handling of a network error, the retry view is shown; onRetry is the reload
     * path.
     */
    override fun handlerFail(error: NetError) {
        super.handlerFail(error)
        showRetry()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            COMPONENTS_CONFIG -> {
                if (resultCode == Activity.RESULT_OK) {
                    // After a successful config change, the list is hidden and the loading view
                    // shown until getSuccess makes the list visible again.
                    requireView().findViewById<RecyclerView>(R.id.mMainReportRv).visibilityOrGone(false)
                    showLoading()
                    onRetry()
                }
            }
            // A successful customer-service result only reloads, without hiding the list.
            CustomerServiceView.REQUEST_RECEIVE_GUEST -> {
                if (resultCode == Activity.RESULT_OK) {
                    onRetry()
                }
            }
        }
    }

    /**
     * Joins the phases with commas and drops the last separator, so ["A","B"] becomes "A,B". A
     * null list returns an empty string.
     */
    private fun getIntentionalPhase(intentionalPhase: List<String>?): String {
        var builder: StringBuilder = StringBuilder();
        intentionalPhase?.apply {
            intentionalPhase.forEach {
                builder.append(it);
                builder.append(",");
            }
            val mainText = builder.substring(0, builder.length - 1);
            if (mainText.isNotEmpty()) {
                return mainText;
            }
        }
        return "";
    }

    override fun getSuccess(data: HomeMainBean) {
        // Makes the list visible again, undoing the hide done in onActivityResult after a config
        // change.
        requireView().findViewById<RecyclerView>(R.id.mMainReportRv).visibilityOrGone(true)
        // The component list is applied only after this second request answers, and showContent
        // runs inside this callback. Until then the loading view stays up, although the refresh
        // indicator is stopped below straight away.
        p?.getIntentionalPhase(TokenHelper.getProjectId()) {
            intentionalPhaseMainList = it;
            // Every load resets the selected phase to the first entry and shows its text when the
            // list is not empty.
            mReportAdapter?.setIntentionalPhaseMainPosition(0)
            if (intentionalPhaseMainList.isNotEmpty()) {
                mReportAdapter?.setClientFollowMainText(intentionalPhaseMainList[0]);
            }
            // A null componentVOList leaves the previous items in place.
            data.componentVOList?.let { list ->
                mReportList?.clear()
                mReportList?.addAll(list)

                mReportAdapter?.setIntentionalPhaseMainList(it);

                mReportAdapter?.notifyDataSetChanged();
            }
            showContent()
        }

        requireView().findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).finishRefresh()

        // Repeats the placeholder sizing from fillData using the current measured image height.
        val params = requireView().findViewById<Space>(R.id.mViewPlaceholder).layoutParams
        val height = requireView().findViewById<ImageView>(R.id.mProjectImgIv).measuredHeight
        params.height = height - DensityUtils.dp2px(requireContext(), 126f)


        // Amount fields are divided by 10000 and then truncated to two decimals, so 1234567
        // becomes 123.45. The other values go through the String truncation, except
        // projectMonthlyContractCustomer, which is shown as is.
        data.monthlyStatisticsVO?.run {
            requireView().findViewById<NumberTextView>(R.id.personalMonthlySigningAmount)
                .setText((personalMonthlySigningAmountDesc / 10000f).floorTwoDecimal())
            requireView().findViewById<NumberTextView>(R.id.personalMonthlyContractCustomer)
                .setText(personalMonthlyContractCustomer?.floorTwoDecimal())
            requireView().findViewById<NumberTextView>(R.id.personalMonthlySigningArea)
                .setText(personalMonthlySigningAreaDesc?.floorTwoDecimal())
            requireView().findViewById<NumberTextView>(R.id.projectMonthlySigningAmount)
                .setText((projectMonthlySigningAmountDesc / 10000f).floorTwoDecimal())
            requireView().findViewById<NumberTextView>(R.id.projectMonthlyContractCustomer)
                .setText(projectMonthlyContractCustomer.toString())
            requireView().findViewById<NumberTextView>(R.id.projectMonthlySigningArea)
                .setText(projectMonthlySigningAreaDesc.floorTwoDecimal())
        }
    }

    /**
     * 保留两位小数，不四舍五入
     */
    private fun String?.floorTwoDecimal(): String {
        // Empty or null input gives "0.00".
        if (TextUtils.isEmpty(this)) {
            return "0.00"
        }
        var str = this
        //判断是否是一个数字
        val p = Pattern.compile("^(-|\\+)?\\d+(\\.\\d+)?$")
        val m = p.matcher(this)
        if (m.find()) {
            // Truncates toward zero at two places and then strips trailing zeros, so "12.349"
            // becomes "12.34", "12.50" becomes "12.5" and "3.00" becomes "3".
            str = BigDecimal(this).setScale(2, RoundingMode.DOWN).stripTrailingZeros().toPlainString()
        }
        return str!!
    }


    /**
     * Scales by 100, cuts the fraction with toInt and scales back. For example, 123.4567 becomes
     * 12345, which gives "123.45". Negative values are also cut toward zero.
     */
    private fun Double.floorTwoDecimal(): String {
        return ((this * 100).toInt() / 100f).toString()
    }

    override fun onRetry() {
        super.onRetry()
        // Tells other report listeners to refresh for the current project, tagged with this
        // activity's class name, before this page reloads its own data.
        postEvent(RefreshReport(TokenHelper.getProjectId(), homeMianRefreshFlag = true, subscribeFlag = mActivity::class.java.name))
        p?.getData(mParam)
    }

    override fun newP(): HomeMainPresenter {
        return HomeMainPresenter(this)
    }

    override fun useEventBus(): Boolean {
        return true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun followStatusChange(event: FollowOrNoEvent) {
        onRetry()
    }

    private fun goToConfig() {
        // Opens the config screen for a result under COMPONENTS_CONFIG, which onActivityResult
        // uses to reload the list.
        ARouter.getInstance().build("/Process//ComponentsConfig")
            .withTransition(R.anim.in_from_up, R.anim.out_to_down)
            .navigation(mActivity, COMPONENTS_CONFIG)
    }

    companion object {
        /**
         * The fragment is created with an empty argument bundle; it reads nothing from its
         * arguments.
         */
        fun newInstance(): HomeMainFragment {
            val args = Bundle()
            val fragment = HomeMainFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
