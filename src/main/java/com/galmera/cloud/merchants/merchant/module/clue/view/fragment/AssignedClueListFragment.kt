/*
 * Shows the list of assigned clues, opens the clue detail or clue-to-customer screen on item taps,
 * and reloads the list through the presenter when filters change, events arrive or a launched
 * screen returns RESULT_OK. needChange and hidden work together so that a filter change made while
 * the fragment is hidden is held back until it is shown again. The isSearchPage argument set in
 * newInstance decides which AssignedClueListEvent totals this instance accepts. Coming back from
 * the dispense screen opens a confirm dialog, whose sure button calls allotCue and reloads the
 * list on success.
 */
package com.galmera.cloud.merchants.merchant.module.clue.view.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.td.framework.biz.NetError
import com.td.framework.expand.navigationActivityFromPair
import com.galmera.cloud.merchants.entity.bean.AssignedBean
import com.galmera.cloud.merchants.entity.bean.DispenseClueBean
import com.galmera.cloud.merchants.entity.bean.ErrorCode
import com.galmera.cloud.merchants.entity.event.AssignedClueListEvent
import com.galmera.cloud.merchants.entity.event.ClueUpdateEvent
import com.galmera.cloud.merchants.entity.event.CustomerListRefreshEvent
import com.galmera.cloud.merchants.entity.param.AssignedParam
import com.galmera.cloud.merchants.global.CheckAbnormalInfoStatus
import com.galmera.cloud.merchants.global.checkAbnormalInfoStatus
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.clue.presenter.AssignedPresenter
import com.galmera.cloud.merchants.merchant.module.clue.view.adapter.AssignedAdapter
import com.galmera.cloud.merchants.provider.ui.CommAlertDialog
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * description:已分配线索
 */
class AssignedClueListFragment : BaseClueListFragment<AssignedPresenter, AssignedBean>() {
    /**
     * Set by a filter change and cleared by updateData, so a held-back reload runs once.
     */
    private var needChange: Boolean = false
    /**
     * Copy of the last value passed to onHiddenChanged; it starts false, so filter changes made
     * before any hide reload at once.
     */
    private var hidden: Boolean = false

