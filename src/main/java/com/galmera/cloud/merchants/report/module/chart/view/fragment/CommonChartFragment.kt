/*
 * Shows one report page chosen by a resource id, as a three-column grid for five fixed id strings
 * or as a vertical list otherwise. The id selects which request param object is serialized to JSON
 * and sent through the presenter once the view exists. getSuccess reshapes the returned components
 * for a few ids and hands the shared list to an adapter. A RefreshReport event from the same
 * activity class writes the new project into the param objects, re-encodes mParam and reloads.
 * mParam is built lazily once, so its JSON changes only when customerParam is reassigned.
 */
package com.galmera.cloud.merchants.report.module.chart.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.td.framework.mvp.contract.GetContract
import com.td.framework.ui.adapter.FullyGridLayoutManager
import com.td.framework.ui.adapter.FullyLinearLayoutManager
import com.td.framework.utils.L
import com.quadero.module_reports_chart.R
import com.galmera.cloud.merchants.entity.bean.Component
import com.galmera.cloud.merchants.entity.bean.ReportBean
import com.galmera.cloud.merchants.entity.event.RefreshReport
import com.galmera.cloud.merchants.entity.param.ClientFollowMainParam
import com.galmera.cloud.merchants.entity.param.ClientRecycleMainParam
import com.galmera.cloud.merchants.entity.param.ClientReturnMainParam
import com.galmera.cloud.merchants.entity.param.CustomerParam
import com.galmera.cloud.merchants.entity.param.MainParam
import com.galmera.cloud.merchants.entity.param.ReportParamGet
import com.galmera.cloud.merchants.entity.param.StockpileAnalyseMainParam
import com.galmera.cloud.merchants.entity.param.TalentStatisticsParam
import com.galmera.cloud.merchants.provider.biz.token.TokenHelper
import com.galmera.cloud.merchants.provider.module.base.AppMvpLoadingFragment
import com.galmera.cloud.merchants.report.module.chart.presenter.ReportPresenter
import com.galmera.cloud.merchants.report.module.chart.view.adapter.BaseMultiReportAdapter
import com.galmera.cloud.merchants.report.module.chart.view.adapter.HorizontalShowAdapter
import org.greenrobot.eventbus.Subscribe

/**
 * 通用报表图表页
 */
class CommonChartFragment : AppMvpLoadingFragment<ReportPresenter>(), GetContract.View<ReportBean> {
    /**
     * 意向阶段数据
     */
    var intentionalPhaseMainList: MutableList<String>? = null
    /**
     * Only the vertical-list adapter is kept here. In horizontal mode this stays null, so refresh
     * cannot pass it a project name.
     */
    private var mAdapter: BaseMultiReportAdapter? = null
    /**
     * This is the same list instance given to each adapter. It is refilled on every success, and
     * the queryAmount callback can later append a row to its first component.
     */
    private var datas = ArrayList<Component>()

    /**
     * 是否为横向显示
     */
    private val mHorizontalFlag by lazy {
        // Missing arguments give "", which matches none of the five comma-joined ids, so the
        // vertical layout is used; a match must be exact.
        val resourceId = arguments?.getString("intent_data_key") ?: ""
        "h_resource_leasable_area-32,h_resource_leased_area-32,h_resource_vacant_area-32" == resourceId
                || "h_sale_saleable_area-32,h_sale_saled_area-32,h_sale_stock_area-32" == resourceId
                || "h_customer_total_reserve-23,h_customer_garden_prises-23,h_customer_reserves-23" == resourceId
                || "h_financial_accounts-23,h_financial_received-23,h_financial_lnnual_late-23" == resourceId
                || "h_financial_unreceivable-23,h_financial_receivable-23,h_financial_contract-23" == resourceId
    }

    private val mCustomerParam by lazy {
        // When newInstance was given no project ids, the key holds null and the token's current
        // project is used.
        val projectId = arguments?.getString("intent_data_key2") ?: TokenHelper.getProjectId()
        CustomerParam(projectId)
    }

    /**
     * 人才统计请求参数
     */
    private val mTalentStatisticsParam by lazy {
        TalentStatisticsParam()
    }

    /**
     * 库存分析请求参数
     */
    val mStockpileAnalyseMainParam by lazy {
        StockpileAnalyseMainParam()
    }

    /**
     * 客户回访请求参数
     */
    val mClientReturnMainParam by lazy {
        ClientReturnMainParam()
    }

    /**
     * 客户跟进请求参数
     */
    val mClientFollowMainParam by lazy {
        ClientFollowMainParam()
    }

    /**
     * 客户回收请求参数
     */
    private val mClientRecycleMainParam by lazy {
        ClientRecycleMainParam()
    }

