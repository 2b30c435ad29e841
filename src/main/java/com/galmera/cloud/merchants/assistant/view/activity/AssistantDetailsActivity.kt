/*
 * Builds a read-only rental estimate detail screen from three Intent extras: a result bean, the
 * request parameters and the selected units. onCreate sets the layout and then runs the init
 * methods, each looking up views by id in that layout. Flags in the parameters pick which ViewStub
 * sections are inflated and which titles and rows appear. Every money figure goes through one
 * DecimalFormat whose fraction digits follow decimalScale. A scroll listener fades the toolbar
 * background in as the content scrolls.
 */
package com.galmera.cloud.merchants.assistant.view.activity

import android.os.Bundle
import android.view.View
import android.view.ViewStub
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.td.framework.base.view.TDBaseActivity
import com.td.framework.expand.dp2px
import com.td.framework.expand.toDateYearMonthDayForDash
import com.td.framework.utils.DateUtils
import com.td.framework.utils.statusbar.StatusBarModeUtil
import com.td.framework.utils.statusbar.StatusBarUtil
import com.galmera.cloud.merchants.assistant.view.adapter.AssistantDetailsAccountPeriodAdapter
import com.galmera.cloud.merchants.assistant.view.adapter.AssistantDetailsUnitInfoAdapter
import com.galmera.cloud.merchants.assistant.view.adapter.AssistantLinearLayoutManager
import com.galmera.cloud.merchants.assistant.view.adapter.AssistantUnitListDecoration
import com.galmera.cloud.merchants.assistant.view.adapter.RentTrialAdapter
import com.galmera.cloud.merchants.assistant.view.ui.AssistantItemController
import com.galmera.cloud.merchants.entity.bean.AssistantSelectBean
import com.galmera.cloud.merchants.entity.bean.AssistantUnitInfoBean
import com.galmera.cloud.merchants.entity.bean.LittleAssistantBean
import com.galmera.cloud.merchants.entity.param.LittleAssistantParam
import com.galmera.cloud.merchants.provider.adapter.PeddingDividingDecoration
import com.galmera.cloud.merchants.provider.biz.token.TokenHelper
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import com.galmera.cloud.merchants.provider.extend.visibilityOrGone
import com.galmera.cloud.merchants.provider.ui.TextFontView
import com.galmera.cloud.merchants.resource.R
import com.galmera.cloud.merchants.util.GenerallySubLeaseHelper
import java.text.DecimalFormat
import java.util.ArrayList

/**
 * 出租助手——详情
 */
@Deprecated("为了解决加载缓慢,故而废弃,v2版采用RecyclerView加载")
class AssistantDetailsActivity : TDBaseActivity() {

    /**
     * Resolved on first use, so the cast runs the first time an init method reads data; a missing
     * extra makes the non-null cast throw then.
     */
    private val data: LittleAssistantBean by lazy { intent.getSerializableExtra("intent_data_key") as LittleAssistantBean}
    private val mParam: LittleAssistantParam by lazy {intent.getSerializableExtra(
        "intent_data_key2"
    ) as LittleAssistantParam}
    /**
     * Falls back to an empty list when the extra is absent. initUnitInfo sorts this same list in
     * place.
     */
    private val mUnitArray: ArrayList<AssistantSelectBean> by lazy { intent.getParcelableArrayListExtra(
        "intent_data_key3"
    ) ?: arrayListOf() }

    /**
     * Three header slots in display order; initBasicInfo fills them from a list of at most three
     * texts and hides the rest.
     */
    private val mBasicInfoText: Array<TextView> by lazy { arrayOf(
        findViewById(R.id.mBasicInfoTopItem_01),
        findViewById(R.id.mBasicInfoTopItem_02),
        findViewById(R.id.mBasicInfoTopItem_03)
    ) }

