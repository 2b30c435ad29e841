/*
 * Runs a rent-trial calculator screen. It gathers lease dates, unit prices, discounts and
 * sub-lease periods from three layout fragments and several views, checks them into a
 * LittleAssistantParam, and asks the presenter to compute a result, which is then opened on a
 * details screen. Configuration entries from the presenter write fields of mParam. onResetParam
 * then pushes mParam out to every fragment. leaseTermParam holds the dates and prices shared by
 * the date pickers, header price edits and unit selection, and each change to it is forwarded to
 * the sub-lease fragment. The unit filter, unit selection and settings screens are opened for a
 * result, and their answers flow back through onActivityResult.
 */
package com.galmera.cloud.merchants.assistant.view.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import com.google.gson.Gson
import com.td.framework.biz.NetError
import com.td.framework.expand.dp2px
import com.td.framework.expand.navigationActivityFromPair
import com.td.framework.expand.navigationActivityFromPairForResult
import com.td.framework.expand.toDateYearMonthDayForDash
import com.td.framework.expand.visibilityOrGone
import com.td.framework.mvp.contract.GetContract
import com.td.framework.utils.L
import com.td.framework.utils.SPUtils
import com.td.framework.utils.statusbar.StatusBarModeUtil
import com.td.framework.utils.statusbar.StatusBarUtil
import com.galmera.cloud.merchants.assistant.presenter.LittleAssistantPresenter
import com.galmera.cloud.merchants.assistant.view.fragment.AssistantDiscountFragment
import com.galmera.cloud.merchants.assistant.view.fragment.AssistantHeaderFragment
import com.galmera.cloud.merchants.assistant.view.fragment.RentTrialViewFragment
import com.galmera.cloud.merchants.assistant.view.ui.AssistantItemController
import com.galmera.cloud.merchants.assistant.view.ui.AssistantSwitchBall
import com.galmera.cloud.merchants.assistant.view.ui.ConstantSelectView
import com.galmera.cloud.merchants.entity.bean.AssistantSelectBean
import com.galmera.cloud.merchants.entity.bean.AssistantSettingV2Bean
import com.galmera.cloud.merchants.entity.bean.LittleAssistantBean
import com.galmera.cloud.merchants.entity.bean.ResourceUnitBean
import com.galmera.cloud.merchants.entity.bean.ResourceUnitDetailsBean
import com.galmera.cloud.merchants.entity.param.AssistantSubLeaseTermParam
import com.galmera.cloud.merchants.entity.param.LittleAssistantParam
import com.galmera.cloud.merchants.entity.param.ResourceSearchParam
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import com.galmera.cloud.merchants.provider.global.MerchantsConstant
import com.galmera.cloud.merchants.provider.module.base.AppMvpBaseActivity
import com.galmera.cloud.merchants.resource.R

/**
 * Acts as the view side of a GetContract: getSuccess and getFail receive the presenter's answer to
 * the p?.getData call made by the fast-computation button.
 */
class LittleAssistantActivity : AppMvpBaseActivity<LittleAssistantPresenter>(), GetContract.View<LittleAssistantBean> {

    /**
     * Request codes matched in onActivityResult; the unit filter request uses the literal 102
     * instead of a named constant.
     */
    companion object {
        const val SELECT_UNIT_EQUEST_CODE = 0x3E8
        const val ASSISTANT_SETTING_CHANGE_CODE = 0x3EA
    }

    /**
     * Current calculation settings, filled from configuration entries and replaced as a whole by
     * onResetParam(LittleAssistantParam); the same object is sent to the presenter, the settings
     * screen and the details screen.
     */
    private var mParam: LittleAssistantParam = LittleAssistantParam()

    /**
     * Lease dates and unit prices, created once and never replaced, so the date pickers, header
     * price edits and unit selection all edit the same instance.
     */
    private val leaseTermParam: AssistantSubLeaseTermParam by lazy { AssistantSubLeaseTermParam() }

    /**
     * The fragments are looked up by ID on first use, so setContentView must have run before any
     * of these fields is read; the cast fails if the layout hosts a different fragment type under
     * that ID.
     */
    private val headerFragment: AssistantHeaderFragment by lazy { supportFragmentManager.findFragmentById(R.id.mHeaderFragment) as AssistantHeaderFragment }

