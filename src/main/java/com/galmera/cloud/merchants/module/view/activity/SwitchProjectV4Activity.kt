/*
 * Lets the user pick which project to work in from a list grouped by city, with a letter index
 * beside it. onCreate shows loading and asks the presenter for the city list through onRetry, and
 * the result comes back in getSuccess or getFail. getSuccess filters and sorts the cities, and
 * loadData flattens them into mAllProjects and mIndexData for the adapter and the side index.
 * Tapping a project, the switch button and back all go through handlerSwitchProject. If the pick
 * differs from the stored project, that method rewrites the saved token info and restarts through
 * the splash route.
 */
package com.galmera.cloud.merchants.module.view.activity

import android.os.Bundle
import android.widget.TextView

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.td.framework.expand.setDelayOnItemChildClickListener
import com.td.framework.expand.navigationActivity
import com.td.framework.expand.getResourceColor
import com.td.framework.model.param.StringParam
import com.td.framework.mvp.contract.GetContract
import com.galmera.cloud.merchants.R
import com.galmera.cloud.merchants.entity.bean.ProjectsBean
import com.galmera.cloud.merchants.merchant.module.client.view.adapter.DividerSwitchProjectItemDecoration
import com.galmera.cloud.merchants.module.presenter.SwitchProjectPresenter
import com.galmera.cloud.merchants.module.view.adapter.ParkTabAdapterV2
import com.galmera.cloud.merchants.module.view.adapter.SwitchProjectV4Decoration
import com.galmera.cloud.merchants.provider.biz.token.TokenHelper
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import com.galmera.cloud.merchants.provider.module.base.AppMvpBaseActivity
import com.galmera.cloud.merchants.provider.ui.TextFontView
import com.galmera.cloud.merchants.provider.ui.VerticalDirectoryView
import com.galmera.cloud.merchants.report.module.chart.entity.param.ProjectCityBean

/**
 *
 *  项目选择/切换 V4
 */
class SwitchProjectV4Activity : AppMvpBaseActivity<SwitchProjectPresenter>(), GetContract.View<List<ProjectCityBean>> {

    /**
     * Projects of every shown city, flattened in display order; rebuilt by loadData on each
     * successful load.
     */
    private val mAllProjects: ArrayList<ProjectsBean> by lazy { ArrayList() }
    private val mAdapter: ParkTabAdapterV2 by lazy { ParkTabAdapterV2(null) }
    /**
     * Maps each index letter to the list position of its first project; insertion order follows
     * the list, so the keys give the side directory its letters in order.
     */
    private val mIndexData: LinkedHashMap<String, Int> by lazy { LinkedHashMap() }

