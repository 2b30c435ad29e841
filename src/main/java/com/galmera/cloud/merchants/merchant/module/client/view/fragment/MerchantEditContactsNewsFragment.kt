/*
 * Edits the contact section of a merchant customer form. setNewData fills the fields from a card,
 * a clue record or an enterprise lookup. While typing, the two TextWatchers send name or phone
 * duplicate checks through the presenter. readySave validates the visible fields and copies them
 * into mParamPost. The fields isSave, handleErrorType and mCheckParam are shared between the
 * watchers, setNewData and handlerFail. The watchers and setNewData reset isSave to false and set
 * handleErrorType before each check, and handlerFail reads both to decide where a failure goes.
 */
package com.galmera.cloud.merchants.merchant.module.client.view.fragment

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.td.framework.biz.NetError
import com.td.framework.expand.visibilityOrGone
import com.td.framework.utils.DateUtils
import com.td.framework.utils.L
import com.galmera.cloud.merchants.entity.bean.ClueDetailsBean
import com.galmera.cloud.merchants.entity.bean.EnterpriseQueryDetailBean
import com.galmera.cloud.merchants.entity.bean.MerchantEditContactsNewsBean
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.client.presenter.MerchantEditContactsNewsPresenter
import com.galmera.cloud.merchants.provider.entity.bean.CardBean
import com.galmera.cloud.merchants.provider.extend.GExtend
import com.galmera.cloud.merchants.provider.extend.isNullStr2Convert
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import com.galmera.cloud.merchants.provider.util.FiltrateStringUtils
import com.galmera.cloud.merchants.provider.util.VerifyUtil
import kotlinx.android.synthetic.main.fragment_merchant_edit_contacts_news.view.*

/**
 *
 * Description:联系人
 */