    private val subLeaseTermFragment: RentTrialViewFragment
        by lazy { supportFragmentManager.findFragmentById(R.id.mSubLeaseTermFragment) as RentTrialViewFragment }

    private val discountFragment: AssistantDiscountFragment
        by lazy { supportFragmentManager.findFragmentById(R.id.mDiscountFragment) as AssistantDiscountFragment }

    /**
     * Uses this hook to set up the window: pan mode keeps the layout size when the keyboard opens,
     * and the status bar is made transparent with dark icons.
     */
    override fun isInitToolBar(): Boolean {
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        // Transparent status bar
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        // Change the color to black
        StatusBarModeUtil.StatusBarLightMode(mActivity)
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before the steps below, because the lazy fragment fields and
        // findViewById read it. initResourceUnitDetailsBean runs before initView, so prices passed
        // in from a unit page are already in leaseTermParam when initView forwards it.
        setContentView(R.layout.resource_activity_little_assistant)
        setNetParamConfig()    // init setting
        initResourceUnitDetailsBean()
        initView()
        initEvent()
    }

    /**
     *  set convigue data
     */
    private fun setNetParamConfig() {
        // Runs only when the presenter exists. Entries are applied in list order and the screen is
        // reset once after all of them.
        p?.getParamConfigData {
            for (data in it) {
                setNetParamTarget(data)
            }
            // The entry handlers mostly only write mParam, so this single call publishes their
            // combined result to the header, discount and sub-lease views.
            onResetParam(mParam)
        }
    }

    /**
     * Dispatches each entry by comparing its name with localized string resources, so a match
     * needs the server name to equal the string in the current locale; entries with any other name
     * are ignored.
     */
    private fun setNetParamTarget(data: AssistantSettingV2Bean) {
        when (data.name) {
            getString(R.string.resource_assistant_config_price_type) -> setPricingTypeParam(data)
            getString(R.string.resource_assistant_config_trial_project) -> setTrialProjectParam(data)
            getString(R.string.resource_assistant_config_rent_increase) -> setRentIncreaseData(data)
            getString(R.string.resource_assistant_config_year_on_year_increase_ratio) -> setRentProportion(data)
            getString(R.string.resource_assistant_config_starting_sublease) -> setStartSublease(data)
            getString(R.string.resource_assistant_config_billing_method) -> setBillingMethodParam(data)
            getString(R.string.resource_assistant_config_account_period_type) -> setAccountPeriodTypeParam(data)
            getString(R.string.resource_assistant_config_trial_mode) -> setTrialModeParam(data)
            getString(R.string.resource_assistant_config_payment_cycle) -> setPaymentCycleParam(data)
            getString(R.string.resource_assistant_config_dealing_with_balance_accounting_period) -> setBalanceAccountPeriodParam(data)
            getString(R.string.resource_decimal_places_in_the_account_period) -> setDecimalPlaceParam(data)
            getString(R.string.resource_assistant_config_additional_station_decoration) -> setAdditionalStationDecorationParam(data)
        }
    }

    /**
     * Only enabled items (status 1) whose description equals the fixed text are used; their value
     * becomes leaseType, and leaseType 2 later shows the workstation fields. If no item matches,
     * leaseType keeps its previous value.
     */
    private fun setAdditionalStationDecorationParam(data: AssistantSettingV2Bean) {
        for (sysConstantBaseVO in data.sysConstantBaseVOList) {
            if (sysConstantBaseVO.status == 1) {
                if (sysConstantBaseVO.constantsValueDesc == "是") {
                    mParam.leaseType = sysConstantBaseVO.constantsValue?.toInt()
                }
            }
        }
    }

    /**
     * Each enabled item sets decimalScale and re-applies the sub-lease settings at once, using
     * whatever rentModelType has been set so far. Example: rentModelType 1 with value "4" gives
     * onResetSetting(true, false, 4).
     */
    private fun setDecimalPlaceParam(data: AssistantSettingV2Bean) {
        for (sysConstantBaseVO in data.sysConstantBaseVOList) {
            if (sysConstantBaseVO.status == 1) {
                mParam.decimalScale = sysConstantBaseVO.constantsValue?.toInt()
                subLeaseTermFragment.onResetSetting(
                    mParam.rentModelType == 3 || mParam.rentModelType == 1,
                    mParam.rentModelType == 3 || mParam.rentModelType == 2,
                    mParam.decimalScale ?: 2
                )
            }
        }
    }

