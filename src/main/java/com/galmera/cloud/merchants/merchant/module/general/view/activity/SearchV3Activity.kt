/*
 * Hosts a combined search screen: a header slides in, the search field takes focus with the
 * keyboard open, and pages for the lists the user is permitted to see sit in a ViewPager under a
 * tab bar. On a search action with non-empty text the results area and tab bar are shown, and the
 * query is posted as a sticky UpdateSearchEvent for the page fragments. Tabs and pages are kept in
 * step through a pair of listeners. Closing plays the header's slide-out animation before the
 * activity actually finishes.
 */
package com.galmera.cloud.merchants.merchant.module.general.view.activity

import android.animation.ObjectAnimator
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.td.framework.base.listener.BaseFragmentPagerAdapter
import com.td.framework.base.view.TDBaseActivity
import com.td.framework.expand.closeKeyboard
import com.td.framework.expand.contentText
import com.td.framework.expand.getColorCompat
import com.td.framework.expand.openKeyboard
import com.td.framework.expand.visibilityOrGone
import com.td.framework.ui.tablayout.TabLayout
import com.td.framework.utils.KeyBoardUtils
import com.td.framework.utils.statusbar.StatusBarModeUtil
import com.td.framework.utils.statusbar.StatusBarUtil
import com.galmera.cloud.merchants.entity.event.UpdateSearchEvent
import com.galmera.cloud.merchants.global.AuthenticationHelper
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.client.view.fragment.MerchantCustomerListFragmentV3
import com.galmera.cloud.merchants.merchant.module.clue.view.fragment.AppointmentCluesFragment
import com.galmera.cloud.merchants.merchant.module.clue.view.fragment.MerchantClueListFragmentV3
import com.galmera.cloud.merchants.merchant.module.clue.view.fragment.MerchantPubResListFragmentV3
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import kotlinx.android.synthetic.main.activity_search_v3.*
import org.greenrobot.eventbus.EventBus

/**
 * Des:头部张综合查询ui
 */
class SearchV3Activity : TDBaseActivity() {

    /** 是否有查看客户列表的权限*/
    private val hasLookCustomerListAuth by lazy { AuthenticationHelper.checkActionAuth("A071") }

    /** 是否有查看线索列表的权限*/
    private val hasClueListAuth by lazy { AuthenticationHelper.checkActionAuth("A0015", "A0014") }

    /** 是否有查看资源列表的权限*/
    private val hasResourceListAuth by lazy { AuthenticationHelper.checkActionAuth("A127") }

    /** 是否有查看预约线索列表的权限*/
    private val hasAppointmentListAuth by lazy { AuthenticationHelper.checkActionAuth("A0660") }

    /**
     * Pages are added under the same permission checks and in the same order as titles, so tab i
     * always matches page i; changing one list without the other misaligns them. With no
     * permissions both lists are empty and no tabs or pages appear.
     */
    private val mFragments: ArrayList<Fragment> by lazy {
        val fragments = arrayListOf<Fragment>()
        if(hasLookCustomerListAuth){
            fragments.add(MerchantCustomerListFragmentV3.newInstance(true))
        }
        if(hasClueListAuth){
            fragments.add(MerchantClueListFragmentV3.newInstance(true))
        }
        if(hasResourceListAuth){
            fragments.add(MerchantPubResListFragmentV3.newInstance(true))
        }
        if(hasAppointmentListAuth){
            fragments.add(AppointmentCluesFragment.newInstance(true))
        }
        fragments
    }

    //一级tab
    private val titles: ArrayList<String> by lazy {
       val names = arrayListOf<String>()
        if(hasLookCustomerListAuth){
            names.add("客户")
        }
        if(hasClueListAuth){
            names.add("线索")
        }
        if(hasResourceListAuth){
            names.add("公共客户")
        }
        if(hasAppointmentListAuth){
            names.add("预约线索")
        }
       names
    }

