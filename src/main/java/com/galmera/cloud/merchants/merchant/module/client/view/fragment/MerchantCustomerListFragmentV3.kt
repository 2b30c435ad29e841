/*
 * Shows a paged customer list and keeps it in step with EventBus events by rewriting fields of the
 * shared query object `mParam` (cast to `AssignedParam`) and then calling `refresh()`. Filter,
 * first-follow and clear events change that query. Update events either reload everything or, for
 * an edit, reload only the page that holds the selected row and patch that one row.
 * `mSelectedPos`, set when a row is opened, ties the click path to the edit and delete events that
 * follow. Row clicks are gated by action permissions, write the customer id to shared preferences
 * and navigate to detail or follow-up screens.
 */
package com.galmera.cloud.merchants.merchant.module.client.view.fragment

import android.os.Bundle
import android.util.Log
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.td.framework.expand.navigationActivityFromPair
import com.td.framework.ui.refresh.RefreshLayout
import com.td.framework.utils.SPUtils
import com.galmera.cloud.merchants.entity.bean.AssignedBean
import com.galmera.cloud.merchants.entity.bean.CustomerDetailDto
import com.galmera.cloud.merchants.entity.bean.SourceChannelOrIntentionalPhase
import com.galmera.cloud.merchants.entity.bean.WriteFollowUpDto
import com.galmera.cloud.merchants.entity.event.ClueUpdateEvent
import com.galmera.cloud.merchants.entity.event.CustomerUpdateEvent
import com.galmera.cloud.merchants.entity.event.OnlyFollowEvent
import com.galmera.cloud.merchants.entity.event.RefreshFilterEvent
import com.galmera.cloud.merchants.entity.param.AssignedParam
import com.galmera.cloud.merchants.global.AuthenticationHelper
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.client.derivation.toIntentionalPhaseName
import com.galmera.cloud.merchants.merchant.module.client.derivation.toSourceChannelName
import com.galmera.cloud.merchants.merchant.module.client.presenter.CustomerListPresenter
import com.galmera.cloud.merchants.merchant.module.client.view.adapter.BaseCustomerListAdapter
import com.galmera.cloud.merchants.provider.entity.event.WriteFollowUpEvent
import kotlinx.android.synthetic.main.fragment_base_customer_search_list.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * @Description: 客戶列表 fragment
 */
class MerchantCustomerListFragmentV3 : BaseCustomerListFragment<CustomerListPresenter, AssignedBean>() {

