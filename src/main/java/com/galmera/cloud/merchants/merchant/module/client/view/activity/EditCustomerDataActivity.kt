/*
 * Shows an editable form for one customer record, checks it, and sends the edited CustomerInfo
 * back for saving. initData loads the record by the id passed in the intent. getDataSuccess fills
 * the fixed fields and then rebuilds the configurable fields in addViewLayout through addTag.
 * Picker rows write their choices straight into mCustomerInfo, and submit validates that object
 * and sends it through p. One shared dialog field holds whichever picker is open, and isSave
 * decides whether handlerFail treats a failure as a duplicate-name check or as a save error.
 */
package com.galmera.cloud.merchants.merchant.module.client.view.activity

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.google.gson.Gson
import com.scwang.smartrefresh.layout.util.SmartUtil
import com.td.framework.biz.NetError
import com.td.framework.expand.getSerializableDataExtra
import com.td.framework.expand.navigationActivityFromPair
import com.td.framework.expand.navigationActivityFromPairForResult
import com.td.framework.expand.visibilityOrGone
import com.td.framework.mvp.contract.PostAndGetContract
import com.td.framework.utils.SPUtils
import com.td.framework.utils.ScreenUtils
import com.galmera.cloud.merchants.entity.CustomerEasNatureEnum
import com.galmera.cloud.merchants.entity.CustomerEasTypeEnum
import com.galmera.cloud.merchants.entity.bean.ChooseBeanVos
import com.galmera.cloud.merchants.entity.bean.CustomerInfo
import com.galmera.cloud.merchants.entity.bean.EditCustomerDataBean
import com.galmera.cloud.merchants.entity.bean.ErrorCode
import com.galmera.cloud.merchants.entity.bean.FieldsByCustomerBean
import com.galmera.cloud.merchants.entity.bean.IconicCustomerBean
import com.galmera.cloud.merchants.entity.bean.IndustryJsonBean
import com.galmera.cloud.merchants.entity.bean.OptionConfigBean
import com.galmera.cloud.merchants.entity.bean.SubmitCustomListBean
import com.galmera.cloud.merchants.entity.event.ClueTurnEvent
import com.galmera.cloud.merchants.entity.event.CustomerListRefreshEvent
import com.galmera.cloud.merchants.entity.event.CustomerUpdateEvent
import com.galmera.cloud.merchants.entity.event.MerchantCustomerDetailEvent
import com.galmera.cloud.merchants.entity.param.CheckRepeatParam
import com.galmera.cloud.merchants.entity.param.EditCustomerDataParamGet
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.entity.bean.PopupAddEditViewEvent
import com.galmera.cloud.merchants.merchant.module.client.presenter.EditCustomerDataPresenter
import com.galmera.cloud.merchants.merchant.module.general.entity.bean.ChannelCompanyBean
import com.galmera.cloud.merchants.merchant.module.solution.view.provider.AddEditViewPopup
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import com.galmera.cloud.merchants.provider.module.base.AppMvpBaseActivity
import com.galmera.cloud.merchants.provider.ui.CommAlertDialog
import com.galmera.cloud.merchants.provider.ui.ListDataDialogContentView
import com.galmera.cloud.merchants.provider.ui.YDInputEditTextView
import com.galmera.cloud.merchants.provider.ui.YDInputEditTextViewUtil
import com.galmera.cloud.ui.wheel.datapicker.DataPickerDialog

import java.util.ArrayList

import kotlinx.android.synthetic.main.activity_edit_customer_data.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 编辑客户资料界面
 */
class EditCustomerDataActivity : AppMvpBaseActivity<EditCustomerDataPresenter>(), PostAndGetContract.View<EditCustomerDataBean> {

    /**
     * Returns the presenter built over this activity; the other methods reach it through the
     * nullable p, so every such call is skipped when p is null.
     */
    override fun newP(): EditCustomerDataPresenter {
        return EditCustomerDataPresenter(this)
    }

    /**
     * 选择渠道公司的请求码
     */
    private val CHANNEL_COMPANY = 0x100B

    /**
     * 是否有预约权限
     */
    private val hasAppointment by lazy {
        // Read once on first access from shared preferences, defaulting to false. When true,
        // showData locks the clue-source and channel-company rows.
        SPUtils[this, "has_appointment_flag", false]
    }

    /**
     * Load parameters for this screen; initData fills customerId, and getMandatoryFields reads it
     * back when asking for required-field flags.
     */
    internal val mParamGet by lazy { EditCustomerDataParamGet() }

    /**
     * Duplicate-name query: initData sets its id and each edit of the customer name sets its name
     * before checkCustomer is called.
     */
    private val checkRepeatParam by lazy { CheckRepeatParam(2) }

    /**
     * 保存
     */
    internal var isSave = false

    /**
     * The record being edited. Picker callbacks and submit change this object in place, and
     * postDataSuccess posts this same object on EventBus.
     */
    internal var mCustomerInfo: CustomerInfo? = null
    /**
     * Cached multi-select popup, tied to mAddViewPopupView; editTextViewClick reuses it only while
     * the same field view is clicked again.
     */
    private var mAddViewPopup: AddEditViewPopup? = null
    private var mAddViewPopupView: YDInputEditTextView? = null
    internal val iconicCustomerTypeList = arrayListOf<String>()
    internal var dataBean: EditCustomerDataBean? = null
    /**
     * The single picker dialog slot shared by showListDialog, showOtherDialog and showDataDialog;
     * safeCheckDialog dismisses the old one before a new one is stored here.
     */
    internal var dialog: Dialog? = null
    private lateinit var inputViewUtil: YDInputEditTextViewUtil

    /**
     * 客户类型
     */
    internal val customerTypeDatas: ArrayList<String> by lazy {
        // filterIndexed keeps every element because every index is at least 0, so the result holds
        // both type descriptions in enum order.
        arrayListOf<String>(
            CustomerEasTypeEnum.ENTERPRSE.desc,
            CustomerEasTypeEnum.PERSONAL.desc).
        filterIndexed { index, s ->
            index >= 0
        } as ArrayList<String>
    }

