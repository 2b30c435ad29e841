/*
 * Renders a customer or clue detail page. A subclass supplies the load (getData), the fragments,
 * the tab titles and the page type, and this class draws whatever bean reaches getDataSuccess into
 * the collapsing header, the label flow, the appointment list and the bottom action bar. The
 * loaded bean is kept in mData, the shared state that every bottom-bar click reads. That includes
 * the separate click classes (DispenseCustomerClick, TurnCustomerClick, CustomerPerfectClick),
 * which call back into this activity. The tab pager is built once, on the first successful load.
 * Later reloads, such as those caused by AppointmentListEvent, only refresh the header and the
 * lists.
 */
package com.galmera.cloud.merchants.merchant.module.client.view.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.material.appbar.AppBarLayout
import com.td.framework.biz.NetError
import com.td.framework.expand.AnkoInternals
import com.td.framework.expand.dp2px
import com.td.framework.expand.getColorCompat
import com.td.framework.expand.getStringDataExtra
import com.td.framework.expand.makeCall
import com.td.framework.expand.navigationActivityFromPair
import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.expand.visibilityOrGone
import com.td.framework.model.param.StringParam
import com.td.framework.mvp.base.MvpBaseActivity
import com.td.framework.mvp.contract.GeneralLoadDataContract
import com.td.framework.mvp.contract.PostAndGetContract
import com.td.framework.mvp.model.BaseParamsInfo
import com.td.framework.utils.ScreenUtils
import com.td.framework.utils.SpannableStringUtils
import com.td.framework.utils.amin.JumpAnimUtils
import com.td.framework.utils.statusbar.StatusBarModeUtil
import com.td.framework.utils.statusbar.StatusBarUtil
import com.galmera.cloud.merchants.entity.bean.AppointCluesBean
import com.galmera.cloud.merchants.entity.bean.ClueDetailsBean
import com.galmera.cloud.merchants.entity.bean.CustomerDetailDto
import com.galmera.cloud.merchants.entity.bean.MerchantClientListBean
import com.galmera.cloud.merchants.entity.bean.MerchantCustomerContactBean
import com.galmera.cloud.merchants.entity.bean.WriteFollowUpDto
import com.galmera.cloud.merchants.entity.dto.AppointmentDto
import com.galmera.cloud.merchants.entity.event.AppointmentListEvent
import com.galmera.cloud.merchants.global.AuthenticationHelper
import com.galmera.cloud.merchants.global.flutter.skipFlutterPageByNoMerchantInterceptor
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.client.view.adapter.AppointCluesAdapter
import com.galmera.cloud.merchants.merchant.module.client.view.adapter.CustomerFragmentPagerAdapter
import com.galmera.cloud.merchants.merchant.module.client.view.adapter.LabelsV4Adapter
import com.galmera.cloud.merchants.merchant.module.clue.view.activity.AppointmentDetailActivity
import com.galmera.cloud.merchants.merchant.module.contact.presenter.MerchantCustomerContactPresenter
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import com.galmera.cloud.merchants.provider.ui.CommAlertDialog
import com.galmera.cloud.merchants.provider.util.FormatUtil
import com.galmera.cloud.merchants.ui.ContactCustomerListView

import java.util.ArrayList

import kotlinx.android.synthetic.main.activity_base_customer_details_v4.*

import org.greenrobot.eventbus.Subscribe

/**
 * Page type values for getPageType. The code below compares the literals 0, 1 and 2 directly, and
 * a comment marks 2 as the public resource pool page.
 */
const val CUSTOMER_PAGE_DETAILS = 0
const val CUSTOMER_PAGE_CLUE = 1
const val CUSTOMER_PAGE_PUB_RES = 2

/**
 * @description 客户，线索详情
 *
 */