    /**
     * decimalScale picks the fraction digits; null or any value outside 0..4 falls to five.
     * Example: scale 2 formats 12345.6 as "12,345.60", scale 0 as "12,346".
     */
    private val mRentDecimal: DecimalFormat by lazy {
        val decimalFormat = when (mParam.decimalScale) {
            0 -> "###,##0"
            1 -> "###,##0.0"
            2 -> "###,##0.00"
            3 -> "###,##0.000"
            4 -> "###,##0.0000"
            else -> "###,##0.00000"
        }
        DecimalFormat(decimalFormat)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before the init calls, since each of them finds its views in this layout.
        setContentView(inflateView(R.layout.resource_activity_resource_assistant_details))
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        StatusBarModeUtil.StatusBarLightMode(mActivity)

        // The init methods share only read-only state, except initUnitInfo, which reorders
        // mUnitArray; initBasicInfo runs earlier and reads only its size.
        initBasicInfo()
        initUnitInfo()
        initChargesInfo()
        initSubLeaseTermInfo()
        initWorkstationInfo()
        initDiscountInfo()
        initPaymentInfo()
        initAccountPeriodInfo()
        initEvent()
    }

    private fun initBasicInfo() {
        // Total-price mode gives [lease term, unit count]; unit-price mode gives [area, unit
        // count, lease term]. The count is skipped when no units were passed. Example: unit price
        // with 2 units gives area, "2套", term; total price with no units gives just the term.
        val mCallArray = arrayListOf<String>().apply {
            if (isTotalPrice(mParam)) {
                add(getLeaseTermText(mParam))
            } else {
                add(getAcreage(mParam))
            }
            if (mUnitArray.isNotEmpty()) add("${mUnitArray.size}套")
            if (!isTotalPrice(mParam)) add(getLeaseTermText(mParam))
        }
        // Slots past the end of the list are hidden and keep whatever text they had.
        var index = 0
        mBasicInfoText.forEach { text ->
            val showText = index < mCallArray.size
            if (showText) {
                text.text = mCallArray[index]
            }
            text.visibilityOrGone(showText)
            index += 1
        }
        // 总租金
        val mBasicInfoItemTotal = findViewById<TextFontView>(R.id.mBasicInfoItemTotal)
        // The total goes through the decorate helpers at the end of the class, so it picks up the
        // same thousands separators and decimal digits as the other amounts.
        mBasicInfoItemTotal.text = data.totalAmount.decorate()
        // 优惠信息
        val mBasicInfoItemDiscountGroup = findViewById<Group>(R.id.mBasicInfoItemDiscountGroup)
        // Shown only for rentType 1, the same test that inflates the discount section in
        // initDiscountInfo.
        mBasicInfoItemDiscountGroup.visibilityOrGone(showDiscountText(mParam)) {
            val mBasicInfoItemBeforeDiscount = findViewById<TextFontView>(R.id.mBasicInfoItemBeforeDiscount)
            mBasicInfoItemBeforeDiscount.text = data.primaryCount.decorate()
            val mBasicInfoItemDiscount = findViewById<TextFontView>(R.id.mBasicInfoItemDiscount)
            mBasicInfoItemDiscount.text = data.preferentialTotalFee.decorate()
        }
    }

