/*
 * Abstract base screen that shows the details of either a customer or a clue, with a header, label
 * tags, a permission-filtered menu grid, a collapsible appointment list, a tabbed pager and bottom
 * actions. onCreate inflates the layout and shows the loading state. It then asks the subclass to
 * fetch data through getData, builds tabs from the subclass titles and fragments, and wires the
 * click handlers. The presenter answers with getDataSuccess, which renders fields according to the
 * runtime type of the result (ClueDetailsBean or MerchantClientListBean) and stores it in mData,
 * which every later click branches on. Button visibility comes from showOrGoneView and
 * checkViewCodeAuth, both consulting AuthenticationHelper, and checkViewCodeAuth runs again after
 * each load. A separate contact presenter and the call flow share one dialog field, and an
 * AppointmentListEvent from the event bus triggers a fresh getData.
 */
package com.galmera.cloud.merchants.merchant.module.client.view.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewpager.widget.ViewPager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.td.framework.base.listener.BaseFragmentPagerAdapter
import com.td.framework.biz.NetError
import com.td.framework.expand.AnkoInternals
import com.td.framework.expand.dp2px
import com.td.framework.expand.getColorCompat
import com.td.framework.expand.getStringDataExtra
import com.td.framework.expand.loadRoundImage
import com.td.framework.expand.loadRoundImageByFile
import com.td.framework.expand.makeCall
import com.td.framework.expand.navigationActivityFromPair
import com.td.framework.global.BasicAdapterHelper
import com.td.framework.global.app.App
import com.td.framework.model.param.StringParam
import com.td.framework.mvp.base.MvpBaseActivity
import com.td.framework.mvp.contract.GeneralLoadDataContract
import com.td.framework.mvp.contract.PostAndGetContract
import com.td.framework.mvp.model.BaseParamsInfo
import com.td.framework.ui.tablayout.TabLayout
import com.td.framework.utils.DateUtils
import com.td.framework.utils.GetJsonDataUtil
import com.td.framework.utils.ParserJsonUtil
import com.td.framework.utils.SPUtils
import com.td.framework.utils.ScreenUtils
import com.td.framework.utils.SpannableStringUtils
import com.td.framework.utils.amin.JumpAnimUtils
import com.td.framework.utils.statusbar.StatusBarModeUtil
import com.td.framework.utils.statusbar.StatusBarUtil
import com.galmera.cloud.merchants.entity.bean.AppointCluesBean
import com.galmera.cloud.merchants.entity.bean.CareerMenuItemBean
import com.galmera.cloud.merchants.entity.bean.ClueDetailsBean
import com.galmera.cloud.merchants.entity.bean.CustomerDetailDto
import com.galmera.cloud.merchants.entity.bean.MerchantClientListBean
import com.galmera.cloud.merchants.entity.bean.MerchantCustomerContactBean
import com.galmera.cloud.merchants.entity.bean.WriteFollowUpDto
import com.galmera.cloud.merchants.entity.dto.AppointmentDto
import com.galmera.cloud.merchants.entity.event.AppointmentListEvent
import com.galmera.cloud.merchants.global.AuthenticationHelper
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.client.view.adapter.AppointCluesAdapter
import com.galmera.cloud.merchants.merchant.module.client.view.adapter.CustomerDetailMiddleAdapter
import com.galmera.cloud.merchants.merchant.module.client.view.adapter.LabelsAdapter
import com.galmera.cloud.merchants.merchant.module.clue.view.activity.AppointmentDetailActivity
import com.galmera.cloud.merchants.merchant.module.contact.presenter.MerchantCustomerContactPresenter
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import com.galmera.cloud.merchants.provider.extend.visibilityOrGone
import com.galmera.cloud.merchants.provider.ui.CommAlertDialog
import com.galmera.cloud.merchants.provider.ui.image.ImagePreviewActivity
import com.galmera.cloud.merchants.provider.util.FormatUtil
import com.galmera.cloud.merchants.ui.ContactCustomerListView

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_base_customer_details.*

import org.greenrobot.eventbus.Subscribe

/**
 * P both loads T and posts with GP or PP parameters. Only ClueDetailsBean and
 * MerchantClientListBean are rendered as T; any other type ends in the empty state. Subclasses
 * supply getData, getCustomerModel, initViewAndEvent, fragments and getTitlesStr.
 */