    /**
     * 客户性质
     */
    internal val customerNatureDatas: ArrayList<String> by lazy {
        // Same pattern as customerTypeDatas: every entry is kept, giving the two nature
        // descriptions in order.
        arrayListOf<String>(
            CustomerEasNatureEnum.OUTCUSTOMER.desc,
            CustomerEasNatureEnum.INNERCUSTOMER.desc
        ).filterIndexed { index, s ->
            index >= 0
        } as ArrayList<String>
    }

    /**
     * 客户上市领域
     */
    internal val customerListingArea: ArrayList<String> by lazy {
        // Fixed option texts for the listing-area row; the filterIndexed predicate keeps all of
        // them.
        arrayListOf<String>(
            "军工",
            "5G",
            "新能源",
            "碳中和",
            "新基建",
            "高铁",
            "核电",
            "稀土永磁",
            "高性能纤维及复合材料",
            "分布式能源",
            "集成电路",
            "能源互联网",
            "特高压",
            "信创",
            "创新药",
            "医药研发外包服务",
            "医疗器械及制药工程设备",
            "中药",
            "血液制品",
            "生物制品",
            "农药等农用化工品",
            "凝血系列产品",
            "间充质干细胞",
            "食品安全检测",
            "物联网",
            "大数据",
            "云计算",
            "人工智能",
            "科技金融",
            "其他"
        ).filterIndexed { index, s ->
            index >= 0
        } as ArrayList<String>
    }


