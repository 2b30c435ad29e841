/*
 * Filter set for the demand list; its fixed type makes CommonListPresenter send it to the demand
 * endpoint.
 */
package com.galmera.cloud.merchants.merchant.module.common.param

import com.galmera.cloud.merchants.entity.param.customer.IListParam
import com.td.framework.mvp.model.BaseParamsInfo

class DemandListParam : IListPageParam(),BaseParamsInfo {

    override var type: Int = IListParam.TYPE_DEMAND
    var projectId:String? = null
    /**
     * This is the only filter here that is non-null by default, so Gson sends it while the null
     * ones are left out.
     */
    var businessType:Int? = 1
    var createTimeStart:String? = null
    var createTimeEnd:String? = null
    var sortType:Int? = null
    var demandStatus:Int? = null
    var demandName : String? = null
}
