/*
 * Shows an enterprise's detail screen: two pages, the enterprise info and its moments, sit in a
 * ViewPager kept in step with a custom tab bar. There are also actions to open nearby enterprises,
 * add a clue and toggle follow status. setBaseData stores the enterprise's position and detail and
 * starts a follow-status query. The nearby, clue and follow actions read those stored fields, so
 * they rely on that call having happened first. A follow toggle goes through the presenter, then
 * posts a FollowOrNoEvent and re-queries the status to refresh the button and mFollowState.
 */
package com.galmera.cloud.merchants.merchant.module.lbs.view.activity

import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import android.content.DialogInterface
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.td.framework.base.view.TDBaseActivity
import com.td.framework.biz.NetError
import com.td.framework.expand.AnkoInternals
import com.td.framework.expand.navigationActivityFromPair
import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.model.bean.CodeMsgModel
import com.td.framework.moudle.loding.DialogHelper
import com.td.framework.mvp.contract.GetContract
import com.td.framework.utils.L
import com.td.framework.utils.T
import com.td.framework.utils.amin.JumpAnimUtils
import com.galmera.cloud.merchants.entity.bean.EnterpriseFollowParam
import com.galmera.cloud.merchants.entity.bean.EnterpriseQueryDetailBean
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.entity.dto.SwitchPositionDto
import com.galmera.cloud.merchants.merchant.module.lbs.entity.bean.EnterpriseInfoBean
import com.galmera.cloud.merchants.merchant.module.lbs.event.FollowOrNoEvent
import com.galmera.cloud.merchants.merchant.module.lbs.presenter.EnterpriseInfoPresenter
import com.galmera.cloud.merchants.merchant.module.lbs.view.fragment.EnterpriseInfoFragment
import com.galmera.cloud.merchants.merchant.module.lbs.view.fragment.SingleEnterpriseMomentsFragment
import com.galmera.cloud.merchants.provider.util.GPS
import com.galmera.cloud.merchants.provider.util.GPSConverterUtils
import com.galmera.cloud.ui.tab.PowerCommonTabLayout
import kotlinx.android.synthetic.main.activity_enterprise_info.*

class EnterpriseInfoActivity : TDBaseActivity(), GetContract.View<EnterpriseInfoBean>, DialogInterface.OnCancelListener {

    // Tab order matches the fragment list built in initData, so a tab's position equals its page
    // index in the pager.
    private var mTitles: ArrayList<String> = arrayListOf("企业", "动态")

