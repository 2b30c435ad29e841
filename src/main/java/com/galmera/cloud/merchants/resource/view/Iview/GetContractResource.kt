/*
 * Deprecated view callback contract whose main result is a list of ResourceLayerBean, with extra
 * callbacks for the lease state, the stage header list and the details of one building.
 */
package com.galmera.cloud.merchants.resource.view.Iview

import com.td.framework.mvp.contract.GetContract
import com.galmera.cloud.merchants.entity.bean.LeaseOrLeaseBean
import com.galmera.cloud.merchants.entity.bean.ResourceBuildingBean
import com.galmera.cloud.merchants.entity.bean.ResourceLayerBean
import com.galmera.cloud.merchants.entity.bean.ResourceStageBean

@Deprecated("过弃")
interface GetContractResource : GetContract.View<List<ResourceLayerBean>> {
    fun getIsLeaseOrLeaseSuccess(isLease: LeaseOrLeaseBean)
    fun getHeadSuccess(data: List<ResourceStageBean>)
    fun getHeadDetailsSuccess(bean: ResourceBuildingBean)
}
