/*
 * Shows a customer's details from the public resource pool on top of the shared customer-details
 * base screen. The customer id is read from the intent model and turned into the load and delete
 * parameters. Data is loaded through the presenter, and success switches the views into pool mode.
 * Deleting asks for confirmation, then posts a delete event and closes the screen. Dispensing
 * appears only with the right permission and checks abnormal status before it navigates. EventBus
 * events close the screen or reload its data.
 */
package com.galmera.cloud.merchants.merchant.module.clue.view.activity

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.td.framework.biz.NetError
import com.td.framework.expand.navigationActivityFromPair
import com.td.framework.model.param.StringParam
import com.galmera.cloud.merchants.entity.bean.CustomerDetailDto
import com.galmera.cloud.merchants.entity.bean.ErrorCode
import com.galmera.cloud.merchants.entity.bean.MerchantClientListBean
import com.galmera.cloud.merchants.entity.dto.DispenseClueDto
import com.galmera.cloud.merchants.entity.event.CustomerUpdateEvent
import com.galmera.cloud.merchants.global.AuthenticationHelper
import com.galmera.cloud.merchants.global.CheckAbnormalInfoStatus
import com.galmera.cloud.merchants.global.checkAbnormalInfoStatus
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.client.presenter.ClientDetailPresenterV3
import com.galmera.cloud.merchants.merchant.module.client.view.activity.BaseCustomerDetailsActivity
import com.galmera.cloud.merchants.merchant.module.client.view.fragment.ClientAdvanceListFragment
import com.galmera.cloud.merchants.provider.entity.event.WriteFollowUpEvent
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * 公海资源池
 */
@Deprecated(message = "PubResDetailsV4Activity")
class PubResDetailsV3Activity : BaseCustomerDetailsActivity<ClientDetailPresenterV3, MerchantClientListBean, StringParam, StringParam>() {

    /**
     * Lazy, so the permission is checked once on first use in initViewAndEvent and then kept for
     * the life of the activity.
     */
    private val hasDistributionAuth: Boolean by lazy { AuthenticationHelper.checkActionAuth("A0319") }

    /**
     * Lazy, so the first value computed is kept even if customerDetailModel changes later. A
     * missing id becomes "-1", which lets the fragment's toInt() parse it to -1.
     */
    private val mParamGet by lazy {
        return@lazy StringParam(customerDetailModel?.customerId?.toString() ?: "-1")
    }

    /**
     * Unlike the load parameter, the delete parameter falls back to an empty string when the id is
     * missing.
     */
    private val mParamPost by lazy {
        return@lazy StringParam(customerDetailModel?.customerId?.toString() ?: "")
    }

    override fun getCustomerModel(): CustomerDetailDto {
        // A missing extra, or one of the wrong type, yields an empty CustomerDetailDto, so callers
        // never get null.
        return (intent?.getSerializableExtra("intent_data_key") as? CustomerDetailDto) ?: CustomerDetailDto()
    }

    /**
     * The first load and every later reload send the same request.
     */
    override fun getData() {
        onRetry()
    }

    override fun onRetry() {
        p?.getData(mParamGet)
    }

    override fun newP(): ClientDetailPresenterV3 = ClientDetailPresenterV3(this)
    override fun getTitlesStr(): ArrayList<String> = arrayListOf("进阶详情")

    override fun getDataSuccess(responseData: MerchantClientListBean) {
        // The base class fills the views first, and only then are the pool-mode views revealed.
        super.getDataSuccess(responseData)
        showOrGoneView(inPubRes = true)
    }

    override fun initViewAndEvent() {
        findViewById<LinearLayout>(R.id.mMenuLayout).background = null
        // Pool-mode views stay hidden until getDataSuccess has data to show.
        showOrGoneView(inPubRes = false)
        findViewById<ImageView>(R.id.mDeleteTv).setOnDelayClickListener {
            // The delete request is sent only after the user confirms, and success continues in
            // postDataSuccess.
            showDeleteConfirmDialog(
                    message = "确定要删除该客户吗？",
                    onDialogConfirmListener = {
                        p?.postData(mParamPost)
                    })
        }
        // Without the permission, the button keeps its default background and gets no click
        // listener.
        if (hasDistributionAuth) {
            //分派
            findViewById<TextView>(R.id.mTurnCustomerOrDispenseTv).setBackgroundResource(R.drawable.provider_submit_text_bg)
            findViewById<TextView>(R.id.mTurnCustomerOrDispenseTv).setOnDelayClickListener {
                // The loading dialog is dismissed only inside the check callback below.
                showLoadingDialog(R.string.detailing_loading, false)
                p?.let {
                    //分派前先判断是否包含在异常中
                    it.checkAbnormalInfoStatus(mData?.id ?: -1, CheckAbnormalInfoStatus.OPERATION_TYPE_ALLOT, CheckAbnormalInfoStatus.BUSINESS_TYPE_CUSTOMER) {
                        mDialogHelper.dismissDialog()
                        val model = DispenseClueDto()
                        model.isDispenseClient = true
                        model.pageType = 2
                        model.clueId = mData?.id ?: -1
                        model.dispenseType = 2
                        model.clueName = mData?.name ?: ""
                        navigationActivityFromPair("/Merchant/DispenseClue", "intent_data_key" to model)
                    }
                }
            }
        }
    }

    @Subscribe
    fun pusResUpdate(event: CustomerUpdateEvent) {
        // Only the allot-to-customer type is handled; any other event type is ignored.
        when (event.type) {
            CustomerUpdateEvent.TYPE_ALLOT_RESOURCE_TO_CUSTOMER -> {
                finish()
            }
        }
    }


    @Subscribe
    fun refresh(event: WriteFollowUpEvent) {
        // Every written follow-up triggers a full reload of the details.
        onRetry()
    }

    override fun postDataSuccess() {
        super.postDataSuccess()
        // The delete event is posted before finish() so that other subscribers can update their
        // lists.
        EventBus.getDefault().post(CustomerUpdateEvent(CustomerUpdateEvent.TYPE_DELETE))
        showToast(getString(R.string.delete_success))
        finish()
    }

    override fun handlerFail(error: NetError) {

        when (error.errorType) {
            // Repeat and similar customer errors show only their message, or empty text if there
            // is none; every other error goes to the base handler.
            ErrorCode.REPEAT_CUSTOMERS, ErrorCode.SIMILAR_CUSTOMERS -> {
                showToast(error.message ?: "")
            }
            else -> {
                super.handlerFail(error)
            }
        }
    }

    override val fragments: ArrayList<Fragment> get() {
        // The getter builds a new list and fragment on each access, and the id parses because of
        // the "-1" fallback.
        return arrayListOf(ClientAdvanceListFragment.newInstance(mParamGet.param.toInt()))
    }

    override fun modifyHeader(headUrl: String, customerId: String) {
        super.modifyHeader(headUrl, customerId)
        // The base handling runs first; the presenter callback then shows its message and reloads
        // the details.
        p?.modifyCustomerHeader(headUrl, customerId) {
            showToast(it)
            onRetry()
        }
    }

    /**
     * Tells the base class that this screen shows a pool resource.
     */
    override val isPubResPoolFrom: Boolean get() = true


}