    /**
     * As in the single-value handlers that follow, when several items are enabled the last one
     * wins, and a non-numeric value makes toInt throw.
     */
    private fun setBalanceAccountPeriodParam(data: AssistantSettingV2Bean) { // 计费尾数处理
        for (sysConstantBaseVO in data.sysConstantBaseVOList) {
            if (sysConstantBaseVO.status == 1) {
                mParam.periodTailHandle = sysConstantBaseVO.constantsValue?.toInt()
            }
        }
    }

    /**
     * A null constantsValue leaves payPeriodType null.
     */
    private fun setPaymentCycleParam(data: AssistantSettingV2Bean) {
        for (sysConstantBaseVO in data.sysConstantBaseVOList) {
            if (sysConstantBaseVO.status == 1) {
                mParam.payPeriodType = sysConstantBaseVO.constantsValue?.toInt()
            }
        }
    }

    /**
     * The last enabled item decides calculationMethod.
     */
    private fun setTrialModeParam(data: AssistantSettingV2Bean) {
        for (sysConstantBaseVO in data.sysConstantBaseVOList) {
            if (sysConstantBaseVO.status == 1) {
                mParam.calculationMethod = sysConstantBaseVO.constantsValue?.toInt()
            }
        }
    }

    /**
     * The last enabled item decides leaseCalcuType.
     */
    private fun setAccountPeriodTypeParam(data: AssistantSettingV2Bean) {
        for (sysConstantBaseVO in data.sysConstantBaseVOList) {
            if (sysConstantBaseVO.status == 1) {
                mParam.leaseCalcuType = sysConstantBaseVO.constantsValue?.toInt()
            }
        }
    }

    /**
     * The last enabled item decides roomRentType.
     */
    private fun setPricingTypeParam(data: AssistantSettingV2Bean) {
        for (sysConstantBaseVO in data.sysConstantBaseVOList) {
            if (sysConstantBaseVO.status == 1) {
                mParam.roomRentType = sysConstantBaseVO.constantsValue?.toInt()
            }
        }
    }

    /**
     * Can be overridden later by initResourceUnitDetailsBean only if that runs afterwards; the
     * last enabled item here decides rentChargeType.
     */
    private fun setBillingMethodParam(data: AssistantSettingV2Bean) {
        for (sysConstantBaseVO in data.sysConstantBaseVOList) {
            if (sysConstantBaseVO.status == 1) {
                mParam.rentChargeType = sysConstantBaseVO.constantsValue?.toInt()
            }
        }
    }

    /**
     * Two enabled items combine into rentModelType 3, which turns on both flags passed to
     * onResetSetting. Otherwise the first enabled item's value is used. Example: values 1 and 2
     * enabled give 3 and then (true, true); only value 2 enabled gives (false, true).
     */
    private fun setTrialProjectParam(data: AssistantSettingV2Bean) {
        val valueRentModelTypeList = arrayListOf<AssistantSettingV2Bean.InnerBean>()
        for (sysConstantBaseVO in data.sysConstantBaseVOList) {
            if (sysConstantBaseVO.status == 1) {
                valueRentModelTypeList.add(sysConstantBaseVO)
            }
        }
        if (valueRentModelTypeList.size == 2) {
            mParam.rentModelType = 3
        } else {
            mParam.rentModelType = valueRentModelTypeList[0].constantsValue?.toInt()
        }
    }

    /**
     * A null value is passed as 0; with several enabled items the fragment receives each value in
     * turn.
     */
    private fun setStartSublease(data: AssistantSettingV2Bean) {
        for (sysConstantBaseVO in data.sysConstantBaseVOList) {
            if (sysConstantBaseVO.status == 1) {
                subLeaseTermFragment.setStartSubLeaseNumber(sysConstantBaseVO.constantsValue?.toInt() ?: 0)
            }
        }
    }

