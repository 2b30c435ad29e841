/*
 * Contract for views that receive a CustomerShow list; completion and both failure callbacks
 * default to doing nothing, so implementers may skip them.
 */
package com.galmera.cloud.merchants.ui.boss

import com.td.framework.biz.NetError
import com.td.framework.mvp.contract.GetContract
import com.galmera.cloud.merchants.entity.bean.CustomerShow

interface IIndicatorView : GetContract.View<List<CustomerShow>> {
    override fun complete(msg: String) {
    }

    override fun getFail(msg: String) {

    }

    override fun onFail(error: NetError) {
    }
}
