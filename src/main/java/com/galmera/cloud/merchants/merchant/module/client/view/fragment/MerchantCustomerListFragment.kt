/*
 * Shows a merchant's customer list, either as the main filterable list or, when the bundle flag is
 * set, as a search-results page that stays empty until a keyword arrives. The first load is
 * triggered once, by whichever of onResume or setUserVisibleHint first sees isCreate set: it
 * fetches the intention-stage and clue-source options, then asks the presenter to refresh the
 * list. Every filter popup and search writes into the single shared mListParam and then calls
 * refreshData, so filters build on each other rather than replacing each other. EventBus events
 * trigger refreshes, update the total count and deliver search keywords.
 */
package com.galmera.cloud.merchants.merchant.module.client.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.td.framework.biz.NetError
import com.td.framework.expand.navigationActivityFromPair
import com.td.framework.expand.setDelayOnItemClickListener
import com.galmera.cloud.merchants.entity.bean.CustomerDetailDto
import com.galmera.cloud.merchants.entity.bean.IntentionStageClueSource
import com.galmera.cloud.merchants.entity.bean.MerchantClientListBean
import com.galmera.cloud.merchants.entity.event.CustomerListRefreshEvent
import com.galmera.cloud.merchants.entity.event.MerchantCustomerContactEvent
import com.galmera.cloud.merchants.entity.event.UpdateSearchEvent
import com.galmera.cloud.merchants.entity.param.MerchantClientListParam
import com.galmera.cloud.merchants.global.AuthenticationHelper
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.client.presenter.MerchantClientListPresenter
import com.galmera.cloud.merchants.merchant.module.client.view.adapter.MerchantClientListAdapter
import com.galmera.cloud.merchants.provider.biz.token.TokenHelper
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import com.galmera.cloud.merchants.provider.module.base.AppMvpLoadListDataBaseFragment
import com.galmera.cloud.merchants.ui.CustomerCategoryPopupWindow
import com.galmera.cloud.merchants.ui.ListPopupWindow