    private val mMainParam by lazy {
        MainParam()
    }

    /**
     * This is passed unchanged to BaseMultiReportAdapter with each new vertical adapter.
     */
    var mPosition: Int? = 0

    /**
     * The param object that this page's resource id asks with.
     */
    private val mPageParam: Any by lazy {
        // Each listed id maps to one param object, and every other id, including a missing one,
        // uses mCustomerParam. refresh relies on this to know which object needs the new project.
        when (arguments?.getString("intent_data_key")) {
            "incubated_enterprise_classification",
            "talent_age", "talent_statics", "talent_sex_mix",
            "talent_service_years", "talent_political_outlook", "talent_tag" ->
                mTalentStatisticsParam
            "customer_storage_analysis_project_page" -> mStockpileAnalyseMainParam
            "customer_recyle_anal_pro" -> mClientRecycleMainParam
            "customer_followUp_statics_project_page" -> mClientReturnMainParam
            "web_project_key_customer_ratio" -> mMainParam
            "web_project_customer_follow_up_analysis" -> mClientFollowMainParam
            else -> mCustomerParam
        }
    }

    /**
     * Built once on first use. The page's param object is turned into JSON and its braces are
     * percent-encoded, so {"projectId":"5"} is sent as %7B"projectId":"5"%7D. Later changes to a
     * param object do not reach the request unless customerParam is re-encoded, as refresh does.
     */
    private val mParam by lazy {
        ReportParamGet(
            Gson().toJson(mPageParam).replace(
                "{",
                "%7B"
            ).replace(
                "}",
                "%7D"
            ), arguments?.getString("intent_data_key") ?: ""
        )
    }