    private fun initUnitInfo() {
        // 单位信息
        val mUnitInfoStub = findViewById<ViewStub>(R.id.mUnitInfoStub)
        // Uses the private inflate(show, block) extension below, so nothing is inflated when no
        // units were passed.
        mUnitInfoStub.inflate(mUnitArray.isNotEmpty()) {
            val mProjectTv = findViewById<AssistantItemController>(R.id.mProjectTv)
            mProjectTv.setContentText(TokenHelper.projectName)

            // 按楼栋分组排序
            mUnitArray.sortWith { o1, o2 -> o1.mBuildingName.hashCode().compareTo(o2.mBuildingName.hashCode()) }
            // The list was sorted by the hash of the building name, so equal names are adjacent; a
            // new header row is added each time the name changes. Example: A-101, A-102, B-201
            // becomes [A, A-101, A-102, B, B-201].
            val tempArray = arrayListOf<AssistantUnitInfoBean>()
            var tempBean: AssistantUnitInfoBean? = null
            mUnitArray.forEach { item ->
                if (tempBean == null || tempBean?.first != item.mBuildingName) {
                    tempBean = AssistantUnitInfoBean(item.mBuildingName)
                    tempArray.add(tempBean!!)
                }
                val unitInfo = item.getUintInfo()
                // A numeric area is shown with two decimals, so "12.5" becomes "12.50㎡"; text that
                // does not parse is shown as given.
                val areaDes = item.roomArea?.toBigDecimalOrNull()?.let { "%.2f㎡".format(it) } ?: "${item.roomArea}㎡"
                tempArray.add(AssistantUnitInfoBean(unitInfo, areaDes))
            }
            val mUnitInfoRv = findViewById<RecyclerView>(R.id.mUnitInfoRv)
            mUnitInfoRv.adapter = AssistantDetailsUnitInfoAdapter(tempArray)
            mUnitInfoRv.layoutManager = AssistantLinearLayoutManager(mUnitInfoRv.context)
            mUnitInfoRv.addItemDecoration(AssistantUnitListDecoration(mUnitInfoRv.context))
            // The 22dp bottom spacing is added on top of the unit list decoration.
            val mExtraSpace = mUnitInfoRv.context.dp2px(22)
            mUnitInfoRv.addItemDecoration(
                PeddingDividingDecoration(bottom = mExtraSpace)
            )
        }
    }

    private fun initChargesInfo() {
        val mStartEndTimeTv = findViewById<AssistantItemController>(R.id.mStartEndTimeTv)
        mStartEndTimeTv.setContentText(getOrderTimeDifference(mParam))

        val mRentalPriceTv = findViewById<AssistantItemController>(R.id.mRentalPriceTv)
        val mPropertyPriceTv = findViewById<AssistantItemController>(R.id.mPropertyPriceTv)
        // Only the titles change between total and unit pricing; the values come from the same
        // fields either way.
        if (isTotalPrice(mParam)) {
            mRentalPriceTv.setTitleText(getString(R.string.resource_assistant_rent_total_currency_))
            mPropertyPriceTv.setTitleText(getString(R.string.resource_assistant_property_total_currency_))
        } else {
            mRentalPriceTv.setTitleText(getString(R.string.resource_assistant_rent_univalent_currency_))
            mPropertyPriceTv.setTitleText(getString(R.string.resource_assistant_property_univalent_currency_))
        }
        mRentalPriceTv.setContentText(getRentalPrice(mParam))
        mPropertyPriceTv.setContentText(getPropertyPrice(mParam))
        // rentModelType 1 hides the property row and 2 hides the rent row. Null or any other value
        // shows both rows. Only 3 draws a line under the rent row.
        mPropertyPriceTv.visibilityOrGone(mParam.rentModelType == null || mParam.rentModelType != 1)
        mRentalPriceTv.visibilityOrGone(mParam.rentModelType == null || mParam.rentModelType != 2)
        mRentalPriceTv.showBottomLine(mParam.rentModelType != null && mParam.rentModelType == 3)
    }

    private fun initSubLeaseTermInfo() {
        // 转租分阶段信息
        val mSubLeaseTermInfoStub = findViewById<ViewStub>(R.id.mSubLeaseTermInfoStub)
        // Inflated only when rentIncreaseFlag is 1.
        mSubLeaseTermInfoStub.inflate(isRisingRent(mParam)) {
            val mRisingProportionTv = findViewById<TextFontView>(R.id.mRisingProportionTv)
            mRisingProportionTv.text = getRisingProportion(mParam)
            val mSubLeaseTermRv = findViewById<RecyclerView>(R.id.mSubLeaseTermRv)
            val adapter = RentTrialAdapter(R.layout.resource_item_little_assistant_details)
            // Model 3 shows both tags, 1 only rent, 2 only property.
            adapter.setRentPropertyFlag(
                showRentalPriceTag(mParam),
                showPropertyPriceTag(mParam)
            )
            // A null scale is passed to the adapter as 0.
            adapter.setRentDecimal(mParam.decimalScale ?: 0)
            adapter.setNewData(mParam.periodList)
            mSubLeaseTermRv.layoutManager = AssistantLinearLayoutManager(mSubLeaseTermRv.context)
            mSubLeaseTermRv.adapter = adapter
            val rowSpace = mSubLeaseTermRv.context.dp2px(8)
            val extraSpace = mSubLeaseTermRv.context.dp2px(16)
            mSubLeaseTermRv.addItemDecoration(
                PeddingDividingDecoration(top = rowSpace, bottom = extraSpace)
            )
        }
    }

