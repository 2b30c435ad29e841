/*
 * Supplies a new NearbyEnterpriseAdapter on every call, each backed by its own empty mutable list,
 * so the object can serve wherever a no-argument adapter-producing function is expected.
 */
package com.galmera.cloud.merchants.merchant.module.lbs.view.activity

import com.galmera.cloud.merchants.entity.bean.NearbyEnterpriseBean
import com.galmera.cloud.merchants.merchant.module.lbs.view.adapter.NearbyEnterpriseAdapter

object NearbyEnterpriseAdapterFactory : () -> NearbyEnterpriseAdapter {
    override fun invoke(): NearbyEnterpriseAdapter {
        val mNearbyEnterpriseBeanList = mutableListOf<NearbyEnterpriseBean>()
        return NearbyEnterpriseAdapter(mNearbyEnterpriseBeanList)
    }
}
