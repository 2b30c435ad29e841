/*
 * Shows one clue's details in three swipeable tabs, loading a ClueDetailsBean through the
 * presenter with the id string taken from the intent. onCreate builds the tabs and pager first,
 * then starts the request, then wires the edit button and extra fragment options. The tab strip
 * and the ViewPager each move the other, and onSelected restyles the tab titles. A successful load
 * stores the bean, sets the toolbar title and hands the bean to the fragments. Returning RESULT_OK
 * from the edit screen triggers a reload.
 */
package com.galmera.cloud.merchants.merchant.module.clue.view.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.widget.TextView
import androidx.collection.SparseArrayCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.td.framework.base.listener.BaseFragmentPagerAdapter
import com.td.framework.expand.getColorCompat
import com.td.framework.expand.navigationActivityFromPairForResult
import com.td.framework.expand.visibilityOrGone
import com.td.framework.model.param.StringParam
import com.td.framework.mvp.contract.GetContract
import com.td.framework.ui.tablayout.TabLayout
import com.galmera.cloud.merchants.entity.bean.ClueDetailsBean
import com.galmera.cloud.merchants.global.AuthenticationHelper
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.client.view.fragment.MerchantEditContactsNewsFragment
import com.galmera.cloud.merchants.merchant.module.client.view.fragment.MerchantEditCustomerNewsBaseFragment
import com.galmera.cloud.merchants.merchant.module.client.view.fragment.MerchantEditCustomerNewsFragment
import com.galmera.cloud.merchants.merchant.module.client.view.fragment.MerchantEditOthersNewsFragment
import com.galmera.cloud.merchants.merchant.module.clue.presenter.ClueSuperDetailsPresenter
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import com.galmera.cloud.merchants.provider.module.base.AppMvpBaseActivity
import kotlinx.android.synthetic.main.activity_clue_super_details.*

/**
 * 线索管理 > 新线索详情
 */
class ClueSuperDetailsActivity : AppMvpBaseActivity<ClueSuperDetailsPresenter>(), GetContract.View<ClueDetailsBean> {
    // Stays null until getSuccess runs, so the edit button does nothing until the first load
    // succeeds.
    private var mClueDetailsBean: ClueDetailsBean? = null
    private val mTitles: ArrayList<String> by lazy { arrayListOf("客户信息", "联系人信息", "其余信息") }
    private val mFragments: List<Fragment> by lazy {
        listOf(
            MerchantEditCustomerNewsFragment.newInstance(null, false).apply {
                setCustomView(MerchantEditCustomerNewsBaseFragment.InstanceParamsClass().apply {
                    goneIndexViewList = mutableListOf(6)//隐藏第6项
                })
            },
            MerchantEditContactsNewsFragment.newInstance(null, false),
            MerchantEditOthersNewsFragment.newInstance(null, false)
        )
    }
    // If the intent or the extra is missing, this falls back to an empty string, and the request
    // is still sent with it.
    private val mParam: StringParam by lazy { StringParam((intent?.getStringExtra("intent_data_key")) ?: "") }
    //有编辑线索的权限
    private val canEditClue by lazy { AuthenticationHelper.checkActionAuth("A0019") }
    //编辑线索
    private val EDIT_CLUE = 0x81

    // initView must run before initEvent, because initView first touches mFragments and so creates
    // the fragment instances that initEvent configures.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(inflateView(R.layout.activity_clue_super_details))
        initView()
        initData()
        initEvent()
    }

    fun initData() {
        showLoading()
        // If the presenter is null, no request is made and the loading state stays on screen.
        p?.getData(mParam)
    }

    fun initView() {
        for (i in 0 until mTitles.size) {
            val tab = mTabLayout.newTab()
            val tabView = layoutInflater.inflate(R.layout.item_simple_tab_text_v3, null)
            val tabText = tabView.findViewById<TextView>(R.id.mTabName)

            // The selection listener is attached only after this loop, so the first tab's selected
            // style is applied here by hand.
            if (i == 0) onSelected(tabText, true)
            tabText.text = mTitles[i]
            tab.customView = tabView
            mTabLayout.addTab(tab)
        }

        mViewPager.adapter = BaseFragmentPagerAdapter(supportFragmentManager, mFragments, arrayOf())
        // With 3 fragments this gives a limit of 6, more than the 2 neighbours any page can have,
        // so all three pages stay alive.
        mViewPager.offscreenPageLimit = mFragments.size * 2
        mTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {}

            override fun onTabUnselected(tab: TabLayout.Tab) {
                tab.customView?.findViewById<TextView>(R.id.mTabName)?.let {
                    onSelected(it, false)
                }
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                // The two listeners feed each other, but setting currentItem to the page already
                // shown does not fire onPageSelected again, so they settle after one round.
                mViewPager.currentItem = tab.position
                tab.customView?.findViewById<TextView>(R.id.mTabName)?.let {
                    onSelected(it, true)
                }
            }
        })
        mViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            override fun onPageSelected(position: Int) {
                mTabLayout.getTabAt(position)?.select()
            }
        })
    }

    private fun onSelected(textView: TextView, isSelected: Boolean) {
        // Selected titles are 16sp, bold and use the toolbar colour; unselected titles are 14sp,
        // regular and use the secondary text colour.
        textView.textSize = if (isSelected) 16f else 14f
        textView.setTextColor(
            getColorCompat(
                if (isSelected) R.color.clientdatatoolbarColor
                else R.color.lv2TextColor
            )
        )
        textView.typeface = if (isSelected) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
    }

    private fun initEvent() {
        // Without the edit permission the button is hidden and gets no click listener.
        editTv.visibilityOrGone(canEditClue)
        if (canEditClue) {
            editTv.setOnDelayClickListener {
                mClueDetailsBean?.let {
                    // Opens the edit screen with the loaded bean and request code EDIT_CLUE;
                    // onActivityResult reloads when that screen returns OK.
                    navigationActivityFromPairForResult(
                        "/Merchant/NewOrEditClue",
                        EDIT_CLUE, "intent_data_key" to it
                    )
                }
            }
        }

        (mFragments[1] as? MerchantEditCustomerNewsBaseFragment<*, *>)?.setCustomView(
            MerchantEditCustomerNewsBaseFragment.InstanceParamsClass()
                .apply { updateIndexViewList = SparseArrayCompat<String>().apply { put(3, "公司电话") } })
    }

    // Each fragment that extends MerchantEditCustomerNewsBaseFragment receives the bean through
    // newData, with its other two arguments null; any other fragment is skipped.
    override fun getSuccess(data: ClueDetailsBean) {
        showContent()
        this.mClueDetailsBean = data
        (tv_toolbar_title as TextView).text = data.name
        mFragments.forEach {
            (it as? MerchantEditCustomerNewsBaseFragment<*, *>)?.newData(null, data, null)
        }
    }

    override fun getFail(msg: String?) {
        // Only a toast is shown here; the screen's loading or content state is not changed.
        showToast(msg)
    }

    override fun onRetry() {
        initData()
    }

    override fun newP() = ClueSuperDetailsPresenter(this)

    // Any request code that comes back with RESULT_OK reloads the details through onRetry, not
    // only EDIT_CLUE.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            onRetry()
        }
    }
}
