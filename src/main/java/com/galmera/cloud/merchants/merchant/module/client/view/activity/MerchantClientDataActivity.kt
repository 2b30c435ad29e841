/*
 * Shows a customer's detail screen. It reads a CustomerDetailDto from the launching intent,
 * derives the customer id from it, and builds three pager pages keyed by their tab titles.
 * onCreate inflates the layout first, then initView sets up the pager, the tabs and the popup
 * grid, and addListener attaches the click and page-change handlers. Two pieces of state are
 * shared: isExpand toggles the stage popup, and isShowEdit's observer shows the edit icon only on
 * the first page and only when canEdit holds.
 */
package com.galmera.cloud.merchants.merchant.module.client.view.activity

import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewpager.widget.ViewPager

import com.td.framework.base.listener.BaseFragmentPagerAdapter
import com.td.framework.base.view.TDBaseActivity
import com.td.framework.expand.AnkoInternals
import com.td.framework.expand.getColorCompat
import com.td.framework.expand.getResourceColor
import com.td.framework.expand.navigationActivityFromPair
import com.td.framework.expand.visibilityOrGone
import com.td.framework.ui.tablayout.TabLayout
import com.td.framework.utils.amin.JumpAnimUtils
import com.galmera.cloud.merchants.entity.bean.CustomerDetailDto
import com.galmera.cloud.merchants.global.AuthenticationHelper
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.client.view.adapter.CustomerStageAdapter
import com.galmera.cloud.merchants.merchant.module.client.view.fragment.MerchantClientBaseInfoV4Fragment
import com.galmera.cloud.merchants.merchant.module.client.view.fragment.MerchantClientBusinessInformationFragment
import com.galmera.cloud.merchants.merchant.module.client.view.fragment.MerchantClientLegalPersonFormFragment
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import kotlinx.android.synthetic.main.activity_merchant_client_data.*

import kotlin.properties.Delegates

/** 客资详情 */
class MerchantClientDataActivity : TDBaseActivity() {

    /**
     * Falls back to an empty CustomerDetailDto when the extra is missing or is not that type, so
     * the screen still opens.
     */
    private val dto: CustomerDetailDto by lazy {
        intent?.getSerializableExtra("intent_data_key") as? CustomerDetailDto ?: CustomerDetailDto()
    }

    /**
     * A null customerId becomes 0, and that 0 is then passed to every page, the popup adapter and
     * the edit route.
     */
    private val customerId: Int by lazy { dto.customerId?.toInt() ?: 0 }

    /**
     * Insertion order is kept, so the order of the put calls in initFragment sets the tab order,
     * and each key doubles as that page's title.
     */
    private val fragmentMap: LinkedHashMap<String, Fragment> by lazy { initFragment() }

    private var isExpand = false

    /**
     * Acts only when the value actually changes. Because the initial value is false, the first
     * assignment of true in initView is what first applies canEdit to the icon.
     */
    private var isShowEdit: Boolean by Delegates.observable(false) { _, oldValue, newValue ->
        if (oldValue != newValue) {
            val cEdit = mCustomerEditIv
            cEdit.visibilityOrGone(newValue && canEdit)
        }
    }

    /** 是否可编辑 */
    private val canEdit by lazy {
        // Both the action-auth check and the self-customer type must pass. Being lazy, the result
        // is fixed for the life of the activity.
        AuthenticationHelper.checkActionAuth("A025") &&
                dto.type == CustomerDetailDto.SELF_CUSTOMER
    }

    private val popupAdapter by lazy {

        // The popup grid items come from the category titles string array, together with the
        // current customer id.
        CustomerStageAdapter(
            this,
            customerId,
            resources.getStringArray(R.array.customer_detail_base_info_category_titles).toList()
        )
    }

    override fun isInitToolBar(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initView and addListener, because both touch synthetic
        // view references.
        setContentView(R.layout.activity_merchant_client_data)
        initToolbar(getResourceColor(R.color.white), null)
        initView()
        addListener()
    }

    private fun addListener() {
        // This button and mCustomerEditIv open the same edit route, each passing the customer id
        // as a string.
        mImageEditor.setOnDelayClickListener {
            navigationActivityFromPair(
                "/Merchant/EditClientData",
                "intent_data_key" to customerId.toString()
            )
        }

        mCustomerEditIv.setOnDelayClickListener {
            navigationActivityFromPair(
                "/Merchant/EditClientData",
                "intent_data_key" to customerId.toString()
            )
        }
        mViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                // position is the page at the left edge while scrolling. While swiping from page 0
                // toward page 1 it stays 0 until page 1 settles, so the icon hides only once the
                // first page has fully left the screen.
                isShowEdit = position == 0
            }

