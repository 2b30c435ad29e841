/*
 * Shows the detail screen for one business record: it reads an id and a data type from the
 * launching intent, asks the presenter for a TrialDetailDto, then fills summary text views and
 * builds one pager page per tab in the result. onCreate wires the toolbar and starts the first
 * load through onRetry, and getSuccess receives the result. A tab row and a grid of tab titles
 * both drive the same ViewPager, and the grid is toggled by a rotating arrow icon. Pages and grid
 * titles come from one insertion-ordered map, so grid position N opens page N.
 */
package com.galmera.cloud.merchants.merchant.module.demand.view.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.google.android.material.appbar.AppBarLayout
import com.td.framework.base.listener.BaseFragmentPagerAdapter
import com.td.framework.mvp.contract.GetContract
import com.td.framework.ui.tablayout.TabLayout
import com.td.framework.utils.statusbar.StatusBarUtil
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.entity.dto.TrialDetailDto
import com.galmera.cloud.merchants.merchant.entity.param.TrialDetailItemParam
import com.galmera.cloud.merchants.merchant.module.demand.presenter.TrialDetailPresenter
import com.galmera.cloud.merchants.merchant.module.demand.view.adapter.TrialDetailResourceNameAdapter
import com.galmera.cloud.merchants.merchant.module.demand.view.fragment.TrialDetailItemFragment
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import com.galmera.cloud.merchants.provider.extend.visibilityOrGone
import com.galmera.cloud.merchants.provider.module.base.AppMvpBaseActivity

class TrialDetailActivity :AppMvpBaseActivity<TrialDetailPresenter>(),GetContract.View<TrialDetailDto>{