class MerchantEditContactsNewsFragment :
    MerchantEditCustomerNewsBaseFragment<MerchantEditContactsNewsPresenter, MerchantEditContactsNewsBean>() {

    // Index 0 is the mobile type and index 1 the landline type. These exact strings are compared
    // with phoneType and mParamPost.contactType in the watcher, readySave and handlerFail, so
    // changing one here breaks that matching.
    private val contactTypeList = arrayListOf("手机号", "座机号")
    private val genderList = listOf("男", "女")
    // Separate drafts for each contact type, so switching the type in setPhoneType brings back the
    // number last typed for that type instead of keeping the other type's digits.
    var phoneNumberString = ""
    var companyNumberString = ""
    // Mirrors the current type selection. The phone TextWatcher reads it to decide which draft
    // string receives the typed text.
    var phoneType: String = "手机号"

    companion object {
        /**
         * 创建新实例
         */
        fun newInstance(
            cardBean: CardBean?,
            showEditFunction: Boolean? = null,
            showGroupTitle: Boolean? = null
        ): MerchantEditContactsNewsFragment {

            // The card is stored as Serializable under intent_data_key. A null showEditFunction
            // defaults to true and a null showGroupTitle defaults to false before they are stored
            // as booleans.
            return MerchantEditContactsNewsFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(
                        "intent_data_key", cardBean
                    )
                    putBoolean("intent_data_key2", showEditFunction ?: true)
                    putBoolean("intent_data_key3", showGroupTitle ?: false)
                }
            }

        }


    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        inflate = inflateView(R.layout.fragment_merchant_edit_contacts_news, container)
        viewInflate += 1
        return inflate
    }

    override fun newP(): MerchantEditContactsNewsPresenter {
        return MerchantEditContactsNewsPresenter(this)
    }

    // The order sets the default nationality first and then selects the mobile type. Selecting the
    // type also restores the empty mobile draft and writes contactType into mParamPost before
    // startUpdateView runs.
    override fun initData() {
        setNationalityParam("中国")
        inflate.yPhoneNumber.getEditText().setMaxEms(11)
        setPhoneType(position = 0, str = contactTypeList[0])
        startUpdateView()
    }

    override fun onResume() {
        super.onResume()
        GExtend.mobileRemoveBlank(context)
    }

    override fun initListener() {
        // The country picker lists the Chinese country names from the country_code_list_zh string
        // array, and the chosen entry is written to both the view and mParamPost.
        inflate.yNationality.setNavigationClick {
            val stringArray =
                resources.getStringArray(R.array.country_code_list_zh)
            val countryListZh = stringArray.toList()
            showCountryDialog(countryListZh) {
                setNationalityParam(it)
            }
        }

        inflate.ySex.setNavigationClick {
            showListDialog(genderList) { position, str ->
                setSexParam(position, str)
            }
        }

        inflate.yContactPhoneType.setNavigationClick {
            showListDialog(contactTypeList) { position, str ->
                setPhoneType(position, str)
            }
        }

        inflate.yBirthday.setNavigationClick {
            showDateDialog {
                setBirthParam(it)
            }
        }

        // Clicking the group header passes the header view, its title and the content container to
        // controlContentListVisibility, which expands or collapses the section.
        inflate.linGroup.setOnDelayClickListener {
            // 展开或收起内容列表
            val view =
                inflate.tvGroup
            val layout =
                inflate.linContent
            controlContentListVisibility(
                it,
                view,
                layout
            )
        }

        // Each edit saves the text into the draft for the current type and marks the state as
        // unsaved. It sets handleErrorType to 1 so handlerFail treats failures as phone errors,
        // and clears contactName so the check carries only the number.
        inflate.yPhoneNumber.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (phoneType == "手机号") {
                    phoneNumberString = s.toString()
                } else {
                    companyNumberString = s.toString()
                }
                // With isSave false, a failed check is shown as a field hint by handlerFail
                // instead of being passed to the base class.
                isSave = false
                handleErrorType = 1
                mCheckParam.contactName = null
                mCheckParam.mobile = s?.toString()
                L.i("校验：" + mCheckParam.mobile + ", " + editEnable)
                if (mParamPost?.contactType.equals("座机号")) {
                    // A landline check starts once there are at least 7 characters. A mobile check
                    // starts only at exactly 11, so typing 13812345678 sends one request on the
                    // eleventh digit and none for the first ten. Clearing the field only removes
                    // the error state.
                    if (mCheckParam.mobile?.length ?: 0 >= 7 && editEnable) {
                        p?.checkContract(mCheckParam)
                    } else if (TextUtils.isEmpty(mCheckParam.mobile)) {
                        inflate.yPhoneNumber.clearErrorState()
                    }
                } else {
                    if (mCheckParam.mobile?.length == 11 && editEnable) {
                        p?.checkContract(mCheckParam)
                    } else if (TextUtils.isEmpty(mCheckParam.mobile)) {
                        inflate.yPhoneNumber.clearErrorState()
                    }
                }
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {

            }
        })

        // A name edit switches the check to name mode: handleErrorType becomes 2 and mobile is
        // cleared. A non-empty name checks while editing is enabled; otherwise the error hint is
        // cleared.
        inflate.yContact.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                isSave = false
                handleErrorType = 2
                mCheckParam.contactName = s?.toString()
                mCheckParam.mobile = null
                if (!TextUtils.isEmpty(mCheckParam.contactName) && editEnable) {
                    p?.checkContract(mCheckParam)
                } else {
                    inflate.yContact.clearErrorState()
                }
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {

            }
        })
    }

    // Always returns linContent, whatever paramsClass holds.
    override fun customViewParam(paramsClass: MerchantEditCustomerNewsBaseFragment.InstanceParamsClass?): ViewGroup {
        return inflate.linContent
    }

    // Hides or shows the group header and adjusts the padding of the list container to match.
    override fun showGroupTitle(show: Boolean) {
        visibilityOrGone(inflate.linGroup, show)
        setRootContentViewPadding(inflate.linContentList, show)
    }

    // Applies up to three sources in order: card, then clue, then enterprise. A later source
    // overwrites any field it writes. When noJudgeContentEmpty is true, a missing value clears the
    // field; otherwise the current content is kept.
    override fun setNewData(
        cardBean: CardBean?,
        clueDetailsBean: ClueDetailsBean?,
        enterpriseQueryDetailBean: EnterpriseQueryDetailBean?
    ) {
        // From the card, only the first entry of each list is used.
        cardBean?.let {
            if (it.formatted_name.isNotEmpty()) {
                inflate.yContact.setContent(it.formatted_name[0].item)
            } else {
                if (noJudgeContentEmpty()) {
                    inflate.yContact.setContent(null)
                }
            }

            // The name check uses the field's current text, so it also runs when the card had no
            // name and the field kept earlier content.
            if (editEnable) {
                isSave = false
                handleErrorType = 2
                mCheckParam.contactName = inflate.yContact.inputContentString
                mCheckParam.mobile = null
                p?.checkContract(mCheckParam)
            }

            if (it.address.isNotEmpty()) {
                setNationalityParam(it.address[0].item.country)
            } else {
                if (noJudgeContentEmpty()) {
                    inflate.yNationality.setContent(null)
                }
            }

            // Only numbers of 11 or more characters are shown, trimmed to the last 11. For
            // example, +8613812345678 shows as 13812345678. The check is sent the untrimmed
            // number. A shorter number leaves the field untouched.
            if (it.telephone.isNotEmpty()) {
                val number = it.telephone[0].item.number
                if (number.length >= 11) {
                    inflate.yPhoneNumber.setContent(number.substring(
                        number.length - 11,
                        number.length
                    ))
                    if (editEnable) {
                        isSave = false
                        handleErrorType = 1
                        mCheckParam.contactName = null
                        mCheckParam.mobile = number
                        p?.checkContract(mCheckParam)
                    }
                }
            } else {
                if (noJudgeContentEmpty()) {
                    inflate.yPhoneNumber.setContent(null)
                }
            }

            // A second card telephone, if present, goes into the company phone field.
            if (it.telephone.size > 1) {
                inflate.yCompanyPhone.setContent(it.telephone[1].item.number)
            } else {
                if (noJudgeContentEmpty()) {
                    inflate.yCompanyPhone.setContent(null)
                }
            }

            if (it.email.isNotEmpty()) {
                inflate.yEmail.setContent(it.email[0].item)
            } else {
                if (noJudgeContentEmpty()) {
                    inflate.yEmail.setContent(null)
                }
            }

            if (it.title.isNotEmpty()) {
                inflate.yJobDuty.setContent(it.title[0].item)
            } else {
                if (noJudgeContentEmpty()) {
                    inflate.yJobDuty.setContent(null)
                }
            }
        }
        // The clue id is copied into mCheckParam, so later checks from the watchers also carry it.
        clueDetailsBean?.let {
            mCheckParam.id = it.id?.toString()
            // A landline number is shown as stored. Any other type falls back to the mobile type,
            // and its number is trimmed to the last 11 characters like the card number, while the
            // check gets the full value.
            if ("座机号" == clueDetailsBean.contactType) {
                setPhoneType(1, contactTypeList[1])
                if (!TextUtils.isEmpty(clueDetailsBean.mobile)) {
                    inflate.yPhoneNumber.setContent(clueDetailsBean.mobile)
                    if (editEnable) {
                        isSave = false
                        handleErrorType = 1
                        mCheckParam.contactName = null
                        mCheckParam.mobile = clueDetailsBean.mobile
                        p?.checkContract(mCheckParam)
                    }
                } else {
                    if (noJudgeContentEmpty()) {
                        inflate.yPhoneNumber.setContent(null)
                    }
                }
            } else {
                setPhoneType(0, contactTypeList[0])
                if (!TextUtils.isEmpty(clueDetailsBean.mobile)) {
                    if (clueDetailsBean.mobile!!.length >= 11) {
                        inflate.yPhoneNumber.setContent(clueDetailsBean.mobile!!.substring(
                            clueDetailsBean.mobile!!.length - 11,
                            clueDetailsBean.mobile!!.length
                        ))
                        if (editEnable) {
                            isSave = false
                            handleErrorType = 1
                            mCheckParam.contactName = null
                            mCheckParam.mobile = clueDetailsBean.mobile
                            p?.checkContract(mCheckParam)
                        }
                    }
                } else {
                    if (noJudgeContentEmpty()) {
                        inflate.yPhoneNumber.setContent(null)
                    }
                }
            }
            // A null contactType keeps 手机号, the type set just above.
            mParamPost?.contactType = clueDetailsBean.contactType ?: contactTypeList[0]

            // A field is overwritten when noJudgeContentEmpty is true or the clue has a non-empty
            // value. So when noJudgeContentEmpty is false, an empty clue value never erases
            // existing input.
            if (noJudgeContentEmpty() || !TextUtils.isEmpty(clueDetailsBean.contactName)) {
                inflate.yContact.setContent(clueDetailsBean.contactName)
            }

            // Runs after the name is filled in, so the check sees the clue's name or whatever the
            // field already held.
            if (editEnable) {
                isSave = false
                handleErrorType = 2
                mCheckParam.contactName = inflate.yContact.inputContentString
                mCheckParam.mobile = null
                p?.checkContract(mCheckParam)
            }

            if (noJudgeContentEmpty() || !TextUtils.isEmpty(clueDetailsBean.englishName)) {
                inflate.yEnglishName.setContent(clueDetailsBean.englishName)
            }

            if (noJudgeContentEmpty() || !TextUtils.isEmpty(clueDetailsBean.companyPhone)) {
                inflate.yCompanyPhone.setContent(clueDetailsBean.companyPhone)
            }

            if (noJudgeContentEmpty() || !TextUtils.isEmpty(clueDetailsBean.positionName)) {
                inflate.yJobDuty.setContent(clueDetailsBean.positionName)
            }

            if (noJudgeContentEmpty() || !TextUtils.isEmpty(clueDetailsBean.email)) {
                inflate.yEmail.setContent(clueDetailsBean.email)
            }

            if (noJudgeContentEmpty() || !TextUtils.isEmpty(clueDetailsBean.nationality)) {
                inflate.yNationality.setContent(clueDetailsBean.nationality)
            }

            // Clue gender 0 selects position 1 (女) and any other non-null value selects position 0
            // (男). setSexParam then stores that position, not the clue value, into
            // mParamPost.gender.
            clueDetailsBean.gender?.let {
                setSexParam(if (clueDetailsBean.gender == 0) 1 else 0, genderList[if (clueDetailsBean.gender == 0) 1 else 0])
            }

            if (noJudgeContentEmpty() || !TextUtils.isEmpty(clueDetailsBean.hobby)) {
                inflate.yHobby.setContent(clueDetailsBean.hobby)
            }

            // A numeric birthDay is treated as epoch milliseconds and formatted with FORMAT_1. If
            // toLong or the formatting throws, the raw string is shown unchanged, so a value such
            // as 1990-01-01 is kept as typed.
            if (!FiltrateStringUtils.isBlankString(clueDetailsBean.birthDay)) {
                setBirthParam(
                    try {
                        DateUtils.getTimeString(clueDetailsBean.birthDay!!.toLong(), DateUtils.FORMAT_1)
                    } catch (e: Exception) {
                        clueDetailsBean.birthDay
                    })
            } else {
                if (noJudgeContentEmpty()) {
                    inflate.yBirthday.setContent(null)
                }
            }
            // A clue with an appointment locks the phone field. Nothing here unlocks it again.
            if (clueDetailsBean.hasAppointment) {
                inflate.yPhoneNumber.enableEdit(false)
            }

        }
        // Applied last, so a non-empty operName, telephone or email here replaces what the card or
        // clue set in those fields.
        enterpriseQueryDetailBean?.let {
            if (noJudgeContentEmpty() || !TextUtils.isEmpty(enterpriseQueryDetailBean.operName)) {
                inflate.yContact.setContent(it.operName)
            }
            if (noJudgeContentEmpty() || !TextUtils.isEmpty(enterpriseQueryDetailBean.contactTelephone)) {
                inflate.yCompanyPhone.setContent(it.contactTelephone)
            }
            if (noJudgeContentEmpty() || !TextUtils.isEmpty(enterpriseQueryDetailBean.contactEmail)) {
                inflate.yEmail.setContent(it.contactEmail)
            }
        }
    }

    // Checks the visible fields in a fixed order. The first invalid one shakes with a hint and
    // returns false, leaving the earlier fields already written into mParamPost. Hidden fields are
    // skipped entirely.
    override fun readySave(): Boolean {
        if (checkViewVisible(inflate.yContact)) {
            val contact: CharSequence? =
                inflate.yContact.inputContent
            // The contact name is the only field that is always required when visible.
            if (TextUtils.isEmpty(contact)) {
                shakeHint(inflate.yContact, R.string.please_input_contact_name)
                return false
            } else {
                mParamPost?.contactName = contact.toString()
            }
        }

        if (checkViewVisible(inflate.yEnglishName)) {
            val englishName: CharSequence? =
                inflate.yEnglishName.inputContent
            if (!TextUtils.isEmpty(englishName)) {
                mParamPost?.englishName = englishName.toString()
            }
        }

        if (checkViewVisible(inflate.yPhoneNumber)) {
            val phoneNumber: CharSequence? =
                inflate.yPhoneNumber.inputContent
            // The validator depends on the stored contactType. A type other than the two known
            // strings is validated as a mobile number.
            when (mParamPost?.contactType) {
                "手机号" -> {
                    if (TextUtils.isEmpty(phoneNumber) || !VerifyUtil.isMobile(phoneNumber.toString())) {
                        shakeHint(inflate.yPhoneNumber, R.string.mobile_format_error)
                        return false
                    } else {
                        mParamPost?.mobile = phoneNumber.toString()
                    }
                }
                "座机号" -> {
                    if (TextUtils.isEmpty(phoneNumber) || !VerifyUtil.isPhone(phoneNumber.toString())) {
                        shakeHint(inflate.yPhoneNumber, R.string.phone_format_error)
                        return false
                    } else {
                        mParamPost?.mobile = phoneNumber.toString()
                    }
                }
                else -> {
                    if (TextUtils.isEmpty(phoneNumber) || !VerifyUtil.isMobile(phoneNumber.toString())) {
                        shakeHint(inflate.yPhoneNumber, R.string.mobile_format_error)
                        return false
                    } else {
                        mParamPost?.mobile = phoneNumber.toString()
                    }
                }
            }
        }

        if (checkViewVisible(inflate.yCompanyPhone)) {
            val companyPhone =
                inflate.yCompanyPhone.inputContentString
            // The company phone is optional. An empty value passes and is stored through
            // isNullStr2Convert, with an empty string as the fallback.
            if (!TextUtils.isEmpty(companyPhone) && !VerifyUtil.isPhone(companyPhone)) {
                shakeHint(inflate.yCompanyPhone, R.string.phone_format_error)
                return false
            } else {
                mParamPost?.companyPhone = companyPhone.isNullStr2Convert() ?: ""
            }
        }

        if (checkViewVisible(inflate.yEmail)) {
            val email: CharSequence? =
                inflate.yEmail.inputContent
            // The email is optional, but a non-empty value must pass the email check before it is
            // stored.
            if (!TextUtils.isEmpty(email)) {
                if (!VerifyUtil.isEmailAddress(email.toString())) {
                    shakeHint(inflate.yEmail, R.string.please_input_legal_email_address)
                    return false
                }
                mParamPost?.email = email.toString()
            }
        }

        if (checkViewVisible(inflate.yJobDuty)) {
            val jobDuty: CharSequence? =
                inflate.yJobDuty.inputContent
            if (!TextUtils.isEmpty(jobDuty)) {
                mParamPost?.positionName = jobDuty.toString()
            }
        }

        if (checkViewVisible(inflate.yNationality)) {
            val nationality: CharSequence? =
                inflate.yNationality.inputContent
            if (!TextUtils.isEmpty(nationality)) {
                mParamPost?.nationality = nationality.toString()
            }
        }

        if (checkViewVisible(inflate.yHobby)) {
            val hobby: CharSequence? =
                inflate.yHobby.inputContent
            if (!TextUtils.isEmpty(hobby)) {
                mParamPost?.hobby = hobby.toString()
            }
        }
        // From here on, handlerFail passes failures to the base class until a watcher or
        // setNewData starts a new check and resets isSave.
        isSave = true
        return true
    }

    /**
     * 设置性别参数
     */
    private fun setSexParam(position: Int, str: String) {
        inflate.ySex.setContent(str)
        mParamPost?.gender = position
    }

    /**
     * 设置联系人类型参数
     */
    private fun setPhoneType(position: Int, str: String) {
        // Switches the hint and error state and loads the draft for the chosen type. For example,
        // choosing 座机号 after typing a mobile number shows companyNumberString, and choosing 手机号
        // again restores the mobile draft.
        phoneType = str
        inflate.yContactPhoneType.setContent(str)
        if (str == "手机号") {
            inflate.yPhoneNumber.setHint(str)
            inflate.yPhoneNumber.clearErrorState()
            inflate.yPhoneNumber.setContent(phoneNumberString)
        } else {
            inflate.yPhoneNumber.setHint(str)
            inflate.yPhoneNumber.clearErrorState()
            inflate.yPhoneNumber.setContent(companyNumberString)
        }
        mParamPost?.contactType = str
    }

    /**
     * 设置国籍参数
     */
    private fun setNationalityParam(str: String?) {
        // A null nationality is shown as null but stored as an empty string.
        inflate.yNationality.setContent(str)
        mParamPost?.nationality = str ?: ""
    }

    /**
     * 设置出生日期参数
     */
    private fun setBirthParam(str: String?) {
        // A null date is ignored, leaving both the view and mParamPost unchanged.
        str?.apply {
            inflate.yBirthday.setContent(str)
            mParamPost?.birthDay = str
        }
    }

    // During checks (isSave false), only OTHER_ERROR failures are shown, and the message text
    // decides the target. A message containing 请输入正确的手机号码 gives a format hint that depends on the
    // contact type. 联系人 marks the name as a duplicate and 手机号 marks the phone as a duplicate. Any
    // other message goes to the field named by handleErrorType.
    override fun handlerFail(error: NetError) {
        if (!isSave) {
            if (error.errorType == NetError.OTHER_ERROR) {
                if (error.message?.contains("请输入正确的手机号码") == true) {
                    when (mParamPost?.contactType) {
                        "手机号" -> {
                            inflate.yPhoneNumber.setErrorHintContent("请输入正确的手机号码!")
                        }
                        "座机号" -> {
                            inflate.yPhoneNumber.setErrorHintContent("请输入正确的座机号码!")
                        }
                        else -> {
                            inflate.yPhoneNumber.setErrorHintContent("请输入正确的手机号码!")
                        }
                    }
                } else if (error.message?.contains("联系人") == true) {
                    inflate.yContact.setErrorHintContent("系统中存在相同的联系人名称")
                } else if (error.message?.contains("手机号") == true) {
                    inflate.yPhoneNumber.setErrorHintContent("系统中存在相同的手机号")
                } else {
                    if (handleErrorType == 2) {
                        // In name mode, a message that mentions 号码 still goes to the phone field.
                        if (error.message?.contains("号码") == true) {
                            inflate.yPhoneNumber.setErrorHintContent(error.message)
                        } else {
                            inflate.yContact.setErrorHintContent("系统中存在相同的联系人名称")
                        }
                    } else if (handleErrorType == 1) {
                        inflate.yPhoneNumber.setErrorHintContent(error.message)
                    }
                }
                if (handleErrorType == 1) {
                    // 校验电话号码
                    inflate.yPhoneNumber.setErrorHintContent(error.message)
                } else if (handleErrorType == 2) {
                    // 校验联系人名称
                    if (error.message?.contains("号码") == true) {
                        inflate.yPhoneNumber.setErrorHintContent(error.message)
                    } else {
                        inflate.yContact.setErrorHintContent(error.message)
                    }
                }
            }
        } else {
            // Save-phase failures keep isSave true and use the base class handling.
            isSave = true
            super.handlerFail(error)
        }
    }

    // Success and failure callbacks from the presenter do nothing in this fragment.
    override fun getSuccess(data: MerchantEditContactsNewsBean) {}

    override fun getFail(msg: String?) {}

}