            override fun onPageSelected(position: Int) {}
        })

        // The current state is passed in and expand inverts it, so repeated taps alternate between
        // opening and closing the popup.
        mRightArrowCl.setOnDelayClickListener { expand(isExpand) }
        mPopupMask.setOnDelayClickListener { expand(isExpand) }

        // The !! throws if the clicked entry is null. After starting the screen, the popup is
        // toggled again, which closes it when it was open.
        popupAdapter.setOnItemChildClickListener { adapter, _, position ->
            AnkoInternals.internalStartActivity(
                this@MerchantClientDataActivity,
                MerchantCustomerDetailBaseInfoActivity::class.java,
                arrayOf(
                    "intent_data_key" to adapter.data[position]!!,
                    "intent_data_key2" to customerId
                )
            )
            JumpAnimUtils.jumpTo(this@MerchantClientDataActivity)
            expand(isExpand)
        }
    }

    /**
     * With expand false, this shows the popup background, sets the up arrow and stores true.
     * Passing true hides it, sets the down arrow and stores false.
     */
    private fun expand(expand: Boolean) {
        mPopupBg.visibilityOrGone(!expand)
        mRightArrowIv.setImageResource(
            if (expand) R.mipmap.icon_customer_detail_base_info_tab_expand_down else R.mipmap.icon_customer_detail_base_info_tab_expand_up
        )
        isExpand = !expand
    }

    private fun initFragment(): LinkedHashMap<String, Fragment> {
        return linkedMapOf<String, Fragment>().apply {
            put(
                getString(R.string.title_essential_information),
                MerchantClientBaseInfoV4Fragment.newInstance(customerId)
            )
            put(
                getString(R.string.title_business_information),
                MerchantClientBusinessInformationFragment.newInstance(customerId)
            )
            put(
                getString(R.string.title_corporate_representative),
                MerchantClientLegalPersonFormFragment.newInstance(customerId)
            )
        }
    }

    private fun initView() {
        val toolbarTitle = findViewById<View>(R.id.tv_toolbar_title) as? TextView
        toolbarTitle?.setTextColor(getResourceColor(R.color.white))
        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(false)
            setDisplayShowTitleEnabled(false)
        }

        mViewPager.adapter = BaseFragmentPagerAdapter(
            supportFragmentManager,
            ArrayList(fragmentMap.values),
            fragmentMap.keys.toTypedArray()
        )
        // For three pages this limit is 6, which is more than the page count, so every page stays
        // alive and keeps its state while swiping.
        mViewPager.offscreenPageLimit = fragmentMap.size * 2

        // setTabView must run after this call, because getTabAt only returns tabs once they have
        // been created from the pager's titles.
        mTabLayout.setupWithViewPager(mViewPager)
        mTabLayout.tabMode = 0
        isShowEdit = true
        setTabView()

        mImageBack.setOnDelayClickListener { finish() }

        // The popup grid is wired last, using the same lazily built popupAdapter that addListener
        // later attaches its click handler to.
        initRecyclerView()
    }


    private fun setCustomerEditVisible(isVisible: Boolean) {
        mCustomerEditIv.visibilityOrGone(isVisible)
    }

    private fun initRecyclerView() {
        //客资阶段
        val layoutManager = GridLayoutManager(this, 3)
        // Three columns, so the popup lays out stage titles in rows of three.
        mPopupRecyclerView.layoutManager = layoutManager
        mPopupRecyclerView.adapter = popupAdapter
    }


    private fun setTabView() {
        val tabTitles = fragmentMap.keys.toTypedArray()
        for (index in tabTitles.indices) {
            val tab = mTabLayout.getTabAt(index)
            val view = layoutInflater.inflate(R.layout.item_merchant_client_data_tab, null)

            val tabName = view.findViewById<TextView>(R.id.tv_tab_name)

            tabName.text = tabTitles[index]

            // The first tab is styled as selected by hand, because it starts selected and no
            // selection callback fires for it; the listener takes over from then on.
            if (index == 0) {
                tabName.textSize = 16f
                tabName.setTextColor(getColorCompat(R.color.color_0081ff))
                tabName.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            } else {
                tabName.setTextColor(getColorCompat(R.color.color_A5A8B7))
                tabName.textSize = 14f
            }
            // When getTabAt returns null, the inflated view is simply dropped.
            tab?.customView = view
        }

        mTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {}

            // Resets the size, colour and weight so only one tab ever looks selected.
            override fun onTabUnselected(tab: TabLayout.Tab) {
                val tabName = tab.customView?.findViewById<TextView>(R.id.tv_tab_name)
                tabName?.textSize =14f
                tabName?.setTextColor(getColorCompat(R.color.color_A5A8B7))
                tabName?.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                val tabName: TextView? = tab.customView?.findViewById(R.id.tv_tab_name)
                tabName?.textSize = 16f
                tabName?.setTextColor(getColorCompat(R.color.color_0081ff))
                tabName?.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            }
        })
    }

}