    /**
     * 意向阶段选中数据索引
     */
    var intentionalPhaseMainPosition: Int? = 0


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // When the horizontal flag is set, the horizontal layout is inflated instead.
        var view = if (mHorizontalFlag) {
            inflateView(R.layout.fragment_customer_horizontal_report, container)
        } else {
            inflateView(R.layout.fragment_customer_report, container)
        }
        // 禁止嵌套滚动
        ViewCompat.setNestedScrollingEnabled(view, false)
        // Loading stays visible until getSuccess shows content or getFail shows the retry view.
        showLoading()
        return view
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        // If there is no presenter, the safe call sends no request and the loading view stays up.
        p?.getData(mParam)
    }

    private fun initView() {
        view?.apply {
            // If the layout has no rv_report, this returns from initView and no layout manager is
            // set.
            val mCompRvReport = findViewById<RecyclerView>(R.id.rv_report) ?: return
            if (mHorizontalFlag) {
                // Three columns fit the three entries named in each horizontal resource id.
                mCompRvReport.layoutManager = (FullyGridLayoutManager(mActivity, 3))
            } else {
                val managerRec = FullyLinearLayoutManager(mActivity)
                managerRec.orientation = RecyclerView.VERTICAL
                managerRec.isSmoothScrollbarEnabled = true
                managerRec.isAutoMeasureEnabled = true
                mCompRvReport.layoutManager = managerRec
            }
            mCompRvReport.setHasFixedSize(true)
            mCompRvReport.isNestedScrollingEnabled = false
        }
    }

    override fun getFail(msg: String?) {
        showToast(msg ?: "")
        // Retry goes through onRetry, which sends the same mParam again.
        showRetry()
    }

    override fun getSuccess(data: ReportBean) {
        // The list is cleared first so that repeated loads after refresh or retry do not stack old
        // components.
        datas.clear()
        // All components are shown, then a second request runs. Its first component's first row is
        // appended to datas[0], so 3 rows plus rows [a, b] become 4 rows ending in a.
        if (mParam.resourceId == "rent_expire_contract_statistic") {
            datas.addAll(data.componentList)
            p?.queryAmount(mParam, {
                val reportBean = it.data
                if (datas.isNotEmpty() && reportBean.componentList.isNotEmpty()) {
                    if (reportBean.componentList[0].dataList.isNullOrEmpty()) {
                        // This leaves only the lambda, so nothing is appended and no redraw
                        // happens.
                        return@queryAmount
                    } else
                        reportBean.componentList[0].dataList?.get(0)?.let {

                            datas[0].dataList?.add(it)
                            // A redraw is enough because the adapter holds this same datas list.
                            view?.findViewById<RecyclerView>(R.id.rv_report)?.adapter?.notifyDataSetChanged()
                        }
                }
            }, {
                // On failure the amount row is only logged, and the first response stays on
                // screen.
                L.e(message)
            })
        } else if (mParam.resourceId == "customer_followUp_statics_project_page") {//客户回访统计表，需要将返回的两个表格数据，第一个表格数据的一行塞到第二个表格中
            // Elvis binds tighter than >, so a null dataList counts as size 0. The first row of
            // component 0 is appended to component 1, and only component 1 is shown, so 5 rows
            // become 6.
            if (data.componentList[0].dataList?.size ?: 0 > 0) {
                data.componentList[0].dataList?.get(0)?.let {
                    data.componentList[1].dataList?.add(it)
                }
            }
            datas.add(data.componentList[1])
        } else if (mParam.resourceId == "web_project_key_customer_ratio") {//关键客户占比表，需要将返回的两个表格数据，第2个表格数据的一行塞到第1个表格中
            // Here the direction is reversed: the first row of component 1 is appended to
            // component 0, and only component 0 is shown.
            if (data.componentList[1].dataList?.size ?: 0 > 0) {
                data.componentList[1].dataList?.get(0)?.let {
                    data.componentList[0].dataList?.add(it)
                }
            }
            datas.add(data.componentList[0])
        } else if (mParam.resourceId == "customer_recyle_anal_pro") {//客户回收统计表，需要将返回的两个表格数据，第2个表格数据的一行塞到第1个表格中
            // This works like the key customer ratio branch, with component 1's first row appended
            // to component 0.
            if (data.componentList[1].dataList?.size ?: 0 > 0) {
                data.componentList[1].dataList?.get(0)?.let {
                    data.componentList[0].dataList?.add(it)
                }
            }
            datas.add(data.componentList[0])
        } else {
            datas.addAll(data.componentList)
        }
        if (mHorizontalFlag) {
            // A new adapter is built on each success. It is local, so the mAdapter field is not
            // set in this mode.
            val mAdapter = HorizontalShowAdapter(datas)
            val mCompRvReport = requireView().findViewById<RecyclerView>(R.id.rv_report)
            mCompRvReport.adapter = mAdapter
        } else {
            // The project name comes from the third argument key, or "" when newInstance got none.
            mAdapter = BaseMultiReportAdapter(
                datas, intentionalPhaseMainList, intentionalPhaseMainPosition,mPosition,
                arguments?.getString("intent_data_key3") ?: ""
            )
            val mCompRvReport =
                requireView().findViewById<RecyclerView>(R.id.rv_report)
            mCompRvReport.adapter = mAdapter
        }

        showContent()
    }

    override fun newP(): ReportPresenter {
        return ReportPresenter(this)
    }

    @Subscribe
    fun refresh(event: RefreshReport) {
        // The event's flag is compared with the host activity's class name, so refreshes meant for
        // other pages are ignored.
        if (mActivity.javaClass.name != event.subscribeFlag) {
            return
        }
        // Reloads only on a home refresh or a real project change. The page's own param object
        // takes the project and gets the same brace encoding as on the first build.
        if (event.homeMianRefreshFlag || event.projectIds != mCustomerParam.projectId) {
            // The name is set before reloading, so the current vertical adapter shows it right
            // away; the next success replaces that adapter.
            mAdapter?.projectName = event.projectName
            mCustomerParam.projectId = event.projectIds
            // For ids that fall to mCustomerParam, mPageParam is that same object and was already
            // updated just above, so no branch is needed for it. ClientRecycleMainParam uses a
            // projectIds field instead.
            when (val param = mPageParam) {
                is TalentStatisticsParam -> param.projectId = event.projectIds
                is StockpileAnalyseMainParam -> param.projectId = event.projectIds
                is ClientRecycleMainParam -> param.projectIds = event.projectIds
                is ClientReturnMainParam -> param.projectId = event.projectIds
                is MainParam -> param.projectId = event.projectIds
                is ClientFollowMainParam -> param.projectId = event.projectIds
            }
            // This writes back into the existing mParam, so the resourceId is kept and only the
            // JSON changes.
            mParam.customerParam =
                Gson().toJson(mPageParam).replace("{", "%7B").replace("}", "%7D")
            onRetry()
        }
    }

    /**
     * refresh also calls this after re-encoding, so a reload always sends the current
     * customerParam.
     */
    override fun onRetry() {
        showLoading()
        p?.getData(mParam)
    }

    override fun useEventBus(): Boolean {
        return true
    }


    companion object {

        /**
         * The three keys must match what the lazy fields read. A null projectIds falls back to the
         * token's project, and a null projectName becomes "" for the adapter.
         */
        fun newInstance(resourceId: String, projectIds: String? = null, projectName: String? = null): CommonChartFragment {
            val args = Bundle()
            args.putString("intent_data_key", resourceId)
            args.putString("intent_data_key2", projectIds)
            args.putString("intent_data_key3", projectName)

            return CommonChartFragment().apply {
                this.arguments = args
            }
        }

    }
}