    /**
     * Stays null until the user taps a project, so back or the switch button with no pick just
     * closes the screen.
     */
    private var mSelectProjectsBean: ProjectsBean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(inflateView(R.layout.activity_switch_project_personal_v4))
        showLoading()
        onRetry()
        initEvent()
    }

    override fun onBackPressed() {
        handlerSwitchProject()
    }

    private fun handlerSwitchProject() {
        // Saves only when the pick's id differs from the stored project id; picking the current
        // project again just closes the screen.
        if (mSelectProjectsBean != null && mSelectProjectsBean?.id != TokenHelper.getProjectId()) {
            saveProject()
        } else {
            finish()
            slideLeftOut()
        }
    }

    override fun onStart() {
        super.onStart()
        if (isCreate()) {
            initToolbar(getResourceColor(R.color.white), null)
        }
    }

    private fun initEvent() {
        val mCurrentProjectTv: TextFontView = findViewById(R.id.mCurrentProjectTv)
        mCurrentProjectTv.setText(TokenHelper.getProjectName().toString())

        // 设置数据源
        findViewById<RecyclerView>(R.id.mRecyclerView).apply {
            adapter = mAdapter
            layoutManager = LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false)
            addItemDecoration(SwitchProjectV4Decoration(this@SwitchProjectV4Activity))
            addItemDecoration(DividerSwitchProjectItemDecoration(this@SwitchProjectV4Activity, DividerItemDecoration.VERTICAL))
        }

        // A tap sets the selection and calls handlerSwitchProject at once, so choosing a different
        // project switches straight away without the confirm button.
        mAdapter.setDelayOnItemChildClickListener { adapter, _, position ->
            val item = adapter.data[position]
            if (item is ProjectsBean) {
                mSelectProjectsBean = item
                mCurrentProjectTv.setText("当前项目：" + item.projectName)
                handlerSwitchProject()
            }
        }

        // 切换确认逻辑
        findViewById<TextView>(R.id.mSwitchProjectTV)?.setOnDelayClickListener {
            handlerSwitchProject()
        }

        // Letters missing from mIndexData are ignored; otherwise the group's first row is scrolled
        // to the top with offset 0.
        findViewById<VerticalDirectoryView>(R.id.mVerticalDirectory).setOnSelectedTextChangeListener { text, _ ->
            mIndexData[text.toString()]?.let {
                findViewById<RecyclerView>(R.id.mRecyclerView).layoutManager?.let { currentLayoutManager ->
                    if (currentLayoutManager is LinearLayoutManager) {
                        currentLayoutManager.scrollToPositionWithOffset(it, 0)
                    }
                }
            }
        }
    }

    private fun saveProject() {
        // With no stored token info nothing is saved and the screen stays open.
        val bean = TokenHelper.getTokenInfo()
        if (bean != null) {
            bean.apply {
                projectId = mSelectProjectsBean?.id
                projectName = mSelectProjectsBean?.projectName
                projectImg = mSelectProjectsBean?.projectImg
                city = mSelectProjectsBean?.city
                leaseOrSale = mSelectProjectsBean?.leaseOrSale   // 标识投资房产，还是租赁房产
            }
            // The stored token info is cleared and then saved again with the new project fields.
            TokenHelper.clearTokenInfo()
            TokenHelper.saveTokenInfo(bean)
            showToast("切换成功")
            // 直接重新走启动页逻辑
            mAppManager.exitApplication(this)
            navigationActivity("/entrance/Splash")
        }
    }

    override fun getSuccess(data: List<ProjectCityBean>) {
        // Drops the "全部" entry and cities with no projects, then sorts by the Char difference of
        // indexStr, e.g. 'A' - 'B' = -1 puts A first; a null indexStr throws.
        loadData(data.filter { (it.city != "全部" && it.projects.isNullOrEmpty().not()) }
            .sort { o1, o2 -> o1.indexStr!! - o2.indexStr!! }, mAllProjects, mIndexData)
        // If filtering leaves nothing, the empty state is shown instead of the list.
        if (mAllProjects.isNotEmpty()) {
            mAdapter.setNewData(mAllProjects)
            findViewById<VerticalDirectoryView>(R.id.mVerticalDirectory).dataList = mIndexData.keys.toList()
            // 显示内容布局
            showContent()
        } else {
            showEmpty()
        }
    }

    /**
     * Example: cities A1 (2 projects), A2 (3), B1 (1) give a 6-item list and the index {A:0, B:5};
     * isGroupHead is set at 0, 2 and 5, isStartHead only at 0 and 5.
     */
    private fun loadData(
        data: List<ProjectCityBean>,
        outDataList: ArrayList<ProjectsBean>,
        outIndexTreeMap: LinkedHashMap<String, Int>
    ) {
        outDataList.clear()
        outIndexTreeMap.clear()
        var preIndexStr: Char? = null

        // Cities with null projects are skipped; getSuccess already removes empty lists, so
        // first() has an item.
        data.forEach {
            it.projects?.let { projects ->
                if (preIndexStr == null || preIndexStr != it.indexStr) {
                    // 新的索引字母，记录其在列表中的起始位置
                    preIndexStr = it.indexStr
                    outIndexTreeMap[preIndexStr.toString()] = outDataList.size
                    projects.first().isStartHead = true
                }
                projects.first().isGroupHead = true   // 分组起始
                outDataList.addAll(projects)
            }
        }
    }

    /**
     * The toolbar is set up in onStart instead, with a white color.
     */
    override fun isInitToolBar(): Boolean = false

    /**
     * The retry view is shown with the failure message.
     */
    override fun getFail(msg: String?) {
        showRetry()
        setErrorText(msg)
    }

    override fun newP(): SwitchProjectPresenter = SwitchProjectPresenter(this)

    /**
     * Also used for the first load from onCreate.
     */
    override fun onRetry() {
        // 获取项目列表
        p?.getData(StringParam())
    }
}

/**
 * Wraps a two-argument lambda as a Comparator and returns a new sorted list; the receiver is left
 * unchanged.
 */
private fun <E> List<E>.sort(comparator: (E, E) -> Int): List<E> = sortedWith(Comparator(comparator))