    override fun  onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_v3)
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        //状态栏亮色模式
        StatusBarModeUtil.StatusBarLightMode(this)
        animSearchHeadIn()
        initView()
        initEvent()
        // Posting defers focus and keyboard until the field is attached and laid out, so the
        // keyboard can actually open.
        mEditTextSearch.post {
            mEditTextSearch.requestFocus()
            mEditTextSearch.openKeyboard()
        }
    }


    private fun animSearchHeadIn(){
        // Slides the header down from 150px above its place to its resting position over 500 ms.
        val translation = ObjectAnimator.ofFloat(mHeadCl,"translationY",-150f, 0f)
        translation.duration = 500L
        translation.start()
    }

    private fun animSearchHeadOut(){
        // Slides the header up by 200px over 300 ms, matching the delay used in finish.
        val translation = ObjectAnimator.ofFloat(mHeadCl,"translationY",0f, -200f)
        translation.duration = 300L
        translation.start()
    }

    private fun initEvent(){
        // Returning true consumes only the search key; other editor actions fall through to
        // default handling.
        mEditTextSearch.setOnEditorActionListener { v, actionId, event ->
            if(actionId == EditorInfo.IME_ACTION_SEARCH){
                mEditTextSearch.closeKeyboard()
                v.clearFocus()
                // An empty query hides the results area and only shows a toast; no event is
                // posted.
                if(TextUtils.isEmpty(mEditTextSearch.contentText())){
                    showSearchContent(false)
                    showToast(R.string.please_input_search_content)
                }else {
                    showSearchContent(true)
                    mTabLayout.visibilityOrGone(true)
                    // Sticky posting keeps the last query available to fragments that subscribe
                    // after it was sent, such as pages not yet created.
                    EventBus.getDefault().postSticky(UpdateSearchEvent(mEditTextSearch.contentText()))
                }
                true
            }else{
                false
            }
        }
        mTextCancelBack.setOnDelayClickListener {
            // Closing the keyboard first keeps it from staying up during the exit animation.
            KeyBoardUtils.closeKeybord(mEditTextSearch, this)
            finish()
        }
    }

    override fun finish() {
        // The real finish is delayed 300 ms so the slide-out started below can play out first; the
        // fade transition is then applied to the close.
        mHeadCl.postDelayed({
            super.finish()
            overridePendingTransition(R.anim.activity_search_fade_in, R.anim.activity_search_fade_out)
        },300L)
        animSearchHeadOut()

    }

    private fun showSearchContent(visible: Boolean){
        linSearchContent.visibilityOrGone(visible)
    }



    private fun initView() {
        //tabLayout添加自定义view
        for (i in 0 until titles.size) {
            val tab = mTabLayout.newTab()
            val v: View = layoutInflater.inflate(R.layout.item_simple_tab_text_v3, null)
            val mTabName = v.findViewById<TextView>(R.id.mTabName)
            // The selection listener is attached only after the tabs are added, so the first tab's
            // selected style is set here directly.
            if (i == 0) {// 第一个默认选中
                onSelected(mTabName, true)
            }
            mTabName.text = titles[i]
            tab.customView = v
            mTabLayout.addTab(tab)
        }
        // 绑定vp
        mViewPager?.let {
            // No titles are passed to the adapter because tab labels come from the custom views
            // inflated above.
            val viewPagerAdapter = BaseFragmentPagerAdapter(
                supportFragmentManager,
                mFragments,
                arrayOf()
            )
            it.adapter = viewPagerAdapter
            // With four pages this gives a limit of 8, more than the page count, so every page
            // stays in memory once created; with no pages it is 0.
            it.offscreenPageLimit = mFragments.size * 2 // 设置缓存的界面数
        }
        // tabLayout添加选中监听
        mTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Tab selection drives the pager; the page listener below drives the tab back, so
                // either swipe or tap keeps both in step.
                mViewPager.currentItem = tab.position
                // 对选中和非选中的名称进行修改
                tab.customView?.let { view ->
                    val mTabName: TextView? = view.findViewById(R.id.mTabName)
                    mTabName?.let {
                        onSelected(it, true)
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                tab.customView?.let { view ->
                    val mTabName: TextView? = view.findViewById(R.id.mTabName)
                    mTabName?.let {
                        onSelected(it, false)
                    }
                }
            }

            // Reselecting the current tab is ignored, so re-selecting from onPageSelected does
            // nothing extra.
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })

        mViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                // getTabAt can return null when the position has no tab, hence the safe call.
                mTabLayout.getTabAt(position)?.select()
            }

            override fun onPageScrollStateChanged(state: Int) {}

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }
        })
    }

    // 根据选中状态改变样式
    private fun onSelected(textView: TextView, isSelected: Boolean) {
        textView.let {
            // Selected tabs use 16sp bold text in the highlight colour; unselected tabs use 14sp
            // regular text in the secondary colour.
            it.textSize = if (isSelected) 16f else 14f
            it.setTextColor(
                getColorCompat(
                    if (isSelected) {
                        R.color.clientdatatoolbarColor
                    } else {
                        R.color.lv2TextColor
                    }
                )
            )
            it.typeface = if (isSelected) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        }
    }

    /**
     * 显示tab栏及分割线
     */
    fun setTabLayoutVisible(){
        // Shows the tab bar together with both divider lines; the toolbar line is found by id
        // rather than through the synthetic view reference.
        mTabLayout.visibilityOrGone(true)
        mViewHorizontalLine.visibilityOrGone(true)
        findViewById<View>(R.id.mToolbarWhiteLine).visibilityOrGone(true)
    }

}
