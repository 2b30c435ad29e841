/*
 * Displays a rent trial-calculation result as a vertical list of section objects and lets the user
 * share a link to it. Three intent extras are read lazily: the result bean, the calculation
 * parameters and the selected units. Each init method then appends zero or one section to mData,
 * or a title plus one row per bill, in a fixed order, and that order is the order on screen.
 * initView hands mData to the adapter only after all of them have run. Money and area values are
 * formatted through mRentDecimal, whose number of decimals comes from the parameters'
 * decimalScale.
 */
package com.galmera.cloud.merchants.assistant.view.activity

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.td.framework.base.view.TDBaseActivity
import com.td.framework.expand.dp2px
import com.td.framework.expand.toDateYearMonthDayForDash
import com.td.framework.utils.DateUtils
import com.td.framework.utils.L
import com.td.framework.utils.statusbar.StatusBarModeUtil
import com.td.framework.utils.statusbar.StatusBarUtil
import com.galmera.cloud.merchants.assistant.view.adapter.AccountPeriodInfoDecoration
import com.galmera.cloud.merchants.assistant.view.adapter.AssistantDetailsAdapter
import com.galmera.cloud.merchants.entity.bean.AssistantSelectBean
import com.galmera.cloud.merchants.entity.bean.AssistantUnitInfoBean
import com.galmera.cloud.merchants.entity.bean.LittleAssistantBean
import com.galmera.cloud.merchants.entity.dto.AssistantAccountPeriodInfo
import com.galmera.cloud.merchants.entity.dto.AssistantAccountPeriodTitle
import com.galmera.cloud.merchants.entity.dto.AssistantBasicInfo
import com.galmera.cloud.merchants.entity.dto.AssistantChargesInfo
import com.galmera.cloud.merchants.entity.dto.AssistantDiscountInfo
import com.galmera.cloud.merchants.entity.dto.AssistantPaymentInfo
import com.galmera.cloud.merchants.entity.dto.AssistantSubLeaseTermInfo
import com.galmera.cloud.merchants.entity.dto.AssistantUnitInfo
import com.galmera.cloud.merchants.entity.dto.AssistantWorkstationInfo
import com.galmera.cloud.merchants.entity.param.LittleAssistantParam
import com.galmera.cloud.merchants.provider.biz.token.TokenHelper
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import com.galmera.cloud.merchants.provider.global.MerchantsConstant
import com.galmera.cloud.merchants.resource.R
import com.galmera.cloud.merchants.share.resource.YDShareDialogFragment
import com.galmera.cloud.merchants.share.resource.helper.ShareBitmapInfo
import com.galmera.cloud.merchants.share.resource.helper.ShareInfo
import com.galmera.cloud.merchants.share.resource.helper.ShareThumbInfo
import com.galmera.cloud.merchants.share.resource.helper.YDShareCancelListener
import com.galmera.cloud.merchants.share.resource.helper.YD_SHARE_TYPE
import com.galmera.cloud.merchants.util.GenerallySubLeaseHelper
import kotlinx.android.synthetic.main.resource_activity_resource_assistant_details_v2.*
import java.text.DecimalFormat

class AssistantDetailsV2Activity : TDBaseActivity() {

