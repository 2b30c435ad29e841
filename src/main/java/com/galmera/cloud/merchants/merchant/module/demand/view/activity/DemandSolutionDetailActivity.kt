/*
 * Shows a single demand solution. On creation it shows a loading state and asks the presenter for
 * the detail, using the id passed in the intent. The presenter answers through getDataSuccess or
 * getDataFail. Success fills the text fields and swaps the attachment list in place, and failure
 * shows a retry state whose onRetry repeats the same request. An EventBus event of type 2 also
 * triggers that reload, while a successful post broadcasts a type 0 event and closes the screen.
 */
package com.galmera.cloud.merchants.merchant.module.demand.view.activity

import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

import com.td.framework.mvp.base.MvpBaseActivity
import com.td.framework.mvp.contract.PostAndGetContract
import com.galmera.cloud.merchants.entity.bean.DemandSolutionDetailBean
import com.galmera.cloud.merchants.entity.event.NewOrEditOrDeleteSolutionEvent
import com.galmera.cloud.merchants.entity.param.DemandSolutionDetailParamGet
import com.galmera.cloud.merchants.entity.param.DemandSolutionDetailParamPost
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.entity.bean.AttachmentBean
import com.galmera.cloud.merchants.merchant.module.demand.presenter.DemandSolutionDetailPresenter
import com.galmera.cloud.merchants.merchant.module.demand.view.adapter.AttachmentsAdapter

import java.text.DecimalFormat

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 解决方案详情
 */
class DemandSolutionDetailActivity : MvpBaseActivity<DemandSolutionDetailPresenter>(),
    PostAndGetContract.View<DemandSolutionDetailBean> {
    /**
     * This is the same list instance the adapter was built with, so it is refilled in place rather
     * than reassigned; a new list would not be seen by mAdapter.
     */
    private var datas = mutableListOf<AttachmentBean>()

    //金额显示格式
    private val format = DecimalFormat("###,##0.00")
    private val mAdapter = AttachmentsAdapter(datas)
    private val mParamGet: DemandSolutionDetailParamGet by lazy {
        // A missing extra yields an empty id rather than null, so the request is still sent.
        DemandSolutionDetailParamGet(intent.getStringExtra("intent_data_key") ?: "")
    }
    private val mParamPost: DemandSolutionDetailParamPost by lazy {
        DemandSolutionDetailParamPost(intent?.getStringExtra("intent_data_key") ?: "")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(inflateView(R.layout.activity_demand_solution_detail))
        showLoading()
        initRv()
        // If the presenter is null, no request is made and the loading state stays.
        p?.getData(mParamGet)
    }

    override fun newP(): DemandSolutionDetailPresenter = DemandSolutionDetailPresenter(this)

    override fun getDataSuccess(responseData: DemandSolutionDetailBean?) {
        showContent()
        // A null response switches to content but leaves every field and the attachment list as
        // they were.
        responseData?.run {
            findViewById<TextView>(R.id.mTextRoomInfo).text = roomInfo
            findViewById<TextView>(R.id.mTextLeaseArea).text = leaseArea
            findViewById<TextView>(R.id.mTextLeasePeriod).text = leasePeriod
            findViewById<TextView>(R.id.mTextRentPrice).text = rentPrice
            findViewById<TextView>(R.id.mTextPropertyPrice).text = propertyUnitPrice
            findViewById<TextView>(R.id.mTextPayPeriod).text = payPeriodName
            // Numeric totals are grouped with two decimals, e.g. "1234567.5" becomes
            // "1,234,567.50" and "0.5" becomes "0.50"; text that does not parse is shown
            // unchanged.
            findViewById<TextView>(R.id.mTextContractTotalPrice).text = contractTotalPrice.toDoubleOrNull()?.let { format.format(it) } ?: contractTotalPrice
            findViewById<TextView>(R.id.mTextEarnestAmount).text = earnestAmount
            findViewById<TextView>(R.id.mTextDescription).text = description
            // Clearing, refilling and notifying together keep the adapter in step with the shared
            // list.
            datas.clear()
            datas.addAll(attachments)
            mAdapter.notifyDataSetChanged()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: NewOrEditOrDeleteSolutionEvent) {
        // type 2: reload the solution detail
        if (event.type == 2) {
            onRetry()
        }
    }

    override fun getDataFail() {
        showRetry()
    }

    override fun postDataSuccess() {
        // Type 0 tells subscribers that a solution changed before this screen closes.
        EventBus.getDefault().post(NewOrEditOrDeleteSolutionEvent(0))
        finish()
    }

    override fun postDataFail(msg: String?) {
        showToast(msg)
    }

    override fun onRetry() {
        p?.getData(mParamGet)
    }

    private fun initRv() {
        findViewById<RecyclerView>(R.id.mRecyclerView).adapter = mAdapter
    }

    override fun useEventBus(): Boolean = true
}
