/*
 * Abstract list screen for a merchant's customer contacts, where the user can open a contact's
 * details, call its mobile number or delete it. A delete starts from an EventBus event that
 * carries the contact. The contact is kept as the current target and confirmed in a dialog, then
 * its id goes to the presenter's commitData. The result comes back through commitDataSuccess,
 * commitDataFail or handlerFail, which all read that shared target.
 */
package com.galmera.cloud.merchants.merchant.module.contact.view.activity

import android.Manifest
import android.util.Log
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.td.framework.biz.NetError
import com.td.framework.expand.checkRxPermission
import com.td.framework.expand.navigationActivityFromPairForResult
import com.td.framework.expand.requestCallPhonePermissions
import com.td.framework.model.param.StringParam
import com.galmera.cloud.merchants.entity.bean.ErrorCode
import com.galmera.cloud.merchants.entity.bean.MerchantCustomerContactBean
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.contact.presenter.MerchantCustomerContactBasePresenter
import com.galmera.cloud.merchants.merchant.module.contact.view.adapter.MerchantCustomerContactAdapter
import com.galmera.cloud.merchants.provider.extend.callPhone
import com.galmera.cloud.merchants.provider.module.base.AppMvpLoadListDataBaseActivity

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 客户联系人展示列表
 */
abstract class MerchantCustomerContactBaseListActivity<B : MerchantCustomerContactBasePresenter<*>> :
    AppMvpLoadListDataBaseActivity<B, MerchantCustomerContactBean>() {

    /** 当前操作的N客户联系人对象*/
    private lateinit var mOperationMerchantCustomerContact: MerchantCustomerContactBean

    override fun useEventBus() = true

    /**
     * The adapter wraps mDatas, the same list that commitDataSuccess removes rows from, so a
     * removal and the notify that follows act on one list.
     */
    override fun getAdapter(): BaseQuickAdapter<MerchantCustomerContactBean, *>? =
        MerchantCustomerContactAdapter(mDatas)

    override fun getListEmptyLayoutId() = R.layout.layout_contact_list_empty_view

    /**
     * Only forwards to the base class and adds no behaviour.
     */
    override fun loadMoreSuccess(datas: List<MerchantCustomerContactBean>) {
        super.loadMoreSuccess(datas)
    }

    /**
     * 删除联系人点击回调处理
     * @param deleteClick MerchantCustomerContactBean  待删除的客户联系人
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(deleteClick: MerchantCustomerContactBean) {
        Log.e("删除联系人", deleteClick.toString())
        // Stored before the dialog so that the success path and the similar-customer retry use
        // this contact. The field is lateinit, so those paths rely on an event having arrived
        // first.
        mOperationMerchantCustomerContact = deleteClick
        showDeleteConfirmDialog(
            message = getString(R.string.confirm_delete_customer_contact),
            onDialogConfirmListener = {
                showLoadingDialog(R.string.delete_customer_contact_loading, true)
                p?.commitData(StringParam(deleteClick.id.toString()))
            }
        )
    }

    /**
     * The row is removed by the contact's listPosition, not by a search of mDatas. For example,
     * listPosition 3 removes the fourth row, so that value must still match the contact's index
     * when the delete succeeds.
     */
    override fun commitDataSuccess() {
        showToast(getString(R.string.delete_success))
        mDatas.removeAt(mOperationMerchantCustomerContact.listPosition)
        mAdapter?.notifyDataSetChanged()
    }

    override fun handlerFail(error: NetError) {
        // For SIMILAR_CUSTOMERS, confirming resends the same stored id and cancelling clears the
        // presenter's lastDeleteMerchant. REPEAT_CUSTOMERS only shows the message, or an empty
        // string when it is null. Any other error goes to the base handler.
        when (error.errorType) {
            // 相似商户
            ErrorCode.SIMILAR_CUSTOMERS -> {
                // 关闭加载对话框
                dismissDialog()
                // 提示相似商家确认框
                showConfirmDialog(message = error.message, onDialogConfirmListener = {
                    // OK
                    showLoadingDialog(R.string.delete_customer_contact_loading, true)
                    p?.commitData(StringParam(mOperationMerchantCustomerContact.id.toString()))
                }, onDialogCancelListener = {
                    // CANCEL
                    p?.lastDeleteMerchant = null
                })
            }
            // 重复客户
            ErrorCode.REPEAT_CUSTOMERS -> {
                // 关闭加载对话框
                dismissDialog()
                // 消息提示框
                showMessageDialog(error.message ?: "")
            }
            else -> {
                super.handlerFail(error)
            }
        }
    }

    /**
     * handlerComplete(null) ends the loading state before the failure warning is shown.
     */
    override fun commitDataFail() {
        handlerComplete(null)
        showWarningDialog("提示", getString(R.string.delete_cistomer_contact_fail))
    }


    /**
     * RecyclerView Item点击回调处理
     * @param view View  点击控件
     * @param position Int 点击item position
     * @param data MerchantCustomerContactBean Item数据
     */
    override fun onRecyclerViewItemChildClick(
        view: View,
        position: Int,
        data: MerchantCustomerContactBean
    ) {
        when (view.id) {
            /* 跳转联系人详情 */
            R.id.mMerchantCustomerContactRoot -> {
                // Opens the details route for a result with REQUEST_CODE, passing the contact id
                // as a string under "intent_data_key".
                navigationActivityFromPairForResult(
                    this,
                    "/Merchant/MerchantCustomerContactDetails",
                    REQUEST_CODE,
                    "intent_data_key" to data.id.toString()
                )
            }
            R.id.mCustomerCallIv -> {
                // A contact with a null or empty mobile makes the call button do nothing.
                if (!data.mobile.isNullOrEmpty()) {
                    // If the permission is already granted, the call starts at once. Otherwise the
                    // permission is requested, and the call is made only when it is granted; a
                    // refusal shows a message dialog instead.
                    if (checkRxPermission(Manifest.permission.CALL_PHONE)) {
                        callPhone(this, data.mobile ?: "")
                    } else {
                        requestCallPhonePermissions {
                            if (it) { // 同意了拨号App权限
                                callPhone(this, data.mobile ?: "")
                            } else { // 拒绝该App拨号权限
                                showMessageDialog("拨号权限被拒绝，请授权应用拨号权限")
                            }
                        }
                    }
                }
            }
        }
    }

}