abstract class BaseCustomerDetailsV4Activity<P : PostAndGetContract.Presenter<T, in GP, in PP>, T, GP : BaseParamsInfo,
        PP : BaseParamsInfo> : MvpBaseActivity<P>(), PostAndGetContract.View<T>, GeneralLoadDataContract.GeneralLoadDataView<MerchantCustomerContactBean>,
    ContactCustomerListView.SelectItemListener {

    /**
     * The last bean passed to getDataSuccess, handled below as either a MerchantClientListBean or
     * a ClueDetailsBean. It is null until the first load, so the bottom-bar handlers in this class
     * do nothing before data arrives.
     */
    var mData: T? = null
        protected set

    companion object {
        const val IS_PUB_RES_POOL = "isPubResPool"
    }

    /**
     * This is evaluated once, on first read, like the other lazy permission flags below, so a
     * change in rights only shows after the activity is recreated.
     */
    val hasDistributionAuth: Boolean by lazy { HasDistributionAuth() }

    /**
     * This is cached on first read. onActivityResult calls getCustomerModel again instead of using
     * this cache.
     */
    val customerDetailModel: CustomerDetailDto? by lazy {
        getCustomerModel()
    }

    /**
     * The contact-list dialog (refreshSuccess) and the call dialog (doCallPhone) share this field,
     * and the latest assignment wins. The dismiss callbacks read it, so calling them before either
     * method has run throws UninitializedPropertyAccessException.
     */
    private lateinit var mContractCustomerDialog: CommAlertDialog

    /**
     * SimilarTipClick shows this text. It is lateinit, so it must be assigned before that click
     * fires.
     */
    internal lateinit var msgTip: String

    private var currentCustomerManagerNo: String? = null

    /**
     * True while the tab bar has its collapsed style. It lets the offset listener restyle only
     * when the fraction crosses 0.7, not on every scroll frame.
     */
    private var offsetTop = false

    /**
     * A contact presenter built with this activity as its view. Only the customer branch of the
     * contact button uses it.
     */
    private val mPresent by lazy {
        MerchantCustomerContactPresenter(this, true)
    }

    /**
     * Whether the appointment list shows every item or only the first two. It persists across
     * reloads, so getDataSuccess keeps the user's choice.
     */
    private var isAppointmentExpand = false

    /**
     * This is set only when the loaded bean is a ClueDetailsBean. A customer bean leaves the
     * previous value in place.
     */
    protected var responseData: ClueDetailsBean? = null

    protected var mCustomerName: String? = null

    /**
     * This is lazy, so it is first built in initCommonEvent, after mAppointCluesDatas below has
     * been initialized. At that point the list is still empty, and getDataSuccess feeds in the
     * real data.
     */
    open val mAppointCluesAdapter by lazy {
        AppointCluesAdapter(mAppointCluesDatas.take(2))
    }

    private var mAppointCluesDatas: MutableList<AppointCluesBean> = mutableListOf()

    private val hasAppointmentDetailPermission by lazy { HasAppointmentDetailPermission() }

    val hasNearbyEnterpriseAuth: Boolean by lazy { HasNearbyEnterpriseAuth() }

    private var isPubRes = false

    /**
     * This is evaluated once. When true, checkViewCodeAuth treats the page as SELF_CUSTOMER
     * regardless of customerDetailModel.
     */
    protected val isCustomerPower: Boolean by lazy { getIsCustomerPower() }

    private val mTitles by lazy { getTitlesStr() }

    open fun getIsCustomerPower(): Boolean {
        return false
    }

    /**
     * Returns 0 by default. initFootView, showCustomerInfo, the follow-up click and the
     * appointment click all branch on the values 0, 1 and 2.
     */
    open fun getPageType(): Int = 0


    abstract fun getCustomerModel(): CustomerDetailDto?

    abstract fun initViewAndEvent()

    /**
     * Called from onCreate and again on every AppointmentListEvent.
     */
    abstract fun getData()

    /**
     * Called twice when the pager is built, once for the adapter and once for offscreenPageLimit,
     * so both calls must return the same number of pages.
     */
    abstract fun getFragments(): ArrayList<Fragment>

    abstract fun getTitlesStr(): ArrayList<String>

    open fun getLayoutId(): Int = R.layout.activity_base_customer_details_v4

    /**
     * Null until a clue bean has loaded.
     */
    fun getClueDetailsBean(): ClueDetailsBean? = responseData

    fun getClueDetailsBean(responseData: ClueDetailsBean): ClueDetailsBean = responseData

    /**
     * These contract callbacks are empty, so this base class takes no action on them.
     */
    override fun commitDataSuccess() {}

    override fun postDataSuccess() {}

    override fun commitDataFail() {}

    override fun loadMoreSuccess(datas: List<MerchantCustomerContactBean>) {}

    override fun noMore() {
    }

    override fun useEventBus(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(inflateView(getLayoutId()))
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        StatusBarModeUtil.StatusBarLightMode(this)
        // The menu icons stay invisible, but keep their space, until getDataSuccess has a bean.
        mImageMoreMenuBlack.visibility = View.INVISIBLE
        mImageMoreMenu.visibility = View.INVISIBLE
        // showContent or showRetry in the load callbacks replaces this loading state.
        showLoading()
        getData()
        initViewAndEvent()
        initCommonEvent()
        // initFootView sets the page-type defaults for the buttons. checkViewCodeAuth can still
        // change them after the data loads.
        initFootView()
        mBackIv.setOnDelayClickListener { finish() }
        mAppBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            var currtentAlpha: Float
            /**
             * 滑动进度
             */
            currtentAlpha =
                    -(verticalOffset.toDouble() / mHeadConstraintLayout.measuredHeight.toDouble()).toFloat()
            topHead.alpha = currtentAlpha
            // Above 0.7, the tab bar switches to the solid main-colour style with white text. At
            // 0.7 or below, it returns to the rounded style. The offsetTop check makes each switch
            // happen once per crossing.
            when {
                currtentAlpha > 0.7 && !offsetTop -> {
                    offsetTop = true
                    mTabLayout.setBackgroundResource(R.color.mainColor)
                    mTabLayout.setSelectedTabIndicatorColor(Color.WHITE)
                    mTabLayout.setTabTextColors(Color.parseColor("#A0FFFFFF"), Color.WHITE)
                }

                currtentAlpha <= 0.7 && offsetTop -> {
                    mTabLayout.setBackgroundResource(R.drawable.top_radius_8dp_shape)
                    mTabLayout.setSelectedTabIndicatorColor(Color.parseColor("#FF0081FD"))
                    mTabLayout.setTabTextColors(Color.parseColor("#FF8A8C99"), Color.parseColor("#FF33394E"))
                    offsetTop = false
                }
            }

        })
    }

    override fun getDataSuccess(responseData: T) {
        // The bottom bar is shown before checkViewCodeAuth runs, because that method may hide it
        // again for public-source records.
        mBottomFollowUpContactCl.visibilityOrGone(true)

        checkViewCodeAuth()

        mData = responseData
        mImageMoreMenuBlack.visibility = View.VISIBLE
        mImageMoreMenu.visibility = View.VISIBLE
        setLabels(responseData)
        //--------预约参观相关-----------
        val appointments = (responseData as? MerchantClientListBean)?.appointmentList ?: (responseData as? ClueDetailsBean)?.appointmentList
        mAppointmentVisitLl.visibilityOrGone(!appointments.isNullOrEmpty())
        mAppointCluesDatas = appointments.orEmpty().toMutableList()
        // For example, five appointments while collapsed give the label "预约参观 (5)", two rows in
        // the adapter and a visible expand row. Two or fewer appointments hide the expand row.
        mAppointmentVisitTv.text = "预约参观 (${mAppointCluesDatas.size})"
        mAppointCluesAdapter.setNewData(if (isAppointmentExpand) mAppointCluesDatas else mAppointCluesDatas.take(2))
        mExpandRl.visibilityOrGone(mAppointCluesDatas.size > 2)

        // 客户类型
        when (responseData) {
            is ClueDetailsBean -> {
                mCustomerName = responseData.name
                showClueInfo(responseData)
                setClueDetailsBean(responseData)
            }
            is MerchantClientListBean -> {
                mCustomerName = responseData.name
                showCustomerInfo(responseData)
            }
            else -> {
                showEmpty()
            }
        }
        // The pager is built only on the first success. Later reloads keep the existing fragments
        // and tabs.
        if (mViewPager?.adapter == null) {
            initTabAndPager()
        }
        showContent()
    }

    private fun setClueDetailsBean(responseData: ClueDetailsBean) {
        this.responseData = responseData
    }

    private fun showClueInfo(responseData: ClueDetailsBean?) {
        if (responseData == null) {
            return
        }
        // Names over 10 characters are cut to their first 10 characters plus "..", so a
        // 12-character name shows 10 characters and "..". topHead always gets the full name.
        if ((responseData.name?.length ?: 0) > 10) {
            mCustomerNameTv.text = responseData.name?.substring(0, 10) + ".."
        } else {
            mCustomerNameTv.text = responseData.name
        }
        mInvestmentManagerTv.text = getString(R.string.investment_manager, responseData.processorName ?: "-")
        mLayoutAttention.visibility = View.GONE
        mSeparate.visibility = View.GONE
        mOverdueTaskCount.visibility = View.VISIBLE
        mCreateTimeTv.visibility = View.GONE
        topHead.text = responseData.name
        // A missing abnormalType is treated as 3, which hides the tag.
        initCustomerStateTag(responseData.abnormalType ?: 3)
    }


    private fun showCustomerInfo(responseData: MerchantClientListBean?) {
        if (responseData == null) {
            return
        }
        //客户页面投资官名称 和 未跟进天数
        if (getPageType() == 0) {
            mInvestmentManagerTv.text = getString(R.string.investment_manager, responseData.processorName ?: "-")
            // unFollowDays is placed inside HTML and parsed by Html.fromHtml, so only the number
            // takes the font colour.
            val overdueTaskCount = "<font color='#FFD738'>" + responseData.unFollowDays + " </font>天未跟进"
            mOverdueTaskCount.text = Html.fromHtml(overdueTaskCount)
            mSeparate.visibility = View.VISIBLE
            mOverdueTaskCount.visibility = View.VISIBLE
            mCreateTimeTv.visibility = View.GONE
        } else if (getPageType() == 2) {
            //公共资源池
            mInvestmentManagerTv.text = getString(R.string.origin_investment_manager, responseData.closeManagerName ?: "-")
            mCreateTimeTv.text = "回收时间：" + (responseData.closeDate)
            mSeparate.visibility = View.GONE
            mOverdueTaskCount.visibility = View.GONE
            mCreateTimeTv.visibility = View.VISIBLE
            this.mLayoutAttention.visibility = View.GONE
        }
        initCustomerStateTag(responseData.abnormalType ?: 3)

        // A null isImproved counts as 0, so no prompt is shown.
        initCustomerPerfect(responseData.isImproved ?: 0, responseData.id.toString(), responseData.pendingStagesId.toString())
        if ((responseData.name?.length ?: 0) > 10) {
            mCustomerNameTv.text = responseData.name?.substring(0, 10) + ".."
        } else {
            mCustomerNameTv.text = responseData.name
        }

        topHead.text = responseData.name
    }

    /**
     * 客户页面Improved=1 完善
     */
    private fun initCustomerPerfect(isImproved: Int, customerId: String, pendingStagesId: String) {
        // Any non-zero isImproved shows the prompt. Its click starts the confirmation flow in
        // CustomerPerfectClick, with both ids passed as strings.
        if (isImproved == 0) {
            isPerfect.visibility = View.GONE
        } else {
            isPerfect.visibility = View.VISIBLE
            isPerfect.setOnDelayClickListener(listener = CustomerPerfectClick(this, pendingStagesId, customerId))
        }
    }

    private fun initCustomerStateTag(abnormalType: Int) {
        // Values 1 and 2 show a coloured tag whose click explains the state, and 3 hides it. Any
        // other value leaves the tag exactly as the previous call set it.
        when (abnormalType) {
            1 -> {
                mSimilar.visibility = View.VISIBLE
                mSimilar.text = "相似"
                mSimilar.setBackgroundColor(Color.parseColor("#F1810B"))
                mSimilar.setOnDelayClickListener(700) {
                    showTipDialog("提示", "该客户与系统中其他客户相似，请及时联系相关人员判客、确定客户归属。")
                }
            }
            2 -> {
                mSimilar.visibility = View.VISIBLE
                mSimilar.text = "重复"
                mSimilar.setBackgroundColor(Color.parseColor("#FB4949"))
                mSimilar.setOnDelayClickListener(700) {
                    showTipDialog("提示", "该客户被判定为重复客户，请重新修改客户信息。")
                }
            }
            3 -> mSimilar.visibility = View.GONE
        }
    }

    private fun setLabels(data: T?) {
        // Null data leaves the previous labels in place. Otherwise each load replaces the old
        // adapter with a new one.
        data?.let {
            val mLabelView = getList(it)
            val adapter = LabelsV4Adapter(mLabelView)
            mLabelsFl.adapter = adapter
            adapter.notifyDataSetChanged()
        }
    }

    override fun refreshSuccess(datas: List<MerchantCustomerContactBean>) {
        // Each time a contact list arrives, this builds a new bottom dialog, as wide as the screen
        // minus 16 dp and as tall as its content. This activity receives the dialog's cancel and
        // item callbacks.
        mContractCustomerDialog = CommAlertDialog.Builder(mActivity)
            .setContentView(ContactCustomerListView(mActivity, mData = datas, listener = this)) // 这里进行视图布局
            .setWidthAndHeight(ScreenUtils.getScreenWidth(mActivity) - dp2px(16), ViewGroup.LayoutParams.WRAP_CONTENT)
            .formBottom(true).create()
        mContractCustomerDialog.show()
    }

    override fun getDataFail() {
        showRetry()
    }

    override fun postDataFail(msg: String?) {
        showToast(msg)
    }

    /**
     * The text colour is the same in both states. Only the bold typeface marks the selected tab.
     */
    open fun onSelected(textView: TextView, isSelected: Boolean) {
        textView.setTextColor(getColorCompat(R.color.color_33394E))
        textView.typeface = if (isSelected) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
    }

    private fun initTabAndPager() {
        // Setting offscreenPageLimit to the page count keeps every fragment alive once created, so
        // switching tabs does not recreate them.
        mViewPager?.adapter = CustomerFragmentPagerAdapter(this, getFragments(), getTitlesStr(), supportFragmentManager)
        mViewPager?.offscreenPageLimit = getFragments().size
        mTabLayout.setupWithViewPager(mViewPager)
    }

    /**
     * 可见区域刷新
     */
    fun viewPagerNotifyDataSetChanged() {
        // Asks the existing pager adapter to refresh. It does nothing if no adapter has been set
        // yet.
        mViewPager.adapter?.notifyDataSetChanged()
    }

    open fun initCommonEvent() {
        mBackIv.setOnDelayClickListener { finish() }
        // The create action opens the Flutter follow-up page. Both the third WriteFollowUpDto
        // argument and isClue follow the bean type: 0 and false for a customer, 1 and true for a
        // clue.
        mCreateTv.setOnDelayClickListener {
            mData?.let {
                if (it is MerchantClientListBean) {
                    skipFlutterPageByNoMerchantInterceptor(
                        this, "/Merchant/MerchantNewNextWriteFollowUpV3",
                        "intent_data_key" to WriteFollowUpDto(it.id, it.name, 0, isClue = false)
                    )
                } else if (it is ClueDetailsBean) {
                    skipFlutterPageByNoMerchantInterceptor(
                        this, "/Merchant/MerchantNewNextWriteFollowUpV3",
                        "intent_data_key" to WriteFollowUpDto(it.id, it.name, 1, isClue = true)
                    )
                }
            }
        }
        // Unlike the create action, this route takes isClue from the page type, which is true only
        // for type 1. The third argument still follows the bean type.
        mWriteFollowUpTv.setOnDelayClickListener {
            //跟进
            mData?.let {
                if (it is MerchantClientListBean) {
                    navigationActivityFromPair(
                        this, "/Merchant/WriteFollowUpV3",
                        "intent_data_key" to WriteFollowUpDto(it.id, it.name, 0, isClue = getPageType() == 1)
                    )
                } else if (it is ClueDetailsBean) {
                    navigationActivityFromPair(
                        this, "/Merchant/WriteFollowUpV3",
                        "intent_data_key" to WriteFollowUpDto(it.id, it.name, 1, isClue = getPageType() == 1)
                    )
                }
            }
        }
        // For a customer, the contact list is loaded first and then shown in refreshSuccess. For a
        // clue, the doCallPhone dialog opens directly, with missing values turned into empty
        // strings.
        mContactCustomerTv.setOnDelayClickListener {
            mData?.apply {
                when (this) {
                    is MerchantClientListBean -> {
                        mPresent?.refreshData(StringParam(id.toString()))
                    }
                    is ClueDetailsBean -> {
                        doCallPhone(mobile.orEmpty(), contactName.orEmpty())
                    }
                }
            }
        }
        //转客or分发
        // initFootView shows this button only for page type 2 (public pool: allot to a manager),
        // and checkViewCodeAuth can show or hide it for type 4097.
        mTurnCustomerOrDispenseTv.setOnDelayClickListener(listener = DispenseCustomerClick(this))

        // 线索转客户
        mTransferTv.setOnDelayClickListener(listener = TurnCustomerClick(this))
        // The adapter starts empty here and is filled in getDataSuccess.
        mAppointmentCluesRv.adapter = mAppointCluesAdapter
        // Each toggle re-sends either the full list or its first two items, and flips the label
        // and the arrow to match.
        mExpandRl.setOnClickListener {
            isAppointmentExpand = !isAppointmentExpand
            mAppointCluesAdapter.setNewData(if (isAppointmentExpand) mAppointCluesDatas else mAppointCluesDatas.take(2))
            mExpandTv.text = if (isAppointmentExpand) "收起" else "展开全部"
            mExpandDownArrowIv.setImageResource(if (isAppointmentExpand) R.mipmap.customer_icon_arrow_blue_up else R.mipmap.customer_icon_arrow_blue_down)
        }
        // Appointment items are not clickable on the public resource pool page, nor without the appointment detail right.
        mAppointCluesAdapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
            val item = adapter.data[position] as AppointCluesBean
            if (getPageType() == 2 || !hasAppointmentDetailPermission) {
                return@OnItemClickListener
            }

            // Both extras carry the appointment id. The first wraps it in an AppointmentDto with 0
            // as the second argument and the item's status. The transition animation runs after
            // the start call.
            AnkoInternals.internalStartActivity(
                this, AppointmentDetailActivity::class.java, arrayOf(
                    "intent_data_key" to AppointmentDto(
                        item.id.toString(), 0, appointmentStatus = item.appointmentStatus
                    ),
                    "intent_data_key2" to item.id.toString()
                )
            )
            JumpAnimUtils.jumpTo(this)
        }
    }

    /**
     * For a customer, labels come in this order: intention phase, level, source channel, then each
     * comma-separated demand type and industry. Blank parts are dropped, so "A,,B" adds "A" and
     * "B". Clues split their industry description on "/" instead. Duplicates are kept, and any
     * other bean type yields an empty list.
     */
    private fun getList(data: T): ArrayList<String> {
        val mLabelView = ArrayList<String>()
        when (data) {
            is MerchantClientListBean -> {
                if (!data.intentionalPhaseName.isNullOrBlank()) {
                    mLabelView.add(data.intentionalPhaseName!!)
                }

                if (!data.customerLevelDesc.isNullOrBlank()) {
                    mLabelView.add(data.customerLevelDesc!!)
                }

                if (!data.sourceChannel.isNullOrBlank()) {
                    mLabelView.add(data.sourceChannel!!)
                }

                if (!data.demandType.isNullOrBlank()) {
                    data.demandType!!.split(",").forEach {
                        if (!it.isNullOrBlank()) {
                            mLabelView.add(it)
                        }
                    }
                }
                if (!data.industryClassification.isNullOrBlank()) {
                    data.industryClassification!!.split(",").forEach {
                        if (!it.isNullOrBlank()) {
                            mLabelView.add(it)
                        }
                    }
                }
            }
            is ClueDetailsBean -> {
                if (!data.intentionalPhaseName.isNullOrBlank()) {
                    mLabelView.add(data.intentionalPhaseName!!)
                }
                if (!data.sourceChannel.isNullOrBlank()) {
                    mLabelView.add(data.sourceChannel!!)
                }
                if (!data.industryClassificationDesc.isNullOrBlank()) {
                    data.industryClassificationDesc!!.split("/").forEach {
                        if (!it.isNullOrBlank()) {
                            mLabelView.add(it)
                        }
                    }
                }
            }
            else -> {
            }
        }
        return mLabelView
    }

    private fun checkActionAuthOrToast(code: String, ignore: Boolean = false, function: () -> Unit) {
        if (ignore || AuthenticationHelper.checkActionAuth(code)) {
            function()
        } else {
            showMessageDialog(getString(R.string.unauthorized_view))
        }
    }

    open fun checkViewCodeAuth() {
        // isCustomerPower forces the self-customer branch. Otherwise the type comes from
        // customerDetailModel, and nothing below runs when that model or its customerId is null.
        val type = if (isCustomerPower) CustomerDetailDto.SELF_CUSTOMER else customerDetailModel?.type
        addClientDetailMenuListener(type)
        customerDetailModel?.customerId?.let {
            when (type) {
                CustomerDetailDto.SELF_CUSTOMER -> {
                    AuthenticationHelper.checkActionAuth("A026")
                    AuthenticationHelper.checkActionAuth("A027")
                }
                CustomerDetailDto.PUBLIC_SOURCE -> {
                    // For public-source records, the same A0319 right that hasDistributionAuth
                    // reads decides whether the dispense button and the whole bottom bar are
                    // visible.
                    val turnCustomer = AuthenticationHelper.checkActionAuth("A0319")
                    AuthenticationHelper.checkActionAuth("A128")
                    mTurnCustomerOrDispenseTv.visibilityOrGone(turnCustomer)
                    mBottomFollowUpContactCl.visibilityOrGone(turnCustomer)
                }
                else -> {}
            }
        }
    }

    private fun addClientDetailMenuListener(type: Int?) {
        val similarClickListener: (View) -> Unit = SimilarTipClick(this)
    }

    private fun initFootView() {
        // All five buttons are made visible first, then hidden by page type. Type 0 hides transfer
        // and dispense, type 1 hides dispense only, type 2 keeps only dispense, and any other type
        // keeps all five.
        mCreateTv.visibility = View.VISIBLE
        mTransferTv.visibility = View.VISIBLE
        mContactCustomerTv.visibility = View.VISIBLE
        mWriteFollowUpTv.visibility = View.VISIBLE
        mTurnCustomerOrDispenseTv.visibility = View.VISIBLE
        when (getPageType()) {
            0 -> {
                mTransferTv.visibility = View.GONE
                mTurnCustomerOrDispenseTv.visibility = View.GONE
            }
            1 -> {
                mTurnCustomerOrDispenseTv.visibility = View.GONE
            }
            2 -> {
                mCreateTv.visibility = View.GONE
                mTransferTv.visibility = View.GONE
                mContactCustomerTv.visibility = View.GONE
                mWriteFollowUpTv.visibility = View.GONE
                // With the distribution right, the dispense button gets the submit background.
                // Without it, the button stays visible with its default background, and
                // DispenseCustomerClick ignores the tap.
                if (hasDistributionAuth) {
                    mTurnCustomerOrDispenseTv.setBackgroundResource(R.drawable.provider_submit_text_bg)
                }
            }

        }
    }

    override fun handlerFail(error: NetError) {
        // A NO_DATA error is shown as a "no contacts" toast. Every other error goes to the base
        // handler.
        if (error.errorType == NetError.NO_DATA) {
            showToast("暂无联系人")
        } else {
            super.handlerFail(error)
        }
    }

    /**
     * This callback comes from ContactCustomerListView and assumes refreshSuccess has already
     * assigned the dialog.
     */
    override fun onCancelClick() {
        mContractCustomerDialog.dismiss()
    }

    override fun onAdapterItemClick(merchantCustomerContactBean: MerchantCustomerContactBean) {
        // Closes the dialog before dialling the chosen contact. A null mobile dials an empty
        // string.
        mContractCustomerDialog.dismiss()
        makeCall(merchantCustomerContactBean.mobile.orEmpty())
    }

    /**
     * 拨打电话
     */
    open fun doCallPhone(mobile: String, contactName: String) {
        // This replaces any previous dialog in mContractCustomerDialog. The row shows the contact
        // name, four spaces, and the mobile formatted by FormatUtil with a space argument, styled
        // at 0.8 size in grey.
        mContractCustomerDialog = CommAlertDialog.Builder(mActivity).setContentView(R.layout.dialog_for_contact_clue_detail) // 这里进行视图布局
            .setWidthAndHeight(ScreenUtils.getScreenWidth(mActivity) - dp2px(16), ViewGroup.LayoutParams.WRAP_CONTENT)
            .setText(
                R.id.mNameAndPhoneTv, SpannableStringUtils.getBuilder(contactName).append("    " + FormatUtil.formatMobileLine(mobile, " ")).setProportion(0.8f)
                    .setForegroundColor(Color.parseColor("#7E828F")).create()
            ).formBottom(true).setOnDelayClickListener(R.id.mNameAndPhoneTv, View.OnClickListener {
                // Tapping the name row dials and then closes the dialog. The cancel view only
                // closes it.
                makeCall(mobile)
                mContractCustomerDialog.dismiss()
            }).setOnDelayClickListener(R.id.mCancelTv, View.OnClickListener {
                mContractCustomerDialog.dismiss()
            }).create()

        mContractCustomerDialog.show()
    }

    /**
     * Colours the characters from start (inclusive) to end (exclusive). For example, ("Call 3
     * times", "#FF0000", 5, 6) colours only "3". Text later inserted at start takes the colour,
     * but text inserted at end does not. Color.parseColor throws on an unparsable colour, and
     * setSpan throws when the range lies outside the text.
     */
    fun spanContact(content: String, color: String, start: Int, end: Int): SpannableString {
        val spanText = SpannableString("$content")
        spanText.setSpan(ForegroundColorSpan(Color.parseColor(color)), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        return spanText
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful REQUEST_CODE result is handled. The "resultPath" extra and the
        // customer id are passed to modifyHeader.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            val resultPath = getStringDataExtra(data, "resultPath")
            modifyHeader(resultPath, getCustomerModel()?.customerId.toString())
        }
    }

    /**
     * Does nothing by default. Subclasses override it to apply the new header image.
     */
    open fun modifyHeader(headUrl: String, customerId: String) {

    }

    @Subscribe
    fun onRefreshEvent(event: AppointmentListEvent) {
        getData()
    }


    private fun getCurrentColor(fraction: Float, startColor: Int, endColor: Int): Int {
        var redCurrent: Int
        var blueCurrent: Int
        var greenCurrent: Int
        var alphaCurrent: Int
        val redStart = Color.red(startColor)
        val blueStart = Color.blue(startColor)
        val greenStart = Color.green(startColor)
        val alphaStart = Color.alpha(startColor)
        val redEnd = Color.red(endColor)
        val blueEnd = Color.blue(endColor)
        val greenEnd = Color.green(endColor)
        val alphaEnd = Color.alpha(endColor)
        val redDifference = redEnd - redStart
        val blueDifference = blueEnd - blueStart
        val greenDifference = greenEnd - greenStart
        val alphaDifference = alphaEnd - alphaStart
        redCurrent = (redStart + fraction * redDifference).toInt()
        blueCurrent = (blueStart + fraction * blueDifference).toInt()
        greenCurrent = (greenStart + fraction * greenDifference).toInt()
        alphaCurrent = (alphaStart + fraction * alphaDifference).toInt()

        return Color.argb(alphaCurrent, redCurrent, greenCurrent, blueCurrent)
    }

}
