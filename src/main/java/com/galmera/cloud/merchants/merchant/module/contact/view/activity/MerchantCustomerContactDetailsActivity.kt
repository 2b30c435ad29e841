/*
 * Shows the details of one merchant customer contact. The presenter loads the contact for the id
 * string passed in the intent, and then getSuccess fills the views or getFail shows a retry state.
 * Loading starts from onStart, so the contact reloads each time the screen comes back to the
 * foreground, and onRetry is the single call that asks the presenter. The "intent_data_key2"
 * boolean, true by default, chooses between an editable mode and a read-only mode, and it also
 * picks which customer detail route the related-company row opens. Edits happen in
 * EditMerchantCustomerContactActivity, whose result either closes this screen or reloads it, and
 * in both cases RESULT_OK is passed back to the caller.
 */
package com.galmera.cloud.merchants.merchant.module.contact.view.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.td.framework.expand.AnkoInternals
import com.td.framework.expand.email
import com.td.framework.expand.getStringDataExtra
import com.td.framework.expand.makeCall
import com.td.framework.expand.navigationActivityFromPair
import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.model.param.StringParam
import com.td.framework.mvp.contract.GetContract
import com.td.framework.utils.DateUtils
import com.td.framework.utils.amin.JumpAnimUtils
import com.galmera.cloud.merchants.entity.bean.CustomerDetailDto
import com.galmera.cloud.merchants.entity.bean.MerchantCustomerContactBean
import com.galmera.cloud.merchants.global.AuthenticationHelper
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.contact.presenter.MerchantCustomerContactDetailsPresenter
import com.galmera.cloud.merchants.provider.extend.defaultText
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import com.galmera.cloud.merchants.provider.extend.visibilityOrGone
import com.galmera.cloud.merchants.provider.module.base.AppMvpBaseActivity
import com.galmera.cloud.merchants.provider.util.FormatUtil
import kotlinx.android.synthetic.main.activity_merchant_customer_contact_details.*
import java.util.Date

