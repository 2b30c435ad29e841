/*
 * Shows the public resource pool as a list of clue/customer items on top of BaseClueListFragment,
 * with PublicResourcePoolPresenter doing the network work. Each item has two buttons. One
 * dispenses the clue after an abnormal-info check and opens the dispense screen for a result. The
 * other deletes the item after confirmation, then adjusts the local list and total. Totals arrive
 * through PublicResourcePoolEvent, filtered by the search-page flag kept in the arguments.
 * CustomerListRefreshEvent triggers a reload.
 */
package com.galmera.cloud.merchants.merchant.module.clue.view.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.td.framework.biz.NetError
import com.td.framework.expand.navigationActivityFromPair
import com.td.framework.expand.navigationActivityFromPairForResult
import com.galmera.cloud.merchants.entity.bean.AssignedBean
import com.galmera.cloud.merchants.entity.bean.CustomerDetailDto
import com.galmera.cloud.merchants.entity.bean.ErrorCode
import com.galmera.cloud.merchants.entity.dto.DispenseClueDto
import com.galmera.cloud.merchants.entity.event.CustomerListRefreshEvent
import com.galmera.cloud.merchants.entity.event.PublicResourcePoolEvent
import com.galmera.cloud.merchants.entity.param.AssignedParam
import com.galmera.cloud.merchants.global.AuthenticationHelper
import com.galmera.cloud.merchants.global.CheckAbnormalInfoStatus
import com.galmera.cloud.merchants.global.checkAbnormalInfoStatus
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.clue.presenter.PublicResourcePoolPresenter
import com.galmera.cloud.merchants.merchant.module.clue.view.adapter.PublicResourcePoolAdapter
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PublicResourcePoolListFragment : BaseClueListFragment<PublicResourcePoolPresenter, AssignedBean>() {

    /**
     * Stays -1 until a dispense button is pressed, then holds that item's adapter position.
     */
    private var dispensePosition = -1

    override fun initEvent() {
        //列表项按钮点击事件
        (mAdapter as PublicResourcePoolAdapter).setOnItemViewsClickListener(object :
            PublicResourcePoolAdapter.OnRecyclerViewClickListener {
            /**
             * 分派线索
             */
            override fun onCancelClueRlClick(item: AssignedBean, position: Int) {

                dispensePosition = position

                // 设置线索相关参数
                (mDispenseClueParam.cueIdArray as ArrayList<Int>).clear()
                (mDispenseClueParam.cueIdArray as ArrayList<Int>).add(item.id.toInt())
                mDispenseClueParam.cueNameArray.clear()
                mDispenseClueParam.cueNameArray.add(item.name ?: "")

                //判断线索异常信息在分派时是否跳出配置
                p?.checkAbnormalInfoStatus(item.id.toInt(), CheckAbnormalInfoStatus.OPERATION_TYPE_ALLOT, CheckAbnormalInfoStatus.BUSINESS_TYPE_CUSTOMER) {
                    // The screen is started for a result under request code DISPENSE_CLUE, and a
                    // null item name is sent as an empty string.
                    this@PublicResourcePoolListFragment.navigationActivityFromPairForResult(
                        "/Merchant/DispenseClue", DISPENSE_CLUE, "intent_data_key" to DispenseClueDto().apply {
                            this.isDispenseClient = true
                            this.clueId = item.id.toInt()
                            this.clueName = item.name ?: ""
                        })
                }
            }

            /**
             * 删除该资源
             */
            override fun onReDispenseRlClick(item: AssignedBean, postion: Int) {
                showDeleteConfirmDialog("你确定要删除该资源吗？", "确定", "取消") {
                    showLoadingDialog("正在处理", true)
                    p?.deleteCustomer(item.id.toInt(), {
                        dismissDialog()
                        //刷新线索数
                        totalNum -= 1
                        showTotalNumTvOrNot()
                        // Looks up the current position of the deleted item by its id.
                        val index = mDatas.indexOfFirst { it.id == item.id }
                        // An index of -1 leaves the list untouched, but the total has already been
                        // decremented.
                        if (index >= 0) mDatas.removeAt(index)
                        (mAdapter as PublicResourcePoolAdapter).notifyDataSetChanged()
                    }, {
                        // On failure the loading dialog is closed and the presenter's error
                        // message is shown as a toast; the list is not changed.
                        dismissDialog()
                        showToast(it)
                    })
                }
            }
        })
    }

    companion object {

        fun newInstance(isSearchPage: Boolean = false): PublicResourcePoolListFragment {
            val bundle = Bundle()
            // The search-page flag is stored under "intent_data_key" so that
            // PublicResourcePoolEvent can later be matched to the right fragment instance.
            bundle.putBoolean("intent_data_key", isSearchPage)
            val fragment = PublicResourcePoolListFragment()
            fragment.isPublicResourcePoolPage = true
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun refreshData() {
        (mParam as AssignedParam).allotStatus = 0;
        p?.refreshData(mParam as AssignedParam)
    }

    override fun getAdapter(): BaseQuickAdapter<AssignedBean, *> {
        return PublicResourcePoolAdapter(mDatas, R.layout.list_item_for_public_res_pool)
    }

    override fun newP(): PublicResourcePoolPresenter {
        return PublicResourcePoolPresenter(this)
    }

    override fun onRecyclerViewItemChildClick(view: View, position: Int, data: AssignedBean) {
        // Built with PUBLIC_SOURCE for every child click, although it is only used for the content
        // view.
        val customerDetailDto = CustomerDetailDto(CustomerDetailDto.PUBLIC_SOURCE, data.id.toLong())
        when (view.id) {
            R.id.content -> {
                // Opening client detail requires the A126 action permission; without it a message
                // dialog is shown instead.
                if (AuthenticationHelper.checkActionAuth("A126")) {

                    navigationActivityFromPair(
                        "/Merchant/ClientDetail",
                        "intent_data_key" to customerDetailDto
                    )
                } else {
                    showMessageDialog("你当前无权限查看相关内容！")
                }
            }
        }
    }

    override fun handlerFail(error: NetError) {
        when (error.errorType) {
            // Repeat and similar customer errors only show their message as a toast, with null
            // becoming an empty string. All other errors fall through to the base handling.
            ErrorCode.REPEAT_CUSTOMERS, ErrorCode.SIMILAR_CUSTOMERS -> {
                showToast(error.message ?: "")
            }
            else -> {
                super.handlerFail(error)
            }
        }
    }

    @Subscribe
    fun update(event: CustomerListRefreshEvent) {
        refreshData()
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(total: PublicResourcePoolEvent) {
        val searchPage = total.isSearchPage
        // If the fragment has no arguments, the right side is null and the event is ignored.
        // Otherwise only events whose isSearchPage matches this instance's flag are applied.
        if (searchPage == this.arguments?.getBoolean("intent_data_key")) {
            // A null total counts as 0, which hides the total label.
            totalNum = total.total?:0
            if (totalNum > 0) {
                requireView().findViewById<TextView>(R.id.totalNumTv).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.totalNumTv).text = "总数 ${totalNum}"
            } else {
                requireView().findViewById<TextView>(R.id.totalNumTv).visibility = View.GONE
            }
        }
    }

    override fun initAuth() {
    }
}
