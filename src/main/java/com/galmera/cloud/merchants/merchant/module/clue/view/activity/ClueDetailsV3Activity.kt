/*
 * Shows one clue's detail screen. The clue id comes from the launching intent,
 * ClueDetailsPresenterV3 loads the detail through onRetry, and a successful load reveals the
 * bottom follow-up bar and the menu. Click handlers open follow-up, change-log, detail, transfer,
 * dispense and appointment screens, and most of them run only when the presenter's
 * checkAbnormalInfoStatus calls back. Three task-list fragments (taskType 0, 1, 2) sit under three
 * tab titles in the same order. EventBus subscriptions reload the data after edits or follow-ups
 * and close the screen after conversion or allotment.
 */
package com.galmera.cloud.merchants.merchant.module.clue.view.activity

import android.graphics.Typeface
import android.view.View
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.td.framework.biz.NetError
import com.td.framework.expand.AnkoInternals
import com.td.framework.expand.getColorCompat
import com.td.framework.expand.getStringDataExtra
import com.td.framework.expand.navigationActivityFromPair
import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.expand.visibilityOrGone
import com.td.framework.model.param.StringParam
import com.td.framework.utils.amin.JumpAnimUtils
import com.galmera.cloud.merchants.entity.bean.AppointCluesBean
import com.galmera.cloud.merchants.entity.bean.ClueDetailsBean
import com.galmera.cloud.merchants.entity.bean.CustomerDetailDto
import com.galmera.cloud.merchants.entity.bean.ErrorCode
import com.galmera.cloud.merchants.entity.bean.WriteFollowUpDto
import com.galmera.cloud.merchants.entity.dto.AppointmentDto
import com.galmera.cloud.merchants.entity.dto.DispenseClueDto
import com.galmera.cloud.merchants.entity.event.ClueUpdateEvent
import com.galmera.cloud.merchants.entity.param.AllotCueParam
import com.galmera.cloud.merchants.global.AuthenticationHelper
import com.galmera.cloud.merchants.global.CheckAbnormalInfoStatus
import com.galmera.cloud.merchants.global.checkAbnormalInfoStatus
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.client.view.activity.BaseCustomerDetailsActivity
import com.galmera.cloud.merchants.merchant.module.client.view.activity.ChangeLogActivity
import com.galmera.cloud.merchants.merchant.module.clue.presenter.ClueDetailsPresenterV3
import com.galmera.cloud.merchants.merchant.module.clue.view.fragment.CluesToFollowUpTaskListFragment
import com.galmera.cloud.merchants.provider.entity.event.WriteFollowUpEvent
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener

import kotlinx.android.synthetic.main.activity_base_clue_details.*

import org.greenrobot.eventbus.Subscribe

/**
 *    Deprecated
 *    @see com.galmera.cloud.merchants.merchant.RouterMerchant.CLUE_DETAILS_V4
 */
@Deprecated(message = "请使用RouterMerchant.CLUE_DETAILS_V4")
class ClueDetailsV3Activity : BaseCustomerDetailsActivity<ClueDetailsPresenterV3, ClueDetailsBean, StringParam, AllotCueParam>() {
    /**
     * Checked once, on first access in initViewAndEvent, and decides whether mDispenseTv is shown.
     */
    private val canAllot by lazy {
        AuthenticationHelper.checkActionAuth("A0018")
    }

    /**
     * When false, appointment list taps are ignored.
     */
    private val hasAppointmentDetailPermission by lazy {
        AuthenticationHelper.checkActionAuth("A0665")
    }

    /**
     * Built on the first onRetry and reused for every reload, so each reload queries the same
     * customerId.
     */
    private val mParamGet by lazy {
        StringParam(customerId)
    }

    /**
     * Read as a String from the launching intent; the same value keys the query param and the
     * three task-list fragments.
     */
    private val customerId: String by lazy { intent.getStringDataExtra("intent_data_key") }

    override val layoutId: Int get() = R.layout.activity_base_clue_details

    /**
     * The first load and every later reload share the one path through onRetry.
     */
    override fun getData() {
        onRetry()
    }

