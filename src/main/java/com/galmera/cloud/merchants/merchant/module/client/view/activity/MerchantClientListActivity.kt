/*
 * Shows a paged, filterable customer list and reloads it through the presenter with one shared
 * filter object, mListParam. On create, the screen first fetches the intention stages and clue
 * sources. Whether that fetch succeeds or fails, it then builds the adapter and runs the first
 * refresh. Each header menu creates its popup on the first tap and reuses it after that. Picking
 * an item writes one filter field, shows loading and refreshes. EventBus events trigger reloads
 * and update the total count, and currentActivityEvent blocks count updates while the search
 * screen opened from here is in front.
 */
package com.galmera.cloud.merchants.merchant.module.client.view.activity

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.td.framework.expand.getColorCompat
import com.td.framework.expand.navigationActivity
import com.td.framework.expand.navigationActivityFromPair
import com.td.framework.expand.visibilityOrGone
import com.td.framework.mvp.model.BaseParamsInfo
import com.td.framework.utils.DensityUtils
import com.td.framework.utils.StatusBarModeUtil
import com.td.framework.utils.statusbar.StatusBarUtil
import com.galmera.cloud.merchants.entity.bean.CustomerDetailDto
import com.galmera.cloud.merchants.entity.bean.IntentionClueBean
import com.galmera.cloud.merchants.entity.bean.IntentionStageClueSource
import com.galmera.cloud.merchants.entity.bean.MerchantClientListBean
import com.galmera.cloud.merchants.entity.event.CustomerListRefreshEvent
import com.galmera.cloud.merchants.entity.event.MerchantCustomerContactEvent
import com.galmera.cloud.merchants.entity.param.MerchantClientListParam
import com.galmera.cloud.merchants.global.AuthenticationHelper
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.client.derivation.getStringArray
import com.galmera.cloud.merchants.merchant.module.client.presenter.MerchantClientListPresenter
import com.galmera.cloud.merchants.merchant.module.client.view.adapter.MerchantClientListAdapter
import com.galmera.cloud.merchants.provider.biz.token.TokenHelper
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import com.galmera.cloud.merchants.provider.global.ScanningPageCode
import com.galmera.cloud.merchants.provider.module.base.AppMvpLoadListDataBaseActivity
import com.galmera.cloud.merchants.ui.CustomerCategoryPopupWindow
import com.galmera.cloud.merchants.ui.ListPopupWindow
import com.galmera.cloud.merchants.ui.ScanHelperPopupWindow

import kotlinx.android.synthetic.main.activity_merchant_client_list.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 客户列表页面
 * @property mMenuAllPopupWindow CustomerCategoryPopupWindow?
 * @property mCustomerStagePopupWindow ListPopupWindow?
 * @property mMenuIntentionStagePopupWindow ListPopupWindow?
 * @property mMenuClueSourcePopupWindow ListPopupWindow?
 * @property mListParam MerchantClientListParam
 * @property mIntentionClue IntentionStageClueSource?
 */