    private fun initWorkstationInfo() {
        val mWorkstationInfoStub = findViewById<ViewStub>(R.id.mWorkstationInfoStub)
        // The workstation section is inflated only for leaseType 2.
        mWorkstationInfoStub.inflate(isHasWorkstation(mParam)) {
            val mWorkstationCountTv = findViewById<TextFontView>(R.id.mWorkstationCountTv)
            mWorkstationCountTv.text = getWorkstationCount(mParam)
            val mWorkstationPriceTv = findViewById<TextFontView>(R.id.mWorkstationPriceTv)
            mWorkstationPriceTv.text = getWorkstationPrice(mParam)
        }
    }

    private fun initDiscountInfo() {
        // 折扣信息
        val mDiscountInfoStub = findViewById<ViewStub>(R.id.mDiscountInfoStub)
        // Same condition as the discount group in initBasicInfo, so the summary and this section
        // appear together.
        mDiscountInfoStub.inflate(showDiscountText(mParam)) {
            val mDiscountDayTv = findViewById<TextFontView>(R.id.mDiscountDayTv)
            mDiscountDayTv.text = getDiscountDay(mParam)
            val mDiscountEndTimeTv = findViewById<TextFontView>(R.id.mDiscountEndTimeTv)
            mDiscountEndTimeTv.text = getDiscountEndTime(mParam)
            val mDiscountRentalTv = findViewById<TextFontView>(R.id.mDiscountRentalTv)
            mDiscountRentalTv.text = data.rentReduction.decorate()
            val mDiscountPropertyTv = findViewById<TextFontView>(R.id.mDiscountPropertyTv)
            mDiscountPropertyTv.text = data.propertyFeeReduction.decorate()
        }
    }

    private fun initPaymentInfo() {
        val mValuationTv = findViewById<TextFontView>(R.id.mValuationTv)
        mValuationTv.text = getValuationText(mParam)
        val mChargingTv = findViewById<TextFontView>(R.id.mChargingTv)
        mChargingTv.text = getChargingText(mParam)
        val mAccountTypeTv = findViewById<TextFontView>(R.id.mAccountTypeTv)
        mAccountTypeTv.text = getAccountTypeText(mParam)
        val mPaymentCycleTv = findViewById<TextFontView>(R.id.mPaymentCycleTv)
        mPaymentCycleTv.text = getPaymentCycleText(mParam)
    }

    private fun initAccountPeriodInfo() {
        // 租期内账期明细
        val mAccountPeriodInfoStub = findViewById<ViewStub>(R.id.mAccountPeriodInfoStub)
        // Inflated only when billList has entries; the adapter gets a mutable copy together with
        // the rent model and lease type.
        mAccountPeriodInfoStub.inflate(!data.billList.isNullOrEmpty()) {
            val mAccountPeriodInfoRv = findViewById<RecyclerView>(R.id.mAccountPeriodInfoRv)
            val adapter = AssistantDetailsAccountPeriodAdapter(data.billList?.toMutableList())
            adapter.rentOrPropertyType = mParam.rentModelType
            adapter.roomRentType = mParam.leaseType
            mAccountPeriodInfoRv.adapter = adapter
        }
    }

