/*
 * Shows a boss-facing report panel: a list of report components with an indicator header on top,
 * all inside a nested scroll view. Data arrives in one of two ways: handData pushes it in
 * directly, or setData or a retry makes the presenter send a component request and an indicator
 * request together. Inputs that arrive before the view exists are kept in fields, and
 * onViewCreated replays them once isCreated is set. After a retry, stateCode counts the two
 * responses so loading stays visible until both have returned. Tapping an item's setting opens a
 * config screen for result, and an OK result reloads everything.
 */
package com.galmera.cloud.merchants.report.module.chart.view.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.orhanobut.logger.Logger
import com.td.framework.expand.setDelayOnItemChildClickListener
import com.td.framework.ui.adapter.FullyLinearLayoutManager
import com.td.framework.utils.L
import com.quadero.module_reports_chart.R
import com.galmera.cloud.merchants.entity.bean.CustomerShow
import com.galmera.cloud.merchants.entity.bean.HeightLeveBean
import com.galmera.cloud.merchants.entity.event.RefreshReport
import com.galmera.cloud.merchants.entity.param.BossReportParamGet
import com.galmera.cloud.merchants.provider.module.base.AppMvpLoadingFragment
import com.galmera.cloud.merchants.report.module.chart.presenter.BossReportPresenter
import com.galmera.cloud.merchants.report.module.chart.view.adapter.BossMainReportAdapter
import com.galmera.cloud.merchants.ui.boss.BossIndicatorView
import com.galmera.cloud.merchants.ui.boss.IBossMainView

import java.util.ArrayList

/**
 * desc:Boss看 报表 主页 面板
 *
 */
class BossReportFragment : AppMvpLoadingFragment<BossReportPresenter>(), IBossMainView {
    /**
     * Request code passed to navigation and matched in onActivityResult; only results carrying it
     * trigger a reload.
     */
    private val COMPONENTS_CONFIG = 100 // 报表配置

    private var heightLeveBean: HeightLeveBean? = null
    /**
     * Set at the end of onViewCreated; handData checks it to decide whether views can be updated
     * now or the inputs must wait for onViewCreated.
     */
    private var isCreated = false
    private var projectIds: String? = null

    private var projectName: String? = null
    /**
     * Backing list given to mAdapter; initData clears and refills this same instance instead of
     * replacing it, so the adapter sees the change after notifyDataSetChanged.
     */
    private var datas: MutableList<HeightLeveBean.ComponentVOListBean> = ArrayList()

    private val mAdapter: BossMainReportAdapter<HeightLeveBean.ComponentVOListBean> =
        BossMainReportAdapter(datas)
    private val mHeader: BossIndicatorView by lazy { BossIndicatorView(mActivity) }
    private var mResourceId: String? = null

    // -1: 直接显示内容; 0/1: 等待报表与指标两个请求都返回后再显示内容
    private var stateCode = -1

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflateView(R.layout.boss_fragment_report, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initEvent()
        isCreated = true
        if (heightLeveBean != null) {
            initData()
        }
        if (mResourceId != null) {
            // Replays the indicator request for inputs that handData stored before the view
            // existed; a missing projectIds is sent as an empty string.
            p?.getIndicatorGetFollowable(projectIds ?: "", mResourceId!!)
        }
    }

