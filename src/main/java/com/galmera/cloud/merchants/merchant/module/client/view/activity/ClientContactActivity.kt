/*
 * Shows a customer contact screen. On creation it shows loading and requests data through the
 * presenter with a get parameter built with no arguments. It then switches to the content view on
 * success or to the retry view on failure.
 */
package com.galmera.cloud.merchants.merchant.module.client.view.activity

import android.os.Bundle

import com.td.framework.mvp.base.MvpBaseActivity
import com.td.framework.mvp.contract.PostAndGetContract
import com.galmera.cloud.merchants.entity.bean.ClientContactBean
import com.galmera.cloud.merchants.entity.param.ClientContactParamGet
import com.galmera.cloud.merchants.entity.param.ClientContactParamPost
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.client.presenter.ClientContactPresenter

/**
 * 联系人
 */
class ClientContactActivity : MvpBaseActivity<ClientContactPresenter>(), PostAndGetContract.View<ClientContactBean> {

    /**
     * Created with no arguments, so the request carries whatever defaults ClientContactParamGet
     * holds.
     */
    private val mParamGet: ClientContactParamGet by lazy {
        ClientContactParamGet()
    }

    private val mParamPost: ClientContactParamPost by lazy {
        ClientContactParamPost()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(inflateView(R.layout.activity_client_contact))

        showLoading()
        p?.getData(mParamGet)
    }

    override fun newP(): ClientContactPresenter {

        return ClientContactPresenter(this)
    }

    override fun getDataSuccess(responseData: ClientContactBean?) {

        // The response itself is not read; only the view state changes.
        showContent()
    }

    override fun getDataFail() {

        // The failure path only shows the retry view.
        showRetry()
    }

    override fun postDataSuccess() {

    }

    override fun postDataFail(msg: String?) {

    }

    override fun onRetry() {
    }
}