    internal val mPresenter: EnterpriseInfoPresenter by lazy { EnterpriseInfoPresenter(this) }
    internal var switchDto: SwitchPositionDto? = null
    private val mDialogHelper: DialogHelper by lazy { DialogHelper(mActivity, this) }
    // Stays null until the first follow query returns; the follow click treats null like "not
    // following" and sends a follow request.
    internal var mFollowState: Boolean? = null
    private val enterpriseName: String? by lazy { intent?.getStringExtra("intent_data_key") }
    // Read from the launching intent; when absent, the nearby action derives a position from
    // switchDto instead.
    internal val gps: GPS? by lazy { intent?.getSerializableExtra("intent_data_key2") as? GPS }
    // Its name serves as the business id for the follow query, the follow toggle and the clue
    // screen.
    internal var currentData: EnterpriseQueryDetailBean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_enterprise_info)
        // initData must run before initEvent so the tabs and pager exist before the click handlers
        // are wired.
        initData()
        initEvent()
    }

    private fun initData() {
        // The first tab starts styled as selected (16sp, blue) and the rest as unselected (14sp,
        // grey); the selection listener then keeps this styling as the selection moves.
        mTitles.forEachIndexed { index, s ->
            val tab = mTabLayout.newTab()
            tab.setCustomView(R.layout.item_simple_text_tab)
            (tab.customView as? TextView)?.let {
                it.text = s
                if (index == 0) {
                    it.textSize = 16f
                    it.setTextColor(0xFF0081FF.toInt())
                } else {
                    it.textSize = 14f
                    it.setTextColor(0xFFA5A8B7.toInt())
                }
            }
            mTabLayout.addTab(tab)
        }

        mTabLayout.addOnTabSelectedListener(object : PowerCommonTabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: PowerCommonTabLayout.Tab) {
                (tab.customView as? TextView)?.apply { textSize = 16f;setTextColor(0xFF0081FF.toInt()) }
                // Tab taps move the pager here, and page swipes select the matching tab in
                // onPageSelected, so either input keeps both views aligned.
                mViewPager.setCurrentItem(tab.position, true)
            }

            override fun onTabReselected(tab: PowerCommonTabLayout.Tab) {

            }

            override fun onTabUnselected(tab: PowerCommonTabLayout.Tab) {
                (tab.customView as? TextView)?.apply {
                    textSize = 14f
                    setTextColor(0xFFA5A8B7.toInt())
                }
            }
        })


        val list: ArrayList<Fragment> = arrayListOf(
            EnterpriseInfoFragment.newInstance(enterpriseName, gps),
            SingleEnterpriseMomentsFragment.newInstance(enterpriseName)
        )
        // The adapter returns the prebuilt fragment instances; BEHAVIOR_SET_USER_VISIBLE_HINT
        // makes the pager report page visibility through setUserVisibleHint calls.
        mViewPager.adapter =
            object : FragmentPagerAdapter(supportFragmentManager, BEHAVIOR_SET_USER_VISIBLE_HINT) {
                override fun getItem(position: Int): Fragment = list[position]
                override fun getCount(): Int = list.size
            }
        mViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            override fun onPageSelected(position: Int) {
                val tabAt = mTabLayout.getTabAt(position)
                tabAt?.select()
            }
        })
    }

    private fun initEvent() {
        mNearbyEnterpriseTv.setOnDelayClickListener {
            // A null switchDto means no position is known, so a tip dialog is shown instead of
            // opening the nearby screen.
            if (switchDto != null) {
                // Without a gps extra, the destination coordinates are passed through
                // bd09_To_Gcj02; the !! on destLat and destLon throws if either is missing.
                val gps0 = if (gps == null) GPSConverterUtils.bd09_To_Gcj02(
                    switchDto?.destLat!!,
                    switchDto?.destLon!!
                ) else gps
                // Requires currentData and its address to be present; the !! throws if one is null.
                // The city may still be unknown (lookup pending or no place found).
                val address = currentData?.address!!
                // A missing city is sent as an empty string rather than null.
                val city = switchDto?.city.orEmpty()

                AnkoInternals.internalStartActivity(
                    this,
                    NearbyEnterpriseActivity::class.java,
                    arrayOf(
                        "intent_data_key" to gps0!!,
                        "intent_data_key2" to address,
                        "intent_data_key3" to city
                    )
                )
                // Called right after starting the activity so that the transition animation
                // applies to this navigation.
                JumpAnimUtils.jumpTo(this)
            } else {
                //提示dialog
                showTipDialog(
                    message = "该企业地址信息无法获取,\n暂时无法定位周边企业!", confirmText = "确定"
                ) {
                    // Confirming the tip only dismisses it, since nothing nearby can be shown
                    // without a position.
                    it.dismiss()
                }
            }
        }
        mEnterpriseAddClueTv.setDelayOnClickListener {
            // The !! on the name throws if this is tapped before currentData has been set.
            navigationActivityFromPair(
                this,
                "/Merchant/NewOrEditClue",
                "intent_data_key" to currentData?.name!!
            )
        }
        mTextFollow.setDelayOnClickListener {
            val param = EnterpriseFollowParam()
            // The request asks for the opposite of the current state: 0 (unfollow) when following,
            // and 1 when not following or still unknown.
            param.followState = if (mFollowState == true) 0 else 1
            param.companyBusinessId = currentData?.name
            mPresenter.changeFollowStatus(param) {
                // Only a success code gives feedback; any other result leaves the button and state
                // unchanged with no message.
                if (it.code == CodeMsgModel.SUCCESS_CODE) {
                    // mFollowState still holds the pre-toggle value here. For example, false means
                    // a 1 was sent, so the toast reads "关注成功" and the event carries true.
                    if (mFollowState != true) {
                        T.showToast("关注成功")
                    } else {
                        T.showToast("取消关注成功")
                    }
                    postEvent(FollowOrNoEvent(mFollowState != true))
                    // Re-querying, rather than flipping mFollowState locally, takes the new state
                    // and button look from the presenter's answer.
                    queryFollowStatus()
                }
            }
        }
    }


    fun setBaseData(switchDto: SwitchPositionDto?, currentData: EnterpriseQueryDetailBean?) {
        this.switchDto = switchDto
        this.currentData = currentData
        // Each call re-queries, so the follow button reflects whichever enterprise was set most
        // recently.
        queryFollowStatus()
    }

    internal fun queryFollowStatus() {
        // An empty name is sent when no detail has been set yet.
        mPresenter.queryIsFollow(currentData?.name ?: "", {
            if (it.data) {
                resources.getDrawable(R.mipmap.icon_simple_cancel_follow).apply {
                    // setCompoundDrawables draws with the drawable's own bounds, so they are set
                    // to its intrinsic minimum size first; with zero bounds no icon would show.
                    setBounds(0, 0, minimumWidth, minimumHeight)
                    mTextFollow.setCompoundDrawables(null, this, null, null)
                    mTextFollow.text = "取消关注"
                }
            } else {
                resources.getDrawable(R.mipmap.icon_simple_follow).apply {
                    setBounds(0, 0, minimumWidth, minimumHeight)
                    mTextFollow.setCompoundDrawables(null, this, null, null)
                    mTextFollow.text = "关注"
                }
            }
            // Stored only after a successful query; a failure just logs the message, so the state
            // stays as it was.
            mFollowState = it.data
        }, {
            L.e(it?.message)
        })
    }


    private fun showTipDialog(
        title: String? = null,
        message: String? = null,
        confirmText: String? = null,
        onConfirm: (dialog: AlertDialog) -> Unit = {}
    ) {
        // Delegates to DialogHelper, which was created with this activity as its cancel listener.
        mDialogHelper.showTipDialog(title, message, confirmText, onConfirm)
    }


    override fun onFail(error: NetError?) {

    }

    override fun getSuccess(data: EnterpriseInfoBean) {

    }

    override fun complete(msg: String?) {

    }

    override fun onCancel(dialog: DialogInterface?) {

    }

}
