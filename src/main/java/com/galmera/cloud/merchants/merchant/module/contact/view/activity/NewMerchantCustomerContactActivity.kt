/*
 * Form for adding a new contact to a customer. It reuses the shared contact edit screen, starts
 * from an empty contact bean and shows the save button. When a CardBean arrives in
 * "intent_data_key", its first name, country, phone, email and title fill the fields, and a second
 * phone fills the company phone. Saving stamps the customer id from "intent_data_key2" onto the
 * bean and hands it to the presenter. The presenter then calls back postSuccess, which returns
 * RESULT_OK, or postFail, which shows a dialog.
 */
package com.galmera.cloud.merchants.merchant.module.contact.view.activity

import android.content.Intent
import android.os.Bundle
import android.widget.TextView

import com.td.framework.expand.getStringDataExtra
import com.td.framework.expand.visibilityOrGone
import com.td.framework.mvp.contract.PostContract
import com.galmera.cloud.merchants.entity.bean.MerchantCustomerContactBean
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.contact.presenter.NewMerchantCustomerContactPresenter
import com.galmera.cloud.merchants.provider.entity.bean.CardBean
import com.galmera.cloud.merchants.provider.extend.GExtend
import com.galmera.cloud.merchants.provider.ui.YDInputEditTextView
import com.galmera.cloud.merchants.provider.util.VerifyUtil

/**
 *
 * @description 商户-新增联系人
 *
 */
class NewMerchantCustomerContactActivity : BaseMerchantCustomerContactOperatingActivity<NewMerchantCustomerContactPresenter>(), PostContract.View {

    /**
     * Read lazily on first use, which happens in onSaveClick. It falls back to an empty string
     * when the extra is absent.
     */
    private val mCustomerId: String by lazy {
        intent?.getStringDataExtra("intent_data_key2") ?: ""
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The shared edit screen works on this bean, and onSaveClick posts it.
        mMerchantCustomerContactInfo = MerchantCustomerContactBean()                // 新增操作
        findViewById<TextView>(R.id.mSaveCustomerContact).visibilityOrGone(true)
        initData()
    }

    private fun initData() {
        // The card is optional; without one, only the default values below are set.
        val cardBean = intent.getSerializableExtra("intent_data_key") as? CardBean
        cardBean?.let {
            if (it.formatted_name.isNotEmpty())
                findViewById<YDInputEditTextView>(R.id.mCustomerNameEt).setContent(it.formatted_name[0].item)
            if (it.address.isNotEmpty())
                findViewById<YDInputEditTextView>(R.id.mCustomerContactNationalityTv).setContent(it.address[0].item.country)
            // only the last 11 digits of the first number are kept
            if (it.telephone.isNotEmpty() && it.telephone[0].item.number.length >= 11) {
                // For example, "+8613812345678" (14 chars) becomes substring(3, 14), which gives
                // "13812345678". A number under 11 chars leaves the phone field empty.
                findViewById<YDInputEditTextView>(R.id.mCustomerPhoneEt).setContent(it.telephone[0].item.number.substring(
                    it.telephone[0].item.number.length - 11,
                    it.telephone[0].item.number.length))
            }
            if (it.telephone.size > 1) {
                // The second card number is copied whole, with no trimming or length check.
                findViewById<YDInputEditTextView>(R.id.mCustomerContactCompanyPhoneEt).setContent(it.telephone[1].item.number)
            }
            // An email that fails VerifyUtil is skipped, so the field stays empty.
            if (it.email.isNotEmpty() && VerifyUtil.isEmailAddress(it.email[0].item))
                findViewById<YDInputEditTextView>(R.id.mCustomerContactEmailEt).setContent(it.email[0].item)
            if (it.title.isNotEmpty())
                findViewById<YDInputEditTextView>(R.id.mEditTextDuty).setContent(it.title[0].item)
        }
        findViewById<TextView>(R.id.mContactTitleTv).text = "新增联系人"
        // Sex and phone type always start at these values, even when a card is given.
        findViewById<YDInputEditTextView>(R.id.mCustomerSexRG).setContent("男")
        findViewById<YDInputEditTextView>(R.id.yContactPhoneType).setContent("手机号")
        // Default country, used only when the card gives none.
        if (findViewById<YDInputEditTextView>(R.id.mCustomerContactNationalityTv).getInputContentString().isEmpty())
            findViewById<YDInputEditTextView>(R.id.mCustomerContactNationalityTv).setContent("中国")
    }

    override fun onResume() {
        super.onResume()
        GExtend.mobileRemoveBlank(this)
    }

    override fun onSaveClick() {
        mMerchantCustomerContactInfo.customerId = mCustomerId
        // If the presenter is null, the safe call sends nothing and no callback follows.
        p?.postData(mMerchantCustomerContactInfo)
    }

    override fun newP(): NewMerchantCustomerContactPresenter {
        return NewMerchantCustomerContactPresenter(this)
    }

    override fun postSuccess() {
        showToast("保存成功")
        // The caller gets RESULT_OK with an empty Intent, which carries no contact data.
        setResult(RESULT_OK, Intent())
        finish()
    }

    override fun postFail(msg: String?) {
        // Without a message from the server, a generic save-failed text is shown.
        showMessageDialog(msg ?: "保存失败")
    }

}