@Deprecated(message = "请使用BaseCustomerDetailsActivityV4")
abstract class BaseCustomerDetailsActivity<P : PostAndGetContract.Presenter<T, in GP, in PP>, T, GP : BaseParamsInfo, PP : BaseParamsInfo>
    : MvpBaseActivity<P>(), PostAndGetContract.View<T>, GeneralLoadDataContract.GeneralLoadDataView<MerchantCustomerContactBean>,
    ContactCustomerListView.SelectItemListener {

    /**
     * An overriding layout must still contain every view id this class reaches through synthetic
     * properties, because onCreate inflates it before any of them are touched.
     */
    open val layoutId: Int
        get() = R.layout.activity_base_customer_details

    /**
     * getCustomerModel is called once, on first access, and the result is cached for the
     * activity's lifetime. When it is null or has no customerId, checkViewCodeAuth changes no
     * visibility.
     */
    protected val customerDetailModel: CustomerDetailDto? by  lazy { getCustomerModel()  }

    /**
     * Stays null while isClue is true, because initRecyclerView is then skipped; setNums then
     * updates nothing through its safe calls.
     */
    private var adapter: CustomerDetailMiddleAdapter? = null

    /**
     * Holds the last successful response, set in getDataSuccess before rendering. Before the first
     * load it is null, so the type-based when blocks in the click handlers match nothing and do
     * nothing.
     */
    var mData: T? = null
        protected set

    /**
     * When true, checkViewCodeAuth treats the screen as SELF_CUSTOMER whatever type
     * customerDetailModel carries.
     */
    protected val isCustomerPower: Boolean by lazy { getIsCustomerPower() }

    open fun getIsCustomerPower(): Boolean = false

    private var mCustomerName:String?=null

    /**
     * 是否是线索进去
     */
    open val isClue: Boolean
        get() = false

    /**
     * Assigned only in setCustomersSimilar for abnormalType 1 or 2. Those are the only values that
     * make the two similar-customer views visible, and tapping those views reads this value.
     */
    private lateinit var msgTip:String

    /**
     * 从公海进入
     */
    open val isPubResPoolFrom: Boolean
        get() = false

    /**
     * Created afresh by refreshSuccess or doCallPhone and overwritten each time. onCancelClick and
     * onAdapterItemClick dismiss whichever dialog was created last, so neither may be called
     * before one of those creators has run.
     */
    private lateinit var mContractCustomerDialog:CommAlertDialog

    override fun isInitToolBar(): Boolean = true

    override fun useEventBus(): Boolean {
        return true
    }

    /**
     * The content view must be set before any synthetic view access below. The loading state lasts
     * until getDataSuccess calls showContent or getDataFail shows retry.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(inflateView(layoutId))
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        StatusBarModeUtil.StatusBarLightMode(this)
        showLoading()
        // The menu JSON is parsed and filtered synchronously here, but the callback is delivered
        // later through the main-thread scheduler, so the grid is built after the rest of onCreate
        // has finished.
        getDataFromJson {
            if(!isClue) initRecyclerView(it)
        }

        getData()

        initViewAndEvent()

        initTabAndPager()

        initCommonEvent()

        // This first pass runs before any data exists; getDataSuccess runs it again after each
        // load, and that later pass decides the final button state.
        checkViewCodeAuth()

        initAppointmentCluesRecyclerView()
    }

    /**
     * The expand flag is also read by getDataSuccess, so a refresh keeps whichever state the user
     * chose.
     */
    private fun initAppointmentCluesRecyclerView() {
        mAppointmentCluesRv?.run {
            BasicAdapterHelper.initAdapterVertical(this@BaseCustomerDetailsActivity, mAppointCluesAdapter, this)
            adapter = mAppointCluesAdapter
        }

        // Each tap flips the flag and swaps the adapter data between the full list and at most its
        // first two items, updating the toggle text and arrow to match.
        mExpandRl.setOnClickListener {
            isAppointmentExpand = !isAppointmentExpand
            if(isAppointmentExpand) {
                mAppointCluesAdapter.setNewData(mAppointCluesDatas)
                mExpandTv.text = "收起"
                mExpandDownArrowIv.setImageResource(R.mipmap.customer_icon_arrow_blue_up)
            }else {
                mAppointCluesAdapter.setNewData(mAppointCluesDatas.take(2))
                mExpandTv.text = "展开全部"
                mExpandDownArrowIv.setImageResource(R.mipmap.customer_icon_arrow_blue_down)
            }
        }
    }

    /**
     * The three blocks run in the order customer, clue, public pool, and later blocks win on
     * shared views. For example, with inClue and inPubRes both true, mDispenseTv ends up GONE.
     * checkViewCodeAuth can later override mDispenseTv, mCloseTv, mDividerLine, mDeleteTv and
     * mMenuLayout again.
     */
    open fun showOrGoneView(
        inCustomer: Boolean = false, inClue: Boolean = false,
        inPubRes: Boolean = false){
        // Stored here and also handed to the appointment adapter when inPubRes is true.
        isPubRes = inPubRes
        if(inCustomer) {
            mDispenseTv.visibility = View.GONE
            mDividerLine.visibility = View.GONE
            mCloseTv.visibility = View.GONE
            //隐藏底部menu
            mMenuLayout.visibilityOrGone(false)
            //隐藏背景色
            mMenuLayout.setBackgroundResource(R.color.transparent)
            //显示更多布局
            mImageMoreMenu.visibility = View.VISIBLE
        }
        if(inClue) {
            mDispenseTv.visibility = View.VISIBLE
            mPartTwoLl.visibility = View.GONE
            //隐藏阴影卡片
            mShadowCardScl.visibility = View.GONE
            //写跟进背景色设为白色
            mWriteFollowUpTv.setBackgroundColor(getColorCompat(R.color.white))
            mTurnCustomerOrDispenseTv.visibility = View.VISIBLE
            mMenuLayout.visibilityOrGone(true)
        }

        if(inPubRes) {
            mDeleteTv.visibility = View.VISIBLE
            mCloseTv.visibility = View.GONE
            mDividerLine.visibility = View.GONE
            mDispenseTv.visibility = View.GONE
            mInvestmentManagerTv.visibility = View.VISIBLE
            mWriteFollowUpTv.visibility = View.GONE
            mContactCustomerTv.visibility = View.GONE
            // The same action code also gates these two views in the PUBLIC_SOURCE branch of
            // checkViewCodeAuth, so both passes agree.
            val hasGetCodePrivileges = AuthenticationHelper.checkActionAuth("A0319")
            mTurnCustomerOrDispenseTv.visibilityOrGone(hasGetCodePrivileges)
            mBottomFollowUpContactCl.visibilityOrGone(hasGetCodePrivileges)
            // Clears every compound drawable on the mobile text, leaving plain text.
            mMobileTv.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null)
            mMenuLayout.visibilityOrGone(true)

            mAppointCluesAdapter.setIsPublicResPool(isPubRes)
        }
    }

    /**
     * Reads the bundled menu asset through the App instance and parses it into CareerMenuItemBean
     * objects. Only entries whose authCode and authType pass AuthenticationHelper.checkAuth are
     * kept, in file order.
     */
    private fun getDataFromJson(datas: (List<CareerMenuItemBean>) -> Unit) {
        val list = ParserJsonUtil.parserListTFromJson(
            GetJsonDataUtil().getJson(App.newInstance(), "customer_detail_menu_list.json"),
            CareerMenuItemBean::class.java)

        val result = mutableListOf<CareerMenuItemBean>()
        list.forEach {
            if (AuthenticationHelper.checkAuth(it.authCode, it.authType)) {
                result.add(it)
            }
        }
        // Only the delivery moves threads: subscribeOn affects just the emission of an already
        // built list, and the callback runs on the main thread.
        Flowable.just(result)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // From the public pool, only the first two permitted entries are passed on; for
                // example, five permitted entries show as two.
                if(isPubResPoolFrom == true) {
                    //公客池只显示前两个
                    datas(it.take(2))
                }else {
                    datas(it)
                }
            }

    }


    /**
     * Builds a four-column grid. A tap looks up the item in the captured datas list by adapter
     * position, checks its authCode (a null one becomes an empty string) and opens its router
     * path, passing customerDetailModel under "intent_data_key".
     */
    open fun initRecyclerView(datas:List<CareerMenuItemBean>) {
        val manager=GridLayoutManager(this,4)
        mRecyclerView.layoutManager=manager
        adapter = CustomerDetailMiddleAdapter(datas.toMutableList())
        mRecyclerView.adapter=adapter

        adapter?.setOnItemChildClickListener { _, _, position ->
            val item = datas[position]
            checkActionAuthOrToast(item.authCode ?: "") {
                navigationActivityFromPair(item.router ?: "", Pair("intent_data_key", customerDetailModel))
            }
        }
    }

    private val mDynamicMargin by lazy { Math.max(mBackIv.width,mMenuLayout.width) }

    /**
     * Builds one custom tab per title. Only the first tab starts bold at 16sp; the others keep the
     * item layout's size. Titles and fragments must share order and count, because tab index and
     * page index are used interchangeably in both listeners.
     */
    private fun initTabAndPager() {
        val count=mTitles.size
        for (i in 0 until count) {
            val tab=mTabLayout.newTab()
            val view=layoutInflater.inflate(R.layout.item_simple_tab_text_v3,null)
            val textView=view.findViewById<TextView>(R.id.mTabName)
            if(i==0){
                onSelected(textView,true)
                textView.textSize = 16f
            }
            textView.text=mTitles[i]
            tab.customView=view
            mTabLayout.addTab(tab)
        }
        mCustomerVp?.apply {
            adapter=BaseFragmentPagerAdapter(supportFragmentManager, fragments)
            // The limit applies on each side of the current page, so twice the page count keeps
            // every fragment alive across switches; for example, three fragments give a limit of
            // 6.
            offscreenPageLimit=fragments.size * 2
        }

        mTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener{
            override fun onTabReselected(tab: TabLayout.Tab) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                // The non-null assertion holds for tabs built above, since each one has a custom
                // view containing mTabName.
                onSelected(tab.customView?.findViewById<TextView>(R.id.mTabName)!!, false)
                tab.customView?.let{
                    it.findViewById<TextView>(R.id.mTabName)?.textSize = 14f
                }
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                // Moves the pager to the chosen tab, then styles the tab bold at 16sp, mirroring
                // the unselected style of regular at 14sp.
                mCustomerVp.currentItem = tab.position
                onSelected(tab.customView?.findViewById<TextView>(R.id.mTabName)!!, true)
                tab.customView?.let{
                    it.findViewById<TextView>(R.id.mTabName)?.textSize = 16f
                }
            }

        })

        mCustomerVp.addOnPageChangeListener(object :ViewPager.OnPageChangeListener{
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // Keeps the tab strip in step when the user swipes pages instead of tapping tabs.
                mTabLayout.getTabAt(position)?.select()
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

        })
    }

    /**
     * Wires avatar preview, back, write follow-up, contact and appointment-item clicks. Each
     * handler reads mData at tap time, not when it is registered.
     */
    open fun initCommonEvent() {
        consLogo.setOnDelayClickListener {
            // Starts the preview for a result under REQUEST_CODE, which onActivityResult handles.
            // The url is the avatar only when mData is a MerchantClientListBean; otherwise it is
            // an empty string, leaving the placeholder resource to show.
            AnkoInternals.internalStartActivityForResult(this, ImagePreviewActivity::class.java, REQUEST_CODE,
                arrayOf(Pair("title", "客户头像"), Pair("url",
                    if(mData is MerchantClientListBean){(mData as MerchantClientListBean).avatarUrl?:""} else ""
                    ),
                    Pair("placeholderRes", R.mipmap.icon_customer_detail)))
            JumpAnimUtils.jumpTo(this)
        }

        mBackIv.setOnDelayClickListener {
            finish()
        }

        // Both branches open the same route. The third WriteFollowUpDto argument is 0 for a
        // MerchantClientListBean and 1 for a ClueDetailsBean, while isClue comes from the activity
        // flag, not from the data type.
        mWriteFollowUpTv.setOnDelayClickListener {
            val targetPath = "/Merchant/WriteFollowUpV3"
            when(mData){
                is MerchantClientListBean -> {
                    (mData as MerchantClientListBean).run {
                        navigationActivityFromPair(targetPath,
                            Pair(
                                "intent_data_key",
                                WriteFollowUpDto(
                                    id,
                                    name,
                                    0,
                                    isClue = this@BaseCustomerDetailsActivity.isClue
                                )
                            ))
                    }
                }
                is ClueDetailsBean -> {
                    (mData as ClueDetailsBean).run {
                        navigationActivityFromPair(targetPath,
                            Pair(
                                "intent_data_key",
                                WriteFollowUpDto(
                                    id,
                                    name,
                                    1,
                                    isClue = this@BaseCustomerDetailsActivity.isClue
                                )
                            ))
                    }
                }
            }
        }

        // A customer goes through the contact presenter, whose result arrives in refreshSuccess,
        // or in handlerFail with a toast when there are no contacts. A clue skips the server and
        // dials directly, with null mobile and name becoming empty strings.
        mContactCustomerTv.setOnDelayClickListener {
            when(mData){
                is MerchantClientListBean -> {
                    (mData as MerchantClientListBean).run{
                        mPresent.refreshData(StringParam(id.toString()))
                    }
                }

                is ClueDetailsBean -> {
                    (mData as ClueDetailsBean).run{
                        doCallPhone(mobile ?: "", contactName ?: "")
                    }
                }
            }

        }

        // The same appointment id goes into both extras. Public pool items, and all items without the appointment detail right, ignore the click.
        mAppointCluesAdapter.setOnItemClickListener(BaseQuickAdapter.OnItemClickListener{ adapter, _, position ->
            (adapter.data[position] as AppointCluesBean).run {
                //公海客户不能跳转预约详情
                if(this@BaseCustomerDetailsActivity.isPubResPoolFrom || !hasAppointmentDetailPermission) return@OnItemClickListener
                // The AppointmentDto carries typeFrom 0 and the item's own appointmentStatus.
                AnkoInternals.internalStartActivity(this@BaseCustomerDetailsActivity, AppointmentDetailActivity::class.java,
                    arrayOf(
                        "intent_data_key" to AppointmentDto(id.toString(), typeFrom = 0, appointmentStatus = appointmentStatus),
                        "intent_data_key2" to id.toString()))
                JumpAnimUtils.jumpTo(this@BaseCustomerDetailsActivity)
            }
        })
    }

    /**
     * Called from onCreate and again on every AppointmentListEvent; results are rendered through
     * getDataSuccess or getDataFail.
     */
    abstract fun getData()

    /**
     * The bottom bar is shown first so that checkViewCodeAuth can hide it again for public-source
     * records. mData is assigned before rendering, so handlers fired during rendering see the new
     * record.
     */
    override fun getDataSuccess(responseData: T) {
        //数据回来之后先更新按钮权限，避免控件显示错乱
        mBottomFollowUpContactCl.visibilityOrGone(true)
        checkViewCodeAuth()
        mData = responseData
        showContent()
        setLabels(responseData)
        if (responseData is ClueDetailsBean) {
            responseData.also {
                mCustomerName = it.name
                setIntentionlv(it.intentionalPhaseName)
                setCustomerName(it.name)
                setInvestmentManager(it.processorName)

                // With a blank allot time, the text already in mCreateTimeTv is left as it was.
                if(!it.strAllotTimeShow.isNullOrBlank()) mCreateTimeTv.text = getString(R.string.allot_time_colon_s, it.strAllotTimeShow)
                //--------预约参观相关 start-----------
                it.appointmentList?.let {
                    if(it.isEmpty()) {
                        mAppointmentVisitLl.visibilityOrGone(false)
                        mSpaceBlueView.visibilityOrGone(false)
                    }

                }
                mAppointCluesDatas = it.appointmentList ?: arrayListOf()
                mAppointmentVisitClueTv.text = "预约参观 (${mAppointCluesDatas.size})"
                // The current expand state is kept. For example, five appointments while collapsed
                // show two items with the expand row visible, since 5 > 2; with exactly two items
                // the row is hidden.
                mAppointCluesAdapter.setNewData(if (isAppointmentExpand) mAppointCluesDatas else mAppointCluesDatas.take(2))

                mExpandRl.visibilityOrGone(mAppointCluesDatas.size > 2)

                // Written to shared preferences on every successful clue load, overwriting the
                // previous value.
                SPUtils.put(this,"has_appointment_flag", it.hasAppointment)
                //--------预约参观相关 end-----------
            }
        } else if (responseData is MerchantClientListBean) {
            responseData.also {
                mCustomerName = it.name
                // The avatar falls back to the default customer icon as its placeholder.
                mLogoIv.loadRoundImage(R.mipmap.icon_customer_detail,it.avatarUrl)
                setIntentionlv(it.intentionalPhaseName)
                setCustomerName(it.name)
                setInvestmentManager(it.processorName)
                setCreateTime(it.createTime)
                setContactNameAndMobile(it.contactName, it.mobile, it.companyPhone)
                setNums(
                                it.taskCount, it.demandSaleCount?.toInt(), it.orderSaleCount?.toInt(),
                                it.contractSaleCount?.toInt(), it.contactCount, it.contractRentCount?.toInt(),
                                it.demandRentCount?.toInt(), it.orderRentCount?.toInt(),
                                it.changeCount?.toInt()
                            )
                //客户是否相似/重复
                setCustomersSimilar(it.abnormalType)
                currentCustomerManagerNo = it.managerNo
                //--------预约参观相关 start-----------
                it.appointmentList?.let {
                    if(it.isEmpty()) mAppointmentVisitLl.visibilityOrGone(false)
                }
                mAppointCluesDatas = it.appointmentList ?: arrayListOf()
                mAppointmentVisitTv.text = "预约参观 (${mAppointCluesDatas.size})"
                mAppointCluesAdapter.setNewData(if (isAppointmentExpand) mAppointCluesDatas else mAppointCluesDatas.take(2))
                mExpandRl.visibilityOrGone(mAppointCluesDatas.size > 2)

                // Written on every successful customer load as well, under the same key as the
                // clue path.
                SPUtils.put(this,"has_appointment_flag", it.hasAppointment)
                //--------预约参观相关 end-----------
            }
        }else {
            // Reached only after showContent has already run, so the net result is the empty
            // state.
            showEmpty()
        }
    }

    /**
     * Builds a new LabelsAdapter on each load from the texts returned by getList; a null record
     * leaves the existing tags in place.
     */
    private fun setLabels(data:T?){
        data?.also {
            val adapter = LabelsAdapter(mActivity,
                getList(it),
                R.layout.item_customer_detail_labels_tag)
            mLabelsFl.adapter = adapter
            adapter.notifyDataSetChanged()
        }
    }


    /**
     * contactCount only drives the total-contacts text. The other eight counts go into a map keyed
     * by resolved string-resource texts, with each null count becoming 0, and that map replaces
     * the grid adapter's counts.
     */
    private fun setNums(taskCount: Int?, demandSaleCount: Int?, orderSaleCount: Int?, contractSaleCount: Int?,
                        contactCount: Int?, contractRentCount: Int?, demandRentCount: Int?, orderRentCount: Int?, changeCount: Int?) {
        mTotalContactTv.text = "共${contactCount ?: 0}个联系人"
        hashMapOf<String,Int>().also {
            it[resources.getString(R.string.follow_up_py)] = taskCount ?: 0
            it[resources.getString(R.string.alteration_py)] = changeCount ?: 0
            it[resources.getString(R.string.customer_leasing_demand_py)] = demandRentCount ?: 0
            it[resources.getString(R.string.customer_sales_demand_py)] = demandSaleCount ?: 0
            it[resources.getString(R.string.customer_lease_intent_py)] = orderRentCount ?: 0
            it[resources.getString(R.string.customer_lease_subscription_py)] = orderSaleCount ?: 0
            it[resources.getString(R.string.customer_lease_contract_py)] = contractRentCount ?: 0
            it[resources.getString(R.string.customer_sales_contract_py)] = contractSaleCount ?: 0
            adapter?.setCount(it)
            adapter?.notifyDataSetChanged()
        }
    }

    /**
     * The contact block is hidden only when all three values are missing. companyPhone uses
     * isNullOrEmpty, so a whitespace-only company phone still keeps the block visible.
     */
    private fun setContactNameAndMobile(contactName: String?, mobile: String?, companyPhone: String?) {
        if(contactName.isNullOrBlank() &&
                mobile.isNullOrBlank() &&
                companyPhone.isNullOrEmpty()){
            mContractInfoLl.visibility = View.GONE
            mContractInfoLine.visibility = View.GONE
            return
        }
        contactName?.let {
             mContactNameTv.text = it
             mNameTv.text = it
        }
        mobile?.let {
            // For PUBLIC_SOURCE records longer than 7 characters, indices 3 to 6 are replaced, so
            // "12345678901" becomes "123****8901"; shorter numbers stay as they are.
            if (customerDetailModel?.type == CustomerDetailDto.PUBLIC_SOURCE) {
                mMobileTv.text = if (it.length > 7) {
                    it.replaceRange(3, 7, "****")
                } else it
            } else {
                mMobileTv.text = it
            }

            var newPhoneNo = FormatUtil.formatMobileLine(it," ")
            mPhoneNo.text = newPhoneNo
        }
        // The company phone is appended after two spaces unless the screen comes from the public
        // pool, the value is empty, or it is the literal text "null".
        if (!isPubResPoolFrom && !TextUtils.isEmpty(companyPhone) && companyPhone != "null")
            mMobileTv?.append("  "+companyPhone)
    }

    /**
     * A null createTime leaves the label unchanged; otherwise it is formatted with the full date
     * and time pattern.
     */
    private fun setCreateTime(createTime: Long?) {
        createTime?.let {
            mCreateTimeTv.text = getString(R.string.create_time_colon_s, DateUtils.getTimeString(it, "yyyy-MM-dd HH:mm:ss"))
        }
    }

    /**
     * The label resource depends on whether the screen came from the public pool; a null name is
     * shown as "-".
     */
    private fun setInvestmentManager(processorName: String?) {
        mInvestmentManagerTv.text = getString(if (isPubResPoolFrom) {
            R.string.origin_investment_manager
        } else {
            R.string.investment_manager
        }, processorName ?: "-")
    }

    /**
     * A blank name hides mCustomerNameTv and leaves mHintTitleText unchanged; otherwise both views
     * get the name.
     */
    private fun setCustomerName(name: String?) {
        if(name.isNullOrBlank()) {
            mCustomerNameTv.visibility = View.GONE
            return
        }
        name?.let {
            mCustomerNameTv.text = it
            mHintTitleText.text = it
        }
    }

    /**
     * A blank phase name hides the intention tag; otherwise it shows the name as its text.
     */
    private fun setIntentionlv(phaseName: String?) {
        if(phaseName.isNullOrBlank()) {
            mIntentionTv.visibility = View.GONE
            return
        }
        phaseName?.let {
            mIntentionTv.text = it
        }
    }

    private fun getTextColor(phaseName: String?): Int {
        return if (!phaseName.isNullOrBlank()) {
            when (phaseName) {
                "高" -> Color.parseColor("#FFFFFF")
                "中" -> Color.parseColor("#FFFFFF")
                "低" -> Color.parseColor("#0081FF")
                else -> Color.parseColor("#FFFFFF")
            }
        } else 0
    }

    /**
     * A failed load switches to the retry state instead of leaving the loading state on screen.
     */
    override fun getDataFail() {
        showRetry()
    }

    override fun postDataSuccess() {

    }

    /**
     * Post failures are shown only as a toast with the server message.
     */
    override fun postDataFail(msg: String?) {
        showToast(msg)
    }

    override fun noMore() {

    }

    override fun loadMoreSuccess(datas: MutableList<MerchantCustomerContactBean>) {}

    /**
     * Selected and unselected tabs share one color and differ only in typeface; the method is open
     * so subclasses can restyle them.
     */
    open fun onSelected(textView: TextView, isSelected: Boolean) {
        textView.setTextColor(getColorCompat(R.color.color_33394E))
        textView.typeface = if (isSelected) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
    }

    /**
     * Starts collapsed; shared by the expand toggle and getDataSuccess.
     */
    private var isAppointmentExpand:Boolean=false

    private fun getIntentionLvBg(intentionalPhaseName: String?):Int {
        return if (!intentionalPhaseName.isNullOrBlank()) {
            when(intentionalPhaseName){
                "高" -> R.drawable.bg_customer_list_item_intention_high
                "中" -> R.drawable.bg_customer_list_item_intention_middle
                "低" -> R.drawable.bg_customer_list_item_intention_low_detail
                else -> R.drawable.bg_customer_list_item_intention_high
            }
        } else 0
    }

    /**
     * Builds the tag texts in a fixed order, dropping blank pieces. Customer fields are split on
     * commas, so "A,,B" yields A and B, while the clue industry description is split on "/".
     * Duplicates are kept.
     */
    private fun getList(data:T?):ArrayList<String> {
        val list = ArrayList<String>()
        when(data){
            is MerchantClientListBean -> {
                (data as MerchantClientListBean).run {
                    customerLevelDesc?.let{
                        if(!it.isNullOrBlank()) list.add(it)
                    }
                    sourceChannel?.let{
                        if(!it.isNullOrBlank()) list.add(it)
                    }
                    demandType?.let{
                        if(!it.isNullOrBlank()) it.split(",").forEach {
                            if(!it.isNullOrBlank()) {
                                list.add(it)
                            }
                        }
                    }
                    industryClassification?.let{
                        if(!it.isNullOrBlank()) it.split(",").forEach {
                            if(!it.isNullOrBlank()) {
                                list.add(it)
                            }
                        }
                    }

                }
            }
            is ClueDetailsBean -> {
                (data as ClueDetailsBean).run {
                    sourceChannel?.let{
                        if(!it.isNullOrBlank()) list.add(it)
                    }

                    industryClassificationDesc?.let{
                        if(!it.isNullOrBlank()) it.split("/").forEach {
                            if(!it.isNullOrBlank()) {
                                list.add(it)
                            }
                        }
                    }
                }
            }
        }
        return list
    }

    private var currentCustomerManagerNo:String?=null
    private var isPubRes:Boolean=false

    /**
     * Without permission this shows a message dialog, not a toast. Passing ignore as true runs the
     * action without checking.
     */
    private fun checkActionAuthOrToast(code: String, ignore: Boolean = false, function: () -> Unit) {
        if (!ignore && !AuthenticationHelper.checkActionAuth(code)) {
            showMessageDialog(getString(R.string.unauthorized_view))
        } else {
            function()
        }
    }

    /**
     * Derives the access type, then re-registers the contact and similar-customer listeners with
     * it. Visibility changes only when customerId is non-null. PUBLIC_SOURCE grants follow-up and
     * delete flags, SELF_CUSTOMER grants dispense and close flags, and any other type leaves all
     * four false, which hides those views.
     */
    open fun checkViewCodeAuth() {
        val type=if(isCustomerPower) CustomerDetailDto.SELF_CUSTOMER else customerDetailModel?.type
        addClientDetailMenuListener(type)
        customerDetailModel?.customerId?.let{
            var hasDispensePrivileges = false
            var hasClosePrivileges = false
            var hasDeletePrivileges = false
            var hasWriteFollowUpPrivileges=false
            when(type){
                CustomerDetailDto.PUBLIC_SOURCE->{
                    hasWriteFollowUpPrivileges = AuthenticationHelper.checkActionAuth("A0319")
                    hasDeletePrivileges = AuthenticationHelper.checkActionAuth("A128")
                    mTurnCustomerOrDispenseTv.visibilityOrGone(hasWriteFollowUpPrivileges)
                    mBottomFollowUpContactCl.visibilityOrGone(hasWriteFollowUpPrivileges)
                }
                CustomerDetailDto.SELF_CUSTOMER->{
                    hasDispensePrivileges = AuthenticationHelper.checkActionAuth("A026")
                    hasClosePrivileges = AuthenticationHelper.checkActionAuth("A027")
                }
            }
            mDispenseTv.visibilityOrGone(hasDispensePrivileges)
            // The divider and mMenuLayout need both flags; for example, dispense allowed with
            // close denied shows mDispenseTv but hides the divider and mMenuLayout.
            mDividerLine.visibilityOrGone(hasDispensePrivileges && hasClosePrivileges)
            mCloseTv.visibilityOrGone(hasClosePrivileges)
            mDeleteTv.visibilityOrGone(hasDeletePrivileges)
            mMenuLayout.visibilityOrGone(if(hasDispensePrivileges && hasClosePrivileges) true else false)
        }
    }

    /**
     * Created on the first contact tap, with this activity as its view, so its results come back
     * through refreshSuccess and handlerFail.
     */
    private val mPresent by lazy {
        MerchantCustomerContactPresenter(this, true)

    }

    /**
     * The contact-list route opens only for a MerchantClientListBean with type SELF_CUSTOMER,
     * where type is the value captured when this method last ran. Because checkViewCodeAuth reruns
     * after each load, the listener is replaced with the latest type.
     */
    private fun addClientDetailMenuListener(type:Int?) {
        mTotalContactTv.setOnDelayClickListener {
            if(mData is MerchantClientListBean){
                when(type){
                    CustomerDetailDto.SELF_CUSTOMER->{
                        navigationActivityFromPair("/Merchant/CustomerContactList",
                            Pair("intent_data_key",
                                CustomerDetailDto((mData as MerchantClientListBean).id.toLong(),(mData as MerchantClientListBean).managerNo)))
                    }
                }
            }

        }

        //相似/重复客户提示
        val similarClickListener: (View) -> Unit = {
            showMessageDialog(msgTip)
        }
        // Both similar-customer views share one handler that shows msgTip in a message dialog.
        mCustomersSimilarTv.setOnDelayClickListener { similarClickListener(it) }
        mCustomersSimilarIv.setOnDelayClickListener { similarClickListener(it) }
    }

    /**
     * Any NO_DATA error reaching this activity becomes a "no contacts" toast and stops there;
     * every other error takes the base handling.
     */
    override fun handlerFail(error: NetError) {
        if(error.errorType == NetError.NO_DATA){
            showToast("暂无联系人")
            return
        }
        super.handlerFail(error)
    }

    /**
     * Opens a bottom dialog listing the returned contacts, 16dp narrower than the screen. This
     * activity receives its cancel and item callbacks.
     */
    override fun refreshSuccess(datas: MutableList<MerchantCustomerContactBean>) {
        mContractCustomerDialog = CommAlertDialog.Builder(mActivity).apply {
            setContentView(ContactCustomerListView(mActivity, mData = datas, listener = this@BaseCustomerDetailsActivity))
                .setWidthAndHeight(ScreenUtils.getScreenWidth(mActivity) - dp2px(16), ViewGroup.LayoutParams.WRAP_CONTENT)
                .formBottom(true)
        }.create()
        mContractCustomerDialog.show()
    }

    override fun onCancelClick() {
        mContractCustomerDialog.dismiss()
    }

    /**
     * Dismisses the list first, then dials the chosen contact; a null mobile becomes an empty
     * string.
     */
    override fun onAdapterItemClick(merchantCustomerContactBean: MerchantCustomerContactBean) {
        mContractCustomerDialog.dismiss()
        makeCall(merchantCustomerContactBean.mobile ?: "")
    }

    /**
     * Builds a bottom dialog with the contact name followed by four spaces and the formatted
     * number, styled at 0.8 proportion in grey. Tapping that text dials the number and dismisses
     * the dialog; cancel only dismisses it.
     */
    open fun doCallPhone(mobile: String, contactName: String) {
        mContractCustomerDialog = CommAlertDialog.Builder(mActivity).apply {
            setContentView(R.layout.dialog_for_contact_clue_detail)
                .setWidthAndHeight(ScreenUtils.getScreenWidth(mActivity) - dp2px(16), ViewGroup.LayoutParams.WRAP_CONTENT)
            setText(
                R.id.mNameAndPhoneTv,
                SpannableStringUtils.getBuilder(contactName)
                    .append("    " + FormatUtil.formatMobileLine(mobile," "))
                    .setProportion(0.8f)
                    .setForegroundColor(Color.parseColor("#7E828F"))
                    .create()
            ).formBottom(true)

            setOnDelayClickListener(R.id.mNameAndPhoneTv, View.OnClickListener {
                makeCall(mobile)
                mContractCustomerDialog.dismiss()
            })

            setOnDelayClickListener(R.id.mCancelTv, View.OnClickListener {
                mContractCustomerDialog.dismiss()
            })

        }.create()

        mContractCustomerDialog.show()
    }

    /**
     * Colors the range from start up to but not including end; for example, "abc" with 0 and 2
     * colors "ab". SPAN_INCLUSIVE_EXCLUSIVE lets text inserted at start take the color while text
     * inserted at end does not. An unparsable color or an out-of-range index throws.
     */
    fun spanContact(content: String, color: String, start: Int, end: Int): SpannableString {
        val ss = SpannableString(content)
        ss.setSpan(
            ForegroundColorSpan(
                Color.parseColor(
                    color
                )
            ), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        return ss
    }

    private fun setCustomersSimilar(isShow:Int?) {
        // A null abnormalType becomes 3, which hides both views and leaves the text and msgTip
        // untouched.
        val isShowValue:Int=isShow?:3
        val isShowView= isShowValue == 1 || isShowValue == 2
        mCustomersSimilarTv.visibilityOrGone(isShowView)
        mCustomersSimilarIv.visibilityOrGone(isShowView)
        //1：相似，2：重复；3：无
        when(isShowValue) {
            1 -> {
                mCustomersSimilarTv.text = "相似"
                msgTip = "该客户与系统中其他客户相似，请及时联系相关人员判客、确定客户归属！"
            }
            2 -> {
                mCustomersSimilarTv.text = "重复"
                msgTip = "该客户被判定为重复客户，请重新修改客户信息！"
            }
        }
    }

    /**
     * On RESULT_OK the returned "resultPath" is shown in the logo and passed to modifyHeader. A
     * null customerId reaches modifyHeader as the text "null" through the nullable toString.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if(requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK){
            getStringDataExtra(data,"resultPath").also {
                mLogoIv.loadRoundImageByFile(it)
                modifyHeader(it,getCustomerModel()?.customerId.toString())
            }
        }
    }

    /**
     * Empty hook for subclasses to act on a newly chosen avatar path.
     */
    open fun modifyHeader(headUrl: String, customerId: String) {}

    /**
     * Delivered because useEventBus returns true. Without a threadMode, greenrobot calls it on the
     * posting thread, so getData runs there.
     */
    @Subscribe
    fun onRefreshEvent(event: AppointmentListEvent) {
        getData()
    }


    /**
     * Read lazily through customerDetailModel and called directly again in onActivityResult.
     */
    abstract fun getCustomerModel():CustomerDetailDto?

    abstract fun initViewAndEvent()

    /**
     * Read twice in initTabAndPager, once for the pager adapter and once for the offscreen limit.
     */
    abstract val fragments:ArrayList<Fragment>

    abstract fun getTitlesStr():ArrayList<String>

    /**
     * Cached on first use in initTabAndPager, so getTitlesStr is called only once.
     */
    private val mTitles by lazy { getTitlesStr() }

    override fun commitDataSuccess() {}
    override fun commitDataFail() {}


    /**
     * Replaced wholesale on each load; starts empty.
     */
    private var mAppointCluesDatas: List<AppointCluesBean> = ArrayList()

    /**
     * Created on first access, which happens during onCreate before any data arrives, so it starts
     * with an empty list.
     */
    open val mAppointCluesAdapter: AppointCluesAdapter  by lazy { AppointCluesAdapter(mAppointCluesDatas.take(2)) }


    private val hasAppointmentDetailPermission: Boolean by lazy { HasAppointmentDetailPermission() }


    /**
     * Checked once on first access and then cached, so a later change in permissions is not seen.
     */
    val hasNearbyEnterpriseAuth by lazy {
        AuthenticationHelper.checkActionAuth("A0465")
    }
}
