/*
 * Shows the public resource pool list on top of BaseCustomerListFragment, with
 * PublicResourcePoolPresenter loading pages through an AssignedParam whose allotStatus starts at
 * 0. Filter events from the event bus rewrite the shared mParam in place and then call refresh(),
 * so loads after that use the changed filters. A row tap stores the tapped id in SPUtils. If the
 * user holds the matching action code, the tap then opens the detail page, or opens the dispense
 * page after the presenter's abnormal-status check. Customer update events and the string "1" also
 * trigger refresh().
 */
package com.galmera.cloud.merchants.merchant.module.clue.view.fragment

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.td.framework.biz.NetError
import com.td.framework.expand.navigationActivityFromPair
import com.td.framework.mvp.model.BaseParamsInfo
import com.td.framework.ui.refresh.RefreshLayout
import com.td.framework.utils.SPUtils
import com.galmera.cloud.merchants.entity.bean.AssignedBean
import com.galmera.cloud.merchants.entity.bean.CustomerDetailDto
import com.galmera.cloud.merchants.entity.bean.SourceChannelOrIntentionalPhase
import com.galmera.cloud.merchants.entity.dto.DispenseClueDto
import com.galmera.cloud.merchants.entity.event.CustomerUpdateEvent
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
import com.galmera.cloud.merchants.merchant.module.clue.presenter.PublicResourcePoolPresenter

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MerchantPubResListFragmentV3 :
    BaseCustomerListFragment<PublicResourcePoolPresenter, AssignedBean>() {

  companion object {
    /**
     * The isSearchPage flag is stored in the arguments bundle under "intent_data_key" and defaults
     * to false.
     */
    fun newInstance(isSearchPage: Boolean = false): MerchantPubResListFragmentV3 {
      return MerchantPubResListFragmentV3().apply {
        arguments = Bundle().apply {
          putBoolean("intent_data_key", isSearchPage)
        }
      }
    }
  }

  override fun getType(): Int {
    return 2
  }

  /**
   * The A127 check runs once, on first read, so a permission change later in this fragment's life
   * is not seen by hasPermission().
   */
  private val hasResourceListAuth by lazy {
    AuthenticationHelper.checkActionAuth("A127")
  }

  /**
   * 资源池 请求参数
   */
  override fun getParam(): BaseParamsInfo {
      // Each call builds a fresh AssignedParam, so refreshFilterList can read the default
      // allotStatus of 0 from it when resetting filters.
      return AssignedParam().apply {
        this.allotStatus = 0
      }
    }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    isCreate = true
    super.onViewCreated(view, savedInstanceState)

    //隐藏切换客户列表和资源列表的按钮
    view.findViewById<FrameLayout>(R.id.mSwitchButtonFl).visibility = View.GONE
  }

  /**
   * 刷新筛选列表
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  fun refreshFilterList(refreshEvent: RefreshFilterEvent) {
    isSearchSelect = refreshEvent.isScreenFlag
    // Only refreshType 2 is handled; any other value is ignored and nothing is reloaded.
    when (refreshEvent.refreshType) {
      2 -> {
        var sourceChannel: SourceChannelOrIntentionalPhase
        (mParam as AssignedParam).run param@{
          refreshEvent.data?.run {
            //0是意向阶段 1是客户等级 2是来源渠道
            selectedData?.run {
              // For tab 1, selectedData is read as a key map: key 0 sets intentionalPhaseName, key
              // 1 sets customerLevel from the entry's id, and key 2 sets sourceChannelName. Keys
              // missing from the map clear their field to null below. For example, a map holding
              // only key 1 with id 3 gives customerLevel 3 and nulls for the other two fields.
              if (refreshEvent.tab == 1) {
                val mKeyList = ArrayList<Int>()
                val size = size()
                for (index in 0 until size) {
                  val key = keyAt(index)
                  mKeyList.add(key)
                  sourceChannel = get(key)
                  when (key) {
                    0 -> {
                      this@param.intentionalPhaseName =
                          sourceChannel.name.toIntentionalPhaseName()
                    }
                    1 -> {
                      this@param.customerLevel = sourceChannel.id
                    }
                    2 -> {
                      this@param.sourceChannelName = sourceChannel.name.toSourceChannelName()
                    }
                  }
                }
                if (!mKeyList.contains(0)) {
                  this@param.intentionalPhaseName = null
                }
                if (!mKeyList.contains(1)) {
                  this@param.customerLevel = null
                }
                if (!mKeyList.contains(2)) {
                  this@param.sourceChannelName = null
                }
              }
            }
            // The date range applies on any tab whenever selectDate is set; a null selectDate
            // leaves the earlier start and end times unchanged.
            if (selectDate != null) {
              (mParam as AssignedParam).startCreateTime =
                  selectDate!!.first
              (mParam as AssignedParam).endCreateTime =
                  selectDate!!.second
            }
          }
          // This reset runs after the copying above, so it overrides any values just set. Most
          // fields become "" rather than null, appointmentStatus becomes null, and allotStatus is
          // restored from a fresh getParam().
          if (refreshEvent.isEmpty()) {
            this.allotStatus = (getParam() as AssignedParam).allotStatus
            this.isMine = ""
            this.intentionalPhaseName = ""
            this.customerLevel = ""
            this.sourceChannelName = ""
            this.startCreateTime = ""
            this.endCreateTime = ""
            this.appointmentStatus = null
          }
          // The spinner is shown before refresh() so the reload is visible; requireView() throws
          // if the fragment has no view at that moment.
          requireView().findViewById<RefreshLayout>(R.id.rl_customer_list)?.isRefreshing = true
          refresh()
        }
      }
      else -> {
      }
    }
  }

  override fun newP(): PublicResourcePoolPresenter {
    return PublicResourcePoolPresenter(this)
  }

  override fun hasPermission(): Boolean {
    return hasResourceListAuth
  }

  override fun getAdapter(): BaseQuickAdapter<AssignedBean, *> {
    return BaseCustomerListAdapter(mDatas).apply {
      this.mItemType = BaseCustomerListAdapter.LIST_PUBLIC_RES
    }
  }

  override fun onRecyclerViewItemChildClick(
    view: View,
    position: Int,
    data: AssignedBean
  ) {
    // mSelectedPos is recorded before any branch, so it is set even when the tap is later refused
    // for lack of permission.
    mSelectedPos = position

    //记录点击的公海客户id
    SPUtils.put(mActivity, "customer_clue_resource_pool_id", data.id)
    // Both values are written for every child click, including clicks on views not handled below.
    SPUtils.put(mActivity, "customer_clue_resource_pool_from_source", 2)
    when (view.id) {
      R.id.mCustomerItemCL -> {
        // A126 is checked again on each tap, unlike the cached A127 check.
        if (AuthenticationHelper.checkActionAuth("A126")) {
          navigationActivityFromPair(
              this, "/Merchant/PubResDetail",
              "intent_data_key" to CustomerDetailDto(
                  CustomerDetailDto.PUBLIC_SOURCE,
                  data.id.toLong()
              )
          )
        } else {
          showMessageDialog("你当前无权限查看相关内容！")
        }
      }
      R.id.mDispenseTv -> {
        if (AuthenticationHelper.checkActionAuth("A0319")) {
          // If the presenter p is null, the tap does nothing and shows no message.
          p?.let {
            // Navigation happens only inside the callback given to checkAbnormalInfoStatus, so the
            // dispense page opens only if that check calls it.
            it.checkAbnormalInfoStatus(
                data.id.toInt(),
                CheckAbnormalInfoStatus.OPERATION_TYPE_ALLOT,
                CheckAbnormalInfoStatus.BUSINESS_TYPE_CUSTOMER
            ) {
              navigationActivityFromPair(
                  this, "/Merchant/DispenseClue",
                  "intent_data_key" to DispenseClueDto().apply {
                    isDispenseClient = true //true 为客户分配
                    pageType = 2
                    dispenseType = 2
                    clueId = data.id.toInt()
                    // A null name is sent as an empty string.
                    clueName = data.name ?: ""
                  }
              )
            }
          }
        } else {
          // 分配按钮无权限不需要跳转，并给出文字提示
          showMessageDialog("暂无分配权限")
        }
      }
    }
  }

  /**
   * 收到 "1" 时刷新列表
   */
  @Subscribe
  fun closeActivity(event: String) {
    // Any String posted on the bus reaches this method; every string except "1" is ignored.
    if (event == "1") {
      refresh()
    }
  }

  /**
   * 客户更新后刷新列表
   */
  @Subscribe(sticky = true)
  fun pusResUpdate(event: CustomerUpdateEvent) {
    // Because the subscription is sticky, the last CustomerUpdateEvent posted before registration
    // is delivered on register. It is not removed here, so it stays available to later
    // subscribers.
    when (event.type) {
      CustomerUpdateEvent.TYPE_ALLOT_RESOURCE_TO_CUSTOMER,
      CustomerUpdateEvent.TYPE_CLOSE,
      CustomerUpdateEvent.TYPE_DELETE -> {
        (swipeRefreshLayout as RefreshLayout).isRefreshing = true
        refresh()
      }
    }
  }

  override fun handlerFail(error: NetError) {
    super.handlerFail(error)
    when (error.errorType) {
      // After super.handlerFail runs, errorType 201 switches back to the content view; other error
      // types keep only the base handling.
      201 -> showContent()
      else -> {
      }
    }
  }
}
