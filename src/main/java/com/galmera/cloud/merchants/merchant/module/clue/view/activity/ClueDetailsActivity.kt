/*
 * Shows the details of one clue. onCreate sets up the click handlers, hides the edit and allot
 * controls according to permission checks, adjusts the layout for the clue type, and then asks the
 * presenter for data with mParam. getSuccess fills every field from the returned ClueDetailsBean
 * and keeps that bean for the edit screen. onRetry and an OK result from the edit screen repeat
 * the same request. An OK result with DISPENSE_CLUE instead posts a ClueUpdateEvent and closes the
 * screen.
 */
package com.galmera.cloud.merchants.merchant.module.clue.view.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.google.gson.Gson
import com.td.framework.expand.getStringDataExtra
import com.td.framework.expand.navigationActivityFromPairForResult
import com.td.framework.expand.visibilityOrGone
import com.td.framework.model.param.StringParam
import com.td.framework.mvp.contract.GetContract
import com.td.framework.utils.DateUtils
import com.galmera.cloud.merchants.entity.bean.ClueDetailsBean
import com.galmera.cloud.merchants.entity.bean.IndustryJsonBean
import com.galmera.cloud.merchants.entity.event.ClueUpdateEvent
import com.galmera.cloud.merchants.entity.param.AllotCueParam
import com.galmera.cloud.merchants.global.AuthenticationHelper
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.client.derivation.splicing
import com.galmera.cloud.merchants.provider.extend.splicing
import com.galmera.cloud.merchants.merchant.module.clue.presenter.ClueDetailsPresenter
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import com.galmera.cloud.merchants.provider.module.base.AppMvpBaseActivity
import com.galmera.cloud.merchants.provider.util.FiltrateStringUtils
import com.galmera.cloud.merchants.provider.util.StringFilterUtil

import kotlinx.android.synthetic.main.activity_clue_details.*
import org.greenrobot.eventbus.EventBus

