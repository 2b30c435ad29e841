/*
 * A clue list screen built on the shared customer list base: it supplies the presenter, the
 * AssignedParam query and a clue-mode adapter, then reacts to filter, follow-only, update and turn
 * events by changing fields of mParam and reloading. Row child clicks open details, contact,
 * write-follow-up or turn-to-customer flows, with permission and status checks first. After an
 * edit or allot event, only the selected row's page is reloaded, and the isEdit flag routes that
 * result in refreshSuccess back into a single row.
 */
package com.galmera.cloud.merchants.merchant.module.clue.view.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.td.framework.biz.NetError
import com.td.framework.expand.navigationActivityFromPair
import com.td.framework.mvp.model.BaseParamsInfo
import com.td.framework.ui.refresh.RefreshLayout
import com.td.framework.utils.SPUtils
import com.galmera.cloud.merchants.entity.bean.AssignedBean
import com.galmera.cloud.merchants.entity.bean.ErrorCode
import com.galmera.cloud.merchants.entity.bean.SourceChannelOrIntentionalPhase
import com.galmera.cloud.merchants.entity.bean.WriteFollowUpDto
import com.galmera.cloud.merchants.entity.event.ClueTurnEvent
import com.galmera.cloud.merchants.entity.event.ClueUpdateEvent
import com.galmera.cloud.merchants.entity.event.OnlyFollowEvent
import com.galmera.cloud.merchants.entity.event.RefreshFilterEvent
import com.galmera.cloud.merchants.entity.param.AssignedParam
import com.galmera.cloud.merchants.global.AuthenticationHelper
import com.galmera.cloud.merchants.global.CheckAbnormalInfoStatus
import com.galmera.cloud.merchants.global.checkAbnormalInfoStatus
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.client.derivation.toIntentionalPhaseName
import com.galmera.cloud.merchants.merchant.module.client.derivation.toSourceChannelName
import com.galmera.cloud.merchants.merchant.module.client.view.adapter.BaseCustomerListAdapter
import com.galmera.cloud.merchants.merchant.module.client.view.fragment.BaseCustomerListFragment
import com.galmera.cloud.merchants.merchant.module.clue.presenter.AssignedPresenter
import com.galmera.cloud.merchants.provider.entity.event.WriteFollowUpEvent

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 客户线索列表Fragment
 */
class MerchantClueListFragmentV3 : BaseCustomerListFragment<AssignedPresenter, AssignedBean>() {

    companion object {
        fun newInstance(isSearchPage: Boolean = false): MerchantClueListFragmentV3 {
            val args = Bundle()
            // The boolean goes under "intent_data_key"; reading it back is left to the base class.
            args.putBoolean("intent_data_key", isSearchPage)
            val fragment = MerchantClueListFragmentV3()
            fragment.arguments = args
            return fragment
        }
    }

    private var isEdit = false //是否为编辑操作
    private var  mCurrentPageCount = 0 //当前页数据大小
    /**
     * Both permission lookups run on first access and the result is kept for the life of the
     * fragment.
     */
    private val canSeeDetails by lazy { AuthenticationHelper.checkActionAuth("A0021") } //是否具有查看线索详情权限
    private val hasClueListAuth by lazy { AuthenticationHelper.checkActionAuth("A0015") } //是否具有相关模块权限

    override fun hasPermission(): Boolean {
        return hasClueListAuth
    }

    override fun newP(): AssignedPresenter {
        return AssignedPresenter(this)
    }

    override fun getParam(): BaseParamsInfo = AssignedParam()