import kotlinx.android.synthetic.main.fragment_layout_customer_list.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MerchantCustomerListFragment : AppMvpLoadListDataBaseFragment<MerchantClientListPresenter,
        MerchantClientListBean>(), View.OnClickListener {

    /**
     * Read from the arguments in onCreateView; it decides whether the fragment loads data on its
     * own or waits for search keywords.
     */
    private var isSearchPage: Boolean = false
    /**
     * Last keyword received by queryKeyword; setUserVisibleHint compares it with mListParam.name
     * to apply a keyword that arrived while the page was hidden.
     */
    private var keyword: String? = null
    private var mMenuAllPopupWindow: CustomerCategoryPopupWindow? = null
    internal var mMenuIntentionStagePopupWindow: ListPopupWindow? = null
    internal var mMenuClueSourcePopupWindow: ListPopupWindow? = null
    private var mCustomerStagePopupWindow: ListPopupWindow? = null
    /**
     * Cast once, on first access; all popups and searches change this same object, so a new filter
     * keeps the earlier ones.
     */
    val mListParam: MerchantClientListParam by lazy { mParam as MerchantClientListParam }
    // 是否有客户详情权限
    private val mDetailAuth: Boolean by lazy { AuthenticationHelper.checkActionAuth("A024") }

    companion object {
        /**
         * The flag goes in under "intent_data_key" and is read back in onCreateView; it defaults
         * to the main list.
         */
        fun newInstance(isSearchPage: Boolean = false): MerchantCustomerListFragment {
            val bundle = Bundle()
            bundle.putBoolean("intent_data_key", isSearchPage)
            val fragment = MerchantCustomerListFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        isSearchPage = arguments?.getBoolean("intent_data_key") ?: false
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Set before super so that the first of onResume or setUserVisibleHint can claim the
        // initial load.
        isCreate = true
        super.onViewCreated(view, savedInstanceState)
        if (isSearchPage) {
            showEmpty()
        }
        addListener()
    }

    override fun onResume() {
        super.onResume()
        if (setCreateJump()) {
            initData()
        }
    }

    private fun addListener() {
        val listener = this
        mLayoutMenuAll.setOnDelayClickListener(listener = listener)
        mLayoutMenuIntentionStage.setOnDelayClickListener(listener = listener)
        mLayoutMenuClueResource.setOnDelayClickListener(listener = listener)
        mLayoutMenuClientStage.setOnDelayClickListener(listener = listener)
    }

    /**
     * A visible tab consumes isCreate and loads once. On the search page it also reapplies a
     * keyword that differs from the one last queried, for example one that came in through
     * queryKeyword while the tab was hidden.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        if (isVisibleToUser) {
            if (isCreate) {
                isCreate = false
                initData()
            }
            if (isSearchPage && mListParam.name != keyword) {
                updateSearchData(keyword!!)
            }
        }
        super.setUserVisibleHint(isVisibleToUser)
    }

    /**
     * Returns true only once, on the main list, by clearing isCreate. The search page always gets
     * false here, so onResume never loads it.
     */
    private fun setCreateJump() : Boolean {
        var flag = true
        if (isCreate && !isSearchPage) {
            isCreate = false
        } else {
            flag = false
        }
        return flag
    }

    private fun initData() {
        // Resets these two fields on every initial load, so a scope chosen earlier does not carry
        // over.
        mListParam.allotStatus = 1
        mListParam.isMine = 0
        if (isSearchPage) {
            showEmpty()
        } else {
            initAdapter()
            // Both callbacks call refreshData, so the list loads even if the options request
            // fails. After a failure mIntentionClue stays null, and the intention-stage and
            // clue-source menus will not open.
            p?.getIntentionStageAndClueSourceList(
                    TokenHelper.projectId.toLong(),
                    {
                        //成功
                        mIntentionClue = it
                        p?.refreshData(mListParam)
                    },
                    { msg ->
                        //失败
                        showToast(msg)
                        p?.refreshData(mListParam)
                    })
        }
    }

    // 意向阶段与线索来源数据
    internal var mIntentionClue: IntentionStageClueSource? = null

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.mLayoutMenuAll -> {
                // Each popup is built on the first tap and then reused, so its listeners are
                // attached only once.
                if (mMenuAllPopupWindow == null) {
                    mMenuAllPopupWindow = CustomerCategoryPopupWindow(context!!)
                    mMenuAllPopupWindow?.setOnDismissListener {
                        mTextCustomerScope.isSelected = false
                    }
                    // The tapped position is stored as isMine as it is, without mapping.
                    mMenuAllPopupWindow?.firstCategoryOnClick = { selectText, position ->
                        mTextCustomerScope.text = selectText
                        mListParam.isMine = position
                        showLoading()
                        p?.refreshData(mListParam)
                    }
                }
                mTextCustomerScope.isSelected = true
                mMenuAllPopupWindow?.showAsDropDown(mLayoutMenuAll, 0, 0)
            }
            R.id.mLayoutMenuClientStage -> {
                if (mCustomerStagePopupWindow == null) {
                    val list = arrayListOf<String>()
                    // 第一项为标题，选中时清除客户阶段筛选
                    list.add("客户阶段")
                    list.add("S0-潜在客户")
                    list.add("S1-目标客户")
                    list.add("S2-意向客户")
                    list.add("S3-成交客户")
                    list.add("S4-战略客户")

                    mCustomerStagePopupWindow = ListPopupWindow(context!!, list)
                    mCustomerStagePopupWindow?.onListPopupWindowItemClick = {
                        mTextClientStage.text = list[it]
                        mCustomerStagePopupWindow?.dismiss()
                        if (it == 0) {
                            mListParam.customerLevel = null
                        } else {
                            mListParam.customerLevel = it
                        }
                        showLoading()
                        p?.refreshData(mListParam)
                    }
                    mCustomerStagePopupWindow?.setOnDismissListener {
                        mTextClientStage.isSelected = false
                    }
                }
                mTextClientStage.isSelected = true
                mCustomerStagePopupWindow?.showLocation(v)
            }
            // 意向阶段
            R.id.mLayoutMenuIntentionStage -> {
                // Without the options loaded by initData, the tap does nothing.
                if (mIntentionClue != null) {
                    if (mMenuIntentionStagePopupWindow == null) {
                        val list = arrayListOf<String>()
                        list.add(getString(R.string.intention_stage))

                        // The list is copied from mIntentionClue only when the popup is first
                        // built; later changes to the options do not show up in it.
                        mIntentionClue!!.intentionalPhaseList.forEach {
                            list.add(it.name)
                        }
                        mMenuIntentionStagePopupWindow = ListPopupWindow(context!!, list)
                        mMenuIntentionStagePopupWindow?.setOnDismissListener {
                            mTextIntentionStage.isSelected = false
                        }
                        mMenuIntentionStagePopupWindow?.onListPopupWindowItemClick = {
                            mMenuIntentionStagePopupWindow?.dismiss()
                            mTextIntentionStage.text = list[it]
                            if (it == 0) {
                                mListParam.intentionalPhaseName = null
                            } else {
                                // Row 0 is the title, so row it maps to index it - 1. Row 2 picks
                                // intentionalPhaseList[1].
                                mListParam.intentionalPhaseName = mIntentionClue!!.intentionalPhaseList[it - 1].name
                            }
                            showLoading()
                            p?.refreshData(mListParam)
                        }
                    }
                    mTextIntentionStage.isSelected = true
                    mMenuIntentionStagePopupWindow?.showLocation(v)
                }
            }
            // 线索来源
            R.id.mLayoutMenuClueResource -> {
                if (mIntentionClue != null) {
                    if (mMenuClueSourcePopupWindow == null) {
                        val list = arrayListOf<String>()
                        list.add(getString(R.string.source_chanle))

                        mIntentionClue!!.sourceChannelList.forEach {
                            list.add(it.name)
                        }
                        mMenuClueSourcePopupWindow = ListPopupWindow(context!!, list)
                        mMenuClueSourcePopupWindow?.setOnDismissListener {
                            mTextClueResource.isSelected = false
                        }
                        mMenuClueSourcePopupWindow?.onListPopupWindowItemClick = {
                            mTextClueResource.text = list[it]
                            mMenuClueSourcePopupWindow?.dismiss()
                            if (it == 0) {
                                mListParam.sourceChannelName = null
                            } else {
                                // Same offset as the intention stage: row 1 picks
                                // sourceChannelList[0], and row 0 clears the filter.
                                mListParam.sourceChannelName = mIntentionClue!!.sourceChannelList[it - 1].name
                            }
                            showLoading()
                            p?.refreshData(mListParam)
                        }
                    }
                    mTextClueResource.isSelected = true
                    mMenuClueSourcePopupWindow?.showLocation(v)
                }
            }
            else -> {

            }
        }
    }

    override fun newP(): MerchantClientListPresenter {
        return MerchantClientListPresenter(this)
    }

    override fun getSwipeRefreshLayout(): View {
        return rl_merchant_client_list
    }

    override fun getParam(): MerchantClientListParam {
        return MerchantClientListParam()
    }

    override fun getAdapter(): BaseQuickAdapter<MerchantClientListBean, *> {
        // A tap opens the detail screen only when the user has the detail permission. Otherwise
        // the tap is ignored.
        return MerchantClientListAdapter(mDatas).apply {
            setDelayOnItemClickListener { _, _, position ->
                if (mDetailAuth) {
                    val dto = CustomerDetailDto()
                    when {
                        // 当前用户负责的客户
                        TokenHelper.isCurrentUserData(mDatas[position].managerNo) -> {
                            dto.type = CustomerDetailDto.SELF_CUSTOMER
                        }
                        else -> {
                            dto.type = CustomerDetailDto.OTHER_CUSTOMER
                        }
                    }
                    dto.customerId = mDatas[position].id.toLong()
                    // The dto goes under "intent_data_key", with true as a second extra under
                    // "intent_data_key2".
                    this@MerchantCustomerListFragment.navigationActivityFromPair(
                            "/Merchant/ClientDetail",
                            Pair("intent_data_key", dto),
                            Pair("intent_data_key2", true))
                }
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_layout_customer_list
    }

    override fun getRecyclerView(): RecyclerView {
        return rv_merchant_client_list
    }

    override fun onRecyclerViewItemChildClick(view: View, position: Int, data: MerchantClientListBean) {

    }

    /**
     * 刷新
     */
    @Subscribe
    fun update(event: CustomerListRefreshEvent) {
        // No threadMode is given, so EventBus calls this on the thread that posted the event.
        p?.refreshData(mListParam)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun setTotalRecord(customerEvent: MerchantCustomerContactEvent) {
        // The filter bar appears on the main list once a count arrives. The count is shown only
        // when the event's isSearchPage matches this fragment's, so the main list and the search
        // page do not overwrite each other's totals.
        if (!isSearchPage) {
            mLayoutSelect.visibility = View.VISIBLE
        }
        if (customerEvent.isSearchPage == isSearchPage) {
            mTextCount.text = getString(R.string.totalNum_d, customerEvent.totalContact)
        }
    }

    @Subscribe
    fun queryKeyword(event: UpdateSearchEvent) {
        if (isSearchPage) {
            // The sticky event is removed so it is not delivered again. Only the search page
            // handles it.
            EventBus.getDefault().removeStickyEvent(event)
            mListParam.isSearchPage = true
            keyword = event.keyword
            // A hidden page only stores the keyword. setUserVisibleHint runs the query when the
            // page becomes visible.
            if (userVisibleHint) {
                updateSearchData(keyword!!)
            }
        }
    }

    private fun updateSearchData(searchData: String) {
        // Clearing isCreate stops a later visibility change from calling initData, which on the
        // search page would show the empty state over the results.
        isCreate = false
        mListParam.name = searchData
        // A search clears sorting and the scope, so results are not narrowed by earlier choices.
        mListParam.sortField = ""
        mListParam.sort = ""
        mListParam.allField = null
        mListParam.allotStatus = 1
        mListParam.isMine = null
        p?.refreshData(mListParam)
        showLoading()
    }

    override fun refreshSuccess(datas: List<MerchantClientListBean>) {
        super.refreshSuccess(datas)
        // The loaded rows replace the empty or loading state shown by showEmpty or showLoading.
        showContent()
    }

    override fun handlerFail(error: NetError) {
        super.handlerFail(error)
        // After a failed request the retry view is shown, after the base class has handled the
        // error.
        showRetry()
    }

    override fun useEventBus(): Boolean {
        // The @Subscribe handlers above only receive events if this returns true.
        return true
    }
}