    /**
     * The cast throws if the extra is missing or has another type; mParam below behaves the same,
     * while mUnitArray falls back to an empty list.
     */
    private val data: LittleAssistantBean by lazy {
        intent.getSerializableExtra("intent_data_key") as LittleAssistantBean
    }
    private val mParam: LittleAssistantParam by lazy {
        intent.getSerializableExtra("intent_data_key2") as LittleAssistantParam
    }
    private val mUnitArray: ArrayList<AssistantSelectBean> by lazy {
        intent.getParcelableArrayListExtra("intent_data_key3") ?: arrayListOf()
    }
    /**
     * Holds section objects of different types; the order they are added is the display order, and
     * the list is given to the adapter once in initView, so every init call must come before it.
     */
    private val mData = arrayListOf<Any>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(inflateView(R.layout.resource_activity_resource_assistant_details_v2))
        //将View画面沉浸式
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        StatusBarModeUtil.StatusBarLightMode(mActivity)
        // The call order below fixes the section order: basic, units, charges, rising terms,
        // workstation, discount, payment, then the bill rows.
        initBasicInfo()
        initUnitInfo()
        initChargesInfo()
        initSubLeaseTermInfo()
        initWorkstationInfo()
        initDiscountInfo()
        initPaymentInfo()
        initAccountPeriodInfo()
        initView()
        initEvent()
    }

    private fun initBasicInfo() {
        val info = AssistantBasicInfo()
        // In total-price mode the series is lease term and then unit count; in area mode it is
        // area, unit count and then lease term. For example, scale 2, area 120.5 and two units
        // give "120.50m²", "2套" and then the term.
        if (isTotalPrice(mParam)) {
            //设置租期
            info.mSeries.add(getLeaseTermText(mParam))
        } else {
            //设置面积
            info.mSeries.add(getAcreage(mParam))
        }
        //设置套数
        if (mUnitArray.isNotEmpty())
            info.mSeries.add("${mUnitArray.size}套")
        if (!isTotalPrice(mParam)) {
            //设置租期
            info.mSeries.add(getLeaseTermText(mParam))
        }
        // decorate returns the amount unchanged if it already has a comma and otherwise formats it
        // with mRentDecimal.
        info.mTotal = data.totalAmount.decorate()
        //显示优惠
        info.isShowDiscount = showDiscountText(mParam)
        info.mBeforeDiscount = data.primaryCount.decorate()
        info.mDiscount = data.preferentialTotalFee.decorate()
        mData.add(info)
    }

    private fun initUnitInfo() {
        if (mUnitArray.isNotEmpty()) {
            val info = AssistantUnitInfo()
            //排序
            mUnitArray.sortWith(Comparator { t1, t2 -> t1.mBuildingName.hashCode().compareTo(t2.mBuildingName.hashCode()) })
            var tempBuildingName: AssistantUnitInfoBean? = null
            info.unitInfoList.clear()
            mUnitArray.forEach {
                // A one-argument header entry is inserted whenever the building name changes. For
                // example, units A-101, A-102 and B-201 become header A, A-101, A-102, header B,
                // B-201.
                if (tempBuildingName == null || tempBuildingName!!.first != it.mBuildingName) {
                    tempBuildingName = AssistantUnitInfoBean(it.mBuildingName)
                    info.unitInfoList.add(tempBuildingName!!)
                }
                info.unitInfoList.add(
                    AssistantUnitInfoBean(
                        it.getUintInfo(), String.format(
                            "%.2f㎡", it.roomArea?.toFloat() ?: 0f
                        )
                    )
                )
            }
            mData.add(info)
        }
    }

    private fun initChargesInfo() {
        val info = AssistantChargesInfo()
        //设置起止时间
        info.mStartEndTime = getOrderTimeDifference(mParam)
        // The titles switch between total and unit-price labels, depending on the same total-price
        // test as the basic section.
        info.mRentalPriceTitle = if (isTotalPrice(mParam)) {
            getString(R.string.resource_assistant_rent_total_currency_)
        } else {
            getString(R.string.resource_assistant_rent_univalent_currency_)
        }
        //物管费
        info.mPropertyPriceTitle = if (isTotalPrice(mParam)) {
            getString(R.string.resource_assistant_property_total_currency_)
        } else {
            getString(R.string.resource_assistant_property_univalent_currency_)
        }
        info.mRentalPriceContent = getRentalPrice(mParam)
        info.mPropertyPriceContent = getPropertyPrice(mParam)
        // rentModelType 1 shows only rent, 2 only property, 3 both with a divider line; any other
        // value shows both without the line.
        info.isPropertyPrice = mParam.rentModelType != 1
        info.isRentalPrice = mParam.rentModelType != 2
        info.isShowLine = mParam.rentModelType == 3
        mData.add(info)
    }

    private fun initSubLeaseTermInfo() {
        // The rising-rent section is added only when rentIncreaseFlag is 1.
        if (isRisingRent(mParam)) {
            val info = AssistantSubLeaseTermInfo()
            // 租金增幅：
            info.risingProportion = getRisingProportion(mParam)
            //租金标题
            info.showRentalPriceTag = showRentalPriceTag(mParam)
            //物管标题
            info.showPropertyPriceTag = showPropertyPriceTag(mParam)
            // A null decimalScale becomes 0 for this section.
            info.decimalScale = mParam.decimalScale ?: 0
            info.periodList = mParam.periodList
            mData.add(info)
        }
    }

    private fun initWorkstationInfo() {
        if (isHasWorkstation(mParam)) {
            val info = AssistantWorkstationInfo()
            info.mCount = getWorkstationCount(mParam)
            info.mPrice = getWorkstationPrice(mParam)
            mData.add(info)
        }
    }

    private fun initDiscountInfo() {
        // Uses the same rentType == 1 test that sets isShowDiscount in the basic section, so both
        // agree on whether a discount exists.
        if (showDiscountText(mParam)) {
            val info = AssistantDiscountInfo()
            //免租天数
            info.mDiscountDay = getDiscountDay(mParam)
            //免租截止时间
            info.mDiscountEndTime = getDiscountEndTime(mParam)
            //租金优惠
            info.mRentReduction = data.rentReduction.decorate()
            //物管优惠
            info.mPropertyFeeReduction = data.propertyFeeReduction.decorate()
            mData.add(info)
        }
    }

    private fun initPaymentInfo() {
        val info = AssistantPaymentInfo()
        //租赁计价方式
        info.mValuation = getValuationText(mParam)
        //计费方式
        info.mCharging = getChargingText(mParam)
        //计算类型
        info.mAccountType = getAccountTypeText(mParam)
        //付款方式
        info.mPaymentCycle = getPaymentCycleText(mParam)
        mData.add(info)
    }

    private fun initAccountPeriodInfo() {
        val billList = data.billList
        // A null or empty bill list adds neither the title nor any rows.
        if (!billList.isNullOrEmpty()) {
            val title = AssistantAccountPeriodTitle()
            mData.add(title)
            billList.forEach {
                val info = AssistantAccountPeriodInfo()
                info.mItem = it
                // Each row repeats the column flags derived from rentModelType and leaseType, so
                // every row shows the same columns.
                info.showRent = showRentalPriceTag(mParam)
                info.showProperty = showPropertyPriceTag(mParam)
                info.showWorkstation = isHasWorkstation(mParam)
                info.decimal = mParam.decimalScale ?: 0
                mData.add(info)
            }
        }
    }

    private fun initView() {
        mRecyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        // The decoration is added once here; calling initView again would stack a second one.
        mRecyclerView.addItemDecoration(AccountPeriodInfoDecoration(this))
        mRecyclerView.adapter = AssistantDetailsAdapter(mData)
    }

    private fun initEvent() {
        mBackView.setOnDelayClickListener {
            finish()
        }
        mShareView.setOnDelayClickListener {
            startShare()
        }
        mRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Sums every dy since the listener was attached, giving the list's total vertical
            // offset.
            private var scrollY = 0
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                scrollY += dy
                //背景高度
                val bgH = mToolbarBgIv?.measuredHeight ?: dp2px(330)
                mToolbarBgView.alpha = if (scrollY < bgH) 1f * scrollY / bgH else 1f
            }
        })
        // Posted so it runs after the first layout, when the list has items to scroll.
        mRecyclerView.post {
            mRecyclerView.smoothScrollToPosition(0)
        }
    }

    override fun onRetry() {

    }

    //私有方法
    private var shareDialog: YDShareDialogFragment? = null

    override fun onResume() {
        super.onResume()
        // Closes any share dialog still open when the activity comes back to the foreground.
        dismissShareDialog()
    }

    private fun dismissShareDialog() {
        // Does nothing if no dialog was created or its dialog is not yet showing.
        shareDialog?.dialog?.dismiss()
    }

    private fun startShare() {
        // A new fragment is made for each share; the field keeps only the latest one for
        // dismissal.
        shareDialog = YDShareDialogFragment()
        // A URL share that uses the assistant logo resource for both the image and the thumbnail.
        val shareInfo = ShareInfo(
            YD_SHARE_TYPE.URL_SHARE,
            null,
            ShareBitmapInfo(null, null, null, R.mipmap.resource_icon_share_assistant_logo),
            ShareThumbInfo(null, null, null, R.mipmap.resource_icon_share_assistant_logo),
            createShareTitle(),
            createShareDescription(),
            createShareLink()
        )
        shareDialog?.arguments = Bundle().apply {
            // The dialog reads the share info from its arguments under this key.
            putSerializable("intent_data_key", shareInfo)
        }
        shareDialog?.show(supportFragmentManager, object : YDShareCancelListener {
            override fun onCancel() {
                dismissShareDialog()
            }
        })
    }

    /**
     * 名称为【试算报告】+项目名称+园区
     */
    private fun createShareTitle() = "【试算报告】${TokenHelper.getTokenInfo()?.projectName}园区"

    /**
     * 描述语分为三种，场景如下：
     *  1)按总价计价：
     *  帮你算过了，在这里租***租期预计只需***元，快来看看吧~
     *  2)按面积计价，有选择房源：
     *  帮你算过了，这里的***套房源面积***，***租期预计只需***元，快来看看吧~
     *  3)按面积计价，无选择房源：
     *  帮你算过了，这里***的房源，***租期预计只需***元，快来看看吧~
     */
    private fun createShareDescription(): String {
        // The three values are computed up front even though each branch uses only some of them.
        val leaseTerm = getLeaseTermText(mParam)
        val total = data.totalAmount.decorate()
        val acreage = getAcreage(mParam)
        val count = if (mUnitArray.isNotEmpty()) mUnitArray.size else 0
        // The total-price check comes first, so units are ignored in that mode; otherwise the unit
        // count chooses between the second and third message.
        return when {
            isTotalPrice(mParam) -> {
                "帮你算过了，在这里租${leaseTerm}租期预计只需${total}元，快来看看吧~"
            }
            mUnitArray.isNotEmpty() -> {
                "帮你算过了，这里的${count}套房源面积${acreage}，${leaseTerm}租期预计只需${total}元，快来看看吧~"
            }
            else -> {
                "帮你算过了，这里${acreage}的房源，${leaseTerm}租期预计只需${total}元，快来看看吧~"
            }
        }
    }

    /**
     * 分享链接 ：ASSISTANT_SHARE_URL + #/trialReport?key=当前试算的key&no=managerNo
     */
    private fun createShareLink(): String {
        // The URL carries the result's uniqueKey and the manager number; also only logs the built
        // string and returns it unchanged.
        return "${MerchantsConstant.ASSISTANT_SHARE_URL}#/trialReport?key=${data.uniqueKey}&no=${TokenHelper.getTokenInfo()?.managerNo}"
            .also { share ->
                L.d("tag", "分享 ：${data.uniqueKey}\n${TokenHelper.getTokenInfo()?.managerNo}\n$share")
            }
    }


    /**
     * roomRentType 0 means total price and 1 means area; other codes give an empty string.
     */
    private fun getValuationText(param: LittleAssistantParam) = when (param.roomRentType) {
        0 -> getString(R.string.resource_assistant_text_valuation_total_price_by)
        1 -> getString(R.string.resource_assistant_text_valuation_area_by)
        else -> ""
    }

    private fun getChargingText(param: LittleAssistantParam) = when (param.rentChargeType) {
        1 -> getString(R.string.resource_assistant_text_charging_day_by)
        2 -> getString(R.string.resource_assistant_text_charging_month_by)
        else -> ""
    }

    /**
     * Unknown leaseCalcuType codes give an empty string, like the two methods above.
     */
    private fun getAccountTypeText(param: LittleAssistantParam) = when (param.leaseCalcuType) {
        0 -> getString(R.string.resource_assistant_text_account_type_natural_month)
        1 -> getString(R.string.resource_assistant_text_account_type_contract_month)
        else -> ""
    }

    /**
     * Positive codes count months and 24 maps to one-time payment; negative codes select season,
     * half-year and year; unknown codes show "--".
     */
    private fun getPaymentCycleText(param: LittleAssistantParam) = when (param.payPeriodType) {
        1 -> getString(R.string.resource_assistant_text_payment_cycle_month_payment)
        2 -> getString(R.string.resource_assistant_text_payment_cycle_double_month_payment)
        3 -> getString(R.string.resource_assistant_text_payment_cycle_three_month_payment)
        6 -> getString(R.string.resource_assistant_text_payment_cycle_six_month_payment)
        12 -> getString(R.string.resource_assistant_text_payment_cycle_twelve_month_payment)
        24 -> getString(R.string.resource_assistant_text_payment_cycle_one_time_payment)
        -3 -> getString(R.string.resource_assistant_text_payment_cycle_season_payment)
        -6 -> getString(R.string.resource_assistant_text_payment_cycle_half_year_payment)
        -12 ->getString( R.string.resource_assistant_text_payment_cycle_year_payment)
        else -> "--"
    }

    /**
     * Only 0 counts as total price; every other value, not just 1, is handled as area pricing.
     */
    private fun isTotalPrice(param: LittleAssistantParam) = param.roomRentType == 0

    private fun showDiscountText(param: LittleAssistantParam): Boolean {
        // Gates both the discount section and the discount display in the basic section.
        return param.rentType == 1
    }

    /**
     * A null date becomes 0 and is passed on as that timestamp; the result reads
     * "start至end(term)", with the term from the same helper as getLeaseTermText.
     */
    private fun getOrderTimeDifference(param: LittleAssistantParam): String {
        val startTime = param.leaseStartDate ?: 0
        val endTime = param.leaseEndDate ?: 0
        val diff = GenerallySubLeaseHelper.getTimeDifference(startTime, endTime, 1)
        return StringBuffer().apply {
            append(DateUtils.getTimeString(startTime, "yyyy-MM-dd"))
            append("至")
            append(DateUtils.getTimeString(endTime, "yyyy-MM-dd"))
            append("(")
            append(diff)
            append(")")
        }.toString()
    }

    /**
     * Built once on first use; scales 0 to 4 pick that many decimals with thousands grouping, and
     * anything else, including null, gives five. For example, scale 2 turns 12345.6 into
     * "12,345.60".
     */
    private val mRentDecimal by lazy {
        val scale = mParam.decimalScale
        DecimalFormat(
            when (scale) {
                0 -> "###,##0"
                1 -> "###,##0.0"
                2 -> "###,##0.00"
                3 -> "###,##0.000"
                4 -> "###,##0.0000"
                else -> "###,##0.00000"
            }
        )
    }

    private fun getAcreage(param: LittleAssistantParam): String {
        return "${mRentDecimal.format(param.leaseArea)}m²"
    }

    private fun getLeaseTermText(param: LittleAssistantParam): String {
        val startTime = param.leaseStartDate ?: 0
        val endTime = param.leaseEndDate ?: 0

        return GenerallySubLeaseHelper.getTimeDifference(startTime, endTime, 1)
    }

    private fun showRentalPriceTag(param: LittleAssistantParam): Boolean {
        // Rent columns appear for model 1 or 3 and property columns for model 2 or 3, matching the
        // visibility flags set in initChargesInfo.
        return param.rentModelType == 3 || param.rentModelType == 1
    }

    private fun showPropertyPriceTag(param: LittleAssistantParam): Boolean {
        return param.rentModelType == 3 || param.rentModelType == 2
    }

    private fun getRisingProportion(param: LittleAssistantParam): String {
        // The value is shown as stored with a percent sign, e.g. 5 becomes "5%".
        return "${param.risingProportion}%"
    }

    //租金单价
    private fun getRentalPrice(param: LittleAssistantParam): String {
        return mRentDecimal.format(param.rentUnitPrice)
    }

    //物管单价
    private fun getPropertyPrice(param: LittleAssistantParam): String {
        return mRentDecimal.format(param.propertyUnitPrice)
    }

    //是否有递增租期
    private fun isRisingRent(param: LittleAssistantParam): Boolean {
        return param.rentIncreaseFlag == 1
    }

    private fun isHasWorkstation(param: LittleAssistantParam): Boolean {
        // leaseType 2 adds both the workstation section and the workstation column in the bill
        // rows.
        return param.leaseType == 2
    }

    /**
     * 获取工位数量文本
     */
    private fun getWorkstationCount(param: LittleAssistantParam): String {
        return "${param.positionNumber}"
    }

    /**
     * 获取工位单价文本
     */
    private fun getWorkstationPrice(param: LittleAssistantParam): String {
        // Uses the same decimal format as the rent and property prices.
        return mRentDecimal.format(param.positionStandardPrice)
    }

    /**
     * 获取优惠免租天数文本
     */
    private fun getDiscountDay(param: LittleAssistantParam): String {
        return "${param.rentFreeDays}"
    }

    /**
     * 获取优惠免租截止时间
     */
    private fun getDiscountEndTime(param: LittleAssistantParam): String {
        // A missing end date is shown as "-".
        return param.freeRentEndDate?.toDateYearMonthDayForDash() ?: "-"
    }

    /**
     * A string with a comma is taken as already formatted and returned as is. Otherwise it is
     * parsed and formatted: "12345.6" at scale 2 becomes "12,345.60", text that does not parse is
     * returned unchanged, and null gives the formatted default, "0.00" at scale 2.
     */
    private fun String?.decorate(default: Int = 0): String {
        //有符号，直接返回
        if (this?.contains(",") == true) {
            return this
        }
        //没有符号，格式化，转换string显示

        return try {
            this?.toDoubleOrNull()?.decorate() ?: this ?: mRentDecimal.format(default)
        } catch (e: Exception) {
            this ?: mRentDecimal.format(default)
        }
    }

    /**
     * Null becomes the formatted default, so a missing amount shows as zero in the current scale.
     */
    private fun Double?.decorate(default: Int = 0): String {
        if (this == null) {
            return mRentDecimal.format(default)
        }
        return mRentDecimal.format(this)
    }

}
