/*
 * Shows a refreshable list of merchant customer contacts filtered by a search keyword, and turns
 * taps on parts of a row into navigation, phone calls, email or editing. A keyword arrives as an
 * EventBus event and is copied into the shared MerchantContactListParam. It is sent to the
 * presenter at once when the page is visible, or held in keyword until setUserVisibleHint reports
 * the page visible. The base list fragment owns mParam, mDatas, mAdapter and the presenter p, and
 * asks this class for the layout, views, adapter and parameter. Delete results come back through
 * commitDataSuccess and commitDataFail.
 */
package com.galmera.cloud.merchants.merchant.module.contact.view.fragment

import android.Manifest
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.td.framework.expand.AnkoInternals
import com.td.framework.expand.checkRxPermission
import com.td.framework.expand.email
import com.td.framework.expand.navigationActivityFromPairForResult
import com.td.framework.expand.requestCallPhonePermissions
import com.td.framework.ui.refresh.RefreshLayout
import com.td.framework.utils.amin.JumpAnimUtils
import com.galmera.cloud.merchants.entity.bean.MerchantCustomerContactBean
import com.galmera.cloud.merchants.entity.event.UpdateSearchEvent
import com.galmera.cloud.merchants.entity.param.MerchantContactListParam
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.contact.presenter.MerchantContactListPresenter
import com.galmera.cloud.merchants.merchant.module.contact.view.activity.EditMerchantCustomerContactActivity
import com.galmera.cloud.merchants.merchant.module.contact.view.adapter.MerchantCustomerContactAdapter
import com.galmera.cloud.merchants.provider.extend.callPhone
import com.galmera.cloud.merchants.provider.module.base.AppMvpLoadListDataBaseFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class MerchantContactListFragment :
    AppMvpLoadListDataBaseFragment<MerchantContactListPresenter, MerchantCustomerContactBean>() {

    /**
     * Contact whose delete result commitDataSuccess applies; its listPosition picks the row to
     * drop from mDatas.
     */
    private lateinit var mOperationMerchantCustomerContact: MerchantCustomerContactBean
    /**
     * Latest keyword from UpdateSearchEvent, compared with the param's contactName to tell whether
     * the shown list is stale.
     */
    private var keyword: String? = null

    override fun getLayoutId(): Int = R.layout.fragment_merchant_contact_list

    /**
     * Registers the fragment with EventBus so that updateData receives UpdateSearchEvent.
     */
    override fun useEventBus(): Boolean = true

    override fun newP(): MerchantContactListPresenter =
        MerchantContactListPresenter(this)

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        // Cleared before the super call, while onViewCreated sets it true before its own super
        // call, so the base class sees which path it is running in.
        isCreate = false
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            // Reloads only when the keyword changed since the last query; e.g. contactName "ab"
            // with keyword "abc" triggers a refresh, while equal values keep the loaded list.
            if ((mParam as MerchantContactListParam).contactName != keyword) {
                showLoading()
                (mParam as MerchantContactListParam).contactName = keyword!!
                p?.refreshData(mParam as MerchantContactListParam)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        isCreate = true
        super.onViewCreated(view, savedInstanceState)
        showEmpty()
    }

    @Subscribe
    fun updateData(event: UpdateSearchEvent) {
        // Removing the sticky copy stops the same search from being delivered again to a later
        // subscriber.
        EventBus.getDefault().removeStickyEvent(event)
        keyword = event.keyword
        // When the page is hidden only the keyword is stored, and setUserVisibleHint applies it
        // once the page is shown.
        if (userVisibleHint) {
            showLoading()
            (mParam as MerchantContactListParam).contactName = keyword!!
            p?.refreshData(mParam as MerchantContactListParam)
        }
    }

    override fun getSwipeRefreshLayout(): View =
        requireView().findViewById<RefreshLayout>(R.id.rl_merchant_contact_list)

    /**
     * The adapter wraps the base class's mDatas list, so removals made in commitDataSuccess appear
     * after the adapter is notified.
     */
    override fun getAdapter(): BaseQuickAdapter<MerchantCustomerContactBean, *>? =
        MerchantCustomerContactAdapter(mDatas).apply {
            canSwipe = false
        }

    override fun getRecyclerView(): RecyclerView =
        requireView().findViewById(R.id.rv_merchant_contact_list)


    override fun getParam(): MerchantContactListParam = MerchantContactListParam()


    companion object {
        fun newInstance(): MerchantContactListFragment {
            val b = Bundle()
            val fragment = MerchantContactListFragment()
            fragment.arguments = b
            return fragment
        }
    }

    override fun commitDataSuccess() {
        showToast(getString(R.string.delete_success))
        // Removes the row by the stored position and then redraws the whole list, since every
        // later row shifts up by one.
        mDatas.removeAt(mOperationMerchantCustomerContact.listPosition)
        mAdapter?.notifyDataSetChanged()
    }

    override fun commitDataFail() {
        showWarningDialog("提示", getString(R.string.delete_cistomer_contact_fail))
    }

    override fun onRecyclerViewItemChildClick(
        view: View,
        position: Int,
        data: MerchantCustomerContactBean
    ) {
        // Dispatches on the tapped child view: the row root opens the details screen, and the
        // other views call, email or edit the same contact, with navigation keyed by its id as a
        // string.
        if (view.id == R.id.mMerchantCustomerContactRoot) {
            navigationActivityFromPairForResult(
                this,
                "/Merchant/MerchantCustomerContactDetails",
                REQUEST_CODE,
                "intent_data_key" to data.id.toString()
            )
        } else if (view.id == R.id.mCallCustomerPhoneLl) {
            // With no number there is nothing to dial, so the tap is ignored without a message.
            if (data.mobile.isNullOrEmpty()) return
            // Dials at once if CALL_PHONE is already granted; otherwise it asks for the
            // permission, dials only when the callback reports a grant, and explains the refusal
            // if not.
            if (checkRxPermission(activity!!, Manifest.permission.CALL_PHONE)) {
                activity?.let { it ->
                    it.callPhone(data.mobile!!)
                }
            } else {
                requestCallPhonePermissions {
                    if (it) {
                        activity!!.callPhone(data.mobile!!)
                    } else {
                        showMessageDialog("拨号权限被拒绝，请授权应用拨号权限")
                    }
                }
            }
        } else if (view.id == R.id.mCustomerMessageLl) {
            // A missing address shows a message; otherwise the activity's email helper is called
            // with the contact's address.
            if (data.email.isNullOrEmpty()) {
                showMessageDialog("用户没有设置邮件账户")
            } else {
                data.email?.let { it -> activity?.email(it, "", "") }
            }
        } else if (view.id == R.id.mCustomerEditLl) {
            // Opens the editor for this contact using the same REQUEST_CODE as the details screen.
            startActivityForResult(
                AnkoInternals.createIntent(
                    activity!!, EditMerchantCustomerContactActivity::class.java,
                    arrayOf("intent_data_key" to data.id.toString())
                ), REQUEST_CODE
            )
            JumpAnimUtils.jumpTo(activity)
        }
    }
}