    private fun initEvent() {
        mAdapter.setDelayOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.mSettingTv -> {
                    val itemData = adapter.data[position] as HeightLeveBean.ComponentVOListBean
                    goToConfig(itemData.id)
                }
            }

        }
    }

    private fun initView() {
        requireView().findViewById<RecyclerView>(R.id.mBossReportRv)?.let {
            // Vertical scrolling is disabled so the outer NestedScrollView does all the scrolling;
            // this is why scrollToPosition scrolls that view instead of the list.
            it.layoutManager = object : FullyLinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false) {
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
            mAdapter.fragmentManager = childFragmentManager
            it.adapter = mAdapter
            mAdapter.addHeaderView(mHeader)

        }


    }

    /**
     * Accepts ready-made report data without a component request; stateCode is not reset here, so
     * with the default -1 content shows as soon as initData runs.
     */
    fun handData(data: HeightLeveBean?, projectIds: String?, resourceId: String) {
        this.projectIds = projectIds
        mResourceId = resourceId
        heightLeveBean = data
        if (isCreated) {
            initData()
            p?.getIndicatorGetFollowable(projectIds ?: "", mResourceId ?: "")
        }
    }

    private val mParam: BossReportParamGet by lazy { BossReportParamGet() }
    fun setData(
        businessType: String,
        projectIds: String?,
        projectName: String? = null,
        resourceId: String = "",
    ) {
        this.projectIds = projectIds
        this.projectName = projectName
        mResourceId = resourceId
        mParam.businessType = businessType
        // Posts RefreshReport tagged with the host activity's class name before the reload starts.
        postEvent(RefreshReport(projectIds, projectName, subscribeFlag = mActivity.javaClass.name))

        projectName?.let {
            Logger.i(it)
        }

        mHeader.setProjectIds(projectIds)
        onRetry()
    }

    fun scrollToPosition(position: Int) {
        val manager =
            requireView().findViewById<RecyclerView>(R.id.mBossReportRv)?.layoutManager as? LinearLayoutManager
        manager?.let {
            val itemView = it.findViewByPosition(position)
            // If the item at position has no laid-out view, both x and y fall back to 0 and the
            // scroll goes to the top.
            val y = itemView?.y ?: 0f
            val x = itemView?.x ?: 0f
            L.i("============y=$y;x=$x;position=$position")
            requireView().findViewById<NestedScrollView>(R.id.mBossReportNs)
                ?.scrollTo(x.toInt(), y.toInt())
        }
    }

    override fun newP(): BossReportPresenter {
        return BossReportPresenter(this)
    }

    override fun getFail(msg: String?) {
        showToast(msg ?: "")
        showRetry()
    }

    override fun getSuccess(data: HeightLeveBean) {
        heightLeveBean = data
        initData()
    }

    private fun initData() {
        datas.clear()
        datas.addAll(heightLeveBean?.componentVOList ?: ArrayList())
        mAdapter.projectIds = projectIds
        mAdapter.projectName = projectName
        mAdapter.notifyDataSetChanged()
        showmContent()
    }

    override fun onIndicatorViewSuccess(data: MutableList<CustomerShow>) {
        mHeader.getSuccess(data)
        showmContent()
    }

    /**
     * Example: onRetry sets 0, so the first of getSuccess or onIndicatorViewSuccess raises it to 1
     * and shows nothing, and the second sees 1 and shows content. It then stays 1, so later single
     * responses show content at once. A failure calls showRetry instead and leaves the count
     * unchanged.
     */
    private fun showmContent() {
        when {
            stateCode == -1 -> {
                showContent()
            }
            stateCode == 0 -> {
                stateCode++
            }
            stateCode == 1 -> {
                showContent()
            }
        }
    }

    private fun goToConfig(data: Int) {
        ARouter.getInstance().build("/Process//ComponentsConfig")
            .withTransition(R.anim.in_from_up, R.anim.out_to_down)
            .withInt("intent_data_key", mParam.positionType)
            .withString("intent_data_key2", mParam.businessType)
            .withInt("intent_data_key3", data).navigation(mActivity, COMPONENTS_CONFIG)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // The outer check on resultCode means a config screen closed without OK changes nothing.
        when (resultCode) {
            Activity.RESULT_OK -> when (requestCode) {
                COMPONENTS_CONFIG -> onRetry()
            }
        }
    }

    override fun onRetry() {
        showLoading()
        // Reset before both requests go out so showmContent waits for both responses.
        stateCode = 0
        p?.getData(mParam)
        p?.getIndicatorGetFollowable(projectIds ?: "", mResourceId ?: "")
    }

    companion object {
        fun newInstance(): BossReportFragment {
            // The arguments bundle stays empty; all inputs come later through setData or handData.
            val args = Bundle()
            val fragment = BossReportFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
