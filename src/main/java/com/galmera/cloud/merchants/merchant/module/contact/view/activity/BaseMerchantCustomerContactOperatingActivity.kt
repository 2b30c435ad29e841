/*
 * Runs the shared create-or-edit screen for a merchant customer contact, leaving the actual submit
 * to a subclass through onSaveClick. onCreate inflates the form, sets the title and wires pickers,
 * the save button and two text watchers. The watchers put the contact name or phone into
 * checkRepeatParam and ask the presenter for a duplicate check. Save validates the fields and
 * copies them into mMerchantCustomerContactInfo, then sets isSave before calling onSaveClick.
 * Failures from both paths arrive in handlerFail, which uses isSave to choose between inline field
 * hints and save-time dialogs. All pickers share the one dialog field.
 */
package com.galmera.cloud.merchants.merchant.module.contact.view.activity

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.scwang.smartrefresh.layout.util.SmartUtil
import com.td.framework.biz.NetError
import com.td.framework.expand.getSerializableDataExtra
import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.utils.DateUtils
import com.td.framework.utils.ScreenUtils
import com.galmera.cloud.merchants.entity.bean.ErrorCode
import com.galmera.cloud.merchants.entity.bean.MerchantCustomerContactBean
import com.galmera.cloud.merchants.entity.param.CheckRepeatParam
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.contact.presenter.EditMerchantCustomerContactPresenter
import com.galmera.cloud.merchants.merchant.module.contact.presenter.NewMerchantCustomerContactPresenter
import com.galmera.cloud.merchants.provider.entity.bean.MerchantGeneralConstantBean
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import com.galmera.cloud.merchants.provider.module.base.AppMvpBaseActivity
import com.galmera.cloud.merchants.provider.ui.CommAlertDialog
import com.galmera.cloud.merchants.provider.ui.ListDataDialogContentView
import com.galmera.cloud.merchants.provider.ui.SwitchButtonView
import com.galmera.cloud.merchants.provider.ui.YDInputEditTextView
import com.galmera.cloud.merchants.provider.ui.YDInputEditTextViewUtil
import com.galmera.cloud.merchants.provider.util.VerifyUtil
import com.galmera.cloud.ui.wheel.datapicker.DataPickerDialog
import com.galmera.cloud.ui.wheel.datapicker.DatePickerDialog
import com.galmera.cloud.ui.wheel.datapicker.DateUtil
import java.util.Date

abstract class BaseMerchantCustomerContactOperatingActivity<P> : AppMvpBaseActivity<P>() {

    private val POSITION = 20                         // 联系人职务Id
    /**
     * Request code that onActivityResult matches to write the returned constant's description into
     * the nationality field.
     */
    private val NATIONALITY = 30                      // 国籍
    private val HOBBY = 40                            // 爱好
    /**
     * Built once on first use with nameStatus 0 and shared by both text watchers. Each watcher
     * sets its own field and nulls the other, so a check carries either a name or a phone, never
     * both.
     */
    protected val checkRepeatParam: CheckRepeatParam by lazy {
        val param = CheckRepeatParam()
        param.nameStatus = 0
        param
    }
    /**
     * False after any edit to the name or phone, true once save passes validation. handlerFail
     * reads it to tell duplicate-check failures from save failures.
     */
    private var isSave = false
    /**
     * 1 after a name edit, 2 after a phone edit. handlerFail uses it only when the error message
     * matches none of its keywords.
     */
    private var handleErrorType = 0
    /**
     * Created in onCreate from the linContent container and the window. clearInputViewFocus checks
     * that it is initialized before using it.
     */
    private lateinit var inputViewUtil: YDInputEditTextViewUtil
    /**
     * Read by the watchers, validation, setPhoneType and handlerFail. Reading it before a subclass
     * assigns it throws UninitializedPropertyAccessException.
     */
    protected lateinit var mMerchantCustomerContactInfo: MerchantCustomerContactBean