    private fun initEvent() {
        // 返回按钮
        val mBackView = findViewById<View>(R.id.mBackView)
        mBackView.setOnDelayClickListener { finish() }
        // 滚动事件
        val mAssistantScrollView = findViewById<NestedScrollView>(R.id.mAssistantScrollView)
        mAssistantScrollView.setOnScrollChangeListener { _: NestedScrollView?, _: Int, scrollY: Int, _: Int, _: Int ->
            val bgHeight = findViewById<View>(R.id.mToolbarBgIv)?.measuredHeight ?: dp2px(330)
            val toolbarBgAlpha = findViewById<View>(R.id.mToolbarBgView)
            toolbarBgAlpha.alpha = if (scrollY < bgHeight) scrollY * 1.0F / bgHeight else 1.0F
        }
        // Posted so it runs after the current layout work, then returns the scroll to the top.
        mAssistantScrollView.post {
            mAssistantScrollView.smoothScrollTo(0, 0)
        }
    }

    /**
     * 估价方式
     * 0：总价估价 1：单价估价
     */
    private fun getValuationText(param: LittleAssistantParam): String {
        // Codes follow the comment above; any other value, null included, gives an empty string.
        return when(param.roomRentType) {
            0 -> getString(R.string.resource_assistant_text_valuation_total_price_by)
            1 -> getString(R.string.resource_assistant_text_valuation_area_by)
            else -> ""
        }
    }

    /**
     * 计费方式
     * 1：按日计费 2：按月计费
     */
    private fun getChargingText(param: LittleAssistantParam): String {
        // 1 is per day, 2 per month; anything else is empty.
        return when(param.rentChargeType) {
            1 -> getString(R.string.resource_assistant_text_charging_day_by)
            2 -> getString(R.string.resource_assistant_text_charging_month_by)
            else -> ""
        }
    }

    /**
     * 账期计算规则
     */
    private fun getAccountTypeText(param: LittleAssistantParam): String {
        // 0 is natural month, 1 contract month; anything else is empty.
        return when (param.leaseCalcuType) {
            0 -> getString(R.string.resource_assistant_text_account_type_natural_month)
            1 -> getString(R.string.resource_assistant_text_account_type_contract_month)
            else -> ""
        }
    }

    /**
     * 缴费周期
     * 1：月付 2：双月付 3：三月付 6：六月付 12：十二月付 24：一次性支付 -3：季付 -6：半年付 -12：年付
     */
    private fun getPaymentCycleText(param: LittleAssistantParam): String {
        // Unlike the other label lookups, an unknown code shows "--" instead of an empty string.
        return when (param.payPeriodType) {
            1 -> getString(R.string.resource_assistant_text_payment_cycle_month_payment)
            2 -> getString(R.string.resource_assistant_text_payment_cycle_double_month_payment)
            3 -> getString(R.string.resource_assistant_text_payment_cycle_three_month_payment)
            6 -> getString(R.string.resource_assistant_text_payment_cycle_six_month_payment)
            12 -> getString(R.string.resource_assistant_text_payment_cycle_twelve_month_payment)
            24 -> getString(R.string.resource_assistant_text_payment_cycle_one_time_payment)
            -3 -> getString(R.string.resource_assistant_text_payment_cycle_season_payment)
            -6 -> getString(R.string.resource_assistant_text_payment_cycle_half_year_payment)
            -12 -> getString(R.string.resource_assistant_text_payment_cycle_year_payment)
            else -> "--"
        }
    }