    /**
     * Built on first use from the intent extras; a missing id becomes an empty string and a
     * missing data type becomes 18.
     */
    private val mParam by lazy {
        TrialDetailItemParam().apply {
            businessId = intent?.getStringExtra("intent_data_key") ?:""
            dataType = intent?.getIntExtra("intent_data_key2",18) ?: 18
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(inflateView(R.layout.customer_activity_trial_detail))
        StatusBarUtil.setTranslucentForImageView(this, 0, null)

        (findViewById<View>(R.id.app_bar_layout) as Toolbar).setNavigationOnClickListener {
            onNavigationClick()
        }

        // Data type 34 gets the first title; every other value gets the second.
        setToolBarTitle(if (mParam.dataType == 34) "账单明细" else "试算明细")

        initEvent()

        // onRetry shows the loading state and starts the first request; the same path is reused
        // for retries.
        onRetry()
    }

    /**
     * Gives the arrow icon a click that only collapses the app bar, for use before data arrives;
     * initResourceChose later sets its own listener on the same icon.
     */
    private fun initEvent(){
        findViewById<ImageView>(R.id.mChoseTrailIv)?.setOnDelayClickListener {
            findViewById<AppBarLayout>(R.id.mAppBarLayout)?.setExpanded(false)
        }
    }
    /**
     * Fills the summary first and builds the pages next, because initPage also wires the title
     * grid; only then does it switch from loading to content.
     */
    override fun getSuccess(data: TrialDetailDto) {
        fillData(data)
        initPage(data)
        showContent()
    }

    //初始化切换资源
    private fun initResourceChose(titles:MutableList<String>) {
        findViewById<ImageView>(R.id.mChoseTrailIv)?.setOnDelayClickListener {
            findViewById<RecyclerView>(R.id.mTrailNameResource)?.apply {
                // The adapter and touch listener are created on the first click only, so later
                // clicks only toggle visibility and do not stack extra listeners.
                if (adapter == null) {
                    adapter =
                        TrialDetailResourceNameAdapter(titles)
                    layoutManager = GridLayoutManager(mActivity, 3)
                    addOnItemTouchListener(object : OnItemChildClickListener() {
                        override fun onSimpleItemChildClick(
                            adapter: BaseQuickAdapter<*, *>,
                            view: View,
                            position: Int
                        ) {
                            this@TrialDetailActivity.findViewById<ImageView>(R.id.mChoseTrailIv)?.setRotation(0f)
                            this@TrialDetailActivity.findViewById<Group>(R.id.mTrailNameResourceGroup)?.visibilityOrGone(false)
                            this@TrialDetailActivity.findViewById<View>(R.id.mTrialDetailTabShadowV)?.visibilityOrGone(true)
                            // The grid position is used directly as the page index; this works
                            // because titles and fragments come from the same map in the same
                            // order.
                            this@TrialDetailActivity.findViewById<ViewPager>(R.id.mTrialVp).setCurrentItem(position,true);
                        }
                    })
                }
            }
            // When the grid is hidden, it is shown, the tab shadow is hidden and the arrow flips
            // to 180 degrees; otherwise all three are reset.
            if (findViewById<Group>(R.id.mTrailNameResourceGroup).visibility == View.GONE) {
                findViewById<Group>(R.id.mTrailNameResourceGroup)?.visibilityOrGone(true)
                findViewById<View>(R.id.mTrialDetailTabShadowV)?.visibilityOrGone(false)
                findViewById<ImageView>(R.id.mChoseTrailIv)?.setRotation(180f)
            } else {
                findViewById<Group>(R.id.mTrailNameResourceGroup)?.visibilityOrGone(false)
                findViewById<View>(R.id.mTrialDetailTabShadowV)?.visibilityOrGone(true)
                findViewById<ImageView>(R.id.mChoseTrailIv)?.setRotation(0f)
            }
            findViewById<AppBarLayout>(R.id.mAppBarLayout)?.setExpanded(false)
        }
        // Tapping the mask closes the grid and resets the arrow.
        findViewById<View>(R.id.mMaskLayerV)?.setOnDelayClickListener {
            findViewById<Group>(R.id.mTrailNameResourceGroup)?.visibilityOrGone(false)
            findViewById<ImageView>(R.id.mChoseTrailIv)?.setRotation(0f)
        }
    }

    private fun fillData(data:TrialDetailDto) {
        findViewById<TextView>(R.id.mTrailNameTv)?.text = data.resourceName
        // For example, 12, 2023-01-01 and 2023-12-31 render as "12（2023-01-01 至 2023-12-31）".
        findViewById<TextView>(R.id.mLeaseTv)?.text = "${data.leasePeriod}（${data.leaseStartDate} 至 ${data.leaseEndDate}）"
        findViewById<TextView>(R.id.mMethodPaymentTv)?.text = data.payPeriodType
        findViewById<TextView>(R.id.mTypePaymentDaysTv)?.text = data.leaseCalcuType
        findViewById<TextView>(R.id.mTrialTypeTv)?.text = data.calculationMethod
        findViewById<TextView>(R.id.mPaymentDaysTv)?.text = "${data.payPeroidNum}"
    }

    private fun initPage(data:TrialDetailDto){
        val map = mutableMapOf<String,TrialDetailItemFragment>()
        // A null tabKey is stored as an empty key, and a repeated key replaces the earlier
        // fragment, so there can be fewer pages than tabs.
        data.tabList?.forEach { leasingOrderBill ->
            map[leasingOrderBill.tabKey?:""] = TrialDetailItemFragment.newInstance(leasingOrderBill.bills,mParam.businessId,mParam.dataType)
        }
        // The tab row and its shadow stay hidden when there are zero or one pages, or when the
        // data type is 34.
        findViewById<RelativeLayout>(R.id.mTrialDetailTabRootRl)?.visibilityOrGone(!(map.isNullOrEmpty() || map.size == 1 || mParam.dataType == 34))
        findViewById<View>(R.id.mTrialDetailTabShadowV)?.visibilityOrGone(!(map.isNullOrEmpty() || map.size == 1 || mParam.dataType == 34))
        findViewById<ViewPager>(R.id.mTrialVp)?.apply {
            adapter = BaseFragmentPagerAdapter(supportFragmentManager,map.values.toList(),map.keys.toTypedArray())
            // With 3 pages the limit is 6, so every page stays alive while the user swipes.
            offscreenPageLimit = map.size*2
            this@TrialDetailActivity.findViewById<TabLayout>(R.id.mTrialDetailTabLayout)?.setupWithViewPager(this)
        }
        initResourceChose(map.keys.toMutableList())
    }

    override fun onRetry() {
        showLoading()
        // If no presenter exists, the loading state stays and no request is made.
        p?.getData(mParam)
    }

    override fun newP(): TrialDetailPresenter {
        return TrialDetailPresenter(this)
    }

    /**
     * Returns false, so the toolbar is not initialised this way; onCreate sets the title and the
     * navigation click itself.
     */
    override fun isInitToolBar(): Boolean {
        return false
    }
}
