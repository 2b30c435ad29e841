/*
 * Edits an existing customer contact: it reads the contact id from the intent, loads the contact
 * through the presenter, fills the form, and lets the user save or delete it. Loading goes from
 * onRetry to p.getData and comes back through getDataSuccess or getDataFail. Saving posts
 * mMerchantCustomerContactInfo and comes back through postDataSuccess or postDataFail. Deleting
 * needs a confirm dialog, and a second confirmation when the server reports similar customers;
 * each successful save or delete sets RESULT_OK and finishes.
 */
package com.galmera.cloud.merchants.merchant.module.contact.view.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.td.framework.expand.getStringDataExtra
import com.td.framework.expand.visibilityOrGone
import com.td.framework.model.param.StringParam
import com.td.framework.mvp.contract.PostAndGetContract
import com.td.framework.utils.DateUtils
import com.td.framework.utils.T
import com.galmera.cloud.merchants.entity.bean.ErrorCode
import com.galmera.cloud.merchants.entity.bean.MerchantCustomerContactBean
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.contact.presenter.EditMerchantCustomerContactPresenter
import com.galmera.cloud.merchants.provider.extend.GExtend
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import com.galmera.cloud.merchants.provider.ui.SwitchButtonView
import com.galmera.cloud.merchants.provider.ui.YDInputEditTextView
import java.util.Date