    /**
     * The bottom bar and menu stay hidden until a load succeeds.
     */
    override fun getDataSuccess(responseData: ClueDetailsBean) {
        super.getDataSuccess(responseData)
        mBottomFollowUpContactCl.visibilityOrGone(true)
        mMenuLayout.visibilityOrGone(true)
    }

    /**
     * Only the inClue flag has an effect here, and it only makes views visible; nothing is hidden
     * by this override.
     */
    override fun showOrGoneView(inCustomer: Boolean, inClue: Boolean, inPubRes: Boolean) {
        if (inClue) {
            mDispenseTv.visibility = View.VISIBLE
            mDividerLine2.visibilityOrGone(true)
            mTransferCustomerTv.visibilityOrGone(true)
        }
    }

    /**
     * Parses the same intent extra as an Int, giving -1 when it is missing; a non-numeric extra
     * throws on first access. The cast requires cueIdArray to really be an ArrayList<Int>.
     */
    internal val mDispenseClueParam by lazy {
        AllotCueParam().apply {
            (cueIdArray as ArrayList<Int>).add(intent?.getStringExtra("intent_data_key")?.toInt() ?: -1)
        }
    }

    override fun onSelected(textView: TextView, isSelected: Boolean) {
        // A selected tab is blue and bold; an unselected tab is grey with the default typeface.
        textView.setTextColor(getColorCompat(if (isSelected) R.color.color_0081ff else R.color.color_7E828F))
        textView.typeface = if (isSelected) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
    }

    override fun initCommonEvent() {
        mBackIv.setOnDelayClickListener {
            finish()
        }

        mWriteFollowUpTv.setOnDelayClickListener {
            // Does nothing until data has loaded, because mData is still null.
            mData?.let {
                navigationActivityFromPair("/Merchant/WriteFollowUpV3",
                        "intent_data_key" to WriteFollowUpDto(
                                it.id,
                                it.name,
                                1,
                                isClue = isClue
                        )
                )
            }
        }

        //联系客户
        mContactCustomerTv.setOnDelayClickListener {
            mData?.let {
                // A missing mobile or contact name is passed as an empty string.
                this.doCallPhone(it.mobile ?: "", it.contactName ?: "")
            }
        }

        mChangeLogTv.setDelayOnClickListener {
            // The second extra is always true from this screen, and the transition animation runs
            // after the start call.
            AnkoInternals.internalStartActivity(this@ClueDetailsV3Activity, ChangeLogActivity::class.java,
                    arrayOf("intent_data_key" to mData?.id.toString(), "intent_data_key2" to true))
            JumpAnimUtils.jumpTo(this@ClueDetailsV3Activity)
        }

        mCustomerNameTv.setOnDelayClickListener {
            mData?.let {
                navigationActivityFromPair("/Merchant/ClueSuperDetailsV3",
                        "intent_data_key" to (it.id?.toString() ?: "")
                )
            }
        }

        //转移
        mTransferCustomerTv.setDelayOnClickListener {
            // Navigation happens only if the status check invokes its callback; without loaded
            // data the check uses id 0.
            p?.checkAbnormalInfoStatus(mData?.id ?: 0, operationType = CheckAbnormalInfoStatus.OPERATION_TYPE_TO_CUSTOMER, businessType = CheckAbnormalInfoStatus.BUSINESS_TYPE_CLUE) {
                this.navigationActivityFromPair("/Merchant/ClueTurnCustomer",
                        "intent_data_key" to "${mData?.id}"
                )
            }
        }

        mAppointCluesAdapter.setOnItemClickListener { adapter, view, i ->
            if (!hasAppointmentDetailPermission) return@setOnItemClickListener
            (adapter.data[i] as AppointCluesBean).let {
                AnkoInternals.internalStartActivity(this, AppointmentDetailActivity::class.java,
                    arrayOf(
                        "intent_data_key"  to  AppointmentDto(
                            it.id.toString(),
                            0,
                            appointmentStatus = it.appointmentStatus
                        ),
                        "intent_data_key2" to it.id.toString()
                    )
                )
                JumpAnimUtils.jumpTo(this)
            }
        }
    }

    override fun newP(): ClueDetailsPresenterV3 = ClueDetailsPresenterV3(this)

