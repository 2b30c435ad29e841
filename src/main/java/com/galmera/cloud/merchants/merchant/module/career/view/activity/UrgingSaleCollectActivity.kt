/*
 * Shows details of a sales-payment collection for a DataX item passed in the intent: received and
 * late-fee amounts, the contract name, and the list of bills. onRetry queries the presenter by the
 * item's id, and getSuccess fills the header and the adapter. getSuccess also writes the returned
 * id into dataBean.contractId, which the contract-name click then reads. The confirm button first
 * checks an action permission and then offers text or file sending.
 */
package com.galmera.cloud.merchants.merchant.module.career.view.activity

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.td.framework.expand.navigationActivityFromPair
import com.td.framework.global.router.RouterHelper
import com.td.framework.mvp.contract.GetContract
import com.td.framework.utils.statusbar.StatusBarModeUtil
import com.td.framework.utils.statusbar.StatusBarUtil
import com.galmera.cloud.merchants.entity.bean.MULTIPLEX_URGING_SALE_COLLECT
import com.galmera.cloud.merchants.entity.bean.MultiplexUrgingCollectionBean
import com.galmera.cloud.merchants.entity.bean.SaleBillsBean
import com.galmera.cloud.merchants.entity.bean.UrgingRentCollectDetailsBean
import com.galmera.cloud.merchants.entity.param.UrgingCollectionDetailsParam
import com.galmera.cloud.merchants.global.AuthenticationHelper
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.career.decimalFormat
import com.galmera.cloud.merchants.merchant.module.career.presenter.UrgingCollectionSaleDetailsPresenter
import com.galmera.cloud.merchants.merchant.module.career.showListDialog
import com.galmera.cloud.merchants.merchant.module.career.view.adapter.UrgingSaleBillAdapter
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import com.galmera.cloud.merchants.provider.module.base.AppMvpBaseActivity
import kotlinx.android.synthetic.main.activity_urging_sale_collect.*

/**
 *<pre>
 *     desc   : 销售款催租
 *</pre>
 */
class UrgingSaleCollectActivity : AppMvpBaseActivity<UrgingCollectionSaleDetailsPresenter>(),
    GetContract.View<UrgingRentCollectDetailsBean> {

    private val dataBean by lazy {
        // The extra must be present and must be a DataX; otherwise this unchecked cast throws on
        // first access.
        intent.getSerializableExtra("intent_data_key") as MultiplexUrgingCollectionBean.DataX
    }

    // Created empty when the activity is constructed, so it can be attached in initView before any
    // data arrives; setItemData swaps in the bills later.
    private val urgingSaleBillAdapter = UrgingSaleBillAdapter(ArrayList())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        StatusBarModeUtil.StatusBarLightMode(mActivity)
        setContentView(inflateView(R.layout.activity_urging_sale_collect))
        initView()
        onRetry()
    }

    private fun initView() {
        mContactBackIv.setOnDelayClickListener {
            finish()
        }

        // Navigates with whatever contractId dataBean holds at click time: the intent's value
        // before loading finishes, and the server's id afterwards.
        mContractName.setOnDelayClickListener {
            //合同详情
            RouterHelper.navigationActivityFromPair(
                "/Merchant/ContractSaleDetail",
                this,
                "intent_data_key" to dataBean.contractId
            )
        }

        mRecyclerView?.apply {
            layoutManager = LinearLayoutManager(this@UrgingSaleCollectActivity)
            adapter = urgingSaleBillAdapter
        }

        mTextSure.setOnDelayClickListener {
            // Without this permission code, only the toast at the else branch is shown and no
            // dialog opens.
            if (AuthenticationHelper.checkActionAuth("A1354")) {
                showListDialog(arrayListOf("文本发送", "文件发送")) { i, _ ->
                    when (i) {
                        // Index 0 is the first dialog entry, text sending; it passes the item id
                        // and the literal 2 as the second extra.
                        0 -> {
                            //文本发送
                            navigationActivityFromPair(
                                this,
                                "/Merchant/UrgingCollectionText",
                                "intent_data_key" to dataBean.id,
                                "intent_data_key2" to 2
                            )
                        }
                        // Index 1 is file sending; besides the id and the
                        // MULTIPLEX_URGING_SALE_COLLECT constant, it also passes the payment
                        // deadline as a third extra.
                        1 -> {
                            //文件发送
                            navigationActivityFromPair(
                                this,
                                "/Merchant/UrgingCollectionPDF",
                                "intent_data_key" to dataBean.id, "intent_data_key2" to MULTIPLEX_URGING_SALE_COLLECT,
                                "intent_data_key3" to dataBean.paymentDeadline
                            )
                        }
                    }
                }
            } else {
                showToast("暂无权限操作")
            }
        }
    }

    override fun onRetry() {
        showLoading()
        // Only the id is given to the query here, so no type value goes to this presenter.
        val queryParams = UrgingCollectionDetailsParam(dataBean.id.toLong())
        p?.getData(queryParams)
    }

    override fun newP(): UrgingCollectionSaleDetailsPresenter {
        return UrgingCollectionSaleDetailsPresenter(this)
    }

    override fun getSuccess(data: UrgingRentCollectDetailsBean) {
        // The content view is shown first, then filled; the steps after this one do not depend on
        // that order.
        showContent()
        // Overwrites the intent-supplied contractId with the returned id, so the contract-detail
        // route uses the server value from then on.
        dataBean.contractId = data.id
        serHeadData(data)
        setItemData(data.bills.toMutableList())
    }

    private fun serHeadData(data: UrgingRentCollectDetailsBean) {
        mItemVarTv01.text = decimalFormat(data.recivableAmount.toDouble())
        mItemVarTv02.text = decimalFormat(data.lateFeeAmount.toDouble())
        mContractName.text = "所属合同：${data.contractName}"
        // The count is the number of bills received, the same list handed to the adapter.
        mCount.text = "${data.bills.size}"
    }

    private fun setItemData(bills: MutableList<SaleBillsBean>?) {
        // Replaces the adapter's whole list instead of appending, so reloading via onRetry does
        // not duplicate rows.
        urgingSaleBillAdapter.setNewData(bills)
    }
}