    /**
     * 要提交的数据
     */
    private var submitCustomListData = mutableListOf<SubmitCustomListBean>()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before the synthetic view properties and linGeneralContent can be
        // found.
        setContentView(inflateView(R.layout.activity_edit_customer_data))
        val layout1 = findViewById<LinearLayout>(R.id.linGeneralContent)
        val window = window
        // Must be set before clearInputViewFocus can act; that method checks isInitialized so
        // dialogs opened earlier do not throw.
        inputViewUtil = YDInputEditTextViewUtil(layout1, window)
        // initData starts the load, then addListener wires the rows; the listeners only read
        // mCustomerInfo when tapped, so they tolerate the data arriving later.
        initData()
        addListener()
    }

    private fun initData() {
        showLoading()
        // A missing intent or extra yields the id -1; the extra must parse as an integer because
        // toInt is applied directly.
        val mCustomerId = (intent?.getStringExtra("intent_data_key") ?: "-1").toInt()
        mParamGet.customerId = mCustomerId
        // The duplicate check carries the same id as a string, for example 42 becomes "42".
        checkRepeatParam.id = mCustomerId.toString()
        // Called again by onRetry after a failed load, with the same parameters.
        p?.getData(mParamGet)
    }

    override fun getDataSuccess(responseData: EditCustomerDataBean?) {
        // The save text is shown only after data has loaded, so a save cannot start against an
        // empty record.
        mTextSave.visibility = View.VISIBLE
        showContent()
        dataBean = responseData
        // showData reads from mCustomerInfo, so this assignment must come before it.
        mCustomerInfo = responseData?.info
        showData()

        // A null iconicCustomerTypeData leaves the list unchanged.
        responseData?.iconicCustomerTypeData?.let {
            it.forEach { data: IconicCustomerBean ->
                iconicCustomerTypeList.add(data.constantsValueDesc)
            }
        }

        //判断意向阶段不同,下面填写的内容不同
        p?.getMandatoryFields(responseData?.info?.intentionalPhaseId.toString(), 2, mParamGet.customerId.toString()
        ) { isRequiredList ->
            if (isRequiredList != null && isRequiredList.size > 0) {
                // Runs inside the getMandatoryFields callback. It merges the returned required
                // flags into the record's field configs before the dynamic views are built.
                val mDatas = responseData?.info?.fieldsConfigList
                //添加必填字段标记
                if (mDatas != null && mDatas.size > 0) {
                    // Nested match by id: each config takes isSelected from the required entry
                    // with the same id, and configs with no match keep their current isRequired.
                    for (field in mDatas) {
                        for (required in isRequiredList) {
                            if (field.id == required.id) { //有相同id,就添加是否必填
                                field.isRequired = required.isSelected
                            }
                        }
                    }
                    // Only reached when both lists are non-empty; if the required list has entries
                    // but the record has no field configs, addTag is not called.
                    addTag(mDatas)
                }
            } else {
                // With no required flags returned, the field configs are rendered with whatever
                // isRequired values they already carry.
                addTag(responseData?.info?.fieldsConfigList)
            }
        }
    }

    //显示客户数据
    private fun showData() {
        // Does nothing when mCustomerInfo is null; inside run, bare names such as
        // sourceChannelName are CustomerInfo properties.
        mCustomerInfo?.run {
            mTextClueResource.setContent(sourceChannelName)
            mTextIntentionStage.setContent(intentionalPhaseName)
            mTextWebsite.setContent(websiteUrl)
            mTextPersonCount.setContent(employeeNum)
            mTextCompanyInfo.setContent(description)
            mInputCustomerName.setContent(name)
            mInputChannelCompany.setContent(channelName)
            mTextEnterpriseAddress.setContent(enterpriseAddress)
            mTextEnterpriseDetailedAddress.setContent(address)
            mTextIndustryTag.setContent(industryClassificationDesc)
            // getIndustryType is a CustomerInfo method whose result is the displayed category
            // text.
            mTextIndustryCategory.setContent(getIndustryType())
            mTextEnterpriseStage.setContent(enterpriseStageType)
            mTextEnterpriseMarketStatus.setContent(maketStandingType)
            mTextCompanyCategory.setContent(companyType)
            mTextCompanyLevel.setContent(companyLevel)
            mTextBusinessOverArea.setContent(serviceArea)
            mTextAreaInfo.setContent(serviceAreaDescription)
            mTextOtherWorkAddress.setContent(otherAddress)
            mTextStrategicEmerging.setContent(strategicEmergingDesc)
            mTextRemark.setContent(otherDescription)
            mTextRemark.setContent(otherDescription)
            mListingArea.setContent(listArea)
            // listType is compared as the string "1"; any other value, null included, shows "否".
            mRadioGroupOnSale.setContent(
                if (listType.equals("1")) {
                    "是"
                }else {
                   "否"
                }
            )
            // A flag of 1 shows "是" and also makes the iconic-customer-type row visible on the
            // next line; any other value hides it.
            mRadioGroupBigCustomer.setContent(if (industryLeaderFlag == 1) "是" else "否")
            mIconicCustomerType.visibilityOrGone(industryLeaderFlag == 1)
            mRadioGroupPartner.setContent(if (strategicPartners == 1) "是" else "否")
            mIconicCustomerType.setContent(typicalCustomerType)
            yCustomerType.setContent(customerTypeDesc)
            yCustomerNature.setContent(customerEasNatureDesc)

            //有预约标记时，线索来源和渠道公司不可修改
            if (hasAppointment == true) {
                // An empty click handler replaces the picker, and the navigation icon is hidden,
                // so the value cannot be changed. Because addListener runs in onCreate before this
                // data arrives, this later call overrides the listener it set.
                mTextClueResource.setNavigationClick{ }
                mTextClueResource.setNavigationIcon(false)
                mInputChannelCompany.setNavigationClick{ }
                mInputChannelCompany.setNavigationIcon(false)
                if(TextUtils.isEmpty(channelName)) {
                    // Only the displayed text becomes "无"; channelId and channelName on the record
                    // are not changed.
                    mInputChannelCompany.setContent("无")
                }
            }
        }
    }

    private fun addListener() {
        linGeneralGroup.setOnDelayClickListener {
            // The group header view's tag stores the expanded state that
            // controlContentListVisibility toggles.
            controlContentListVisibility(it, tvGeneralGroup, linGeneralContent)
        }

        linBusinessGroup.setOnDelayClickListener {
            controlContentListVisibility(it, tvBusinessGroup, linBusinessContent)
        }


        //是否上市
        mRadioGroupOnSale.setNavigationClick(IsListedClick(this))

        /**
         * 选择上市领域
         */
        mListingArea.setNavigationClick(ListingAreaClick(this))

        /**
         * 孵化器企业
         */
        yHatchEnterpriseTv.setNavigationClick { showListDialog(whetherList, IncubatedEnterprisesListener(this)) }

        //客户等级
        mRadioGroupBigCustomer.setNavigationClick {
            // whetherList index 0 is "是", so picking it stores industryLeaderFlag 1 and shows the
            // iconic type row; index 1 stores 0 and hides it.
            showListDialog(whetherList) { i, s ->
                mRadioGroupBigCustomer.setContent(s)
                mCustomerInfo?.industryLeaderFlag = if (i == 0) 1 else 0
                mIconicCustomerType.visibilityOrGone(i == 0)
            }
        }

        //龙头客户类型
        mIconicCustomerType.setNavigationClick {
            showListDialog(iconicCustomerTypeList) { i, s ->
                mIconicCustomerType.setContent(s)
                // Stores the constantsValue at the same index as the picked label. getOrNull gives
                // null if the two lists ever differ in length.
                mCustomerInfo?.typicalCustomerType = dataBean?.iconicCustomerTypeData?.getOrNull(i)?.constantsValue
            }
        }

        //是否战略合作伙伴
        mRadioGroupPartner.setNavigationClick {
            showListDialog(whetherList) { i, s ->
                mRadioGroupPartner.setContent(s)
                // Same mapping as the leader flag: index 0 ("是") gives 1, otherwise 0.
                mCustomerInfo?.strategicPartners = if (i == 0) 1 else 0
            }
        }

        //线索来源
        mTextClueResource.setNavigationClick {
            // With no clue-source data nothing opens; the dialog shows the names, and the picked
            // index looks up the matching entry for its id.
            dataBean?.clueResourceData?.let { list ->
                showListDialog(list.map { it.name }) { i, s ->
                    mTextClueResource.setContent(s)
                    // The entry's id is converted with toInt, so it must be numeric text.
                    mCustomerInfo?.sourceChannelId = list[i].id.toInt()
                    mCustomerInfo?.sourceChannelName = s
                }
            }
        }

        //意向阶段
        mTextIntentionStage.setNavigationClick(IntentionStageClick(this))

        //渠道公司
        mInputChannelCompany.setNavigationClick {
            // A null record or source id counts as 0, so the search screen opens only after a clue
            // source with a positive id has been chosen.
            if (mCustomerInfo?.sourceChannelId ?: 0 <= 0) {
                showToast(getString(R.string.please_select_source_channel))
                return@setNavigationClick
            }
            // Both extras are plain toString results, so a null id is passed as the text "null".
            // The result returns to onActivityResult under CHANNEL_COMPANY.
            navigationActivityFromPairForResult(
                this@EditCustomerDataActivity,
                "/Merchant/ChannelCompanySearch",
                CHANNEL_COMPANY,
                Pair("intent_data_key", mCustomerInfo?.sourceChannelId.toString()),
                Pair("intent_data_key2", mCustomerInfo?.channelId.toString())
            )
        }

        //企业阶段
        mTextEnterpriseStage.setNavigationClick(EnterpriseStageClick(this))

        //企业上市状态
        mTextEnterpriseMarketStatus.setNavigationClick(MarketStandingClick(this))

        //企业类别
        mTextCompanyCategory.setNavigationClick(CompanyTypeClick(this))

        //企业级别
        mTextCompanyLevel.setNavigationClick(CompanyLevelClick(this))

        //业务覆盖区域
        mTextBusinessOverArea.setNavigationClick(ServiceAreaClick(this))

        //战略新兴产业
        mTextStrategicEmerging.setNavigationClick(StrategicEmergingClick(this))

        //企业地址
        mTextEnterpriseAddress.setNavigationClick(EnterpriseAddressClick(this))

        //行业类目
        mTextIndustryCategory.setNavigationClick(IndustryCategoryClick(this))

        //行业标签
        mTextIndustryTag.setNavigationClick(IndustryTagClick(this))

        //客户名称
        mInputCustomerName.addTextChangedListener ( object: TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            // Every change to the name triggers a duplicate check. Clearing isSave makes a failure
            // from that check take the name-hint branch of handlerFail rather than the save
            // branch.
            override fun afterTextChanged(editable: Editable?) {
                checkRepeatParam.name = editable?.toString()
                isSave = false
                p?.checkCustomer(checkRepeatParam)
            }
        })

        //客户类型
        yCustomerType.setNavigationClick(CustomerTypeClick(this))
        //客户性质
        yCustomerNature.setNavigationClick(CustomerNatureClick(this))

    }

    /**
     * One failure handler serves two requests, told apart by isSave: false means the name check
     * started it, true means submit's save did.
     */
    override fun handlerFail(error: NetError) {
        if (!isSave) {
            // In the name-check branch only OTHER_ERROR sets the repeat-customer hint; other error
            // types are ignored and nothing more runs.
            if (error.errorType == NetError.OTHER_ERROR)
                mInputCustomerName.setErrorHintContent(getString(R.string.exist_repeat_customer))
            return
        }

        isSave = true
        when (error.errorType) {
            // The user is told about similar customers. Confirming sets repeatValidateSubmit to 2
            // on the record and simulates a tap on the save text.
            ErrorCode.SIMILAR_CUSTOMERS -> {
                dismissDialog()
                clearInputViewFocus()
                showConfirmDialog(message = error.message, onDialogConfirmListener = {
                    mCustomerInfo?.repeatValidateSubmit = 2
                    mTextSave.performClick()
                })
            }

            ErrorCode.REPEAT_CUSTOMERS -> {
                dismissDialog()
                showMessageDialog(error.message ?: "")
            }

            // After the tip is dismissed the stored tag is blanked and its options reloaded;
            // submit's blank-tag check then stops saving until a new tag is picked.
            ErrorCode.ERROR_INDUSTRY_TAG_CHANGE -> {
                showDialog(error) {
                    mCustomerInfo?.industryClassification = ""
                    resetIndustryTagData()
                }
            }

            // Clears all three category levels together, because submit derives levels 2 and 3
            // from the JSON in industryType1.
            ErrorCode.ERROR_INDUSTRY__TYPE_CHANGE -> {
                showDialog(error) {
                    mCustomerInfo?.industryType1 = ""
                    mCustomerInfo?.industryType2 = ""
                    mCustomerInfo?.industryType3 = ""
                    resetIndustryCategoryData()
                }
            }

            ErrorCode.ERROR_INDUSTRY_TAG_TYPE_CHANGE -> {
                showDialog(error) {
                    mCustomerInfo?.industryClassification = ""
                    mCustomerInfo?.industryType1 = ""
                    mCustomerInfo?.industryType2 = ""
                    mCustomerInfo?.industryType3 = ""
                    resetIndustryTagData()
                    resetIndustryCategoryData()
                }
            }

            // Shows the server message only; the record is left unchanged.
            ErrorCode.ERROR_INDUSTR_OTHER -> {
                showDialog(error) { }
            }

            //线索转客户 意向阶段发生变化
            10000 -> {
                // Posts ClueTurnEvent before asking. Both buttons then end the screen, and only
                // confirm first opens the replenish screen with the phase name, phase id and
                // customer id.
                EventBus.getDefault().post(ClueTurnEvent())
                showConfirmDialog(
                    title = "客户意向进阶变化",
                    message = "当前客户的意向阶段将变为${(mCustomerInfo?.intentionalPhaseName)}，需完善对应阶段的必要信息，现在去完善？",
                    confirmText = "确定",
                    cancelText = "取消",
                    onDialogConfirmListener = {
                        showToast("修改成功")
                        navigationActivityFromPair(this@EditCustomerDataActivity, "/Merchant/ClientReplenish",
                            Pair("intent_data_key",mCustomerInfo?.intentionalPhaseName.toString()),
                            Pair("intent_data_key2", mCustomerInfo?.intentionalPhaseId.toString()),
                            Pair("intent_data_key3", mCustomerInfo?.id.toString())
                        )
                        dismissDialog()
                        finish()
                    },
                    onDialogCancelListener = {
                        showToast("修改成功")
                        dismissDialog()
                        finish()
                    })
            }

            //线索转客户 意向阶段不发生变化
            10001 -> {
                // Same event and the same replenish navigation as 10000, without asking, followed
                // by finish.
                EventBus.getDefault().post(ClueTurnEvent())
                showToast("修改成功")
                navigationActivityFromPair(this@EditCustomerDataActivity, "/Merchant/ClientReplenish",
                    Pair("intent_data_key",mCustomerInfo?.intentionalPhaseName.toString()),
                    Pair("intent_data_key2", mCustomerInfo?.intentionalPhaseId.toString()),
                    Pair("intent_data_key3", mCustomerInfo?.id.toString())
                )
                finish()
            }

            else -> super.handlerFail(error)
        }
    }

    /**
     * Clears the displayed category and refetches the category list into dataBean. The record
     * fields are cleared by the handlerFail callers.
     */
    private fun resetIndustryCategoryData() {
        mTextIndustryCategory?.setContent(null)
        p?.getAllIndustryCategory {
            dataBean?.industryCategoryData = it
        }
    }

    /**
     * Tag counterpart of resetIndustryCategoryData: clears the view and refetches the tag list
     * into dataBean.
     */
    private fun resetIndustryTagData() {
        mTextIndustryTag?.setContent(null)
        p?.getAllClassificationIndustryTag {
            dataBean?.industryTagData = it
        }
    }

    fun showDialog(error: NetError, todo: () -> Unit) {
        showTipDialog("提示", error.message, "确定") { todo() }
    }

    /**
     * Validates in a fixed order and shows the first problem. Every return here leaves submit,
     * because run and forEach are inline lambdas. Only after all checks pass does it copy the
     * inputs into the record and save.
     */
    fun submit(view: View) {
        // Cleared first so fields from an earlier, rejected attempt are not sent again.
        submitCustomListData.clear()

        // With no loaded record nothing happens; inside, this is the CustomerInfo.
        mCustomerInfo?.run {
            //客户名称
            mInputCustomerName.run {
                // Only an exactly empty string fails here; text made only of spaces passes.
                if (inputContentString == "") {
                    showErrorState("请输入客户名称")
                    return
                }
            }

            //线索来源
            if (mCustomerInfo?.sourceChannelId!! <= 0) {
                // The record is non-null inside this run, so the !! above cannot be the point of
                // failure. A source id of 0 or less stops the save.
                showToast(getString(R.string.please_select_clue))
                return
            }

            mCustomerInfo?.run {
                // Checks continue in order: intention phase id, channel id, industry tag, industry
                // type, then the iconic type when the leader flag is 1.
                if (intentionalPhaseId <= 0) {
                    showToast(getString(R.string.please_select_intention))
                    return
                }

                if (TextUtils.isEmpty(mCustomerInfo?.channelId)) {
                    showToast(getString(R.string.please_select_channel))
                    return
                }

                if (industryClassification.isNullOrBlank()) {
                    showToast(getString(R.string.please_choose_lable))
                    return
                }

                if (industryType1.isNullOrBlank()) {
                    showToast(getString(R.string.please_choose_type))
                    return
                }

                if (industryLeaderFlag == 1) {
                    // The iconic type is demanded only when its row reports its suffix as shown.
                    if (typicalCustomerType.isNullOrBlank() && mIconicCustomerType.getShowSuffixStatus()) {
                        showToast(getString(R.string.please_choose_iconic_customer_type))
                        return
                    }
                }
            }

            // The customer type is required through its displayed text; the customer nature is not
            // checked.
            if (yCustomerType.inputContentString.isNullOrEmpty()) {
                showToast(resources.getString(R.string.please_select_customer_type))
                return
            }

            //必填项目
            mCustomerInfo?.fieldsConfigList?.forEach { fieldsConfig ->
                if ((!fieldsConfig.isEditText || fieldsConfig.fieldComponent in 1..2 && fieldsConfig.chooseText.isNullOrEmpty()) && fieldsConfig.isRequired == 1) {
                    // A failing field is required and either not marked isEditText, or a text
                    // field (component 1 or 2) with empty text. For example a required text field
                    // named X left blank gives "请输入X", and a required dropdown with nothing chosen
                    // gives "请选择" plus its name.
                    var msg = if (fieldsConfig.fieldComponent == 1 || fieldsConfig.fieldComponent == 2){
                        "请输入"
                    } else {
                        "请选择"
                    }
                    msg += fieldsConfig.fieldName
                    showToast(msg)
                    return
                }
            }

            //选择填项目
            mCustomerInfo?.fieldsConfigList?.forEach { fieldsConfig ->
                if (fieldsConfig.isEditText) {
                    // Only fields marked isEditText are sent: every text field, and dropdowns with
                    // at least one chosen option. Each carries its text plus one entry per option
                    // whose chooseOptionText is non-empty.
                    val data = SubmitCustomListBean()
                    data.context = fieldsConfig.chooseText.toString()
                    data.fieldId = fieldsConfig.id
                    data.fieldKey = fieldsConfig.fieldKey
                    data.fieldComponent = fieldsConfig.fieldComponent
                    fieldsConfig.optionConfigVos?.let { configList ->
                        if (configList.size > 0) {
                            configList.forEach { option ->
                                val length = if (TextUtils.isEmpty(option.chooseOptionText)) 0 else option.chooseOptionText!!.length
                                if (!TextUtils.isEmpty(option.chooseOptionText) && length > 0) {
                                    val operationConfigBean = OptionConfigBean()
                                    operationConfigBean.operationId = option.operationId
                                    operationConfigBean.optionContext = option.chooseOptionText.toString()
                                    // Unchosen options hold "" (see setCustomTagParam and
                                    // popupAddViewClick), so only chosen ones end up in
                                    // optionConfigs.
                                    data.optionConfigs += operationConfigBean
                                }
                            }
                        }
                    }
                    submitCustomListData.add(data)
                }
            }

            // When no field qualifies, fieldsConfigJson keeps whatever value the record already
            // had.
            if (submitCustomListData.size > 0) {
                mCustomerInfo?.fieldsConfigJson = submitCustomListData
            }

            // These assignments target the CustomerInfo receiver of the outer run, not the
            // activity.
            name = mInputCustomerName.inputContentString
            websiteUrl = mTextWebsite.inputContentString
            employeeNum = mTextPersonCount.inputContentString
            description = mTextCompanyInfo.inputContentString
            address = mTextEnterpriseDetailedAddress.inputContentString
            enterpriseStageType = mTextEnterpriseStage.inputContentString
            maketStandingType = mTextEnterpriseMarketStatus.inputContentString
            serviceAreaDescription = mTextAreaInfo.inputContentString
            otherAddress = mTextOtherWorkAddress.inputContentString
            otherDescription = mTextRemark.inputContentString
            // Each picker's displayed text is passed to the enum companion's lookup, and the
            // returned entry's value is stored.
            customerEasType = CustomerEasTypeEnum.getDesc(yCustomerType.inputContentString).value
            customerEasNature = CustomerEasNatureEnum.getValue(yCustomerNature.inputContentString).value

            if (!mCustomerInfo?.industryType1.isNullOrEmpty()) {
                // industryType1 holds JSON for an IndustryJsonBean; its id becomes industryType2
                // and its parentId becomes industryType3.
                val bean = Gson().fromJson(mCustomerInfo?.industryType1, IndustryJsonBean::class.java)
                mCustomerInfo?.industryType2 = bean?.id
                mCustomerInfo?.industryType3 = bean?.parentId
            }
            // Chooses between a pre-save check of the tag and category, the tag only, the category
            // only, or a direct save. An empty string stands for the part that is not checked.
            if (isIndustryTagFlag && isIndustryCategoryFlag) {
                p?.checkIndustryTagType(
                    mCustomerInfo?.industryClassification!!,
                    mCustomerInfo?.industryType2!!
                ) {
                    // Inside run, this is the CustomerInfo; the helper gets it together with the
                    // activity and is invoked at once in the check's callback.
                    SaveAfterTagAndCategoryCheck(this, this@EditCustomerDataActivity)()
                }
            } else if (isIndustryTagFlag) {
                p?.checkIndustryTagType(mCustomerInfo?.industryClassification!!, "") {
                    SaveAfterTagCheck(this, this@EditCustomerDataActivity)()
                }
            } else if (isIndustryCategoryFlag) {
                p?.checkIndustryTagType("", mCustomerInfo?.industryType2!!) {
                    SaveAfterCategoryCheck(this, this@EditCustomerDataActivity)()
                }
            } else {
                // Set before posting so that a failure of this save goes to the save branch of
                // handlerFail.
                isSave = true
                p?.postData(mCustomerInfo)
            }
        }
    }

    /**
     * Both flags are false by default, which makes submit save directly with no industry check.
     */
    internal var isIndustryTagFlag = false
    internal var isIndustryCategoryFlag = false

    /**
     * Same merge as in getDataSuccess, for a newly chosen intention stage. Here addTag runs even
     * when the required list is null, and then rebuilds the fields from the current configs.
     */
    internal fun getMandatoryFields(intentionStageId: String) {
        p?.getMandatoryFields(intentionStageId, 2, mParamGet.customerId.toString()) { isRequiredList ->
            val mDatas = mCustomerInfo?.fieldsConfigList
            //添加必填字段标记
            if (isRequiredList != null && mDatas != null) {
                // Configs without a matching required id keep their previous flag, so switching
                // stages does not reset them.
                for (field in mDatas) {
                    for (required in isRequiredList) {
                        if (field.id == required.id) {
                            field.isRequired = required.isSelected
                        }
                    }
                }
            }
            addTag(mDatas)
        }
    }

    /**
     * 创建自定义字段
     */
    internal fun addTag(fieldsByCustomerData: List<FieldsByCustomerBean>?) {
        // Rebuilt from scratch each call, so views from an earlier stage do not pile up. A null or
        // empty list leaves the area empty.
        addViewLayout.removeAllViews()
        fieldsByCustomerData?.run {
            if (size > 0) {
                // Each config gets one inflated row, whose view tag is its list position.
                // Components 1 and 2 become text inputs, 3 and 4 become pickers, and any other
                // value is a row showing only the field name as hint.
                forEachIndexed { index: Int, fieldsByCustomerBean: FieldsByCustomerBean ->
                    var type = fieldsByCustomerBean.fieldComponent
                    val required = fieldsByCustomerBean.isRequired
                    val mStringBuilder = StringBuilder("")

                    val inflater = LayoutInflater.from(mActivity)
                    val itemView = inflater.inflate(R.layout.content_custom_tag, null, false)
                    val mEditTextView = itemView.findViewById<YDInputEditTextView>(R.id.childView)
                    if (type == 1 || type == 2) { //文本输入框
                        // A text field starts marked isEditText with chooseText equal to its saved
                        // context, so an untouched field is still submitted with its old text.
                        mEditTextView.setContent(fieldsByCustomerBean.context)
                        fieldsByCustomerBean.isEditText = true
                        fieldsByCustomerBean.chooseText = fieldsByCustomerBean.context
                        mEditTextView.setMaxLength(fieldsByCustomerBean.maxInputLength)
                        mEditTextView.enableEdit(true)
                        if (required == 1) {
                            // The suffix is the required marker; the navigation icon is hidden in
                            // both cases because text rows open no picker.
                            mEditTextView.showSuffix(true, null)
                            mEditTextView.setNavigationIcon(false)

                        } else {
                            mEditTextView.showSuffix(false, null)
                            mEditTextView.setNavigationIcon(false)
                        }

                        mEditTextView.addTextChangedListener(object : TextWatcher {
                            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                            }

                            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                            }

                            override fun afterTextChanged(s: Editable?) {
                                // Each edit writes straight into the config bean, which submit
                                // reads later.
                                fieldsByCustomerBean.chooseText = s?.toString()
                                fieldsByCustomerBean.isEditText = true
                            }

                        })

                    }

                    if (type == 3 || type == 4) { //下拉列表
                        // Picker rows are not typed into; their text comes from the chosen
                        // options.
                        mEditTextView.enableEdit(false)
                        fieldsByCustomerBean.optionConfigVos?.let {
                            if (it.size > 0) {
                                for (projectVosBean in it) {
                                    if (projectVosBean.isSelected == 1) {
                                        // Chosen options are joined with commas and copied into
                                        // chooseOptionText. For example, options A (chosen), B and
                                        // C (chosen) build "A,C," before the trim below.
                                        mStringBuilder.append(projectVosBean.optionContext).append(",")
                                        projectVosBean.chooseOptionText = projectVosBean.optionContext
                                    }
                                }
                            }
                        }
                        if (mStringBuilder.isNotEmpty()) {

                            // Removes the trailing comma, so "A,C," becomes "A,C".
                            mStringBuilder.deleteCharAt(mStringBuilder.length - 1)
                        }
                        mEditTextView.setContent(mStringBuilder.toString())
                        // A picker counts as filled only when at least one option was preselected;
                        // submit's required check relies on this.
                        fieldsByCustomerBean.isEditText = mStringBuilder.isNotEmpty()

                        if (required == 1) {
                            mEditTextView.showSuffix(true, null)
                        } else {
                            mEditTextView.showSuffix(false,  null)
                        }

                        // Component 3 opens a single-choice picker and component 4 the
                        // multi-select popup; see editTextViewClick.
                        mEditTextView.setNavigationClick {
                            editTextViewClick(mEditTextView, fieldsByCustomerBean)
                        }
                    }

                    mEditTextView.setHint(fieldsByCustomerBean.fieldName)
                    mEditTextView.setShowBottomLine(true)
                    // Stores the row's position in the field list as the view tag.
                    mEditTextView.tag = index
                    addViewLayout.addView(itemView)
                }
            }
        }
    }

    /**
     * 选择准备字段，弹出dialog
     */
    private fun editTextViewClick(
        mEditTextView: YDInputEditTextView,
        fieldsByCustomerBean: FieldsByCustomerBean
    ) {
        // The option texts are collected in list order, so a picked index matches the position in
        // optionConfigVos. A null option text becomes the string "null".
        val mDatas: MutableList<String> = mutableListOf()

        fieldsByCustomerBean.optionConfigVos?.let {
            if (it.size > 0) {
                for (invoicObjectVos in it) {
                    mDatas.add(invoicObjectVos.optionContext.toString())
                }
            }
        }
        if (fieldsByCustomerBean.fieldComponent == 3) {
            // Single choice: the picked index and text go to setCustomTagParam. An empty option
            // list opens nothing, because showDataDialog returns early.
            showDataDialog(mDatas) { i, data ->
                setCustomTagParam(i, data, mEditTextView, fieldsByCustomerBean)
            }

        } else {
            // The popup is built on the first click of each field view and reused on later clicks.
            if (mAddViewPopup == null || mAddViewPopupView !== mEditTextView) {
                // Clicking a different field drops the cached popup and builds a new one for that
                // view and bean.
                mAddViewPopupView = mEditTextView
                mAddViewPopup = AddEditViewPopup(mActivity, mEditTextView, fieldsByCustomerBean)
                mAddViewPopup?.setData(fieldsByCustomerBean.optionConfigVos)
            }
            mAddViewPopup?.showPopupWindow()
        }
    }

    /**
     * 给自定义的项目赋值
     */
    private fun setCustomTagParam(
            i: Int,
            data: String,
            mEditTextView: YDInputEditTextView,
            fieldsByCustomerBean: FieldsByCustomerBean
    ) {
        // Marks the field filled when the text is non-empty, then makes exactly one option the
        // chosen one.
        mEditTextView?.setContent(data)
        fieldsByCustomerBean.isEditText = data.isNotEmpty()
        var num = 0

        fieldsByCustomerBean.optionConfigVos?.let {
            if (it.size > 0) {
                // num counts positions alongside forEach. For i = 1 with three options the
                // chooseOptionText values become "", data, "", so submit sends only the picked
                // option.
                it.forEach { optionConfigBean: ChooseBeanVos ->
                    when {
                        (num == i) -> optionConfigBean.chooseOptionText = data
                        else -> optionConfigBean.chooseOptionText = ""
                    }
                    num++
                }

            }
        }
    }

    /**
     * Multi-select result delivered on the main thread. The event carries the options, the bean
     * and the view to update, so it does not depend on which popup is cached.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun popupAddViewClick(popupAddEditViewEvent: PopupAddEditViewEvent) {
        val mStringBuilder = StringBuilder("")

        popupAddEditViewEvent?.allProjectData?.let {
            if (it.size > 0) {
                for (projectVosBean in it) {
                    // Chosen options get their text copied and the rest are reset to "", keeping
                    // the bean consistent for submit; the text is joined the same way as in
                    // addTag.
                    if (projectVosBean.isSelect) {
                        mStringBuilder.append(projectVosBean.optionContext).append(",")
                        projectVosBean.chooseOptionText = projectVosBean.optionContext

                    } else {
                        projectVosBean.chooseOptionText = ""
                    }
                }
            }

        }
        if (mStringBuilder.isNotEmpty()) {
            mStringBuilder.deleteCharAt(mStringBuilder.length - 1)
        }

        // Nothing chosen leaves an empty display and marks the field unfilled, so a required one
        // fails in submit.
        popupAddEditViewEvent.bean.isEditText = mStringBuilder.isNotEmpty()
        popupAddEditViewEvent.mEditTextView.setContent(mStringBuilder.toString())
    }

    /**
     * 显示选择 dialog
     *
     */
    private fun showDataDialog(
            datas: List<String>?,
            selected: ((position: Int, data: String) -> Unit)? = null
    ) {
        // A null or empty list shows nothing and leaves any open dialog as it is.
        if (datas.isNullOrEmpty()) {
            return
        }

        // Closes any open picker first, since the new one takes over the shared dialog field.
        safeCheckDialog()
        clearInputViewFocus()

        val builder = DataPickerDialog.Builder(mActivity).setOnDataSelectedListener(object: DataPickerDialog.OnDataSelectedListener {
            override fun onDataSelected(data: String) {
                // The index comes from indexOf, so with duplicate option texts the first position
                // is always reported.
                selected?.invoke(datas!!.indexOf(data), data ?: "")
                dialog?.dismiss()
            }

            override fun onCancel() {
                dialog?.dismiss()
            }
        })
        // The picker receives the option list and a threshold of 5 before it is created.
        builder?.setDatas(datas)?.setThresholdNum(5)
        dialog = builder.create()
        dialog?.show()
    }

    override fun postDataSuccess() {
        // Closes the shared picker dialog, if one is showing, before leaving.
        dismissDialog()

        showToast(getString(R.string.modify_success))

        //刷新客户详情
        EventBus.getDefault().post(MerchantCustomerDetailEvent())
        // Besides the three marker events, the edited CustomerInfo object itself is posted as an
        // event.
        EventBus.getDefault().post(mCustomerInfo)
        EventBus.getDefault().post(CustomerListRefreshEvent(0))
        EventBus.getDefault().post(CustomerUpdateEvent(CustomerUpdateEvent.TYPE_EDIT))

        // The screen closes only after all four events are posted.
        finish()
    }

    override fun getDataFail() {
        // The retry view calls onRetry, which repeats the whole load.
        showRetry()
    }

    /**
     * The message may be null and is shown as given; the screen stays open for another attempt.
     */
    override fun postDataFail(msg: String?) {
        dismissDialog()
        showToast(msg)
    }

    override fun onRetry() {
        initData()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Ignores cancelled results and other request codes. The returned extra is cast directly
        // to ChannelCompanyBean.
        if (resultCode == Activity.RESULT_OK && requestCode == CHANNEL_COMPANY) {
            val mBean = getSerializableDataExtra(data, "intent_data_key") as ChannelCompanyBean

            // 渠道公司
            mInputChannelCompany.setContent(mBean.name)
            // The id and name are written to the record, because submit checks channelId and the
            // display alone would not be saved.
            mCustomerInfo?.channelId = mBean.id
            mCustomerInfo?.channelName = mBean.name
        }
    }

    /**
     * 控制内容列表的显示
     */
    private fun controlContentListVisibility(view: View, textView: TextView, target: View) {
        // A tag of "1" means expanded. Any other tag, including none, counts as collapsed, so the
        // first tap expands the group.
        if ("1" == view.tag) {
            view.tag = "0"
            addScaleAnimation(false, target)
            // The arrow icon tracks the state: down after collapsing, up after expanding.
            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, resources.getDrawable(R.mipmap.icon_arrow_down), null)
        } else {
            view.tag = "1"
            addScaleAnimation(true, target)
            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, resources.getDrawable(R.mipmap.icon_arrow_up), null)
        }
    }

    /**
     * 添加动画
     */
    private fun addScaleAnimation(outToIn: Boolean, target: View) {
        var animatorSet = AnimatorSet()//组合动画
        // The animator named scaleX actually animates alpha; together with scaleY it fades and
        // stretches the view from 0 to 1 when showing, and from 1 to 0 when hiding.
        val scaleX = ObjectAnimator.ofFloat(target, "alpha", if (outToIn) 0f else 1f, if (outToIn) 1f else 0f)
        val scaleY = ObjectAnimator.ofFloat(target, "scaleY", if (outToIn) 0f else 1f, if (outToIn) 1f else 0f)
        animatorSet.playTogether(scaleX, scaleY)
        animatorSet.duration = 200 //动画时间
        animatorSet.interpolator = LinearInterpolator() //动画时间线性渐变
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(p0: Animator?) {

            }

            // The view becomes GONE only when hiding, after the fade and shrink end; cancelling
            // leaves it visible.
            override fun onAnimationEnd(p0: Animator?) {
                if (!outToIn) {
                    target.visibility = View.GONE
                }
            }

            override fun onAnimationCancel(p0: Animator?) {

            }

            override fun onAnimationStart(p0: Animator?) {
                // Set visible at the start in both directions, so a hidden group can animate in.
                target.visibility = View.VISIBLE
            }

        })
        animatorSet.start() //启动动画
    }

    private fun safeCheckDialog() {
        // Dismisses only a dialog that is still showing; the field keeps its reference until the
        // next picker replaces it.
        if (dialog?.isShowing == true) {
            dialog?.dismiss()
        }
    }

    /**
     * 显示列表对话框
     * @param datas 列表内容
     * @param selected 点击每条进行处理
     */
    @Synchronized
    internal fun showListDialog(
            datas: List<String>?,
            selected: ((position: Int, data: String) -> Unit)? = null
    ) {
        // Both list-dialog variants return early on empty data; a selection runs the callback and
        // then closes the dialog.
        if (datas.isNullOrEmpty()) {
            return
        }

        safeCheckDialog()
        clearInputViewFocus()

        // Each row in the list reports its position and text to the selected callback; the 0 and
        // 8f arguments are passed through unchanged.
        val view = ListDataDialogContentView(this, 0, 8f, datas, object:
            ListDataDialogContentView.OnDataSelectedListener {
            override fun onDataSelected(position: Int, data: String) {
                selected?.invoke(position, data)
                dialog?.dismiss()
            }

            override fun onCancel() {
                dialog?.dismiss()
            }
        })
        val mBuilder = CommAlertDialog.Builder(this)
        // The dialog is the screen width minus 16 dp, wraps its content, sits at the bottom and
        // can be cancelled.
        mBuilder.setContentView(view)
                .setWidthAndHeight(ScreenUtils.getScreenWidth(this) - SmartUtil.dp2px(16f), RelativeLayout.LayoutParams.WRAP_CONTENT)
                .formBottom(true)
                .setCancelable(true)
        dialog = mBuilder.create()
        dialog?.show()
    }

    /**
     * 显示其他对话框
     * @param view 对话框内容
     * @param dialogWidth 对话框宽度
     * @param dialogHeight 对话框高度
     */
    @Synchronized
    internal fun showOtherDialog(
            view: View?,
            dialogWidth: Int = ScreenUtils.getScreenWidth(this) - SmartUtil.dp2px(16f),
            dialogHeight: Int = RelativeLayout.LayoutParams.WRAP_CONTENT
    ) {
        // A null view opens nothing. Otherwise it replaces the current dialog with the same bottom
        // layout as showListDialog, with a size the caller can override.
        view?.let {
            safeCheckDialog()
            clearInputViewFocus()

            val mBuilder = CommAlertDialog.Builder(this)
            mBuilder.setContentView(view)
                .setWidthAndHeight(dialogWidth, dialogHeight)
                .formBottom(true)
                .setCancelable(true)
            dialog = mBuilder.create()
            dialog?.show()
        }
    }

    internal fun clearInputViewFocus() {
        // inputViewUtil is lateinit and set in onCreate; the guard keeps earlier calls from
        // throwing.
        if (::inputViewUtil.isInitialized) {
            inputViewUtil.clearAllFocus()
        }
    }

    /**
     * Maps 0 to "1" and any other value to "0", matching whetherList, where index 0 is "是".
     */
    internal fun covertWhether(whether: Int) = if (whether == 0) "1" else "0"

    /**
     * The two choices used by every yes/no picker; the handlers treat index 0 as "是" and store 1
     * for it.
     */
    internal var whetherList = listOf("是", "否")
}