    /**
     * The order must match the fragments list: to follow up, followed up, overdue map to taskType
     * 0, 1, 2.
     */
    override fun getTitlesStr(): ArrayList<String> = arrayListOf("待跟进", "已跟进", "已逾期")

    override fun getCustomerModel(): CustomerDetailDto? {
        return null
    }

    override fun initViewAndEvent() {
        // The other two flags take the defaults declared on the base method.
        showOrGoneView(inClue = true)
        mDispenseTv.visibilityOrGone(canAllot)
        mDispenseTv.setOnDelayClickListener {
            // The id is read straight from the intent with !! and toInt, so a missing or
            // non-numeric extra throws when tapped.
            p?.checkAbnormalInfoStatus(intent.getStringExtra("intent_data_key")!!.toInt(), operationType = CheckAbnormalInfoStatus.OPERATION_TYPE_ALLOT, businessType = CheckAbnormalInfoStatus.BUSINESS_TYPE_CLUE) {
                val dispenseEntity = DispenseClueDto().apply {
                    // Takes the ids from mDispenseClueParam, so the array holds one element; an
                    // extra of "42" gives [42].
                    this.clueIdArray = this@ClueDetailsV3Activity.mDispenseClueParam.cueIdArray.toIntArray()
                    this.dispenseType = 6
                    this.clueName = this@ClueDetailsV3Activity.mData?.name ?: ""
                    this.pageType = 1
                }

                navigationActivityFromPair("/Merchant/DispenseClue",
                    "intent_data_key" to dispenseEntity
                )
            }
        }

        //转客户或派发客户
        mTurnCustomerOrDispenseTv.setOnDelayClickListener {
            // Same check as the transfer button, but the fallback id is -1 when data is not yet
            // loaded.
            p?.checkAbnormalInfoStatus(mData?.id ?: -1, operationType = CheckAbnormalInfoStatus.OPERATION_TYPE_TO_CUSTOMER, businessType = CheckAbnormalInfoStatus.BUSINESS_TYPE_CLUE) {
                navigationActivityFromPair("/Merchant/ClueTurnCustomer",
                    "intent_data_key" to (mData?.id?.toString() ?: "")
                )
            }

        }

    }

    override fun onRetry() {
        // Does nothing if the presenter p is null.
        p?.getData(mParamGet)
    }

    override fun handlerFail(error: NetError) {
        when (error.errorType) {
            // Duplicate or similar customer errors only show their message, and base handling is
            // skipped.
            ErrorCode.REPEAT_CUSTOMERS, ErrorCode.SIMILAR_CUSTOMERS -> {
                showToast(error.message ?: "")
            }
            else -> super.handlerFail(error)
        }
    }

    /**
     * The getter builds three new fragment instances on every access.
     */
    override val fragments: ArrayList<Fragment> get() {
        return arrayListOf(
            CluesToFollowUpTaskListFragment.newInstance(taskType = 0, customerId = customerId),
            CluesToFollowUpTaskListFragment.newInstance(taskType = 1, customerId = customerId),
            CluesToFollowUpTaskListFragment.newInstance(taskType = 2, customerId = customerId)
        )
    }

    override val isClue: Boolean
        get() = true

    override fun checkViewCodeAuth() {
    }

    override fun modifyHeader(headUrl: String, customerId: String) {
        super.modifyHeader(headUrl, customerId)
        // The presenter uploads the new header; its callback shows the returned message and then
        // reloads the details.
        p?.modifyCustomerHeader(headUrl, customerId) {
            showToast(it)
            onRetry()
        }
    }

    @Subscribe
    fun clueUpdate(event: ClueUpdateEvent) {
        // TYPE_EDIT reloads the screen, conversion and allotment close it, and other types are
        // ignored.
        when (event.type) {
            //刷新
            ClueUpdateEvent.TYPE_EDIT -> onRetry()
            ClueUpdateEvent.TYPE_TO_CUSTOMER, ClueUpdateEvent.TYPE_ALLOT -> finish()
        }
    }

    @Subscribe
    fun refresh(event: WriteFollowUpEvent) {
        // Any follow-up write reloads the whole detail, whichever clue it belongs to.
        onRetry()
    }
}