    /**
     * Total-price mode means roomRentType 0, which is the code behind the total-price valuation
     * label.
     */
    private fun isTotalPrice(param: LittleAssistantParam): Boolean = param.roomRentType != null && param.roomRentType == 0
    private fun showDiscountText(param: LittleAssistantParam): Boolean = param.rentType != null && param.rentType == 1
    /**
     * Null dates are treated as 0. The output reads "start至end(duration)", both dates as
     * yyyy-MM-dd, with the duration from GenerallySubLeaseHelper.
     */
    private fun getOrderTimeDifference(param: LittleAssistantParam): String {
        val timeStart = param.leaseStartDate ?: 0L
        val timeEnd = param.leaseEndDate ?: 0L
        val timeBuilder = StringBuffer()
            .append(DateUtils.getTimeString(timeStart, "yyyy-MM-dd"))
            .append("至")
            .append(DateUtils.getTimeString(timeEnd, "yyyy-MM-dd"))
            .append("(")
            .append(GenerallySubLeaseHelper.getTimeDifference(timeStart, timeEnd, patch = 1))
            .append(")")
        return timeBuilder.toString()
    }
    /**
     * The area uses the same decimal scale as the amounts, followed by "m²".
     */
    private fun getAcreage(param: LittleAssistantParam): String = "${mRentDecimal.format(param.leaseArea)}m²"
    /**
     * Gives the same duration text as the bracketed part of getOrderTimeDifference.
     */
    private fun getLeaseTermText(param: LittleAssistantParam): String {
        val mTimeStart = param.leaseStartDate ?: 0L
        val mTimeEnd = param.leaseEndDate ?: 0L
        return GenerallySubLeaseHelper.getTimeDifference(mTimeStart, mTimeEnd, patch = 1)
    }
    private fun showRentalPriceTag(param: LittleAssistantParam): Boolean = param.rentModelType == 3 || param.rentModelType == 1
    private fun showPropertyPriceTag(param: LittleAssistantParam): Boolean = param.rentModelType == 3 || param.rentModelType == 2
    /**
     * Rent and property prices share mRentDecimal, so they show the same number of decimals.
     */
    private fun getRentalPrice(param: LittleAssistantParam): String = mRentDecimal.format(param.rentUnitPrice)
    private fun getPropertyPrice(param: LittleAssistantParam): String = mRentDecimal.format(param.propertyUnitPrice)
    private fun getRisingProportion(param: LittleAssistantParam): String = "${param.risingProportion}%"
    private fun isRisingRent(param: LittleAssistantParam): Boolean = param.rentIncreaseFlag != null && param.rentIncreaseFlag == 1
    private fun isHasWorkstation(param: LittleAssistantParam): Boolean = param.leaseType != null && param.leaseType == 2
    private fun getWorkstationCount(param: LittleAssistantParam): String = "${param.positionNumber}"
    private fun getWorkstationPrice(param: LittleAssistantParam): String = mRentDecimal.format(param.positionStandardPrice)
    private fun getDiscountDay(param: LittleAssistantParam): String = "${param.rentFreeDays}"
    /**
     * Shows "-" when there is no free-rent end date.
     */
    private fun getDiscountEndTime(param: LittleAssistantParam): String = param.freeRentEndDate?.toDateYearMonthDayForDash() ?: "-"

    /**
     * Left empty, so no retry action is taken on this screen.
     */
    override fun onRetry() {}

    // 已含千分位或无法解析为数字时原样返回
    private fun String?.decorate(def: Int = 0): String {
        // A null value formats the default, so with def 0 the result is "0" at scale 0 and "0.00"
        // at scale 2.
        if (this != null) {
            if (contains(",")) return this
            return try {
                // Example at scale 2: "1234.5" becomes "1,234.50", while "abc" is returned
                // unchanged.
                toDoubleOrNull()?.let(mRentDecimal::format) ?: this
            } catch (e: Exception) {
                this
            }
        }
        return mRentDecimal.format(def)
    }

    /**
     * Null becomes def, 0 by default, before formatting.
     */
    private fun Double?.decorate(def: Int = 0): String = mRentDecimal.format(this ?: def)

    /**
     * Inside the body, this.inflate() resolves to ViewStub's own no-argument member, because
     * member functions take precedence over extensions. The block gets the inflated view; when
     * show is false the stub is left untouched.
     */
    private fun ViewStub.inflate(show: Boolean, fun0: (View) -> Unit) {
        if (show) fun0.invoke(this.inflate())
    }
}
