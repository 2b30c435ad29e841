/*
 * Shows one sales demand's detail screen. On creation it builds a two-tab pager, then asks the
 * presenter to load the demand by the id in the intent, and the presenter answers through
 * getSuccess or getFail. getSuccess fills the header, wires the action, new-solution and customer
 * buttons, and passes the bean to the tabs over EventBus. The popups call back into the three
 * listener methods, which use the last loaded bean, and demand or solution change events reload
 * the same demand.
 */
package com.galmera.cloud.merchants.merchant.module.demand.view.activity

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.fragment.app.Fragment
import com.td.framework.base.listener.BaseFragmentPagerAdapter
import com.td.framework.expand.dp2px
import com.td.framework.expand.getStringDataExtra
import com.td.framework.expand.navigationActivityFromPair
import com.td.framework.mvp.contract.GetContract
import com.td.framework.utils.StatusBarModeUtil
import com.td.framework.utils.statusbar.StatusBarUtil
import com.galmera.cloud.merchants.entity.bean.CustomerDetailDto
import com.galmera.cloud.merchants.entity.bean.DemandDetailBean
import com.galmera.cloud.merchants.entity.event.CustomerUpdateEvent
import com.galmera.cloud.merchants.entity.event.DemandDetailEvent
import com.galmera.cloud.merchants.entity.event.NewOrEditOrDeleteDemandEvent
import com.galmera.cloud.merchants.entity.event.NewOrEditOrDeleteSolutionEvent
import com.galmera.cloud.merchants.entity.param.DemandDetailParam
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.demand.presenter.DemandDetailPresenter
import com.galmera.cloud.merchants.merchant.module.demand.view.fragment.DemanDetailsFragment
import com.galmera.cloud.merchants.merchant.module.demand.view.fragment.DemandSolutionListFragment
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import com.galmera.cloud.merchants.provider.module.base.AppMvpBaseActivity
import com.galmera.cloud.merchants.ui.DemandActionPopupWindow
import com.galmera.cloud.merchants.ui.NewSolutionPopupWindow
import java.text.DecimalFormat
import kotlinx.android.synthetic.main.activity_demand_detail.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DemandDetailActivity : AppMvpBaseActivity<DemandDetailPresenter>(),
    GetContract.View<DemandDetailBean>, DemandActionPopupWindow.SelectItemListener, NewSolutionPopupWindow.SelectItemListener {
    /**
     * Replaced on every successful load. The popup buttons whose callbacks read it are only given
     * listeners in getSuccess, so those callbacks see loaded data rather than this empty default.
     */
    private var mDemandDetailBean  = DemandDetailBean()

    override fun newP(): DemandDetailPresenter {
        return DemandDetailPresenter(this)
    }

    /**
     * Tab titles in the same order as the fragments added in setupViewPager: basic info first,
     * related solutions second.
     */
    private var mTitles = arrayOf("基本信息", "相关方案")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(inflateView(R.layout.activity_demand_detail))
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        //设置状态栏深色浅色切换
        StatusBarModeUtil.StatusBarLightMode(this)
        initView()
        showLoading()
        // mParam is lazy, so the demand id is read from the intent here, on first use.
        p?.getData(mParam)
    }

    private fun initView() {
        // The title is replaced whenever the extra is not exactly "1", including when it is absent
        // and getStringExtra returns null.
        if (intent.getStringExtra("intent_data_key2") != "1") mTextTitle.text = "销售需求详情"
        mBackIv?.setOnDelayClickListener {
            onNavigationClick()
        }
        setupViewPager()
        // A missing extra defaults to showing the button. INVISIBLE still reserves its space in
        // the layout, unlike GONE.
        if (intent.getBooleanExtra("intent_data_key4", true)) {//是否显示编辑删除按钮
            editOrDeleteIv.visibility = View.VISIBLE
        } else {
            editOrDeleteIv.visibility = View.INVISIBLE
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> finish()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * 设置 ViewPager 和 TabLayout
     */
    private fun setupViewPager() {
        val fragments = arrayListOf<Fragment>()
        fragments.add(DemanDetailsFragment.newInstance())
        fragments.add(DemandSolutionListFragment.newInstance())
        mDemandVp?.adapter = BaseFragmentPagerAdapter(supportFragmentManager, fragments, mTitles)
        // With the limit equal to the page count, neither fragment is destroyed offscreen, so both
        // exist when DemandDetailEvent is posted.
        mDemandVp?.offscreenPageLimit = fragments.size
        //将TabLayout和ViewPager联系起来
        mTabLayout.setupWithViewPager(mDemandVp)
    }

    override fun isInitToolBar(): Boolean =true

    override fun onRetry() {
        // Uses the same lazily built parameter, so a retry or an event-driven refresh reloads the
        // same demand.
        p?.getData(mParam)
    }

    override fun getFail(msg: String?) {
        showToast(msg)
        showRetry()
    }

    override fun getSuccess(data: DemandDetailBean) {
        mDemandDetailBean = data
        //设置需求信息右边按钮
        editOrDeleteIv.setOnDelayClickListener {
            DemandActionPopupWindow(this, this, data.solutionFlag).showAsDropDown(editOrDeleteIv, 0, 0)
        }
        //设置方案新建按钮
        newSolutionIv.setOnDelayClickListener {
            // Moves the popup left by the edit button's width plus 70dp from the new-solution
            // button's left edge.
            NewSolutionPopupWindow(this, this, data.solutionFlag).showAsDropDown(newSolutionIv, -editOrDeleteIv.width - dp2px(70), 0)
        }
        mLayoutCustomer.setOnDelayClickListener {
        // Defaults to 0, which opens the client detail. Any value other than 0 or 1 makes the tap
        // do nothing.
        when (intent?.getIntExtra("intent_data_key5", 0)) {
            //跳转到商客详情
            0 -> navigationActivityFromPair(this, "/Merchant/ClientDetailV3", "intent_data_key" to CustomerDetailDto(null, data.customerId.toLong()))
            //跳转到查公源详情
            1 -> navigationActivityFromPair(this, "/Merchant/PubResDetail", "intent_data_key" to CustomerDetailDto(null, data.customerId.toLong()))
        }
        }
        showContent()
        // Only businessType "1" counts as rent. Any other value, including null, is shown as a
        // sale.
        val rent = mDemandDetailBean?.businessType == "1"
        icon.text =  if (rent){
            "租"
        }else{
            "售"
        }
        mTextTypeTitle.text = mDemandDetailBean?.demandName ?: "--"
        tvCompany.text = mDemandDetailBean?.companyName ?: "--"
        mTextCompanyName.text = "招商经理: " + "${data.creator ?: ""}"
        mTextLabel.text = mDemandDetailBean?.statusDesc.orEmpty()
        // Area uses plain two decimals, so 1234.5 becomes "1234.50". The grouped format below
        // turns 1234567.8 into "1,234,567.80".
        tvLeftContent_top.text = format2.format(data.demandArea.toDouble())
        tvRightContent_top.text = if(rent){
            format.format(data.intentionRentFee.toDouble())
        }else{
            format.format(data.intentionalTotalPrice.toDouble())
        }
        tvRightContent_bottom.text = if(rent){
            "意向租金(元/㎡/月)"
        }else{
            "意向总价(元)"
        }
        // Tab content receives the loaded bean only through this event, posted after the header
        // views are filled and once the pager has laid out (and so built) its pages.
        mDemandVp.post { EventBus.getDefault().post(DemandDetailEvent(data)) }
    }

    override fun getAppBarLayoutHeight(): Float {
        return dp2px(64).toFloat()
    }

    /**
     * Falls back to an empty id when the intent or the extra is missing.
     */
    val mParam: DemandDetailParam by lazy {
        val id = intent?.let {
            it.getStringDataExtra("intent_data_key")
        } ?: ""
        DemandDetailParam(id)
    }

    override fun onNewSolutionListener() {
        navigationActivityFromPair(this, "/Merchant/NewOrEditSolution", "intent_data_key" to mDemandDetailBean)
    }

    override fun onEditListener() {
        // If "intent_data_key2" is absent, toString on the null String gives the text "null" as
        // the extra.
        navigationActivityFromPair(this, "/Merchant/NewOrEditDemand", "intent_data_key" to mDemandDetailBean, "intent_data_key3" to intent.getStringExtra("intent_data_key2").toString())
    }

    override fun onDeleteListener() {
        // After confirmation, success posts a demand event of type 0 and a customer edit event,
        // then finishes. Failure shows the message and returns to the content state.
        showDeleteConfirmDialog(message = "确定要删除需求吗？", onDialogConfirmListener = {
            showLoadingDialog("正在删除...", true)
            p?.deleteDemand(mParam, {
                EventBus.getDefault().post(NewOrEditOrDeleteDemandEvent(0))
                EventBus.getDefault().post(CustomerUpdateEvent(CustomerUpdateEvent.TYPE_EDIT))
                finish()
            }, {
                showToast(it)
                showContent()
            })
        })
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: NewOrEditOrDeleteDemandEvent) {
        // Only type 2 reloads; other demand event types are ignored by this screen.
        when (event.type) {
            2 -> onRetry()
        }
    }

    /**
     * 收到方案变更事件后刷新页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: NewOrEditOrDeleteSolutionEvent) {
        // Types 0 and 1 both reload the detail; any other solution event type is ignored.
        when (event.type) {
            0 -> onRetry()
            1 -> onRetry()
        }
    }

    override fun useEventBus(): Boolean = true

    /**
     * Grouped money format with two fixed decimals, used for rent fee or total price depending on
     * businessType.
     */
    private val format = DecimalFormat("###,##0.00")
    private val format2 = DecimalFormat("0.00")
}