    /**
     * A non-empty customParameters takes precedence over constantsValue as the ratio text shown in
     * the sub-lease fragment.
     */
    private fun setRentProportion(data: AssistantSettingV2Bean) {
        for (sysConstantBaseVO in data.sysConstantBaseVOList) {
            if (sysConstantBaseVO.status == 1) {
                if (sysConstantBaseVO.customParameters.isNullOrEmpty()) {
                    subLeaseTermFragment.setEditValue(sysConstantBaseVO.constantsValue.toString())
                } else {
                    subLeaseTermFragment.setEditValue(sysConstantBaseVO.customParameters.toString())
                }
            }
        }
    }

    /**
     * An enabled item with the matching description turns the rent-increase switch on, shows the
     * sub-lease container and resets the fragment view, as a user toggle would.
     */
    private fun setRentIncreaseData(data: AssistantSettingV2Bean) {
        for (sysConstantBaseVO in data.sysConstantBaseVOList) {
            if (sysConstantBaseVO.status == 1) {
                if (sysConstantBaseVO.constantsValueDesc == "是") {
                    val switchBall = (findViewById<AssistantSwitchBall>(R.id.mRentIncreaseSwitch))
                    switchBall.isSelected = true
                    visibilityOrGone(findViewById<FrameLayout>(R.id.mSubLeaseTerm), true)
                    subLeaseTermFragment.onResetView()
                }
            }
        }
    }

    /**
     * Runs only when opened from a unit page with a ResourceUnitBean extra; the details extra is
     * then cast without a safe cast, so it must be present too.
     */
    private fun initResourceUnitDetailsBean() { // from unit details page
        (intent.getSerializableExtra("intent_data_key") as? ResourceUnitBean)?.let { bean ->
            val details = intent.getSerializableExtra("intent_data_key2") as ResourceUnitDetailsBean
            val selectBean = AssistantSelectBean()
            // Example: roomUnit 1 gives rentChargeType 1, and any other value, including null,
            // gives 2; the header receives mParam before the unit list.
            mParam.rentChargeType = if (details.roomUnit == 1) 1 else 2
            headerFragment.onResetParam(mParam)
            selectBean.cloneToParent(bean)
            selectBean.propertyPricePerMonth = details.roomPropertyPrice
            selectBean.rentPricePerMonth = details.roomPrice
            headerFragment.setUnitList(arrayListOf(selectBean))

            // Copies the unit's prices so the sub-lease fragment computes with them from the
            // start.
            leaseTermParam.rentalPrice = details.roomPrice
            leaseTermParam.propertyPrice = details.roomPropertyPrice
            onResetParam(subLeaseTermFragment)
        }
    }

    /**
     *  view init
     */
    private fun initView() {
        // The sub-lease container follows the switch state; the workstation fields stay hidden
        // until onResetParam sees leaseType 2.
        visibilityOrGone(findViewById<FrameLayout>(R.id.mSubLeaseTerm), findViewById<AssistantSwitchBall>(R.id.mRentIncreaseSwitch).isSelected)
        visibilityOrGone(findViewById<AssistantItemController>(R.id.mWorkstationRentEdit), false)
        visibilityOrGone(findViewById<AssistantItemController>(R.id.mWorkstationEdit), false)
        // lease term  
        findViewById<AssistantItemController>(R.id.mStartLeaseTime).setContentText(leaseTermParam.startDate.toDateYearMonthDayForDash())
        findViewById<AssistantItemController>(R.id.mEndLeaseTime).setContentText(leaseTermParam.endDate.toDateYearMonthDayForDash())
        onResetParam(subLeaseTermFragment)
        // Configuration may not have arrived yet, so rentModelType can still be null here, which
        // gives (false, false) and a scale of 2.
        subLeaseTermFragment.onResetSetting(
            mParam.rentModelType == 3 || mParam.rentModelType == 1,
            mParam.rentModelType == 3 || mParam.rentModelType == 2,
            mParam.decimalScale ?: 2
        )
        // Preselects the lease-term option whose value is "3", matching the preset span that
        // setNewLeaseTerm uses.
        findViewById<ConstantSelectView>(R.id.mLeaseTermFragment).updateKeyValue("三年", "3")
        // Gives the discount fragment the lease start as its lower date.
        discountFragment.setStartTime(leaseTermParam.startDate)
    }

