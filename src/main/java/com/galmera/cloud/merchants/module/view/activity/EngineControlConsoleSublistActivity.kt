/*
 * Shows a two-pane drill-down for one report, chosen by the title string passed in the launching
 * Intent. onCreate builds the view, then asks the presenter for data using the serialized
 * ReportParamGet. initView matches the title to reveal one header layout and attach one matching
 * adapter to the shared right RecyclerView. The left adapter is always attached. getSuccess fills
 * the two shared lists, leftDatas and rightDatas, which the adapters were built on, so it
 * refreshes them with notifyDataSetChanged rather than replacing them. The title therefore has to
 * be the same string in initView and in getSuccess, or the refresh reaches no adapter.
 */
package com.galmera.cloud.merchants.module.view.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.td.framework.mvp.contract.GetContract
import com.td.framework.utils.statusbar.StatusBarModeUtil
import com.td.framework.utils.statusbar.StatusBarUtil
import com.galmera.cloud.merchants.R
import com.galmera.cloud.merchants.entity.bean.ReportSublistBean
import com.galmera.cloud.merchants.entity.bean.ReportSublistListBean
import com.galmera.cloud.merchants.entity.param.ReportParamGet
import com.galmera.cloud.merchants.module.presenter.EngineControlConsoleSublistPresenter
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import com.galmera.cloud.merchants.provider.module.base.AppMvpBaseActivity
import com.galmera.cloud.merchants.report.module.chart.view.adapter.ClientFollowSublistRightAdapter
import com.galmera.cloud.merchants.report.module.chart.view.adapter.ClientIndustrySublistRightAdapter
import com.galmera.cloud.merchants.report.module.chart.view.adapter.ClientRecycleSublistRightAdapter
import com.galmera.cloud.merchants.report.module.chart.view.adapter.ClientReturnSublistRightAdapter
import com.galmera.cloud.merchants.report.module.chart.view.adapter.CustomerTransformSublistRightAdapter
import com.galmera.cloud.merchants.report.module.chart.view.adapter.EngineControlConsoleSublistAdapter
import com.galmera.cloud.merchants.report.module.chart.view.adapter.EngineControlConsoleSublistRightAdapter
import com.galmera.cloud.merchants.report.module.chart.view.adapter.FinanceReceivableSublistRightAdapter
import com.galmera.cloud.merchants.report.module.chart.view.adapter.ImportanceClientSublistRightAdapter
import com.galmera.cloud.merchants.report.module.chart.view.adapter.LeaseExpireSublistRightAdapter
import com.galmera.cloud.merchants.report.module.chart.view.adapter.LeaseSignedSublistRightAdapter
import com.galmera.cloud.merchants.report.module.chart.view.adapter.OverdueDebtSublistRightAdapter
import com.galmera.cloud.merchants.report.module.chart.view.adapter.SellSignedSublistRightAdapter
import com.galmera.cloud.merchants.report.module.chart.view.adapter.SourceChannelSublistRightAdapter
import com.galmera.cloud.merchants.report.module.chart.view.adapter.StockpileAnalyseSublistRightAdapter
import com.galmera.cloud.merchants.report.module.chart.view.adapter.YearExpiredSublistRightAdapter
import com.galmera.cloud.merchants.ui.NoScrollRecyclerView
import com.td.framework.utils.DensityUtils

/**
 * Acts as the view half of the GetContract pairing. The presenter from newP loads a
 * ReportSublistListBean and hands it back through getSuccess.
 */