/** 线索详情 */
@Deprecated(message = "请使用RouterMerchant.CLUE_DETAILS_V3")
class ClueDetailsActivity : AppMvpBaseActivity<ClueDetailsPresenter>(),
    GetContract.View<ClueDetailsBean> {

    /**
     * These request codes let onActivityResult tell the edit screen's result apart from the allot
     * result.
     */
    private val DISPENSE_CLUE = 16
    private val EDIT_CLUE = 17

    /**
     * Starts as an empty bean and is replaced on each getSuccess, so tapping edit before the first
     * load passes an empty bean.
     */
    private var mClueDetailsBean: ClueDetailsBean = ClueDetailsBean()
    /**
     * Built once from the clue id, so every reload sends the same request.
     */
    private val mParam: StringParam by lazy { StringParam(mClueId) }

    /**
     * Both extras are read lazily on first use; mClueType is first needed by initView.
     */
    private val mClueId: String by lazy { intent.getStringDataExtra("intent_data_key") }
    private val mClueType: String by lazy { intent.getStringDataExtra("intent_data_key2") }
    private val mDispenseClueParam: AllotCueParam by lazy {
        AllotCueParam().apply {
            (cueIdArray as ArrayList<Int>).add(mClueId.toInt())
            cueNameArray.add(mClueDetailsBean.name ?: "空")
        }
    }

    /**
     * Each permission check runs once and its result is cached, so a change in rights only shows
     * on a newly opened screen.
     */
    private val canEditClue by lazy { // 编辑线索
        AuthenticationHelper.checkActionAuth("A0019")
    }
    private val canAllot by lazy {  // 分配线索
        AuthenticationHelper.checkActionAuth("A0018")
    }

    /**
     * initEvent and initAuth touch views, so they must run after setContentView. showLoading comes
     * before the request so that getSuccess can switch to content with showContent. If p is null,
     * no request is sent.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(inflateView(R.layout.activity_clue_details))
        initEvent()
        initAuth()
        initView()
        showLoading()
        p?.getData(mParam)
    }

    private fun initView() {
        // Only the exact value "UnAssigned" hides the assignment section and relabels the phone
        // field; any other value shows the section.
        if (mClueType == "UnAssigned") {
            companyPhoneTipTv.text = "工作座机"
            ll_assigned_part.visibility = View.GONE
        } else {
            companyPhoneTipTv.text = "公司电话"
            ll_assigned_part.visibility = View.VISIBLE
        }
    }

    private fun initAuth() {
        editTv.visibilityOrGone(canEditClue)
        mTextAllot.visibilityOrGone(canAllot)
        // The divider between the two actions is shown only when both actions are visible.
        view_line.visibilityOrGone(canEditClue && canAllot)
    }

    private fun initEvent() {
        editTv.setOnDelayClickListener {
            // Passes the last loaded bean so the edit screen can work on the current clue, and
            // waits for its result under EDIT_CLUE.
            navigationActivityFromPairForResult(
                "/Merchant/NewOrEditClue",
                EDIT_CLUE,
                "intent_data_key" to mClueDetailsBean
            )
        }
        mTextAllot.setOnDelayClickListener {
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result other than RESULT_OK is ignored. An edit result also needs non-null data
        // before it triggers a reload, while the allot result ignores data, notifies listeners
        // through EventBus and closes.
        if (Activity.RESULT_OK == resultCode) {
            when {
                data != null && requestCode == EDIT_CLUE -> {
                    showLoading()
                    p?.getData(mParam)
                }
                requestCode == DISPENSE_CLUE -> {
                    EventBus.getDefault().post(ClueUpdateEvent())
                    finish()
                }
            }
        }
    }


    override fun getSuccess(data: ClueDetailsBean) {
        showContent()
        // The bean is stored before the industry JSON is parsed, so the edit screen gets the
        // latest data even when parsing fails.
        mClueDetailsBean = data
        // industryType1 holds a JSON object; a blank value and an unparsable one both show an
        // empty field instead of breaking the rest of the binding.
        if (FiltrateStringUtils.isBlankString(data.industryType1)) {
            industryTypeTv.text = ""
        } else {
            try {
                val mIndustryJsonBean = Gson().fromJson(
                    data.industryType1,
                    IndustryJsonBean::class.java
                )
                val s = getindustryType(mIndustryJsonBean)
                industryTypeTv.text = s
            } catch (e: Exception) {
                industryTypeTv.text = ""
            }
        }
        customerNameTv.text = data.name
        sourceChannelTv.text = data.sourceChannel
        intentionalPhaseNameTv.text = data.intentionalPhaseName
        industryClassificationTv.text = data.industryClassificationDesc ?: ""
        customerAddressTv.text = getCustomerAddress(data)
        websiteUrlTv.text = data.websiteUrl
        companyAddressTv.text = data.address
        companyDescriptionTv.text = data.description
        contactNameTv.text = data.contactName
        englishNameTv.text = data.englishName
        mobileTv.text = data.mobile
        companyPhoneTv.text = data.companyPhone
        positionNameTv.text = data.positionName ?: ""
        emailTv.text = data.email
        nationalityTv.text = data.nationality
        // Gender 1 is shown as male, any other non-null value as female, and null as an empty
        // field.
        if (data.gender != null) {
            genderTv.text = if (data.gender == 1) "男" else "女"
        } else {
            genderTv.text = ""
        }
        // A null birthday is passed to the formatter as an empty string.
        birthDayTv.text = StringFilterUtil
            .dateFormat(data.birthDayShow ?: "", DateUtils.FORMAT_1)

        hobbyTv.text = data.hobby
        creatorTv.text = data.creatorName
        createTimeShowTv.text = data.createTimeShow
        allotCreatorNameTv.text = data.allotCreatorName
        strAllotTimeTv.text = data.strAllotTimeShow
        processorNameTv.text = data.processorName
    }

    /**
     * Only a toast is shown here; the view state is left unchanged.
     */
    override fun getFail(msg: String) {
        showToast(msg)
    }

    /**
     * Resends the same mParam that onCreate used.
     */
    override fun onRetry() {
        p?.getData(mParam)
    }

    override fun newP(): ClueDetailsPresenter {
        return ClueDetailsPresenter(this)
    }

    /**
     * Combines province, city and region through splicing, with "-" as the separator.
     */
    private fun getCustomerAddress(data: ClueDetailsBean): String {
        return splicing("-", data.province, data.city, data.region)
    }

    /**
     * Builds the industry label from the three name levels of the parsed JSON, using the same
     * separator.
     */
    private fun getindustryType(data: IndustryJsonBean): String {
        return splicing("-", data.priName, data.faName, data.name)
    }

    private fun getAllName(cueNameArray: ArrayList<String>): String {
        val buffer = StringBuffer()
        cueNameArray.forEachIndexed { index, item ->
            buffer.append(item)
            if (index < cueNameArray.size - 1) {
                buffer.append("/")
            }
        }
        return buffer.toString()
    }

}
