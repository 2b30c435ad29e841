/*
 * Lists a customer's contacts through MerchantCustomerContactPresenter. The customer id is read
 * from the arguments as a string parameter, and the list is loaded on activity creation and
 * reloaded on every resume. Both refresh and load-more results drop contacts whose contactFlag is
 * 1 before the base sees them. The page type argument decides a flag for the adapter and for the
 * details screen. Tapping a row opens contact details for a result, and the call icon dials the
 * mobile number once the CALL_PHONE permission has been granted.
 */
package com.galmera.cloud.merchants.merchant.module.client.view.fragment

import android.Manifest
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.loadmore.LoadMoreView
import com.td.framework.expand.navigationActivityFromPairForResult
import com.td.framework.expand.requestCallPhonePermissions
import com.td.framework.model.param.StringParam
import com.td.framework.mvp.model.BaseParamsInfo
import com.galmera.cloud.merchants.entity.bean.MerchantCustomerContactBean
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.contact.presenter.MerchantCustomerContactPresenter
import com.galmera.cloud.merchants.merchant.module.contact.view.adapter.MerchantCustomerContactAdapter
import com.galmera.cloud.merchants.provider.extend.GExtend
import com.galmera.cloud.merchants.provider.extend.callPhone
import com.galmera.cloud.merchants.provider.module.base.AppMvpLoadListDataBaseFragment

class MerchantCustomerContactV4Fragment : AppMvpLoadListDataBaseFragment<MerchantCustomerContactPresenter, MerchantCustomerContactBean>() {
    companion object {
        fun newInstance(customerId: Int?, pageType: Int): MerchantCustomerContactV4Fragment {
            val fragment = MerchantCustomerContactV4Fragment()
            val bundle = Bundle()
            bundle.putSerializable("intent_data_key", customerId)
            // pageType is read back with default 0, and 0 is what turns the adapter flag and the
            // details flag on.
            bundle.putSerializable("intent_data_key2", pageType)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Uses view!!, so calling this before the view is created, or after it is destroyed, throws
     * NullPointerException.
     */
    override fun getRecyclerView(): RecyclerView =
        view!!.findViewById<RecyclerView>(R.id.mBaseRecyclerView)
    override fun getLayoutId(): Int = R.layout.fragment_customer_contact_v4
    /**
     * Returning null means the layout has no pull-to-refresh container for the base to drive.
     */
    override fun getSwipeRefreshLayout(): View? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The first load happens here, after super has set up the fragment.
        onRefresh()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first, so the list is fetched again when the user
        // comes back from the details screen.
        onRetry()
    }

    override fun newP(): MerchantCustomerContactPresenter {
        return MerchantCustomerContactPresenter(this)
    }

    /**
     * The second argument is true when pageType is 0 or missing. For example, pageType 1 gives
     * false.
     */
    override fun getAdapter(): BaseQuickAdapter<MerchantCustomerContactBean, *>? = MerchantCustomerContactAdapter(mDatas,arguments?.getInt("intent_data_key2",0) == 0,isShowLabel = false)

    // Contacts whose contactFlag is 1 are left out of the list
    override fun loadMoreSuccess(datas: MutableList<MerchantCustomerContactBean>) {
        // Each item is read as a MerchantCustomerContactBean while filtering, so any item that is not a
        // MerchantCustomerContactBean throws.
        super.loadMoreSuccess(datas.filter {
            it.contactFlag != 1
        }.toMutableList())
    }

    /**
     * Bundle.getInt falls back to 0 for a missing or null id, so a null customer id sends "0".
     * With no arguments at all, the nullable call makes the string "null". An id of 42 sends "42".
     */
    override fun getParam(): BaseParamsInfo = StringParam(arguments?.getInt("intent_data_key",0).toString())
    override fun getLoadMoreView(): LoadMoreView? {
        // Returning null leaves the base with no custom load-more footer.
        return null
    }

    override fun refreshSuccess(datas: MutableList<MerchantCustomerContactBean>) {
        // Filtering here as well keeps flagged contacts out of the first page, not only out of
        // later ones.
        super.refreshSuccess(datas.filter {
            it.contactFlag != 1
        }.toMutableList())
    }

    override fun onRecyclerViewItemChildClick(
        view: View,
        position: Int,
        data: MerchantCustomerContactBean
    ) {
        when (view.id) {
            R.id.mMerchantCustomerContactRoot -> {
                // Same rule as the adapter flag: true only when pageType is 0 or absent.
                val z = arguments?.getInt("intent_data_key2",0) == 0
                // The contact id is sent as a string. REQUEST_CODE ties the result back to this
                // fragment.
                navigationActivityFromPairForResult(
                    "/Merchant/MerchantCustomerContactDetails",
                    REQUEST_CODE,
                    "intent_data_key" to data.id.toString(),
                    "intent_data_key2" to z
                )
            }
            R.id.mCustomerCallIv -> {
                // A null or empty mobile number makes the call icon do nothing.
                if (!data.mobile.isNullOrEmpty()) {
                    // If the permission is already held, the call goes straight through without a
                    // prompt.
                    if (GExtend.checkRxPermission(this, Manifest.permission.CALL_PHONE)) {
                        callPhone(data?.mobile?:"")
                    } else {
                        // Otherwise the user is asked first, and the callback gets whether the
                        // permission was granted.
                        requestCallPhonePermissions { b ->
                            if (b) {
                                callPhone(data.mobile?:"")
                            } else {
                                // A denial only shows this message, so no call is placed.
                                showMessageDialog("拨号权限被拒绝，请授权应用拨号权限")
                            }
                        }
                    }
                }
            }
        }
    }
}
