/*
 * View callback contract whose main result is a single ResourceBuildingBean, with callbacks that
 * also deliver the stage header list and a building list.
 */
package com.galmera.cloud.merchants.resource.view.Iview

import com.td.framework.mvp.contract.GetContract
import com.galmera.cloud.merchants.entity.bean.ResourceBuildingBean
import com.galmera.cloud.merchants.entity.bean.ResourceStageBean

interface GetContractResourceHead : GetContract.View<ResourceBuildingBean> {
    fun getHeadSuccess(data: List<ResourceStageBean>)
    fun getBuildingListSuccess(data: List<ResourceBuildingBean>)
}