    @Subscribe
    fun WritingNextFollowUp(event: WriteFollowUpEvent) {
        // Only follow-up events flagged as "next" reload the list; no thread mode is given, so
        // EventBus delivers on the posting thread.
        if (event.isNext) refresh()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshFilterList(refreshEvent: RefreshFilterEvent) {
        // This flag is recorded for every event, even those the next check drops.
        isSearchSelect = refreshEvent.isScreenFlag // 标识是否为筛选搜索事件
        if (refreshEvent.refreshType != 1) return
        var bean: SourceChannelOrIntentionalPhase
        val param = mParam as AssignedParam
        // selectedData is read like a sparse array: key 0 holds the intentional phase and key 1
        // the source channel, and any other key is skipped. For example, if only key 1 is
        // selected, sourceChannelName is set and intentionalPhaseName is cleared to null.
        refreshEvent.data?.selectedData?.run {
            //筛选条件
            if (refreshEvent.tab == 1) {
                val keyList = ArrayList<Int>()
                for (i in 0 until size()) { //筛选全部已选项
                    keyList.add(keyAt(i))
                    bean = get(keyAt(i))
                    when (keyAt(i)) {
                        0 -> param.intentionalPhaseName = bean.name.toIntentionalPhaseName()
                        1 -> param.sourceChannelName = bean.name.toSourceChannelName()
                    }
                }
                // A condition missing from this selection is cleared, so a filter dropped since
                // the last event stops applying.
                if (!keyList.contains(0)) {
                    param.intentionalPhaseName = null
                }
                if (!keyList.contains(1)) {
                    param.sourceChannelName = null
                }
            }
        }

        if (refreshEvent.data?.selectDate != null) {
            (mParam as AssignedParam).startCreateTime = refreshEvent.data?.selectDate!!.first
            (mParam as AssignedParam).endCreateTime = refreshEvent.data?.selectDate!!.second
        }
        param.dateSortType = "${refreshEvent.data?.sortId}" //排序

        // An empty event resets these fields to empty strings rather than null, and it also clears
        // appointmentStatus.
        if (refreshEvent.isEmpty()) {
            (mParam as AssignedParam).apply {
                intentionalPhaseName = ""
                sourceChannelName = ""
                startCreateTime = ""
                endCreateTime = ""
                appointmentStatus = null
            }
        }
        // The spinner is turned on by hand because this reload comes from an event, not from a
        // pull gesture.
        view?.findViewById<RefreshLayout>(R.id.rl_customer_list)?.isRefreshing = true
        refresh()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onlyFollowList(onlyFollowEvent: OnlyFollowEvent) {
        // Events whose type is not 1 are ignored; 1 is also the value getType returns.
        if (onlyFollowEvent.type != 1) return
        // "1" turns on the follow-only filter, and an empty string turns it off.
        if (onlyFollowEvent.onlyFollow) {
            (mParam as AssignedParam).onlyFollow = "1"
        } else {
            (mParam as AssignedParam).onlyFollow = ""
        }
        view?.findViewById<RefreshLayout>(R.id.rl_customer_list)?.isRefreshing = true
        refresh()
    }

    override fun getType(): Int = 1

    /**
     * The adapter is built over mDatas, so the in-place row swap in refreshSuccess changes the
     * list it shows.
     */
    override fun getAdapter(): BaseQuickAdapter<AssignedBean, *> = BaseCustomerListAdapter(mDatas).apply {
        mItemType = BaseCustomerListAdapter.LIST_CLUE
    }

    //item事件监听
    override fun onRecyclerViewItemChildClick(view: View, position: Int, data: AssignedBean) {
        data.run {
            mSelectedPos = position
            // The id and source value 1 are stored before the branch, so every child click records
            // them, including clicks later refused for lack of permission.
            SPUtils.put(mActivity as Context, "customer_clue_resource_pool_id", id)
            SPUtils.put(mActivity as Context, "customer_clue_resource_pool_from_source", 1)
            when (view.id) {
                R.id.mCustomerItemCL -> { //查看线索详情
                    if  (canSeeDetails) {
                        this@MerchantClueListFragmentV3.navigationActivityFromPair("/Merchant/ClueDetailsV3", Pair("intent_data_key", id))
                    } else {showMessageDialog("你当前无权限查看相关内容！")}

                }
                R.id.mContractCustomerLl -> {
                    contractCustomer(data)
                }
                R.id.mWriteFollowUpLl -> { //写跟进
                    writeFollowUp(data)
                }
                R.id.mTurnCustomerLl -> { //转客户
                    mSelectedPos = position
                    if (p is AssignedPresenter) {
                        // Navigation runs only inside the callback handed to the status check, so
                        // the turn screen opens only through that check.
                        p.checkAbnormalInfoStatus(id.toInt(), CheckAbnormalInfoStatus.OPERATION_TYPE_TO_CUSTOMER , CheckAbnormalInfoStatus.BUSINESS_TYPE_CLUE) { 
                            this@MerchantClueListFragmentV3.navigationActivityFromPair(
                                "/Merchant/ClueTurnCustomer",
                                Pair("intent_data_key", id)
                            )
                        }
                    }
                }
            }
        }
    }

    @Subscribe
    fun clueUpdate(event : ClueUpdateEvent) { //刷新列表
        when(event.type) {
            ClueUpdateEvent.TYPE_ADD -> {refresh()}
            ClueUpdateEvent.TYPE_EDIT, ClueUpdateEvent.TYPE_ALLOT -> { 
                // Setting isEdit makes the next refreshSuccess replace one row instead of
                // reloading the whole list.
                isEdit = true
                (mParam as AssignedParam).currentPageNo = (mSelectedPos / 10) + 1
                if (p is AssignedPresenter) {
                    p.refreshCurrentPageData(mParam as AssignedParam)
                }
                (mParam as AssignedParam).currentPageNo = null //还原分页参数
            }
            ClueUpdateEvent.TYPE_TO_CUSTOMER -> refresh()
        }
    }

    @Subscribe
    fun clueTurnEvent(event: ClueTurnEvent) {
        refresh()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Both the flag and the sort row are set before the base class runs its own setup.
        isCreate = true
        this.view!!.findViewById<LinearLayout>(R.id.mSortLl).visibility = View.VISIBLE
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * 请求成功回调
     * @param datas 当前页数据
     */
    override fun refreshSuccess(datas: List<AssignedBean>) {
        // The modulo check keeps the index within the returned page. For row 23 with 5 rows
        // returned, 3 < 5 holds, so datas[3] replaces mDatas[23]. With only 2 rows returned, the
        // result falls through to a full load.
        if (isEdit && mSelectedPos >= 0 && mSelectedPos % 10 < datas.size) { //编辑单条回调
            mDatas[mSelectedPos] = datas[mSelectedPos % 10]
            (mAdapter as BaseCustomerListAdapter<AssignedBean>).notifyItemChanged(mSelectedPos)
            isEdit = false
        } else {
            // No row of this list was picked (mSelectedPos -1: the clue was edited from another list, e.g. the
            // search page) or the row left its page: the reloaded first page is shown as a normal load.
            isEdit = false
            // The size of the last full load is kept in mCurrentPageCount.
            mCurrentPageCount = datas.size
            super.refreshSuccess(datas)
        }
    }

    /**
     * 当前页面是否支持添加EventBus
     */
    override fun useEventBus(): Boolean {
        // The @Subscribe handlers in this class receive events only because this returns true.
        return true
    }

    /**
     * 跳转写跟进页面
     * @param data AssignedBean
     */
    override fun writeFollowUp(data: AssignedBean) {
        data.run {
            // toIntOrNull passes null to the follow-up screen when the id is not numeric.
            this@MerchantClueListFragmentV3.navigationActivityFromPair("/Merchant/WriteFollowUpV3",
                Pair("intent_data_key",
                    WriteFollowUpDto(id.toIntOrNull(), name, 1, null,null, null,true)
                ))
        }
    }

    override fun handlerFail(error: NetError) {
        // Three server error types are shown as a toast with the server's message, or an empty
        // string when it has none; every other error goes to the base handler.
        when(error.errorType) {
            ErrorCode.REPEAT_CUSTOMERS -> {
                showToast(error.message ?: "")
            }
            ErrorCode.SIMILAR_CUSTOMERS -> {
                showToast(error.message ?: "")
            }
            ErrorCode.ERROR_LIMIT_TURN_CUSTOMER -> {
                showToast(error.message ?: "")
            }
            else -> super.handlerFail(error)
        }
    }

}