    /**
     * These exact strings are stored as contactType and compared elsewhere: "座机号" switches
     * validation, duplicate-check length and error text to landline rules.
     */
    val contactTypeList = arrayListOf("手机号", "座机号")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before any findViewById below. inputViewUtil is created before
        // events are wired so pickers can clear focus.
        setContentView(inflateView(R.layout.activity_new_merchant_customer_contact))
        inputViewUtil =
            YDInputEditTextViewUtil(findViewById<LinearLayout>(R.id.linContent), window)
        // Sets the toolbar title from getNavTitleText, which subclasses may override.
        fillViewData()
        initBaseEvent()
    }

    /**
     * 初始化基本事件
     */
    private fun initBaseEvent() {
        // Gender picker. checkEnterAndFillParam later maps "男" to 1 and anything else, including
        // empty, to 0.
        findViewById<YDInputEditTextView>(R.id.mCustomerSexRG).setNavigationClick {
            val list = arrayListOf("男", "女")
            // The trailing lambda binds to selected, so radius keeps its default of 8f.
            showListDialog(list) { position, data ->
                findViewById<YDInputEditTextView>(R.id.mCustomerSexRG).setContent(data)
            }
        }
        findViewById<YDInputEditTextView>(R.id.mCustomerContactNationalityTv)
            ?.setNavigationClick {
                // Country names come from a string array resource, and the chosen name is written
                // as plain text into the nationality field.
                showCountryDialog(resources.getStringArray(R.array.country_code_list_zh).toList()) {
                    findViewById<YDInputEditTextView>(R.id.mCustomerContactNationalityTv).setContent(it)
                }
            }


        // Validation runs first. On failure the field shows its error and nothing is sent.
        findViewById<TextView>(R.id.mSaveCustomerContact)?.let {
            it.setOnDelayClickListener {
                // 检验输入
                if (!checkEnterAndFillParam()) {
                    return@setOnDelayClickListener
                }
                showLoadingDialog(R.string.loading_has_save_data, true)
                // Set before onSaveClick so any failure from the save request reaches the dialog
                // branch of handlerFail.
                isSave = true
                onSaveClick()
            }
        }
        // Leaves the screen without saving anything.
        findViewById<ImageView>(R.id.mContactBackIv).setDelayOnClickListener { finish() }
        findViewById<YDInputEditTextView>(R.id.mCustomerContactBirthdayEt)?.setNavigationClick {
            val text =
                findViewById<YDInputEditTextView>(R.id.mCustomerContactBirthdayEt).getInputContentString()
            if (text.isEmpty()) {
                DateUtils.getTimeString(Date(), DateUtils.FORMAT_1)
            }
            // The picker opens on today's date and writes the chosen date back as year-month-day
            // text.
            showDateDialog {
                findViewById<YDInputEditTextView>(R.id.mCustomerContactBirthdayEt).setContent(it)
            }
        }


        // 查重 start
        findViewById<YDInputEditTextView>(R.id.mCustomerNameEt).addTextChangedListener(object :
            TextWatcher {
            // Any name edit resets isSave, so a following failure is treated as a duplicate-name
            // result. Every non-empty change sends a check, and clearing the field removes its
            // error state.
            override fun afterTextChanged(s: Editable?) {
                isSave = false
                handleErrorType = 1
                checkRepeatParam.contactName = s?.toString()
                checkRepeatParam.mobile = null
                if (!TextUtils.isEmpty(checkRepeatParam.contactName)) {
                    // P is generic, so the presenter is tested at runtime. Presenters of any other
                    // type get no check.
                    if (p is EditMerchantCustomerContactPresenter) {
                        (p as EditMerchantCustomerContactPresenter).checkCustomer(
                            checkRepeatParam
                        )
                    } else if (p is NewMerchantCustomerContactPresenter) {
                        (p as NewMerchantCustomerContactPresenter).checkCustomer(
                            checkRepeatParam
                        )
                    }
                } else {
                    findViewById<YDInputEditTextView>(R.id.mCustomerNameEt).clearErrorState()
                }
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
        findViewById<YDInputEditTextView>(R.id.yContactPhoneType)?.apply {
            setNavigationClick {
                showListDialog(contactTypeList) { position, s ->
                    setPhoneType(s)
                }
            }
        }
        findViewById<YDInputEditTextView>(R.id.mCustomerPhoneEt).addTextChangedListener(object :
            TextWatcher {
            // The phone watcher mirrors the name watcher with handleErrorType 2, but it only
            // checks once the number has a plausible length.
            override fun afterTextChanged(s: Editable?) {
                isSave = false
                handleErrorType = 2
                checkRepeatParam.mobile = s.toString()
                checkRepeatParam.contactName = null
                // Landline numbers are checked at every length of 7 or more, so each further
                // keystroke checks again. Any other type is checked only at exactly 11 characters;
                // for example, 10 or 12 characters send nothing.
                if (mMerchantCustomerContactInfo.contactType == "座机号") {
                    // Elvis binds tighter than >=, so a null text counts as length 0.
                    if (s?.toString()?.length ?: 0 >= 7) {
                        if (p is EditMerchantCustomerContactPresenter) {
                            (p as EditMerchantCustomerContactPresenter).checkCustomer(
                                checkRepeatParam
                            )
                        } else if (p is NewMerchantCustomerContactPresenter) {
                            (p as NewMerchantCustomerContactPresenter).checkCustomer(
                                checkRepeatParam
                            )
                        }
                    }
                } else if (s?.toString()?.length == 11) {
                    if (p is EditMerchantCustomerContactPresenter) {
                        (p as EditMerchantCustomerContactPresenter).checkCustomer(
                            checkRepeatParam
                        )
                    } else if (p is NewMerchantCustomerContactPresenter) {
                        (p as NewMerchantCustomerContactPresenter).checkCustomer(
                            checkRepeatParam
                        )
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

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
    }

    /**
     * Sends mMerchantCustomerContactInfo through the subclass's presenter. It is called after
     * validation and again when the user confirms a similar-customer warning.
     */
    abstract fun onSaveClick()

    /**
     * 检查输入和请求接口用的参数配置
     */
    private fun checkEnterAndFillParam(): Boolean {
        // 联系人名称不能为空
        if (TextUtils.isEmpty(
                findViewById<YDInputEditTextView>(R.id.mCustomerNameEt).getInputContent()
            )
        ) {
            // The first failing field shows its error and stops validation. Fields after it are
            // not copied, so the bean may be only partly updated.
            findViewById<YDInputEditTextView>(R.id.mCustomerNameEt).showErrorState(getString(R.string.merchant_customer_contact_name_not_null))
            return false
        }
        // The name is copied only after the emptiness check passes.
        mMerchantCustomerContactInfo.name =
            findViewById<YDInputEditTextView>(R.id.mCustomerNameEt).getInputContentString()
        // 联系人电话不能为空

        if (TextUtils.isEmpty(
                findViewById<YDInputEditTextView>(R.id.mCustomerPhoneEt).getInputContent()
            )
        ) {
            // The empty-phone message depends on the selected contact type.
            if (mMerchantCustomerContactInfo.contactType == "座机号") {
                findViewById<YDInputEditTextView>(R.id.mCustomerPhoneEt).showErrorState("请填写座机号码")
            } else {
                findViewById<YDInputEditTextView>(R.id.mCustomerPhoneEt).showErrorState(
                    getString(R.string.merchant_customer_contact_phone_not_null)
                )
            }
            return false
        } else {
            // Landlines are checked with VerifyUtil.isPhone on the trimmed text; every other type
            // goes through VerifyUtil.isMobile.
            if (mMerchantCustomerContactInfo.contactType == "座机号") {
                val trim =
                    findViewById<YDInputEditTextView>(R.id.mCustomerPhoneEt).getInputContentString()
                        .trim()
                if (!VerifyUtil.isPhone(trim)) {
                    findViewById<YDInputEditTextView>(R.id.mCustomerPhoneEt).showErrorState(
                        getString(
                            R.string.phone_format_error
                        )
                    )
                    return false
                }
            } else {
                val trim =
                    findViewById<YDInputEditTextView>(R.id.mCustomerPhoneEt).getInputContentString()
                        .trim()
                if (!VerifyUtil.isMobile(trim)) {
                    findViewById<YDInputEditTextView>(R.id.mCustomerPhoneEt).showErrorState(
                        getString(
                            R.string.mobile_format_error
                        )
                    )
                    return false
                }
            }
        }
        mMerchantCustomerContactInfo.mobile =
            findViewById<YDInputEditTextView>(R.id.mCustomerPhoneEt).getInputContentString()// 手机号
        // 英文名
        mMerchantCustomerContactInfo.englishName =
            findViewById<YDInputEditTextView>(R.id.mCustomerContactEnameTv).getInputContentString() // 英文名

        mMerchantCustomerContactInfo.positionName =
            findViewById<YDInputEditTextView>(R.id.mEditTextDuty).getInputContentString()
        // Email is optional. When empty, validation is skipped and the bean's existing email is
        // left unchanged; when present, it must pass isEmailAddress.
        if (!TextUtils.isEmpty(findViewById<YDInputEditTextView>(R.id.mCustomerContactEmailEt).getInputContent())) {
            if (!VerifyUtil.isEmailAddress(findViewById<YDInputEditTextView>(R.id.mCustomerContactEmailEt).getInputContentString())) {
                findViewById<YDInputEditTextView>(R.id.mCustomerContactEmailEt).showErrorState(
                    getString(R.string.please_input_legal_email_address)
                )
                return false
            }
            mMerchantCustomerContactInfo.email =
                findViewById<YDInputEditTextView>(R.id.mCustomerContactEmailEt).getInputContentString() // 邮箱
        }
        mMerchantCustomerContactInfo.birthDay =
            findViewById<YDInputEditTextView>(R.id.mCustomerContactBirthdayEt).getInputContentString() // 生日
        mMerchantCustomerContactInfo.officeAddress =
            findViewById<YDInputEditTextView>(R.id.mCustomerWorkAddressEt).getInputContentString()
        // Only the exact text "男" gives 1, so an unselected gender stores 0.
        mMerchantCustomerContactInfo.gender =
            if (findViewById<YDInputEditTextView>(R.id.mCustomerSexRG).getInputContentString() == "男") 1 else 0
        // Company phone follows the same rule as email: it is validated and copied only when
        // non-empty, otherwise the earlier value stays.
        if (!TextUtils.isEmpty(findViewById<YDInputEditTextView>(R.id.mCustomerContactCompanyPhoneEt).getInputContent())) {
            if (!VerifyUtil.isPhone(findViewById<YDInputEditTextView>(R.id.mCustomerContactCompanyPhoneEt).getInputContentString())) {
                findViewById<YDInputEditTextView>(R.id.mCustomerContactCompanyPhoneEt).showErrorState(
                    getString(R.string.phone_format_error)
                )
                return false
            }
            mMerchantCustomerContactInfo.companyPhone =
                findViewById<YDInputEditTextView>(R.id.mCustomerContactCompanyPhoneEt).getInputContentString() // 公司电话
        }
        mMerchantCustomerContactInfo.nationality =
            findViewById<YDInputEditTextView>(R.id.mCustomerContactNationalityTv).getInputContentString()
        mMerchantCustomerContactInfo.hobby =
            findViewById<YDInputEditTextView>(R.id.mCustomerContactHobbyEt).getInputContentString()
        //设置firstContactFlag,1为待跟进,0为正常
        val view = findViewById<SwitchButtonView>(R.id.mToBeFollowUpSv)
        // The switch position maps to 1 when open and 0 when closed.
        mMerchantCustomerContactInfo.firstContactFlag = if (view.isOpened()) 1 else 0
        return true
    }

    /**
     * The safe cast skips the title when the toolbar view is missing or is not a TextView.
     */
    private fun fillViewData() {
        (findViewById<View>(R.id.tv_toolbar_title) as? TextView)?.run {
            setText(getNavTitleText())
        }
    }

    /**
     * Subclasses override this to supply a different title string resource.
     */
    protected open fun getNavTitleText(): Int {

        return R.string.title_activity_new_merchant_customer_contact
    }

    /**
     * Null data or a non-OK result is ignored. A missing or differently typed extra sets the
     * nationality to empty text.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (data == null) {
            return
        }

        if (RESULT_OK == resultCode) {
            val data1 =
                data.getSerializableDataExtra("intent_data_key") as? MerchantGeneralConstantBean
            when (requestCode) {
                NATIONALITY -> {
                    findViewById<YDInputEditTextView>(R.id.mCustomerContactNationalityTv).setContent(
                        data1?.constantsValueDesc.orEmpty()
                    )
                }
            }
        }

    }

    /**
     * One reference for whichever picker is showing. Each show replaces it, and every listener
     * dismisses whatever dialog it points to when the listener fires.
     */
    var dialog: Dialog? = null

    /**
     * Clears focus from the form inputs, then shows a data picker over the given list. A selection
     * is passed to selected before the dialog closes.
     */
    fun showCountryDialog(
        datas: List<String>,
        selected: ((String) -> Unit)? = null
    ) {
        // 清除掉其它输入框的焦点
        clearInputViewFocus()

        val builder = DataPickerDialog.Builder(this as Context)
        builder.setOnDataSelectedListener(object : DataPickerDialog.OnDataSelectedListener {
            override fun onDataSelected(data: String) {
                selected?.invoke(data)
                dialog?.dismiss()
            }

            override fun onCancel() {
                dialog?.dismiss()
            }
        })
            .setDatas(datas)
        dialog = builder.create()
        dialog?.show()

    }

    /**
     * A null or empty list shows nothing. Otherwise a bottom-anchored, cancelable list dialog is
     * shown, as wide as the screen minus 16dp.
     */
    fun showListDialog(
        datas: List<String>?,
        radius: Float? = 8f,
        selected: ((position: Int, data: String) -> Unit)? = null
    ) {
        if (!datas.isNullOrEmpty()) {
            // 清除掉其它输入框的焦点
            clearInputViewFocus()

            val builder = CommAlertDialog.Builder(this).setContentView(
                ListDataDialogContentView(this, radius = radius, mData = datas,
                    listener = object : ListDataDialogContentView.OnDataSelectedListener {
                        override fun onDataSelected(position: Int, data: String) {
                            selected?.invoke(position, data)
                            dialog?.dismiss()
                        }

                        override fun onCancel() {
                            dialog?.dismiss()
                        }
                    })
            )
                .setWidthAndHeight(ScreenUtils.getScreenWidth(this) - SmartUtil.dp2px(16f), -2)
                .formBottom(true)
                .setCancelable(true)

            dialog = builder.create()
            dialog?.show()
        }
    }

    /**
     * 选择时间对话框
     * @param selected ((result: String) -> Unit)?
     */
    @Synchronized
    protected fun showDateDialog(selected: ((String) -> Unit)? = null) {
        // Input focus is cleared before the picker appears, as in the other pickers.
        clearInputViewFocus()
        // 当前日期时间
        val curDate = DateUtil.getToday()
        // 当前日期时间的年月日
        val curArr = getDateForString(curDate)
        // The builder receives today's year, month and day each minus one. For year Y, month M and
        // day D it gets Y-1, M-1 and D-1.
        val builder = DatePickerDialog.Builder(this as Context)
        builder.setOnDateSelectedListener(object : DatePickerDialog.OnDateSelectedListener {
            override fun onDateSelected(dates: IntArray) {
                // Month and day are zero-padded to two digits, so 3 becomes "03" and 12 stays
                // "12". The year is printed unpadded.
                val date = String.format(
                    "%d-%s-%s",
                    dates[0],
                    if (dates[1] > 9) dates[1] else "0" + dates[1],
                    if (dates[2] > 9) dates[2] else "0" + dates[2]
                )
                selected?.invoke(date)
                dialog?.dismiss()
            }

            override fun onCancel() {
                dialog?.dismiss()
            }
        })
            .setSelectYear(curArr[0] - 1)
            .setSelectMonth(curArr[1] - 1)
            .setSelectDay(curArr[2] - 1)
        dialog = builder.create()
        dialog?.show()
    }

    /**
     * @param date String = "2018-01-01"
     * @return List<Int>
     */
    private fun getDateForString(date: String): List<Int> {
        // Splits on "-" and drops trailing empty pieces. The input needs at least three numeric
        // parts, otherwise indexing or toInt throws.
        val result = date.split(Regex("-")).dropLastWhile { it.isEmpty() }.toTypedArray()
        return arrayListOf(result[0].toInt(), result[1].toInt(), result[2].toInt())
    }

    private fun clearInputViewFocus() {
        // Lets the pickers be called safely even before onCreate has created the util.
        if (this::inputViewUtil.isInitialized) {
            inputViewUtil.clearAllFocus()
        }
    }

    /**
     * While isSave is false, only OTHER_ERROR failures are shown, as duplicate-check hints; every
     * other error type is dropped by the return. Messages are matched by keyword in a fixed order:
     * invalid-number text, then "联系人", then "手机号", then the handleErrorType fallback.
     */
    override fun handlerFail(error: NetError) {
        if (!isSave) {
            if (error.errorType == NetError.OTHER_ERROR) {
                if (error.message != null && error.message!!.contains("请输入正确的手机号码")) {
                    // The invalid-number hint wording follows contactType. Any type other than
                    // landline gets the mobile wording.
                    if (mMerchantCustomerContactInfo.contactType == "手机号") {
                        findViewById<YDInputEditTextView>(R.id.mCustomerPhoneEt).errorHintContent =
                            "请输入正确的手机号码!"
                    } else if (mMerchantCustomerContactInfo.contactType == "座机号") {
                        findViewById<YDInputEditTextView>(R.id.mCustomerPhoneEt).errorHintContent =
                            "请输入正确的座机号码!"
                    } else
                        findViewById<YDInputEditTextView>(R.id.mCustomerPhoneEt).errorHintContent =
                            "请输入正确的手机号码!"
                } else {
                    if (error.message != null && error.message!!.contains("联系人")) {
                        findViewById<YDInputEditTextView>(R.id.mCustomerNameEt).errorHintContent =
                            "系统中存在相同的联系人名称"
                    } else {
                        if (error.message != null && error.message!!.contains("手机号")) {
                            findViewById<YDInputEditTextView>(R.id.mCustomerPhoneEt).errorHintContent =
                                "系统中存在相同的手机号"
                        } else {
                            // The fallback puts a fixed duplicate-name hint on the name field for
                            // type 1. Otherwise it shows the raw server message on the phone
                            // field.
                            if (handleErrorType == 1) {
                                findViewById<YDInputEditTextView>(R.id.mCustomerNameEt).errorHintContent =
                                    "系统中存在相同的联系人名称"
                            } else {
                                findViewById<YDInputEditTextView>(R.id.mCustomerPhoneEt).errorHintContent =
                                    error.message
                            }
                        }
                    }
                }
            }
            return
        }
        isSave = true
        when (error.errorType) {
            // Similar customer: the loading dialog closes and the user is asked to confirm.
            // Confirming sets repeatValidateSubmit to 2 on whichever presenter type is present and
            // submits again. isSave stays true, so a new failure comes back here.
            ErrorCode.SIMILAR_CUSTOMERS -> {
                dismissDialog()
                showConfirmDialog(message = error.message) {
                    if (p is EditMerchantCustomerContactPresenter) {
                        (p as EditMerchantCustomerContactPresenter).repeatValidateSubmit = 2
                    } else if (p is NewMerchantCustomerContactPresenter) {
                        (p as NewMerchantCustomerContactPresenter).repeatValidateSubmit = 2
                    }
                    onSaveClick()
                }
            }
            // Exact duplicate: only a message dialog is shown, with no resubmit. A null message
            // shows empty text.
            ErrorCode.REPEAT_CUSTOMERS -> {
                dismissDialog()
                showMessageDialog(error.message ?: "")
            }
            else -> super.handlerFail(error)
        }


    }

    /**
     * Switching the type updates the label, sets the phone hint to the type name and clears the
     * phone error and text. contactType is updated last.
     */
    fun setPhoneType(str: String) {
        findViewById<YDInputEditTextView>(R.id.yContactPhoneType).setContent(str)
        findViewById<YDInputEditTextView>(R.id.mCustomerPhoneEt).run {
            setHint(str)
            clearErrorState()
            setContent("")
        }
        mMerchantCustomerContactInfo.contactType = str
    }

    /**
     * Retry is a no-op on this screen.
     */
    override fun onRetry() {
    }
}