class EditMerchantCustomerContactActivity :
    BaseMerchantCustomerContactOperatingActivity<EditMerchantCustomerContactPresenter>(),
    PostAndGetContract.View<MerchantCustomerContactBean> {
    /**
     * Built lazily on first use; a missing extra gives an empty string rather than null.
     */
    private val mParamGet by lazy {
        StringParam(intent?.getStringDataExtra("intent_data_key") ?: "")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<TextView>(R.id.mContactTitleTv).text = "编辑联系人"

        // The contact id and the second extra fill checkRepeatParam from the parent class before
        // any request is made.
        checkRepeatParam.contactId = mParamGet.param
        checkRepeatParam.id = intent.getStringDataExtra("intent_data_key2")
        // The loading state stays up until getData answers with content, an empty view or the
        // retry view.
        showLoading()
        initEvent()
        onRetry()
    }

    fun initEvent() {
        // The button is shown here, but fillData may hide it again once the contact has loaded.
        this.findViewById<TextView>(R.id.delTv).visibilityOrGone(true)
        this.findViewById<TextView>(R.id.delTv).setOnDelayClickListener {
            showDeleteConfirmDialog(
                message = "确定要删除该联系人？",
                onDialogConfirmListener = {
                    p?.repeatValidateSubmit = 1L
                    deleteCustomer()
                }
            )
        }
    }

    private fun deleteCustomer() {
        p?.deleteCustomer(mParamGet.param, {
            T.showToast("删除联系人成功")
            setResult(Activity.RESULT_OK, Intent().apply {
                putExtra("intent_data_key", true)
            })
            finish()
        }, {
            // On SIMILAR_CUSTOMERS the user confirms again and deleteCustomer runs a second time
            // with the flag at 2. Any other error, including a null one, shows its message.
            if (it?.errorType == ErrorCode.SIMILAR_CUSTOMERS) {
                dismissDialog()
                showConfirmDialog(
                    message = it.message,
                    onDialogConfirmListener = {
                        p?.repeatValidateSubmit = 2L
                        deleteCustomer()
                    }
                )
            } else {
                dismissDialog()
                showMessageDialog(it?.message ?: "")
            }
        })
    }

    override fun onSaveClick() {
        // The id from the intent is copied into customerId before posting, so the model returned
        // by the server is sent back with that id.
        mMerchantCustomerContactInfo.customerId = mParamGet.param
        p?.postData(mMerchantCustomerContactInfo)
    }

    override fun newP(): EditMerchantCustomerContactPresenter =
        EditMerchantCustomerContactPresenter(this)

    override fun onResume() {
        super.onResume()
        GExtend.mobileRemoveBlank(this)
    }

    override fun getDataSuccess(responseData: MerchantCustomerContactBean?) {
        responseData?.let {
            // The loaded bean becomes the form model that onSaveClick later posts.
            mMerchantCustomerContactInfo = it
            fillData()
            showContent()
            // The save button appears only after a contact has loaded, so nothing can be posted
            // from the empty or retry state.
            findViewById<TextView>(R.id.mSaveCustomerContact).visibilityOrGone(true)
        } ?: showEmpty()
    }

    private fun fillData() {
        mMerchantCustomerContactInfo.apply {
            //名字
            findViewById<YDInputEditTextView>(R.id.mCustomerNameEt).setContent(name)
            //英文名
            findViewById<YDInputEditTextView>(R.id.mCustomerContactEnameTv).setContent(
                englishName
            )
            //职位
            findViewById<YDInputEditTextView>(R.id.mEditTextDuty).setContent(positionName)
            //邮箱
            findViewById<YDInputEditTextView>(R.id.mCustomerContactEmailEt).setContent(email)
            //生日
            try {
                // birthDay is read as epoch milliseconds; if the conversion throws, the empty
                // catch leaves the field untouched.
                findViewById<YDInputEditTextView>(R.id.mCustomerContactBirthdayEt).setContent(
                    DateUtils.getTimeString(Date(birthDay.toLong()), DateUtils.FORMAT_1)
                )
            } catch (e: Exception) {
            }
            // Any contactType other than 座机号, null included, is shown as 手机号; likewise, any gender
            // other than 1 is shown as 女.
            setPhoneType(if ("座机号" == contactType) "座机号" else "手机号")
            //手机号
            findViewById<YDInputEditTextView>(R.id.mCustomerPhoneEt).setContent(
                mobile?.trim()
            )
            //性别
            findViewById<YDInputEditTextView>(R.id.mCustomerSexRG).setContent(
                if (1 == gender) "男" else "女"
            )
            //公司电话
            findViewById<YDInputEditTextView>(R.id.mCustomerContactCompanyPhoneEt).setContent(
                companyPhone
            )
            //工作地址
            findViewById<YDInputEditTextView>(R.id.mCustomerWorkAddressEt).setContent(
                officeAddress
            )
            //国籍
            findViewById<YDInputEditTextView>(R.id.mCustomerContactNationalityTv).setContent(
                nationality
            )
            //爱好
            findViewById<YDInputEditTextView>(R.id.mCustomerContactHobbyEt).setContent(
                hobby
            )
            //要跟进
            findViewById<SwitchButtonView>(R.id.mToBeFollowUpSv).setOpened(
                firstContactFlag == 1
            )
            // Deleting is hidden for the contact whose firstContactFlag is 1, the same flag that
            // turns on the follow-up switch.
            findViewById<TextView>(R.id.delTv).visibilityOrGone(firstContactFlag != 1)
            // The phone field is locked when the contact has an appointment; nothing here unlocks
            // it again.
            if (hasAppointment) {
                findViewById<YDInputEditTextView>(R.id.mCustomerPhoneEt).enableEdit(false)
            }
        }
    }

    override fun postDataSuccess() {
        // The result intent carries no extra, unlike a delete, which puts true under
        // intent_data_key.
        setResult(RESULT_OK, Intent())
        showToast(R.string.toast_save_data_success)
        finish()
    }

    override fun getDataFail() {
        // The retry view leads back to onRetry, which repeats the same request.
        showRetry()
        setErrorText("获取数据失败")
    }

    override fun getNavTitleText(): Int =
        R.string.title_activity_edit_merchant_customer_contact

    override fun postDataFail(msg: String?) {
        showMessageDialog(msg ?: "修改联系人信息失败")
    }

    override fun onRetry() {
        // Serves both the first load and every retry with the same id parameter.
        p?.getData(mParamGet)
    }
}
