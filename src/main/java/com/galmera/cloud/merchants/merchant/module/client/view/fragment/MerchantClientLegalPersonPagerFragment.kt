/*
 * Builds a pager of three child fragments that show one customer's details, each created with the
 * same customer id read back from this fragment's arguments.
 */
package com.galmera.cloud.merchants.merchant.module.client.view.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment

class MerchantClientLegalPersonPagerFragment :
    AbstractCustomerPagerFragment() {
    companion object {
        fun newInstance(customerId: Int?): MerchantClientLegalPersonPagerFragment {
            val bundle = Bundle()
            bundle.putSerializable("intent_data_key", customerId)
            val f = MerchantClientLegalPersonPagerFragment()
            f.arguments = bundle
            return f
        }
    }

    override fun initFragment(): MutableMap<String, Fragment> {
        // getInt falls back to 0 when the key is missing or stored as null, so customerId is null
        // only when no arguments bundle was set, and that case throws below.
        val customerId = arguments?.getInt("intent_data_key", 0)
        // mutableMapOf keeps insertion order, so the entries come back in the order they are put
        // below.
        val fragments = mutableMapOf<String, Fragment>()
        if (customerId != null) {
            fragments["法人信息"] = MerchantClientLegalPersonFormFragment.newInstance(customerId)
            fragments["车辆信息"] = MerchantClientVehicleListFragment.newInstance(customerId)
            fragments["家庭关系"] = MerchantClientFamilyListFragment.newInstance(customerId)
        } else
            throw NullPointerException()
        return fragments
    }
}
