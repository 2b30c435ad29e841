/*
 * Builds the form for writing the next follow-up, starting from a WriteFollowUpDto passed in the
 * intent. onCreate reads the clue flag and asks the presenter for data. initView pre-fills the
 * customer and follow-up way from the DTO, and initEvent wires the pickers into the shared
 * mParamPost. On release, the handler copies ids, description and business type into mParamPost
 * and checks them with canConfirmation. Only then does it post through the presenter.
 * postDataSuccess closes the screen and sends a WriteFollowUpEvent.
 */
package com.galmera.cloud.merchants.merchant.module.follow.view.activity

import android.os.Bundle
import android.text.TextUtils
import com.td.framework.expand.AnkoInternals
import com.td.framework.mvp.model.EmptyParamsInfo
import com.td.framework.utils.amin.JumpAnimUtils
import com.galmera.cloud.merchants.entity.bean.WriteFollowUpDto
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.follow.presenter.MerchantWriteNextFollowUpV3Presenter
import com.galmera.cloud.merchants.provider.entity.event.WriteFollowUpEvent
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import com.galmera.cloud.merchants.provider.ui.YDInputEditTextView
import com.galmera.cloud.merchants.provider.ui.YDInputEditTextViewUtil
import kotlinx.android.synthetic.main.activity_merchant_write_next_follow_up_v3.*
import java.util.Date

class MerchantNewNextWriteFollowUpV3Activity : MerchantNewWriteFollowUpBaseActivity<MerchantWriteNextFollowUpV3Presenter>() {

    private var isClue = false

    /**
     * The DTO is null when the extra is missing or is not a WriteFollowUpDto; every later read
     * goes through safe calls.
     */
    private val mDto: WriteFollowUpDto? by lazy {
        intent?.getSerializableExtra("intent_data_key") as? WriteFollowUpDto
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(inflateView(R.layout.activity_merchant_write_next_follow_up_v3))
        setSwipeBackEnable(false)
        // isClue is fixed here, before any release tap reads it; it falls back to false when the
        // DTO or its flag is null.
        isClue = mDto?.isClue?:false
        initData()
        initView()
        initEvent()
    }

    private fun initData() {
        showLoading()
        p?.getData(EmptyParamsInfo())
    }

    private fun initView() {

        val name = mDto?.name
        // The name is only pre-filled when the DTO carries one. A name with a null id, for
        // example, stays editable so the user can type a customer.
        if (name != null) {
            val customerId: Int? = mDto?.id
            setCustomerName(customerId, name)
            mCustomerNameContentTv.enableEdit(customerId==null)

            if (customerId != null) {
                // When the customer id is known, the navigation icon is removed so the customer
                // cannot be changed through search.
                mCustomerNameContentTv.setNavigationIcon(false,null,null)
            }
        }

        // The follow-up way is preset only when both its id and its description are present.
        if ((mDto?.wayDesc != null) && (mDto?.wayId != null)) {
            setNextFollowUpModel(mDto!!.wayId!!, mDto!!.wayDesc!!)
        }
    }

    private fun initEvent() {

        mCustomerNameContentTv.setNavigationClick{//跳转跟进目标客户搜索页面
            // The search page is opened for a result, so the chosen customer comes back under the
            // CHOOSE_CUSTOMER request code.
            AnkoInternals.internalStartActivityForResult(
                this@MerchantNewNextWriteFollowUpV3Activity,
                SearchFollowUpTargetCustomerActivity::class.java,
                CHOOSE_CUSTOMER,
                emptyArray())
            JumpAnimUtils.jumpTo(this@MerchantNewNextWriteFollowUpV3Activity)
        }

        mNextFollowTimeContentTv.setNavigationClick{
            showDatePickerDialog { it, timeStr ->
                if (it.before(Date())){
                    showToast("选择时间必须大于当前时间")
                    mParamPost.followUpTime=null
                }
                else
                {
                    mParamPost.followUpTime=timeStr
                    mNextFollowTimeContentTv.setContent(timeStr)
                }
            }
        }

        //客户所处位置
        mNextCustomerParameterIdContentTv.setNavigationClick {
            // FLOW_UP_TYPE_NEXT chooses the next-follow-up variant of the shared way picker.
            showFollowUpWay(FLOW_UP_TYPE_NEXT)
        }
        mAdvanceContentTv.setNavigationClick{
            showTimePickDialog()
        }

        ydtRemindWay.setNavigationClick{
            showRemindWayDialog()
        }

        mReleaseTv.setOnDelayClickListener{

            // For a non-clue follow-up the picked customer's id is also kept as the customer id.
            // This runs before validation on every release tap.
            if (!isClue) mParamPost.customerId = mParamPost.businessId

            // Empty input is stored as null so canConfirmation flags the description field.
            mParamPost.taskDesc = if (TextUtils.isEmpty(mTextTaskDesc.inputContent)) null else mTextTaskDesc.inputContent.toString()

            // A clue is sent as business type 1 and anything else as 0.
            mParamPost.businessType = if(isClue) 1 else 0

            if (canConfirmation()) {
                // The loading dialog shown here is dismissed in postDataSuccess.
                showLoadingDialog(getString(R.string.please_waiting), true)
                p?.postData(mParamPost)
            }
        }
    }

    override fun newP(): MerchantWriteNextFollowUpV3Presenter? {
        return MerchantWriteNextFollowUpV3Presenter(this)
    }


    override fun postDataSuccess() {
        dismissDialog()
        showToast("发布成功")
        postEvent(WriteFollowUpEvent(false,true))
        finish()
    }

    /**
     * Only the first missing field in this order gets the error state. The result is true only
     * when the customer, the customer position and the description are all set.
     */
    override fun canConfirmation():Boolean {
        var b:Boolean = false
        when{
            (mParamPost.businessId== null) -> {
                mCustomerNameContentTv.showErrorState()
            }
            (mParamPost.customerParameterId == null)-> {
                mNextCustomerParameterIdContentTv.showErrorState()
            }
            (mParamPost.taskDesc== null) -> {
                mTextTaskDesc.showErrorState()
            }
            else -> b= true
        }

        return b
    }

    override fun getYDInputEditTextViewUtil(): YDInputEditTextViewUtil {
        // The helper gets the root layout and the window of this screen.
        return YDInputEditTextViewUtil(mWriteNextFollowUpRootLl,window)
    }
}