class MerchantClientListActivity : AppMvpLoadListDataBaseActivity<MerchantClientListPresenter, MerchantClientListBean>(), View.OnClickListener,
        ScanHelperPopupWindow.ScanHelperListener {

    /**
     * Each popup stays null until its menu is first tapped and is then reused, so its item list is
     * fixed from the data present at that moment.
     */
    private var mMenuAllPopupWindow : CustomerCategoryPopupWindow? = null
    private var mCustomerStagePopupWindow: ListPopupWindow? = null
    private var mMenuIntentionStagePopupWindow : ListPopupWindow? = null
    private var mMenuClueSourcePopupWindow : ListPopupWindow? = null

    /**
     * 添加客户按钮的弹窗
     */
    private val mScanHelperPopupWindow : ScanHelperPopupWindow by lazy {
        // Built on the first tap of the add button; this activity receives its choices through
        // scanHelperListener.
        ScanHelperPopupWindow(mActivity, this)
    }

    /**
     * Type 1 opens the manual edit screen and type 2 opens the card scanner with the customer page
     * code; any other type does nothing.
     */
    override fun scanHelperListener(type: Int) {
        if(type == 1){
            navigationActivity(this,"/Merchant/EditClient")
        }
        if(type == 2){
            navigationActivityFromPair(this,"/CardOCR/scan","intent_data_key" to ScanningPageCode.CUSTOMER_PAGE)
        }
    }

    /**
     * 当前客户list参
     */
    val mListParam : MerchantClientListParam by lazy {
        // The cast only succeeds if mParam is a MerchantClientListParam, the type getParam
        // creates; every filter change below mutates this one object, which is then passed to
        // refreshData.
        mParam as MerchantClientListParam
    }
    /**
     * 客户意向阶段和线索来源
     */
    var mIntentionClue : IntentionStageClueSource? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        StatusBarModeUtil.StatusBarLightMode(mActivity)
        // The layout must be set before initData and addListener, since both touch its views.
        setContentView(inflateView(R.layout.activity_merchant_client_list))
        showLoading()
        initData()
        addListener()
    }

    private fun checkViewCodeAuth(){

        // The add-customer button is visible only with action permission A022; this check runs
        // each time an accepted count event arrives.
        mImageAddCustomer.visibilityOrGone(AuthenticationHelper.checkActionAuth("A022"))

    }

    override fun onStart() {
        // The flag is cleared before the base onStart runs, just as both lookup callbacks in
        // initData clear it.
        isCreate = false
        super.onStart()
    }

    /**
     * 初始化数据
     */
    private fun initData() {
        /*默认查询未标记数据*/
        mListParam.allotStatus = 1

        /*默认查询全部数据*/
        mListParam.isMine = 0

        // Both the success and failure callbacks build the adapter and load the first page with
        // the default filters (allotStatus 1, isMine 0), so the list appears even without filter
        // data; only the success path fills mIntentionClue.
        p?.getIntentionStageAndClueSourceList(TokenHelper.getProjectId().toLong(),{
            mIntentionClue = it
            initAdapter()
            isCreate = false
            p?.refreshData(mListParam)
        },{message ->
            showToast(message)
            initAdapter()
            isCreate = false
            p?.refreshData(mListParam)
        })
    }

    private fun addListener() {
        // Registration is what lets refresh and setTotalRecord receive events.
        EventBus.getDefault().register(this)
        mBackIV.setOnDelayClickListener(listener = this)
        mImageSearch.setOnDelayClickListener(listener = this)
        mImageAddCustomer.setOnDelayClickListener(listener = this)
        mLayoutMenuAll.setOnDelayClickListener(listener = this)
        mLayoutMenuIntentionStage.setOnDelayClickListener(listener = this)
        mLayoutMenuClueResource.setOnDelayClickListener(listener = this)
        mLayoutMenuClientStage.setOnDelayClickListener(listener = this)
    }


    override fun newP(): MerchantClientListPresenter {
        return MerchantClientListPresenter(this)
    }

    /**
     * The swipe layout, recycler view, adapter, param and empty text below are the hooks the list
     * base class uses to load and show pages.
     */
    override fun getSwipeRefreshLayout(): View = rl_merchant_client_list

    override fun getAdapter(): BaseQuickAdapter<MerchantClientListBean, *> {
        return MerchantClientListAdapter(mDatas)
    }

    override fun getRecyclerView(): RecyclerView = rv_merchant_client_list

    override fun getParam(): BaseParamsInfo {
        return MerchantClientListParam()
    }

    override fun getListLoadMoreLayoutBackgroundColor(): Int? {
        return this.getColorCompat(R.color.background)
    }

    override fun getEmptyTip(): String = getString(R.string.no_relevant_data_was_found)


    override fun onResume() {
        super.onResume()
        // Runs each time the page comes to the front, including the return from search, and turns
        // count updates back on.
        onRetry()
        currentActivityEvent = true
    }

    /**
     * Uses the default EventBus thread mode, so it runs on the posting thread and reloads with the
     * current filters.
     */
    @Subscribe
    fun refresh(event : CustomerListRefreshEvent){
        p?.refreshData(mListParam)
    }

    /**
     * False from the moment search is opened until onResume, so count events posted meanwhile
     * leave this page's header unchanged.
     */
    private var currentActivityEvent = true

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun setTotalRecord(customerEvent: MerchantCustomerContactEvent){
        if(currentActivityEvent){
            // The filter bar and count are shown only once a count event arrives.
            checkViewCodeAuth()
            mLayoutSelect.visibility = View.VISIBLE
            mTextCount.text = getString(R.string.totalNum_d,customerEvent.totalContact)
        }
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.mBackIV->{
                finish()
            }

            R.id.mImageSearch->{
                currentActivityEvent = false
                // Hands the intention phases to search, or an empty list if the lookup failed.
                val list = mIntentionClue?.intentionalPhaseList ?: ArrayList<IntentionClueBean>()
                navigationActivityFromPair(this,"/Merchant/ClientSearch","intent_data_key2" to list)
            }

            R.id.mImageAddCustomer->{
                val popupContentView = mScanHelperPopupWindow.contentView
                val push = DensityUtils.dp2px(this,36f)
                // The popup's left edge is pulled left so that a point 36dp in from its right edge
                // sits under the button's centre. For example, with a 300px popup, 36dp = 108px at
                // 3x density, and a 60px button: distance = 300 - 108 - 30 = 162, so xOffset =
                // -162.
                val distance = popupContentView.measuredWidth - push - v!!.width / 2
                val xOffset = -distance
                val yOffset = 12
                mScanHelperPopupWindow.showAsDropDown(v,xOffset,yOffset)
            }

            R.id.mLayoutMenuAll->{

                // Created once; the dismiss listener undoes the highlight set just before the
                // popup is shown.
                if(mMenuAllPopupWindow == null){
                    mMenuAllPopupWindow = CustomerCategoryPopupWindow(this).apply {
                        /*弹窗关闭 颜色恢复*/
                        setOnDismissListener{
                            mTextCustomerScope.isSelected = false
                        }
                        /*一级选择*/
                        firstCategoryOnClick = { selectText, position ->
                            mTextCustomerScope.text = selectText
                            mListParam.isMine = position
                            showLoading()
                            p?.refreshData(mListParam)
                        }

                    }
                }
                mTextCustomerScope.isSelected = true
                mMenuAllPopupWindow?.showAsDropDown(mLayoutMenuAll,0,0)
            }

            R.id.mLayoutMenuClientStage->{
                if(mCustomerStagePopupWindow == null){
                   // Index 0 clears customerLevel; any other index is used as the level itself, so
                   // item 2 sends customerLevel 2.
                   val list = getStringArray(R.array.client_stage_array).toMutableList()
                    mCustomerStagePopupWindow = ListPopupWindow(this,list).apply {
                        setOnDismissListener{
                            mTextClientStage.isSelected = false
                        }

                        onListPopupWindowItemClick = {
                            mTextClientStage.text = list[it]
                            mCustomerStagePopupWindow?.dismiss()
                            if(it == 0){
                                mListParam.customerLevel = null
                            }else{
                                mListParam.customerLevel = it
                            }
                            showLoading()
                            p?.refreshData(mListParam)
                        }
                    }
                }
                mTextClientStage.isSelected = true
                mCustomerStagePopupWindow?.showLocation(v!!)
            }

            /*线索来源*/

            R.id.mLayoutMenuClueResource->{
                /*客户意向阶段和线索来源为 null时候不进行操作*/
                if(mIntentionClue != null){
                    if(mMenuClueSourcePopupWindow == null){
                        // The list is a header label followed by the source names, so its size is
                        // one more than sourceChannelList.
                        val list = mutableListOf<String>().apply {
                            add(getString(R.string.source_chanle))
                            mIntentionClue!!.sourceChannelList.forEach {
                                add(it.name)
                            }
                        }
                        // A tap sets the label, closes the popup, updates sourceChannelName and
                        // reloads from the first page of results.
                        mMenuClueSourcePopupWindow = ListPopupWindow(this,list).apply {

                            setOnDismissListener{
                                mTextClueResource.isSelected = false
                            }

                            onListPopupWindowItemClick = {
                                mTextClueResource.text = list[it]
                                mMenuClueSourcePopupWindow?.dismiss()
                                /*第一个为 线索来源 字段，不按来源筛选，其余下标减 1 对应来源列表*/
                                if(it == 0){
                                    mListParam.sourceChannelName = null
                                }else{
                                    mListParam.sourceChannelName = mIntentionClue!!.sourceChannelList[it - 1].name
                                }
                                showLoading()
                                p?.refreshData(mListParam)
                            }
                        }
                    }
                    mTextClueResource.isSelected = true
                    // The popup is shown only after the highlight is set; dismissing it clears the
                    // highlight.
                    mMenuClueSourcePopupWindow?.showLocation(v!!)
                }
            }

            /*意向阶段*/
            R.id.mLayoutMenuIntentionStage->{
                if(mIntentionClue != null){
                    if(mMenuIntentionStagePopupWindow == null){
                        // Same layout as the clue-source list: a header label at index 0, then one
                        // name per intention phase.
                        val list = mutableListOf<String>().apply {
                            add(getString(R.string.intention_stage))
                            mIntentionClue!!.intentionalPhaseList.forEach {
                                add(it.name)
                            }
                        }
                        // Choosing item 0 removes the intention filter; choosing item 3 filters by
                        // the third phase's name.
                        mMenuIntentionStagePopupWindow = ListPopupWindow(this,list).apply {

                            setOnDismissListener{
                                mTextIntentionStage.isSelected = false
                            }

                            onListPopupWindowItemClick = {
                                mMenuIntentionStagePopupWindow?.dismiss()
                                mTextIntentionStage.text = list[it]
                                if(it == 0){
                                    mListParam.intentionalPhaseName = null
                                }else{
                                    /*第一个为 意向阶段 字段，所以下标减 1 对应阶段列表*/
                                    mListParam.intentionalPhaseName = mIntentionClue!!.intentionalPhaseList[it - 1].name
                                }
                                showLoading()
                                p?.refreshData(mListParam)
                            }
                        }
                    }
                    mTextIntentionStage.isSelected = true
                    mMenuIntentionStagePopupWindow?.showLocation(v!!)
                }
            }



        }
    }

    /**
     * Permission A024 is read once, on the first item tap, and the result is kept for the life of
     * this activity.
     */
    private val visitDetailAuth by lazy {
        AuthenticationHelper.checkActionAuth("A024")
    }

    override fun onRecyclerViewItemChildClick(view: View, position: Int, data: MerchantClientListBean) {
        // Without permission, a dialog is shown and nothing else happens.
        if(!visitDetailAuth){
            showMessageDialog(getString(R.string.unauthorized_view))
            return
        }
        goToDetail(data)
    }

    /**
     * 跳转到详情
     */
    private fun goToDetail(data : MerchantClientListBean) {
        // The detail screen gets a CustomerDetailDto. Its type is SELF_CUSTOMER when managerNo
        // belongs to the signed-in user and OTHER_CUSTOMER otherwise, and customerId is data.id
        // converted to Long. A second extra set to true is also passed.
        navigationActivityFromPair(this,"/Merchant/ClientDetail","intent_data_key" to CustomerDetailDto().apply {
            /*如果是自己的*/
            if(TokenHelper.isCurrentUserData(data.managerNo)){
                type = CustomerDetailDto.SELF_CUSTOMER
            }else{
                type = CustomerDetailDto.OTHER_CUSTOMER
            }
            customerId = data.id.toLong()
        },"intent_data_key2" to true)
    }
}