    override fun initEvent() {
        (mAdapter as AssignedAdapter).setOnItemViewsClickListener(object :
            AssignedAdapter.OnRecyclerViewClickListener {
            override fun onBecomeClientClick(item: AssignedBean, postion: Int) {
                // Navigation runs only inside the callback given to checkAbnormalInfoStatus, never
                // directly from the tap.
                p?.checkAbnormalInfoStatus(item.id.toInt(), CheckAbnormalInfoStatus.OPERATION_TYPE_TO_CUSTOMER, CheckAbnormalInfoStatus.BUSINESS_TYPE_CLUE) {
                    this@AssignedClueListFragment.navigationActivityFromPair(
                        "/Merchant/ClueTurnCustomer", "intent_data_key" to item.id)
                }
            }

            //条目点击监听
            override fun onItemClick(item: AssignedBean) {
                // The second extra tells the detail screen which list opened it.
                this@AssignedClueListFragment.navigationActivityFromPair("/Merchant/ClueDetails",
                    "intent_data_key" to item.id, "intent_data_key2" to "Assigned")
            }
        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN) //在ui线程执行
    fun onEventMainThread(total: AssignedClueListEvent) {
        val searchPage = total.isSearchPage
        arguments?.let {
            // Only an instance whose isSearchPage argument equals the event's flag takes the
            // total, so a search list and a normal list keep their own counts; with no arguments
            // the event is ignored.
            if (searchPage == it.getBoolean("intent_data_key")) {
                totalNum = total.total
                showTotalNumTvOrNot()
            }
        }
    }

    @Subscribe

    fun onBecomeClientSuccess(total: ClueUpdateEvent) {
        // Reloads even while hidden, and clears any pending needChange.
        updateData()
    }

    override fun refreshData() {
        // Unlike updateData, this shows no loading and leaves needChange untouched.
        p?.refreshData(mParam as AssignedParam)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        // Reloads only when becoming visible with a pending change; hidden is stored after this
        // check.
        if (!hidden && needChange) {
            updateData()
        }
        this.hidden = hidden
    }

    private fun updateData() {
        needChange = false
        showLoading()
        p?.refreshData(mParam as AssignedParam)
    }

    fun refreshIntentionStage(intentionStage: String) {
        (mParam as AssignedParam).intentionalPhaseName = intentionStage
        // If hidden, the reload waits for onHiddenChanged(false).
        needChange = true
        if (!hidden) {
            updateData()
        }
    }

    /**
     * Same deferral rule as refreshIntentionStage, for the source channel filter.
     */
    fun refreshSourceChannel(sourceChannel: String) {
        (mParam as AssignedParam).sourceChannelName = sourceChannel
        needChange = true
        if (!hidden) {
            updateData()
        }
    }

    override fun getAdapter(): BaseQuickAdapter<AssignedBean, *> = AssignedAdapter(mDatas, R.layout.list_assigned)

    override fun newP(): AssignedPresenter = AssignedPresenter(this)

    override fun onRecyclerViewItemChildClick(view: View, position: Int, data: AssignedBean) {}

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data != null && Activity.RESULT_OK == resultCode) {
            when (requestCode) {
                DISPENSE_CLUE -> {
                    // The cast throws if the returned extra is missing or is not a
                    // DispenseClueBean.
                    val managerBean = data.getSerializableExtra("intent_data_key") as DispenseClueBean
                    mDispenseClueParam.managerNo = managerBean.managerNo
                    // managerNo is stored first, so the later allotCue call sends the chosen
                    // manager.
                    commAlertDialog = CommAlertDialog.Builder(context).setContentView(R.layout.dialog_for_dispense_clue)
                        .setCancelable(true)
                        .setText(R.id.tvName, managerBean.realName)
                        .setText(
                            R.id.tvNameTip,
                            managerBean.realName!!
                                .let { if (it.length > 2) it.substring(it.length - 2, it.length) else it })
                        .setText(
                            R.id.tv_dispense_tip,
                            "【线索(${mDispenseClueParam.cueIdArray.size})】${mDispenseClueParam.cueNameArray.getAllName()}"
                        )
                        .setOnDelayClickListener(R.id.tv_cancel) { _ ->
                            commAlertDialog.dismiss()
                        }.setOnDelayClickListener(R.id.tv_sure) { _ ->
                            p?.allotCue(mDispenseClueParam, {
                                showToast("分配成功")
                                showLoading()
                                p?.refreshData(mParam as AssignedParam)
                            }) {
                                showToast(it)
                            }

                            // The dialog closes right after allotCue is called, without waiting
                            // for its result.
                            commAlertDialog.dismiss()
                        }.create()
                    commAlertDialog.show()
                }
                SEARCH_CLUE -> {
                    showLoading()
                    // A returned search also reloads with the current param.
                    p?.refreshData(mParam as AssignedParam)
                }
            }
        }
    }

    /**
     * Puts "/" only between elements, e.g. ["a","b","c"] gives "a/b/c"; an empty list gives "".
     */
    private fun ArrayList<String>.getAllName(): String {
        val sb = StringBuilder()
        forEachIndexed { index, s ->
            sb.append(s)
            if (index < size - 1) {
                sb.append("/")
            }
        }
        return sb.toString()
    }

    @Subscribe
    fun update(event: CustomerListRefreshEvent) {
        // Reloads without a loading indicator.
        refreshData()
    }

    override fun initAuth() {}

    override fun useEventBus(): Boolean = true

    override fun handlerFail(error: NetError) {
        when (error.errorType) {
            // Duplicate or similar customer errors only toast the message (empty if null) and skip
            // the base handling.
            ErrorCode.REPEAT_CUSTOMERS, ErrorCode.SIMILAR_CUSTOMERS -> {//如果是重复客户或者相似客户
                showToast(error.message ?: "")
            }
            else -> {
                super.handlerFail(error)
            }
        }
    }

    companion object {
        fun newInstance(isSearchPage: Boolean = false): AssignedClueListFragment {
            val args = Bundle()
            // Read back in onEventMainThread to filter total events.
            args.putBoolean("intent_data_key", isSearchPage)
            val fragment =
                AssignedClueListFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
