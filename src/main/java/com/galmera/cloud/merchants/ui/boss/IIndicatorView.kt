package com.galmera.cloud.merchants.ui.boss

import com.td.framework.biz.NetError
import com.td.framework.mvp.contract.GetContract
import com.galmera.cloud.merchants.entity.bean.CustomerShow

/**
 * The empty default bodies let implementers override only the callbacks they use.
 */
interface IIndicatorView : GetContract.View<CustomerShow> {
    override fun complete(msg: String) {
    }

    fun getFail(msg: String) {

    }

    fun getSuccess(data: MutableList<CustomerShow>) {

    }

    override fun onFail(error: NetError) {
    }
}
