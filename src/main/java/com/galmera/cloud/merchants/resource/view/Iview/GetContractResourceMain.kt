/*
 * View callback contract whose main result is a pair of ResourceLayerBean values, plus one
 * callback for the lease state.
 */
package com.galmera.cloud.merchants.resource.view.Iview

import com.td.framework.mvp.contract.GetContract
import com.galmera.cloud.merchants.entity.bean.LeaseOrLeaseBean
import com.galmera.cloud.merchants.entity.bean.ResourceLayerBean

interface GetContractResourceMain : GetContract.View<Pair<ResourceLayerBean, ResourceLayerBean>> {
    fun getIsLeaseOrLeaseSuccess(isLease: LeaseOrLeaseBean)
}
