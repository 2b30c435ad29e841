/*
 * Shows a map summary and a report fragment under a collapsing app bar for one asset type chosen
 * from data passed in by the previous screen. onCreate runs initData, initEvent and initView in
 * that order, because the later two read selectBean, which initData sets. Confirming a type in the
 * side drawer or picking a region in the menu calls onRetry, which fills mainParam and asks the
 * presenter for data. getSuccess hands the new data to mMapHelper. The callback registered with
 * mMapHelper in initEvent writes the counters and passes project ids on to the report fragment.
 */
package com.galmera.cloud.merchants.report.module.chart.view.activity

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.td.framework.mvp.contract.GetContract
import com.td.framework.utils.statusbar.StatusBarModeUtil
import com.td.framework.utils.statusbar.StatusBarUtil
import com.galmera.cloud.merchants.entity.bean.BossLoadBean
import com.galmera.cloud.merchants.entity.bean.BossMainLoadDataBean
import com.galmera.cloud.merchants.entity.bean.BossMapDataBean
import com.galmera.cloud.merchants.entity.param.BossMainParam
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import com.galmera.cloud.merchants.provider.extend.visibilityOrGone
import com.galmera.cloud.merchants.provider.module.base.AppMvpBaseActivity
import com.galmera.cloud.merchants.report.module.chart.presenter.BossMainPresenter
import com.galmera.cloud.merchants.report.module.chart.view.fragment.BDMapFragment
import com.galmera.cloud.merchants.report.module.chart.view.fragment.BossMapDataHelper
import com.galmera.cloud.merchants.report.module.chart.view.fragment.BossMenuClickHelper
import com.galmera.cloud.merchants.report.module.chart.view.fragment.BossReportFragment
import com.galmera.cloud.merchants.report.module.chart.view.fragment.BossSettingFragment
import com.galmera.cloud.merchants.report.module.chart.view.fragment.IBossMain
import com.galmera.cloud.merchants.ui.boss.BossMapViewHolder
import com.quadero.module_reports_chart.R
import kotlinx.android.synthetic.main.activity_boss_main.*

