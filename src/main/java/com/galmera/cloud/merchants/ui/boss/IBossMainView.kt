/*
 * Boss screen view contract that receives HeightLeveBean results, plus a separate callback
 * carrying the indicator CustomerShow list.
 */
package com.galmera.cloud.merchants.ui.boss

import com.td.framework.mvp.contract.GetContract
import com.galmera.cloud.merchants.entity.bean.CustomerShow
import com.galmera.cloud.merchants.entity.bean.HeightLeveBean

interface IBossMainView : GetContract.View<HeightLeveBean> {
    fun onIndicatorViewSuccess(data: MutableList<CustomerShow>)
}