    companion object {
        /**
         * The flag goes into the fragment arguments under "intent_data_key", so Android keeps it
         * when it recreates the fragment.
         */
        fun newInstance(isSearchPage: Boolean = false): MerchantCustomerListFragmentV3 {
            val bundle = Bundle()
            bundle.putBoolean("intent_data_key", isSearchPage)
            val fragment = MerchantCustomerListFragmentV3()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Set by the TYPE_EDIT event so that the next `refreshSuccess` patches one row instead of
     * replacing the list; cleared as soon as that happens.
     */
    private var isEdit = false
    /**
     * Holds the size of the last full refresh result; edit-patch refreshes do not change it.
     */
    private var mCurrentPageCount: Int = 0
    /**
     * Checked once on first use per fragment instance; later permission changes are not picked up.
     */
    private val mDetailAuth: Boolean by lazy { AuthenticationHelper.checkActionAuth("A024") } // 客戶詳情權限
    /**
     * 查看客户列表权限
     */
    private val hasLookCustomerListAuth: Boolean by lazy { AuthenticationHelper.checkActionAuth("A071") }

    override fun getLayoutId(): Int = R.layout.fragment_base_customer_search_list

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Both assignments happen before `super.onViewCreated`, so they are in place before the
        // base class's own view setup runs.
        isCreate = true
        mSortLl.visibility = View.VISIBLE
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * 刷新列表筛选
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshFilterList(refreshEvent: RefreshFilterEvent) {
        // The flag is stored for every event, but only refreshType 0 changes the query; other
        // types leave it untouched and do not refresh.
        isSearchSelect = refreshEvent.isScreenFlag
        when (refreshEvent.refreshType) {
            0 -> {// 筛选条件
                // Starts as a default object; if no selection entries are read, the clear branch
                // below uses this default's id.
                var temp = SourceChannelOrIntentionalPhase()
                val tempParam = mParam as AssignedParam
                refreshEvent.data?.selectedData?.let {
                    // Category selections apply only when the event comes from tab 1; other tabs
                    // go straight to the date and sort updates.
                    if (refreshEvent.tab == 1) {// 当前选的是第二页
                        val listIndex = mutableListOf<Int>()
                        // Each stored key is a filter category (0 mine, 1 phase, 2 level, 3
                        // channel, 4 type, 5 demand). For example, a selection holding only keys 2
                        // and 3 sets customerLevel and sourceChannelName, and the reset block
                        // below clears the other four.
                        for (index in 0 until it.size()) {
                            val key = it.keyAt(index)
                            listIndex.add(key)
                            temp = it[key]
                            when (key) {
                                0 -> {
                                    tempParam.isMine = temp.id
                                }
                                2 -> {// 客户等级
                                    tempParam.customerLevel = temp.id
                                }
                                4 -> {// 客户类型
                                    tempParam.customerType = temp.id
                                }
                                3 -> {// 来源渠道
                                    // Channel and phase are sent by converted name; every other
                                    // category is sent by the selected id.
                                    tempParam.sourceChannelName = temp.name.toSourceChannelName()
                                }
                                1 -> {// 意向阶段
                                    tempParam.intentionalPhaseName = temp.name.toIntentionalPhaseName()
                                }
                                5 -> {// 需求类型
                                    tempParam.demandType = temp.id
                                }
                            }
                        }
                        // Keys 0 to 5 that are missing from this selection are reset ("", demandType
                        // its default), so a filter the user deselected stops applying.
                        if (!listIndex.contains(0)) {
                            tempParam.isMine = ""
                        }
                        if (!listIndex.contains(1)) {
                            tempParam.intentionalPhaseName = ""
                        }
                        if (!listIndex.contains(2)) {
                            tempParam.customerLevel = ""
                        }
                        if (!listIndex.contains(3)) {
                            tempParam.sourceChannelName = ""
                        }
                        if (!listIndex.contains(4)) {
                            tempParam.customerType = ""
                        }
                        if (!listIndex.contains(5)) {
                            // Demand type falls back to the default from a fresh `getParam()`, not
                            // to an empty string.
                            tempParam.demandType = getParam().demandType
                        }
                    }
                }

                // 日期
                refreshEvent.data?.selectDate?.run {
                    // The pair is read as (start, end); when selectDate is null the previous date
                    // range stays in the query.
                    tempParam.startCreateTime = first
                    tempParam.endCreateTime = second
                }

                // 排序
                tempParam.dateSortType = refreshEvent.data?.sortId.toString()

                // Runs after the selection, date and sort writes, so a clear overrides them.
                // isMine is written twice and ends as getParam's "0". allotStatus returns to 1 and
                // appointmentStatus to null. customerLevel takes temp.id, which is the last
                // selected entry's id or the default object's id. dateSortType is not reset here.
                if (refreshEvent.isEmpty()) {// 是清空
                    tempParam.isMine = temp.id
                    tempParam.intentionalPhaseName = ""
                    tempParam.customerLevel = temp.id
                    tempParam.sourceChannelName = ""
                    tempParam.customerType = ""
                    tempParam.demandType = getParam().demandType
                    tempParam.startCreateTime = ""
                    tempParam.endCreateTime = ""
                    tempParam.appointmentStatus = null
                    tempParam.allotStatus = getParam().allotStatus
                    tempParam.isMine = getParam().isMine
                }

                // The safe call skips the spinner when the layout view is not available, but the
                // refresh below still runs.
                rl_customer_list?.isRefreshing = true
                Log.e(
                    "111111", "refreshFilterList: tempParam.customerType:${tempParam.customerType}" +
                            "----tempParam.demandType:${tempParam.demandType}"
                )
                // 刷新列表
                refresh()
            }
        }
    }

    /**
     * 监听 填写跟进记录事件 成功,刷新列表数据
     */
    @Subscribe
    fun WritingNextFollowUp(event: WriteFollowUpEvent) {
        // Only follow-ups flagged as next trigger a reload.
        if (event.isNext) {
            refresh()
        }
    }

    /**
     * 只看首次跟进客戶列表， 参数修改，刷新接口
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onlyFollowList(onlyFollowEvent: OnlyFollowEvent) {
        // Only type 0 is handled: "1" limits the list to first-follow customers, and "" removes
        // that limit.
        when (onlyFollowEvent.type) {
            0 -> {
                if (onlyFollowEvent.onlyFollow) {// 是否是只看首次跟进客户列表
                    (mParam as AssignedParam).onlyFollow = "1"
                } else {// 查看所有客户列表
                    (mParam as AssignedParam).onlyFollow = ""
                }

                rl_customer_list?.isRefreshing = true
                refresh()// 接口刷新数据
            }
        }
    }

    /**
     * 监听是否转入客户公海
     */
    @Subscribe
    fun turnCustomerSuccess(event: ClueUpdateEvent) {
        // Only conversions to a customer reload the list; other clue update types are ignored.
        when (event.type) {
            ClueUpdateEvent.TYPE_TO_CUSTOMER -> {
                refresh()
            }
        }
    }

    /**
     * 线索处理后回调
     */
    @Subscribe
    fun customerUpdate(event: CustomerUpdateEvent) {
        when (event.type) {
            // Adding a customer or allotting one triggers a full reload with the refresh spinner
            // shown.
            CustomerUpdateEvent.TYPE_ADD, CustomerUpdateEvent.TYPE_ALLOT_RESOURCE_TO_CUSTOMER, CustomerUpdateEvent.TYPE_CUSTOMER_ALLOT -> {
                (swipeRefreshLayout as RefreshLayout).isRefreshing = true
                // 刷新列表
                refresh()
            }
            // 添加跟进
            CustomerUpdateEvent.TYPE_EDIT -> {
                // The page is derived with a fixed size of 10. For example, mSelectedPos 23 gives
                // page 23/10+1 = 3, and refreshSuccess then takes datas[23 % 10] = datas[3].
                // currentPageNo is set back to null right after the request is issued, so later
                // full refreshes do not carry the page number.
                isEdit = true
                // 实现刷新某一条数据，并在原始位置添加这条数据，其数据在后台已经修改完毕，但是付出的代价是，不能知道其未读数量是否修改
                (mParam as AssignedParam).apply {
                    currentPageNo = mSelectedPos / 10 + 1
                    (p as CustomerListPresenter?)?.refreshCurrentPageData(this)
                    this.currentPageNo = null
                }
            }

            // 客戶刪除成功
            CustomerUpdateEvent.TYPE_CLOSE -> {
                // -1 means no row is selected. Otherwise the row is removed locally first, then
                // the list is reloaded.
                if (mSelectedPos != -1) {
                    (mAdapter as BaseCustomerListAdapter<AssignedBean>).remove(mSelectedPos)
                    // 刷新列表
                    refresh()
                }
            }
            else -> {

            }
        }
    }

    override fun refreshSuccess(datas: List<AssignedBean>) {
        // The edit path replaces only the selected row in the shared list and redraws that one
        // item, so scroll position and the other rows stay as they are.
        if (isEdit) {
            mDatas[mSelectedPos] = datas[mSelectedPos % 10]
            (mAdapter as BaseCustomerListAdapter<AssignedBean>).notifyItemChanged(mSelectedPos)
            isEdit = false
        } else {
            // The full-refresh path records the count and then hands the data to the base class.
            mCurrentPageCount = datas.size
            super.refreshSuccess(datas)
        }
    }

    override fun hasPermission(): Boolean {
        return hasLookCustomerListAuth
    }

    /**
     * Builds a new default query on every call (allotStatus 1, isMine "0"); the reset branches
     * above call it to restore these defaults.
     */
    override fun getParam(): AssignedParam {
            val param = AssignedParam()
            param.allotStatus = 1
            param.isMine = "0"
            return param
        }

    override fun newP(): CustomerListPresenter {
        return CustomerListPresenter(this)
    }

    /**
     * The adapter is built on `mDatas`, so the in-place edit in refreshSuccess followed by
     * notifyItemChanged updates what is shown.
     */
    override fun getAdapter(): BaseQuickAdapter<AssignedBean, BaseViewHolder> = BaseCustomerListAdapter(mDatas).apply { mItemType = BaseCustomerListAdapter.LIST_CUSTOMER }

    override fun onRecyclerViewItemChildClick(view: View, position: Int, data: AssignedBean) {
        // The id and a source of 0 are stored before the view id is checked, so they are written
        // for every child click, including clicks later refused for lack of permission.
        SPUtils.put(mActivity, "customer_clue_resource_pool_id", data.id)
        SPUtils.put(mActivity, "customer_clue_resource_pool_from_source", 0)
        when (view.id) {
            R.id.mCustomerItemCL -> {// 跳转到客户详情
                // A missing detail permission shows a dialog and returns before mSelectedPos
                // changes, so later edit or close events still target the previously opened row.
                if (!mDetailAuth) {
                    // 无权查看客户详情
                    showMessageDialog(getString(R.string.unauthorized_view))
                    return
                }
                // Remembered so that TYPE_EDIT and TYPE_CLOSE events, which arrive after returning
                // from the detail screen, can find this row.
                mSelectedPos = position
                navigationActivityFromPair("/Merchant/ClientDetailV3"
                        , "intent_data_key" to CustomerDetailDto(CustomerDetailDto.SELF_CUSTOMER, data.id.toLong())
                        , "intent_data_key2" to true)
            }

            R.id.mContractCustomerLl -> {// 签约
                contractCustomer(data)
            }
            R.id.mWriteFollowUpLl -> {// 填写跟进记录
                writeFollowUp(data)
            }
        }
    }

    /**
     * The id is passed as Int through toIntOrNull, which yields null for a non-numeric id; the
     * detail screen instead receives it through toLong.
     */
    override fun writeFollowUp(data: AssignedBean) {
        navigationActivityFromPair("/Merchant/WriteFollowUpV3"
                , "intent_data_key" to WriteFollowUpDto(data.id.toIntOrNull(), data.name, 0))
    }

    override fun onResume() {
        super.onResume()
    }

    override fun getType(): Int = 0
}