class BossMainActivity : AppMvpBaseActivity<BossMainPresenter>(),
    GetContract.View<BossMapDataBean>,
    IBossMain {

    /**
     * 基础参数组装
     */
    private val mainParam: BossMainParam by lazy {
        // One instance is reused for every request; onRetry overwrites its three fields before
        // each call instead of building a new param.
        BossMainParam()
    }
    /**
     * 初始化数据(由上一页传入进来)
     */
    private val mInitialData: BossMainLoadDataBean by lazy {
        // The opening screen must put a BossMainLoadDataBean under "intent_data_key"; the cast
        // runs on first access, which is in initData.
        intent.getSerializableExtra("intent_data_key") as BossMainLoadDataBean
    }
    /**
     * 侧边栏被选中的事业类型
     */
    private lateinit var selectBean: BossLoadBean
    /**
     * 选中的业务类型
     */
    private lateinit var selectBusinessType: String
    /**
     * 侧边栏
     */
    private val mSettingFragment: BossSettingFragment by lazy {
        // Found by id in the inflated layout, so the lazy lookup must not run before
        // setContentView.
        supportFragmentManager.findFragmentById(R.id.mSettingLayout) as BossSettingFragment
    }
    /**
     * 地图层相关
     */
    private val mMapHelper: BossMapDataHelper by lazy { BossMapDataHelper(this) }
    /**
     * 数据层相关
     */
    private val mBossReportFragment: BossReportFragment by lazy {
        supportFragmentManager.findFragmentById(R.id.mBossReportLayout) as BossReportFragment
    }
    /**
     * 菜单层动画
     */
    private val mMenuHelper: BossMenuClickHelper by lazy { BossMenuClickHelper(mMenuMotionLayout) }
    /**
     * 当前选中"省,市,区,项目"其中之一
     */
    private var selectType: Int = 3
    // Starts as the map data from the intent and is replaced by each successful load.
    private var mMapDataBean: BossMapDataBean? = null

    // Looked up on each call rather than cached, so it always returns the fragment currently
    // attached under that id.
    override fun getBDMapFragment(): BDMapFragment = supportFragmentManager.findFragmentById(R.id.mMapFragment) as BDMapFragment

    override fun getBDMapRecyclerView(): RecyclerView = mMapSelectRv

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        setContentView(R.layout.activity_boss_main)
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        StatusBarModeUtil.StatusBarLightMode(this)
        // initView sets the title from selectBean, so initData must run first and assign it.
        initData()
        initEvent()
        initView()
    }

    private fun initData() {
        mInitialData.let {
            mMapDataBean = it.mapTypeBean
            it.loadAssetTypeBean?.forEach { bean ->
                if (bean.defaultType == "1") {
                    selectBean = bean
                    // A null businessType falls back to "0".
                    selectBusinessType = bean.businessType ?: "0"
                }
            }
        }
    }

    private fun initEvent() {
        // Applying a choice from the drawer updates the title, closes the drawer and reloads with
        // the new type.
        mSettingFragment.setSureListener { loadBean, businessType ->
            selectBean = loadBean
            selectBusinessType = businessType
            mTypeTitleTv.text = selectBean.assetsName
            mBossDrawerLayout.closeDrawer(GravityCompat.END)
            onRetry()
        }

        mMenuHelper.setOnColumnSelectClickListener { position ->
            app_bar.setExpanded(position == 0, true)
            mBossReportFragment.scrollToPosition(position)
        }

        mMenuHelper.setOnRegionSelectClickListener { position ->
            selectType = position
            // The helper gets the new region type before the reload so it matches the data that
            // comes back.
            mMapHelper.setSelectType(selectType)
            onRetry()
        }
        mMapHelper.initEvent {
            mMapCount0.text = it.mCount0
            mMapCount1.text = it.mCount1
            mMapCount2.text = it.mCount2
            mMapHint1.text = getString(it.mHint1)
            mMapHint0.text = getString(it.mHint0)
            // A null lableResourceIds is passed on as an empty string.
            mBossReportFragment.setData(selectBusinessType, it.projectIds, it.projectName, selectBean.lableResourceIds
                ?: "")
        }
        mIndicatorButtonStart.setOnDelayClickListener {
            mMapHelper.setShowProject(false)
        }
        mIndicatorButtonCentre.setOnDelayClickListener {
            mMapHelper.setShowProject(true)
        }
        mBackIcon.setOnDelayClickListener { finish() }
        mSettingIcon.setOnDelayClickListener {
            mSettingFragment.reloadData()
            mBossDrawerLayout.openDrawer(GravityCompat.END)
        }
        app_bar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, offset ->
            val verticalOffset = -offset.toFloat() / appBarLayout.totalScrollRange
            mMapHelper.setProgress(verticalOffset)
            (0 until mMapSelectRv.childCount).forEach {
                val childViewHolder = mMapSelectRv.getChildViewHolder(mMapSelectRv.getChildAt(it))
                (childViewHolder as? BossMapViewHolder)?.progress = verticalOffset
            }
        })
    }

    private fun initView() {
        // Locked closed, the drawer cannot be swiped open; the settings icon opens it through
        // openDrawer.
        mBossDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        mTypeTitleTv.text = selectBean.assetsName
        // The drawer gets a mutable copy of the asset type list.
        mSettingFragment.initData(mInitialData.loadAssetTypeBean?.toMutableList())
        // The map is only set up when the initial data carried map data.
        mMapDataBean?.let {
            mMapHelper.initView(it, selectType)
        }
    }

    override fun getSuccess(data: BossMapDataBean) {
        // Both result paths dismiss the loading dialog that onRetry opened.
        dismissDialog()
        mMapDataBean = data
        mMapHelper.setNewData(data)
    }

    override fun getFail(msg: String?) {
        dismissDialog()
        showToast(msg)
    }

    fun closeDrawerLayout() {
        mBossDrawerLayout.closeDrawer(GravityCompat.END)
    }

    override fun onRetry() {
        showLoadingDialog("")
        mainParam.let {
            // A null id is sent as an empty string.
            it.assetTypeId = selectBean.id ?: ""
            it.selectType = selectType
            it.businessType = selectBusinessType
        }
        // If there is no presenter, no request is made.
        p?.getData(mainParam)
    }

    override fun newP(): BossMainPresenter = BossMainPresenter(this)

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Forwarded to the report fragment before the base class handles it.
        mBossReportFragment.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun showProject(showProject: Boolean) {
        // The start indicator pieces show in the non-project mode and the centre pieces in the
        // project mode, so only one group is visible at a time.
        mIndicatorStart.visibilityOrGone(!showProject)
        mIndicatorStartDecorateEnd.visibilityOrGone(!showProject)
        mIndicatorCentre.visibilityOrGone(showProject)
        mIndicatorCentreDecorateStart.visibilityOrGone(showProject)
        mIndicatorCentreDecorateEnd.visibilityOrGone(showProject)
    }

    private fun loadMapDataBean() {}
}