class MerchantCustomerContactDetailsActivity :
    AppMvpBaseActivity<MerchantCustomerContactDetailsPresenter>(),
    GetContract.View<MerchantCustomerContactBean> {

    /**
     * Built on first use from the intent; a missing extra becomes an empty string, so the
     * presenter always receives a StringParam rather than null.
     */
    private val mParam by lazy { StringParam(intent?.getStringDataExtra("intent_data_key") ?: "") }

    /**
     * Lazy, so the check runs once per activity instance, and a later permission change is not
     * seen until the screen is recreated.
     */
    private val mHasAuth by lazy {AuthenticationHelper.checkActionAuth("A0068")}

    /**
     * Set from each loaded contact and forwarded to the edit screen as "intent_data_key2"; it
     * stays empty until the first load succeeds.
     */
    private var mCustomerId:String?=""


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(inflateView(R.layout.activity_merchant_customer_contact_details))
        // onStart shows loading again and sends the actual request, so this call only covers the
        // time before onStart.
        showLoading()
        initEvent()
    }
    private fun initEvent(){
        mContactBackIv.setDelayOnClickListener { finish() }
        mEditCustomerContactTv?.setOnDelayClickListener {
            AnkoInternals.internalStartActivityForResult(
                this,
                EditMerchantCustomerContactActivity::class.java,
                REQUEST_CODE,
                arrayOf(
                    "intent_data_key" to mParam.param,
                    "intent_data_key2" to mCustomerId))
            JumpAnimUtils.jumpTo(this)
        }
        mRelevanceCompanyTv?.setOnDelayClickListener {
            // the tag holds the id of the related customer
            val tag = mRelevanceCompanyTv?.tag
            // A row without a linked customer id does nothing. In read-only mode the public
            // resource route opens, otherwise the client detail route, and both receive a
            // CustomerDetailDto built from the numeric id.
            if(tag is String && !TextUtils.isEmpty(tag)) {
                if(intent!=null && !intent.getBooleanExtra("intent_data_key2",true)){
                    this.navigationActivityFromPair("/Merchant/PubResDetail","intent_data_key" to
                        CustomerDetailDto(null, tag.toLong()))
                }else{
                    this.navigationActivityFromPair("/Merchant/ClientDetailV3","intent_data_key" to
                        CustomerDetailDto(null, tag.toLong()))
                }

            }
        }
    }

    /**
     * Runs on every start, so coming back from the edit screen or any other screen refreshes the
     * contact.
     */
    override fun onStart() {
        super.onStart()
        showLoading()
        onRetry()
    }
    override fun getSuccess(data: MerchantCustomerContactBean) {
        fillData(data)
        showContent()
        // "intent_data_key2" set to false opens the details read-only
        if(intent!=null && !intent.getBooleanExtra("intent_data_key2",true)){
            bottomBar.visibilityOrGone(false)
            mEditCustomerContactTv?.visibilityOrGone(false)
        }else{
            bottomBar.visibilityOrGone(true)
            // In editable mode the bottom bar is always shown, but the edit entry still depends on
            // the authorization flag.
            mEditCustomerContactTv?.visibilityOrGone(mHasAuth)
        }

    }

    private fun fillData(data: MerchantCustomerContactBean){
        mConstantNameTv?.text = data.name.defaultText()
        mRelevanceCompanyTv?.setBottomText(data.companyName.defaultText())
        // The click handler reads this tag, and the right arrow appears only when the same id is
        // non-empty.
        mRelevanceCompanyTv?.tag=data.customerId
        mCustomerId=data.customerId
        mRelevanceCompanyTv?.showRightIcon(!TextUtils.isEmpty(data.customerId))
        mConstantEnameTv?.setBottomText(data.englishName.defaultText())
        // A null or empty mobile falls back to defaultText; otherwise FormatUtil groups the number
        // with spaces.
        mCustomerPhoneTv?.text = if(data.mobile.isNullOrEmpty()){data.mobile.defaultText()}
        else{FormatUtil.formatMobileLine(data.mobile.defaultText()," ")}
        mCustomerContactWorkAddressTv?.setBottomText(data.officeAddress.defaultText())
        mContactPositionTv?.text = data.positionName.defaultText("")
        mCustomerContactEmailTv?.setBottomText(data.email.defaultText())
        // birthDay is parsed as epoch milliseconds; a null or non-numeric value throws here, and
        // the birthday row then keeps its previous text.
        try {
            mCustomerContactBirthdayTv?.setBottomText(
                DateUtils.getTimeString(Date(data.birthDay.toLong()), DateUtils.FORMAT_1).defaultText()
            )
        }catch (e:Exception){
        }
        // Gender 1 gives the male label, any other non-null value the female label, and null gives
        // empty text.
        mCustomerContactSexTv?.setBottomText(
            if(data.gender!=null)
                if(data.gender==1)"男"
                else "女"
            else "")
        // Only gender 0 selects the women avatar; null or any other value gets the man avatar.
        mImageAvatar.setImageResource(
            if(data.gender==0)
                R.mipmap.default_avatar_women
            else
                R.mipmap.default_avatar_man
        )
        mCompanyPhoneTv?.setBottomText(data.companyPhone.defaultText())
        mCustomerContactNationalityTv?.setBottomText(data.nationality.defaultText())
        mCustomerContactHobbyTv?.setBottomText(data.hobby.defaultText())
        if(data.firstContactFlag==1) mImageOftenUse.visibility=View.VISIBLE else mImageOftenUse.visibility=View.GONE
        mTextContactType.text=if(data.contactFlag==1)"运营联系人" else "招商联系人"
        // The listeners are set again on each fill, so they always use the latest loaded mobile
        // and email.
        mContactTv.setDelayOnClickListener { makeCall(data.mobile) }
        mEmailTv.setDelayOnClickListener {
            if(!TextUtils.isEmpty(data.email)){
                email(data.email)
            }else{
                showMessageDialog("用户没有设置邮件账户")
            }
        }
    }




    /**
     * Only resultCode is checked, not requestCode. A true "intent_data_key" in the result closes
     * this screen as well; any other OK result reloads the contact.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (resultCode) {
            Activity.RESULT_OK -> {
                if (data?.getBooleanExtra(
                        "intent_data_key",
                        false
                    ) == true
                ) {
                    setResult(Activity.RESULT_OK, Intent())
                    finish()
                    return
                }
                setResult(Activity.RESULT_OK, Intent())
                onRetry()
            }
            else -> setResult(Activity.RESULT_CANCELED)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun getFail(msg: String?) {
        showRetry()
        // Falls back to a fixed message when the presenter supplies none.
        setErrorText(msg ?: "获取联系人信息失败")
    }

    override fun onRetry(){
        // If p is null, nothing is requested and the loading state stays.
        p?.getData(mParam)
    }

    override fun newP(): MerchantCustomerContactDetailsPresenter {
        return MerchantCustomerContactDetailsPresenter(this)
    }
}