    private fun initEvent() {
        // Toggling the switch shows or hides the sub-lease periods and resets that fragment's
        // view.
        findViewById<AssistantSwitchBall>(R.id.mRentIncreaseSwitch).setOnSelectChangeListener {
            visibilityOrGone(findViewById<FrameLayout>(R.id.mSubLeaseTerm), it)
            subLeaseTermFragment.onResetView()
        }
        with(findViewById<AssistantItemController>(R.id.mStartLeaseTime)) {
            setOnDelayClickListener {
                // After a new start date, leaseTermParam recalculates the end. The end text,
                // discount start and sub-lease fragment are then refreshed in that order, so each
                // one reads the updated dates.
                this.showDatePickerDialog(leaseTermParam.startDate) {
                    leaseTermParam.startDate = it
                    leaseTermParam.onRecalculateEnd()
                    this@LittleAssistantActivity.findViewById<AssistantItemController>(R.id.mEndLeaseTime).setContentText(leaseTermParam.endDate.toDateYearMonthDayForDash())
                    discountFragment.setStartTime(leaseTermParam.startDate)
                    onResetParam(subLeaseTermFragment)
                }
            }
        }
        with(findViewById<AssistantItemController>(R.id.mEndLeaseTime)) {
            setOnDelayClickListener {
                // Picking an end date by hand switches the term selector to the custom option with
                // value "0", because the span no longer matches a preset; the discount fragment
                // receives the new upper date.
                this.showDatePickerDialog(leaseTermParam.endDate, leaseTermParam.startDate) {
                    leaseTermParam.endDate = it
                    this@LittleAssistantActivity.findViewById<ConstantSelectView>(R.id.mLeaseTermFragment).updateKeyValue("自定义", "0")
                    discountFragment.setMaxEndTime(leaseTermParam.endDate)
                    onResetParam(subLeaseTermFragment)
                }
            }
        }
        // The selected value is parsed as a Float, for example "3" becomes 3.0f, and sets a new
        // term. A non-numeric value makes toFloat throw.
        findViewById<ConstantSelectView>(R.id.mLeaseTermFragment).mOnSelectFinish = { _, value ->
            leaseTermParam.setNewLeaseTerm(value.toFloat())
            findViewById<AssistantItemController>(R.id.mEndLeaseTime).setContentText(leaseTermParam.endDate.toDateYearMonthDayForDash())
            discountFragment.setMaxEndTime(leaseTermParam.endDate)
            onResetParam(subLeaseTermFragment)
        }

        // Choosing units in the header starts the filter, then the selection flow handled in
        // onActivityResult.
        headerFragment.setOnSelectUnit {
            openEndDrawer(true)
        }
        // Type 1 updates the rent, type 2 the property price; any other type only refreshes the
        // sub-lease fragment.
        headerFragment.setOnRentOrPropertyFocusChange { type, value ->
            when (type) {
                1 -> leaseTermParam.rentalPrice = value
                2 -> leaseTermParam.propertyPrice = value
            }
            onResetParam(subLeaseTermFragment)
        }
        findViewById<TextView>(R.id.mFastComputation).setOnDelayClickListener {
            // An empty message means every check passed. Only then is the loading dialog shown and
            // the request sent, with the header's selected units attached.
            val str = getParam(mParam)
            if (TextUtils.isEmpty(str)) {
                showLoadingDialog(R.string.resource_assistant_msg_in_calculation, true)
                mParam.resourceUnits = headerFragment.getFlowTag()
                p?.getData(mParam)
            } else {
                showMessageDialog(str)
            }
        }
        findViewById<NestedScrollView>(R.id.mRootScrollView).setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { view, scrollX, scrollY, oldScrollX, oldScrollY ->
            if (view != null) {
                // Clears focus from an EditText while scrolling so the edited field loses focus
                // once the user scrolls away.
                val focusedChild = view?.findFocus()
                if (focusedChild is EditText) {
                    focusedChild.clearFocus() // 取消焦点获取
                }
            }

            val mImageIllustrationIv = findViewById<View>(R.id.id_illustration_Iv)
            // Uses the illustration's measured height, or 224dp when that view is missing, as the
            // fade distance.
            val height = mImageIllustrationIv?.measuredHeight
                ?: dp2px(224)
            val mToolbarBgView = findViewById<View>(R.id.mToolbarBgView)
            // Example: with a height of 448 and scrollY 224 the alpha is 0.5, and from scrollY 448
            // on it stays at 1.
            mToolbarBgView.alpha =
                if (scrollY < height) 1.0f * scrollY / height else 1f
        })
    }

    /**
     * Fills param step by step and returns the first error message, checking the header, discount,
     * workstation and rent-increase parts in that order. It returns an empty string on success.
     * Fields set before a failing check stay written in param.
     */
    private fun getParam(param: LittleAssistantParam): String {
        param.leaseStartDate = leaseTermParam.startDate
        param.leaseEndDate = leaseTermParam.endDate
        var mes = headerFragment.getParam(param)
        if (!TextUtils.isEmpty(mes)) return mes
        mes = discountFragment.getParam(param)
        if (!TextUtils.isEmpty(mes)) return mes
        if (param.leaseType == 2) {   // office location decoration
            try {
                // The getContentText conversions receive the field's message, and a
                // NullPointerException they raise is turned into the returned error text.
                param.positionStandardPrice = findViewById<AssistantItemController>(R.id.mWorkstationRentEdit).getContentTextToDouble(getString(R.string.resource_assistant_msg_workstation_monthly_rent))
                param.positionNumber = findViewById<AssistantItemController>(R.id.mWorkstationEdit).getContentTextToInt(getString(R.string.resource_assistant_msg_workstation_count))
            } catch (e: java.lang.NullPointerException) {
                return e.localizedMessage
            }
        }
        // Only a selected switch sends periods and a ratio; otherwise only the flag 0 is set.
        param.rentIncreaseFlag = if (findViewById<AssistantSwitchBall>(R.id.mRentIncreaseSwitch).isSelected) 1 else 0
        if (findViewById<AssistantSwitchBall>(R.id.mRentIncreaseSwitch).isSelected) {
            param.periodList = subLeaseTermFragment.listLeaseBean
            // Periods must exist, and the last one may not end after the lease end; a null lease
            // end is compared as 0.
            if (param.periodList.isNullOrEmpty()) return getString(R.string.resource_assistant_msg_generating_lease_period)
            if (param.periodList!!.last().periodEndDate > (param.leaseEndDate ?: 0L)) return getString(R.string.resource_assistant_msg_sub_lease_overdue)
            param.risingProportion = subLeaseTermFragment.getEditValue()
        }
        return ""
    }

    /**
     * Pushes param to all views and then stores it as mParam. With leaseType 2 the workstation
     * fields are shown and their texts are reset to an empty count and "150", so every such call
     * replaces what the user typed there.
     */
    private fun onResetParam(param: LittleAssistantParam) {
        visibilityOrGone(findViewById<AssistantItemController>(R.id.mWorkstationEdit), param.leaseType == 2)
        visibilityOrGone(findViewById<AssistantItemController>(R.id.mWorkstationRentEdit), param.leaseType == 2)
        if (param.leaseType == 2) {
            findViewById<AssistantItemController>(R.id.mWorkstationEdit).setContentText("")
            findViewById<AssistantItemController>(R.id.mWorkstationRentEdit).setContentText("150")
        }
        headerFragment.onResetParam(param)
        discountFragment.onResetParam(param)
        subLeaseTermFragment.onResetSetting(
            param.rentModelType == 3 || param.rentModelType == 1,
            param.rentModelType == 3 || param.rentModelType == 2,
            param.decimalScale ?: 2
        )
        mParam = param
    }

    /**
     * Opens the details screen with the result, the parameters used and the header's units; the
     * loading dialog is closed by onStop when this screen is covered.
     */
    override fun getSuccess(data: LittleAssistantBean) {
        navigationActivityFromPair(
            this@LittleAssistantActivity, "/Assistant/AssistantDetails",
            "intent_data_key" to data,
            "intent_data_key2" to mParam,
            "intent_data_key3" to headerFragment.getFlowTag()
        )
    }

    override fun onStop() {
        dismissDialog()
        super.onStop()
    }

    /**
     * Closes the loading dialog before showing the failure, and shows no message when it is null.
     */
    override fun getFail(msg: String?) {
        dismissDialog()
        if (msg != null) showMessageDialog(msg)
    }

    /**
     * Keeps the base handling and then shows the error message when there is one.
     */
    override fun handlerFail(error: NetError) {
        super.handlerFail(error)
        if (error.message != null) showMessageDialog(error.message!!)
    }

    override fun onRetry() {
    }

    override fun newP(): LittleAssistantPresenter {
        return LittleAssistantPresenter(this)
    }

    /**
     * The View parameter is unused; this opens the settings editor with the current mParam.
     */
    fun showSetting(v: View) {
        openEndDrawer(false)
    }

    fun onReturn(v: View) {
        finish()
    }

    /**
     * true opens the unit filter with request code 102 and an empty search parameter; false opens
     * the settings editor with mParam.
     */
    private fun openEndDrawer(isSelect: Boolean) {
        if (isSelect) {
            navigationActivityFromPairForResult(
                this@LittleAssistantActivity, "/Resource/ResourceFilter", 102,
                "intent_data_key" to 102,
                "intent_data_key2" to ResourceSearchParam(),
                "intent_data_key3" to false
            )
        } else {
            navigationActivityFromPairForResult(
                this@LittleAssistantActivity, "/Assistant/SettingChange", ASSISTANT_SETTING_CHANGE_CODE,
                "intent_data_key" to mParam
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            102 -> {  // unit filter
                if (data != null && resultCode == Activity.RESULT_OK) {
                    // A filter result leads on to the unit selection screen, which reports back
                    // under SELECT_UNIT_EQUEST_CODE.
                    val param = data.getSerializableExtra("intent_data_key") as? ResourceSearchParam
                    param?.let {
                        L.i("first-sdl-param: ${Gson().toJson(mParam)}")
                        navigationActivityFromPairForResult(
                            this@LittleAssistantActivity, "/Assistant/AssistantSelect", SELECT_UNIT_EQUEST_CODE,
                            "intent_data_key" to param,
                            "intent_data_key3" to false
                        )
                    }
                }
            }
            SELECT_UNIT_EQUEST_CODE -> {  // when returning to unit selection
                if (resultCode == Activity.RESULT_OK && data != null) {
                    val list =
                        data.getParcelableArrayListExtra<AssistantSelectBean>("intent_data_key")
                    // The first selected unit's prices become the lease prices; the header
                    // receives the result afterwards, even when selection was cancelled.
                    leaseTermParam.rentalPrice = list?.get(0)?.rentPricePerMonth
                    leaseTermParam.propertyPrice = list?.get(0)?.propertyPricePerMonth
                    onResetParam(subLeaseTermFragment)
                }
                headerFragment.onActivityResult(requestCode, resultCode, data)
            }
            ASSISTANT_SETTING_CHANGE_CODE -> {  // see the settings
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // Returned settings replace mParam and refresh every view through
                    // onResetParam.
                    val param = data.getSerializableExtra("intent_data_key") as? LittleAssistantParam
                    if (param != null) {
                        onResetParam(param)
                    }
                }
            }
        }
    }

    /**
     * When the fragment's own view contains the rent-increase switch, prices and dates are pushed
     * only while it is selected; otherwise they are always pushed. requireView throws if the
     * fragment has no view yet.
     */
    private fun onResetParam(fragment: RentTrialViewFragment) {
        if (fragment.requireView().findViewById<AssistantSwitchBall>(R.id.mRentIncreaseSwitch) != null) {
            if (fragment.requireView().findViewById<AssistantSwitchBall>(R.id.mRentIncreaseSwitch).isSelected) {
                fragment.onResetParam(leaseTermParam)
            }
        } else {
            fragment.onResetParam(leaseTermParam)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Overwrites the stored assistant configuration entry each time this screen is destroyed.
        SPUtils.put(this, MerchantsConstant.ASSISTANT_CONFIG_KEY, "")
    }
}
