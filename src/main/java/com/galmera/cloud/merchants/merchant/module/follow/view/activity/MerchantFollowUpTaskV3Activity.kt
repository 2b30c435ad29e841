/*
 * Shows a customer's follow-up tasks on three swipeable pages. Each page is a
 * MerchantFollowUpTaskV3Fragment built for one status index (0, 1 or 2), and all three get the
 * same customer id and data type, read from the launching intent. onCreate inflates the layout,
 * then initView builds one custom tab per title and links the tab strip and the ViewPager so each
 * drives the other. initEvent then wires the toolbar buttons. The add button opens a popup whose
 * two choices call back into addFollowUpListener or addNextFollowUpListener, and each opens a
 * write page with a WriteFollowUpDto for this customer.
 */
package com.galmera.cloud.merchants.merchant.module.follow.view.activity

import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.widget.TextView

import androidx.viewpager.widget.ViewPager

import com.td.framework.base.listener.BaseFragmentPagerAdapter
import com.td.framework.base.view.TDBaseActivity
import com.td.framework.expand.AnkoInternals
import com.td.framework.expand.getColorCompat
import com.td.framework.expand.getStringDataExtra
import com.td.framework.expand.navigationActivityFromPair
import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.expand.visibilityOrGone
import com.td.framework.ui.tablayout.TabLayout
import com.td.framework.utils.amin.JumpAnimUtils
import com.galmera.cloud.merchants.entity.bean.WriteFollowUpDto
import com.galmera.cloud.merchants.global.flutter.skipFlutterPageByNoMerchantInterceptor
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.follow.view.fragment.MerchantFollowUpTaskV3Fragment
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import com.galmera.cloud.merchants.ui.AddFollowUpPopupWindowV3

import kotlinx.android.synthetic.main.activity_merchant_follow_up_task_v3.*

@Deprecated("v4")
class MerchantFollowUpTaskV3Activity : TDBaseActivity(), AddFollowUpPopupWindowV3.SelectItemListener {

    // A missing intent or extra yields an empty string. An empty id shows the search button, and
    // an empty name hides the add button.
    private val mCustomerId: String by lazy { intent?.getStringDataExtra("intent_data_key") ?: "" }
    private val mDataType by lazy { intent?.getIntExtra("intent_data_key3", 0) ?: 0 }
    private val mCustomerName: String by lazy { intent?.getStringDataExtra("intent_data_key2") ?: "" }
    private val isFollowUpType: Boolean? by lazy { intent?.getBooleanExtra("is_customer_followup", true) }
    // This value picks the first page shown and decides which fragment gets true as its fourth
    // argument. For example, 2 opens the third page and flags only the third fragment.
    private val followUpType: Int? by lazy { intent?.getIntExtra("follow_up_type",0) }//0：待跟进；1：已跟进；2：已逾期
    // Built on the first tap of the add button, with this activity as its SelectItemListener.
    private val mPopupWindowAdd: AddFollowUpPopupWindowV3 by lazy { AddFollowUpPopupWindowV3(this, this) }

    // The order must match titles, because the tab index, page index and status index are the same
    // number. Only the second fragment gets setIsCustomerFollowUp, which falls back to true when
    // the extra is absent.
    private val mFragments: List<MerchantFollowUpTaskV3Fragment> by lazy {
        arrayListOf(
            MerchantFollowUpTaskV3Fragment.newInstance(mDataType, 0, mCustomerId, followUpType == 0, false,intent.getBooleanExtra("isPubResPool",false)),
            MerchantFollowUpTaskV3Fragment.newInstance(mDataType, 1, mCustomerId, followUpType == 1, false,intent.getBooleanExtra("isPubResPool",false)).apply { setIsCustomerFollowUp(isFollowUpType ?:true) },
            MerchantFollowUpTaskV3Fragment.newInstance(mDataType, 2, mCustomerId, followUpType == 2, false,intent.getBooleanExtra("isPubResPool",false))
        )
    }
    private val titles: ArrayList<String> by lazy { arrayListOf("待跟进", "已跟进", "已逾期") }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_merchant_follow_up_task_v3)
        initView()
        initEvent()
    }

    private fun initEvent() {
        mImageBack.setDelayOnClickListener { finish() }
        mImageSearch?.setOnDelayClickListener {
            AnkoInternals.internalStartActivity(this, MerchantSearchFollowUpTaskActivity::class.java, arrayOf("intent_data_key" to mCustomerId))
            JumpAnimUtils.jumpTo(this)
        }
        mImageAddFlowUp?.setOnDelayClickListener { mPopupWindowAdd.showAsDropDown(it) }//加跟进
    }

    private fun initView() {
        mImageSearch?.visibilityOrGone(mCustomerId.isEmpty())
        mImageAddFlowUp?.visibilityOrGone(!TextUtils.isEmpty(mCustomerName))
        // The first label is styled as selected by hand, because the selection listener is only
        // attached after the loop.
        for (index in 0 until titles.size) {
            val tab = mFollowUpTaskTl.newTab()
            val item = layoutInflater.inflate(R.layout.item_simple_tab_text_v3, null)
            val tv = item.findViewById<TextView>(R.id.mTabName)
            if (index == 0) onSelected(tv, true)
            tv.text = titles[index]
            tab.customView = item
            mFollowUpTaskTl.addTab(tab)
        }
        // Picking a tab moves the pager and restyles the old and new labels. The page listener
        // below selects the matching tab when the user swipes.
        mFollowUpTaskTl.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) = Unit
            override fun onTabSelected(tab: TabLayout.Tab) {
                mFollowUpTaskVp.currentItem = tab.position
                tab.customView?.findViewById<TextView>(R.id.mTabName)?.let { onSelected(it, true) }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                tab.customView?.findViewById<TextView>(R.id.mTabName)?.let { onSelected(it, false) }
            }
        })
        mFollowUpTaskVp?.let { vp ->
            vp.adapter = BaseFragmentPagerAdapter(supportFragmentManager, mFragments, arrayOf())
            // With three fragments the limit is 6, which keeps every page alive while switching.
            vp.offscreenPageLimit = mFragments.size * 2
        }
        mFollowUpTaskVp.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) = Unit
            override fun onPageSelected(position: Int) {
                mFollowUpTaskTl.getTabAt(position)?.select()
            }

            override fun onPageScrollStateChanged(state: Int) = Unit
        })
        // This runs after both listeners are registered, so a start page other than 0 selects its
        // tab through onPageSelected and restyles it.
        mFollowUpTaskVp.currentItem = followUpType ?: 0
    }

    override fun addNextFollowUpListener() {
        // toIntOrNull passes null when the id is empty or not numeric.
        skipFlutterPageByNoMerchantInterceptor(this,"/Merchant/MerchantNewNextWriteFollowUpV3",
            "intent_data_key" to WriteFollowUpDto(mCustomerId.toIntOrNull(), mCustomerName, 0)
        )
    }

    override fun addFollowUpListener() {
        navigationActivityFromPair(this, "/Merchant/WriteFollowUpV3",
            "intent_data_key" to WriteFollowUpDto(mCustomerId.toIntOrNull(), mCustomerName, 0)
        )
    }

    // Used both for the initial tab styling and by the tab listener.
    private fun onSelected(textView: TextView, isSelected: Boolean) {
        textView.setTextColor(getColorCompat(if (isSelected) R.color.clientdatatoolbarColor else R.color.lv2TextColor))
        textView.typeface = if (isSelected) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
    }

}