class EngineControlConsoleSublistActivity :
    AppMvpBaseActivity<EngineControlConsoleSublistPresenter>(),
    GetContract.View<ReportSublistListBean> {

    /**
     * 左侧标签
     */
    private val leftDatas by lazy { mutableListOf<Map.Entry<String, List<ReportSublistBean>>>() }

    /**
     * 右侧列表
     */
    private val rightDatas by lazy { mutableListOf<ReportSublistBean>() }

    /**
     * 左侧标签Adapter
     */
    private var mLeftAdapter: EngineControlConsoleSublistAdapter? = null

    /**
     * 右侧列表Adapter(资源去化概览)
     */
    private var mRightAdapter: EngineControlConsoleSublistRightAdapter? = null

    /**
     * 右侧列表Adapter(客户跟进分析)
     */
    private var mClientFollowAdapter: ClientFollowSublistRightAdapter? = null

    /**
     * 右侧列表Adapter(储客分析)
     */
    private var mStockpileAnalyseAdapter: StockpileAnalyseSublistRightAdapter? = null

    /**
     * 右侧列表Adapter(租赁签约统计)
     */
    private var mLeaseSignedAdapter: LeaseSignedSublistRightAdapter? = null

    /**
     * 右侧列表Adapter(年度到期合同与续租分析)
     */
    private var mYearExpiredAdapter: YearExpiredSublistRightAdapter? = null

    /**
     * 右侧列表Adapter(租约即将到期资源分析)
     */
    private var mLeaseExpireAdapter: LeaseExpireSublistRightAdapter? = null

    /**
     * 右侧列表Adapter(重点客户占比)
     */
    private var mImportanceClientAdapter: ImportanceClientSublistRightAdapter? = null

    /**
     * 右侧列表Adapter(销售签约统计)
     */
    private var mSellSignedAdapter: SellSignedSublistRightAdapter? = null

    /**
     * 右侧列表Adapter(财务应收与回款统计)
     */
    private var mFinanceReceivableAdapter: FinanceReceivableSublistRightAdapter? = null

    /**
     * 右侧列表Adapter(逾期欠款与账龄分析)
     */
    private var mOverdueDebtAdapter: OverdueDebtSublistRightAdapter? = null

    /**
     * 右侧列表Adapter(客户来源渠道分析)
     */
    private var mSourceChannelAdapter: SourceChannelSublistRightAdapter? = null

    /**
     * 右侧列表Adapter(客户转化率分析)
     */
    private var mCustomerTransformAdapter: CustomerTransformSublistRightAdapter? = null

    /**
     * 右侧列表Adapter(客户回收分析)
     */
    private var mClientRecycleAdapter: ClientRecycleSublistRightAdapter? = null

    /**
     * 右侧列表Adapter(客户回访统计)
     */
    private var mClientReturnAdapter: ClientReturnSublistRightAdapter? = null

    /**
     * 右侧列表Adapter(客户产业结构分析)
     */
    private var mClientIndustryAdapter: ClientIndustrySublistRightAdapter? = null


    /**
     * Required Intent extra holding the request parameters. The `as` cast to a non-null type
     * throws if the extra is missing or of another type. It is first read in onCreate, so the
     * launcher must always supply it.
     */
    private val mParam: ReportParamGet by lazy {
        intent.getSerializableExtra("intent_data_key") as ReportParamGet
    }
    /**
     * Falls back to an empty title when the extra is absent. An empty title matches no branch in
     * initView or getSuccess, so no header or right adapter is set up.
     */
    private val mTitle: String by lazy {
        intent.getStringExtra("intent_data_key3") ?: ""
    }
    /**
     * Read only inside the title branch that fills title1 to title3, because the lazy delegate
     * defers the cast. Other titles never touch this extra, so they may omit it. That branch needs
     * it, since the cast of a missing extra throws.
     */
    private val mIntentionalPhaseList: List<String> by lazy {
        intent.getSerializableExtra("intent_data_key2") as List<String>
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflates through the base class and passes the resulting root to setContentView. The
        // findViewById lookups in initView resolve against this layout, so it must contain every
        // header layout and both RecyclerViews.
        val view = inflateView(R.layout.activity_engine_control_console_sublist)
        setContentView(view)
        // Makes the status bar translucent so content draws under it. The title bar is then
        // enlarged by the status bar height in initView to keep its contents below it.
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        StatusBarModeUtil.StatusBarLightMode(this)
        // Must run before the request. It creates the adapters that getSuccess later notifies, and
        // it sets the header layout that matches the title.
        initView()

        // Loading is shown first. getSuccess switches to content, or to the empty state, once the
        // presenter responds.
        showLoading()
        p?.getData(mParam)
    }

    /**
     * Runs once from onCreate. Each title branch does the same two things: it makes its own header
     * layout visible, which the layout presumably hides by default, and it binds its own adapter
     * to the one shared right list over rightDatas. Only the adapter field for the matched title
     * is ever assigned.
     */
    private fun initView() {
        /*按标题显示对应表头并初始化右侧列表*/
        when (mTitle) {
            "资源去化概览" -> {
                // Only this title uses mRightAdapter. Every other title leaves it null, and
                // getSuccess refreshes it only for this title.
                findViewById<View>(R.id.layoutResourceSellingSublist).visibility = View.VISIBLE
                findViewById<NoScrollRecyclerView>(R.id.mRightRecyclerView)?.apply {
                    layoutManager =
                        LinearLayoutManager(mActivity)
                    mRightAdapter =
                        EngineControlConsoleSublistRightAdapter(rightDatas)
                    adapter = mRightAdapter
                }
            }
            "储客分析" -> {
                findViewById<View>(R.id.layoutStockpileAnalyseSublist).visibility = View.VISIBLE
                findViewById<NoScrollRecyclerView>(R.id.mRightRecyclerView)?.apply {
                    layoutManager =
                        LinearLayoutManager(mActivity)
                    mStockpileAnalyseAdapter =
                        StockpileAnalyseSublistRightAdapter(rightDatas)
                    adapter = mStockpileAnalyseAdapter
                }
            }
            "租约即将到期资源分析" -> {
                findViewById<View>(R.id.layoutLeaseExpireSublist).visibility = View.VISIBLE
                findViewById<NoScrollRecyclerView>(R.id.mRightRecyclerView)?.apply {
                    layoutManager =
                        LinearLayoutManager(mActivity)
                    mLeaseExpireAdapter =
                        LeaseExpireSublistRightAdapter(rightDatas)
                    adapter = mLeaseExpireAdapter
                }
            }
            "重点客户占比" -> {
                findViewById<View>(R.id.layoutImportanceClientSublist).visibility = View.VISIBLE
                findViewById<NoScrollRecyclerView>(R.id.mRightRecyclerView)?.apply {
                    layoutManager =
                        LinearLayoutManager(mActivity)
                    mImportanceClientAdapter =
                        ImportanceClientSublistRightAdapter(rightDatas)
                    adapter = mImportanceClientAdapter
                }
            }
            "销售签约统计" -> {
                findViewById<View>(R.id.layoutSellSignedSublist).visibility = View.VISIBLE
                findViewById<NoScrollRecyclerView>(R.id.mRightRecyclerView)?.apply {
                    layoutManager =
                        LinearLayoutManager(mActivity)
                    mSellSignedAdapter =
                        SellSignedSublistRightAdapter(rightDatas)
                    adapter = mSellSignedAdapter
                }
            }
            "租赁签约统计" -> {
                findViewById<View>(R.id.layoutLeaseSignedSublist).visibility = View.VISIBLE
                findViewById<NoScrollRecyclerView>(R.id.mRightRecyclerView)?.apply {
                    layoutManager =
                        LinearLayoutManager(mActivity)
                    mLeaseSignedAdapter =
                        LeaseSignedSublistRightAdapter(rightDatas)
                    adapter = mLeaseSignedAdapter
                }
            }
            "年度到期合同与续租分析" -> {
                findViewById<View>(R.id.layoutYearExpiredSublist).visibility = View.VISIBLE
                findViewById<NoScrollRecyclerView>(R.id.mRightRecyclerView)?.apply {
                    layoutManager =
                        LinearLayoutManager(mActivity)
                    mYearExpiredAdapter =
                        YearExpiredSublistRightAdapter(rightDatas)
                    adapter = mYearExpiredAdapter
                }
            }
            "客户跟进分析" -> {
                findViewById<View>(R.id.layoutClientFollowSublist).visibility = View.VISIBLE
                findViewById<NoScrollRecyclerView>(R.id.mRightRecyclerView)?.apply {
                    layoutManager =
                        LinearLayoutManager(mActivity)
                    mClientFollowAdapter =
                        ClientFollowSublistRightAdapter(rightDatas)
                    adapter = mClientFollowAdapter
                }

                // Fills up to three column headers from the phase list in order, and blanks any
                // header with no matching entry. For example, a list of two names gives title1 =
                // first, title2 = second and title3 = "".
                if (null != mIntentionalPhaseList && mIntentionalPhaseList.size > 0) {
                    findViewById<TextView>(R.id.title1).text = mIntentionalPhaseList[0]
                } else {
                    findViewById<TextView>(R.id.title1).text = ""
                }
                // Re-sets title1 to the same value as above. What matters here is that title2 gets
                // filled only when at least two phases exist.
                if (null != mIntentionalPhaseList && mIntentionalPhaseList.size > 1) {
                    findViewById<TextView>(R.id.title1).text = mIntentionalPhaseList[0]
                    findViewById<TextView>(R.id.title2).text = mIntentionalPhaseList[1]
                } else {
                    findViewById<TextView>(R.id.title2).text = ""
                }
                // The third header needs a list of size three or more. Entries past the third are
                // not shown.
                if (null != mIntentionalPhaseList && mIntentionalPhaseList.size > 2) {
                    findViewById<TextView>(R.id.title1).text = mIntentionalPhaseList[0]
                    findViewById<TextView>(R.id.title2).text = mIntentionalPhaseList[1]
                    findViewById<TextView>(R.id.title3).text = mIntentionalPhaseList[2]
                } else {
                    findViewById<TextView>(R.id.title3).text = ""
                }
            }
            "客户产业结构分析" -> {
                findViewById<View>(R.id.layoutClientIndustrySublist).visibility = View.VISIBLE
                findViewById<NoScrollRecyclerView>(R.id.mRightRecyclerView)?.apply {
                    layoutManager =
                        LinearLayoutManager(mActivity)
                    mClientIndustryAdapter =
                        ClientIndustrySublistRightAdapter(rightDatas)
                    adapter = mClientIndustryAdapter
                }
            }
            "客户来源渠道分析" -> {
                findViewById<View>(R.id.layoutSourceChannelSublist).visibility = View.VISIBLE
                findViewById<NoScrollRecyclerView>(R.id.mRightRecyclerView)?.apply {
                    layoutManager =
                        LinearLayoutManager(mActivity)
                    mSourceChannelAdapter =
                        SourceChannelSublistRightAdapter(rightDatas)
                    adapter = mSourceChannelAdapter
                }
            }
            "逾期欠款与账龄分析" -> {
                findViewById<View>(R.id.layoutOverdueDebtSublist).visibility = View.VISIBLE
                findViewById<NoScrollRecyclerView>(R.id.mRightRecyclerView)?.apply {
                    layoutManager =
                        LinearLayoutManager(mActivity)
                    mOverdueDebtAdapter =
                        OverdueDebtSublistRightAdapter(rightDatas)
                    adapter = mOverdueDebtAdapter
                }
            }
            "财务应收与回款统计" -> {
                findViewById<View>(R.id.layoutFinanceReceivableSublist).visibility = View.VISIBLE
                findViewById<NoScrollRecyclerView>(R.id.mRightRecyclerView)?.apply {
                    layoutManager =
                        LinearLayoutManager(mActivity)
                    mFinanceReceivableAdapter =
                        FinanceReceivableSublistRightAdapter(rightDatas)
                    adapter = mFinanceReceivableAdapter
                }
            }
            "客户转化率分析" -> {
                findViewById<View>(R.id.layoutCustomerTransformSublist).visibility = View.VISIBLE
                findViewById<NoScrollRecyclerView>(R.id.mRightRecyclerView)?.apply {
                    layoutManager =
                        LinearLayoutManager(mActivity)
                    mCustomerTransformAdapter =
                        CustomerTransformSublistRightAdapter(rightDatas)
                    adapter = mCustomerTransformAdapter
                }
            }
            "客户回访统计" -> {
                findViewById<View>(R.id.layoutClientReturnSublist).visibility = View.VISIBLE
                findViewById<NoScrollRecyclerView>(R.id.mRightRecyclerView)?.apply {
                    layoutManager =
                        LinearLayoutManager(mActivity)
                    mClientReturnAdapter =
                        ClientReturnSublistRightAdapter(rightDatas)
                    adapter = mClientReturnAdapter
                }
            }
            "客户回收分析" -> {
                findViewById<View>(R.id.layoutClientRecycleSublist).visibility = View.VISIBLE
                findViewById<NoScrollRecyclerView>(R.id.mRightRecyclerView)?.apply {
                    layoutManager =
                        LinearLayoutManager(mActivity)
                    mClientRecycleAdapter =
                        ClientRecycleSublistRightAdapter(rightDatas)
                    adapter = mClientRecycleAdapter
                }
            }
        }

        // The delayed-click listener handles the back button, which closes the screen without
        // returning a result.
        findViewById<ImageView>(R.id.back).setOnDelayClickListener { finish() }
        // The screen title reuses the same string that chose the branch above.
        findViewById<TextView>(R.id.tvTitle).text = mTitle
        //标题栏高度和顶部间距加上状态栏高度
        var statusBarHeight = StatusBarUtil.getStatusBarHeight(mActivity)
        // The bar height is 44 dp converted to pixels, plus the raw status bar height. For
        // example, at density 3 with a 72 px status bar, the height is 132 + 72 = 204 px.
        val params = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            DensityUtils.dp2px(mActivity, 44f) + statusBarHeight
        )
        // Assumes the parent of layoutTitle is a RelativeLayout, because
        // RelativeLayout.LayoutParams replaces whatever params it had.
        findViewById<LinearLayout>(R.id.layoutTitle).layoutParams = params
        // The top padding adds 22 as raw pixels, not dp, on top of the status bar height. With a
        // 72 px status bar that gives 94 px at any density.
        findViewById<LinearLayout>(R.id.layoutTitle).setPadding(0, statusBarHeight + 22, 0, 0)

        /*左侧列表*/
        findViewById<NoScrollRecyclerView>(R.id.mLeftRecyclerView)?.apply {
            // The left list does not depend on the title. Its adapter holds leftDatas, which
            // contains one entry per project.
            layoutManager =
                LinearLayoutManager(mActivity)
            // Built over the same leftDatas instance that getSuccess appends to, so the later
            // notifyDataSetChanged call shows the new entries.
            mLeftAdapter =
                EngineControlConsoleSublistAdapter(leftDatas)
            adapter = mLeftAdapter
        }
    }

    /**
     * Hands this activity to the presenter so the presenter can call getSuccess and the
     * loading-state methods on it.
     */
    override fun newP(): EngineControlConsoleSublistPresenter {
        return EngineControlConsoleSublistPresenter(this)
    }

    /**
     * Turns the response into the two lists. The left list groups items by project, and the right
     * list keeps every item flat. It appends to leftDatas and rightDatas without clearing them
     * first.
     */
    override fun getSuccess(data: ReportSublistListBean) {
        // Switches from loading to content first. Both empty branches below then override this
        // with showEmpty.
        showContent()
        when {
            // A null or empty component list means there is nothing to show.
            data.componentList.isNullOrEmpty() -> showEmpty()
            else -> {
                // The first component supplies the main rows. Its list may itself be null, which
                // the checks below handle.
                val dataList1 = data.componentList[0].dataList
                // When a second component has at least one row, only its first row is appended to
                // the first component's list. For example, 3 rows plus a second list of 2 gives 4
                // rows, and the extra row is grouped and listed like any other. This mutates the
                // bean's list in place, which requires a mutable list.
                if (data.componentList.size > 1) {
                    val dataList2 = data.componentList[1].dataList
                    if (!dataList2.isNullOrEmpty() && null != dataList1) {
                        // The `!!` cannot throw here, because the isNullOrEmpty check on the same
                        // list just passed.
                        dataList1.add(data.componentList[1].dataList!![0])
                    }
                }
                when {
                    // Checked after the merge. A null first list is never merged into, so it still
                    // leads to the empty state.
                    dataList1.isNullOrEmpty() -> showEmpty()
                    else -> {
                        dataList1.run {
                            // groupBy keeps keys in the order each project first appears. For
                            // example, rows A(P1), B(P1), C(P2) yield the groups P1 → [A, B] and
                            // P2 → [C]. That adds two entries to leftDatas and three items to
                            // rightDatas.
                            groupBy { it.projectName }.forEach {
                                // Each group is wrapped in a one-entry map so its entry can be
                                // stored as a Map.Entry. A null projectName becomes the empty
                                // string key, so rows with no project still form one group.
                                val element = mutableMapOf(it.key.orEmpty() to it.value)
                                leftDatas.addAll(element.entries)
                            }
                            // The right list keeps the original order, including the row appended
                            // from the second component.
                            rightDatas.addAll(this)
                        }
                        // The left adapter is created in initView for every title, so this refresh
                        // always applies.
                        mLeftAdapter?.notifyDataSetChanged()
                        // Mirrors the branches of initView. Only the adapter built for this title
                        // is non-null, so only that one is refreshed. A title with no branch here
                        // leaves the right list unrefreshed even though rightDatas was filled.
                        when (mTitle) {
                            "资源去化概览" -> {
                                mRightAdapter?.notifyDataSetChanged()
                            }
                            "储客分析" -> {
                                mStockpileAnalyseAdapter?.notifyDataSetChanged()
                            }
                            "租约即将到期资源分析" -> {
                                mLeaseExpireAdapter?.notifyDataSetChanged()
                            }
                            "重点客户占比" -> {
                                mImportanceClientAdapter?.notifyDataSetChanged()
                            }
                            "销售签约统计" -> {
                                mSellSignedAdapter?.notifyDataSetChanged()
                            }
                            "租赁签约统计" -> {
                                mLeaseSignedAdapter?.notifyDataSetChanged()
                            }
                            "年度到期合同与续租分析" -> {
                                mYearExpiredAdapter?.notifyDataSetChanged()
                            }
                            "客户跟进分析" -> {
                                // This title's header cells were already filled in initView from
                                // the phase list, so only the rows need refreshing here.
                                mClientFollowAdapter?.notifyDataSetChanged()
                            }
                            "客户产业结构分析" -> {
                                mClientIndustryAdapter?.notifyDataSetChanged()
                            }
                            "客户来源渠道分析" -> {
                                mSourceChannelAdapter?.notifyDataSetChanged()
                            }
                            "逾期欠款与账龄分析" -> {
                                mOverdueDebtAdapter?.notifyDataSetChanged()
                            }
                            "财务应收与回款统计" -> {
                                mFinanceReceivableAdapter?.notifyDataSetChanged()
                            }
                            "客户转化率分析" -> {
                                mCustomerTransformAdapter?.notifyDataSetChanged()
                            }
                            "客户回访统计" -> {
                                mClientReturnAdapter?.notifyDataSetChanged()
                            }
                            "客户回收分析" -> {
                                // Like every other branch, this notifies the adapter bound to the
                                // shared rightDatas. That adapter is the only one on screen for
                                // this title.
                                mClientRecycleAdapter?.notifyDataSetChanged()
                            }
                        }
                    }
                }
            }
        }
    }
}
