/*
 * Shows details for one enterprise, looked up by the name passed in the intent, and links to its
 * sub-pages. onCreate starts a location lookup, wires the click handlers, then asks the presenter
 * for the details. getSuccess fills the views and stores currentData, then resolves the registered
 * address to coordinates, either from an intent GPS or by geocoding. That result is kept in
 * switchDto, which turns on navigation and nearby-enterprise search. The location callback, the
 * detail request and the geocoding all finish separately. So switchDto, its city and the
 * current-position fields may still be null when a button is tapped.
 */
package com.galmera.cloud.merchants.merchant.module.lbs.view.activity

import android.os.Bundle
import android.view.View
import com.td.framework.expand.AnkoInternals
import com.td.framework.expand.makeCall
import com.td.framework.expand.navigationActivityFromPair
import com.td.framework.expand.requestCallPhonePermissions
import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.expand.visibilityOrGone
import com.td.framework.mvp.contract.GetContract
import com.td.framework.utils.amin.JumpAnimUtils
import com.galmera.cloud.merchants.entity.bean.EnterpriseQueryDetailBean
import com.galmera.cloud.merchants.entity.dto.MainEmployesDto
import com.galmera.cloud.merchants.entity.param.EnterpriseQueryDetailParam
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.entity.dto.SwitchPositionDto
import com.galmera.cloud.merchants.merchant.entity.enum_.EnterpriseInfoTypeEnum
import com.galmera.cloud.merchants.merchant.module.lbs.presenter.EnterpriseInfoDetailPresenter
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import com.galmera.cloud.merchants.provider.module.base.AppMvpBaseActivity
import com.galmera.cloud.merchants.provider.util.GPS
import com.galmera.cloud.merchants.provider.util.GPSConverterUtils
import com.galmera.cloud.merchants.provider.util.MapHelper
import kotlinx.android.synthetic.main.activity_enterprise_info_detail.*
import android.widget.ImageView
import com.td.framework.global.helper.ImageHelper

/**
 * 加载图片，地址无效时加载默认图
 */
fun ImageView.loadImageV1(url: String?, defaultLoading: Int) {
    // Only a non-empty URL containing "http" is loaded; a null, empty or relative value such as
    // "logo.png" loads the default drawable instead.
    if (!url.isNullOrEmpty() && url.contains("http")) {
        ImageHelper.loadImageFromGlide(this.context, url, this, defaultLoading)
    } else {
        ImageHelper.loadImageFromGlide(this.context, defaultLoading, this, defaultLoading)
    }
}

/**
 * 企业详情
 */
class EnterpriseInfoDetailActivity :
    AppMvpBaseActivity<EnterpriseInfoDetailPresenter>(),
    GetContract.View<EnterpriseQueryDetailBean> {
    /**
     * The name keys the detail request; mParam turns a missing name into an empty string.
     */
    private val enterpriseName by lazy {
        intent?.getStringExtra("intent_data_key")
    }
    private val gps by lazy {
        // Optional coordinates; when present, getSuccess skips geocoding and uses them directly.
        intent?.getSerializableExtra("intent_data_key2") as? GPS
    }
    /**
     * Stays null until the address is resolved; the navigation and nearby-enterprise handlers
     * check it.
     */
    var switchDto: SwitchPositionDto? = null
    private val mParam by lazy {
        EnterpriseQueryDetailParam(enterpriseName.orEmpty())
    }
    /**
     * Set only in getSuccess; handlers that use currentData?.name!! throw if tapped before the
     * details arrive.
     */
    var currentData: EnterpriseQueryDetailBean? = null
    /**
     * These three fields are filled by the location callback and copied into switchDto when it is
     * created.
     */
    private var mDistrict: String? = null
    private var currentPositionLat: Double? = null
    private var currentPositionLon: Double? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(inflateView(R.layout.activity_enterprise_info_detail))
        MapHelper.location(this) {
            mDistrict = it?.address?.district
            currentPositionLat = it?.latitude
            currentPositionLon = it?.longitude
            // Stops MapHelper's location client after the first result, so the fields are set
            // once.
            MapHelper.mLocationClient?.stop()
        }
        initEvent()
        showLoading()
        getP()?.getData(mParam)
    }

    private fun initEvent() {
        mExpandCollapseRl.setDelayOnClickListener {
            // Toggles the business-scope block; the registered-address row shows its bottom line
            // only while the block is expanded.
            mBusinessScopeLl.visibilityOrGone(mBusinessScopeLl.visibility != View.VISIBLE)
            mRegisteredAddressEibv.showBottomLine(mBusinessScopeLl.visibility == View.VISIBLE)
            if (mBusinessScopeLl.visibility == View.VISIBLE) {
                setExpandText("收起全部", R.mipmap.customer_icon_arrow_blue_up)
            } else {
                setExpandText("展开全部", R.mipmap.customer_icon_arrow_blue_down)
            }
        }
        mNavigationIv.setDelayOnClickListener {
            // Tapping does nothing until switchDto exists.
            switchDto?.apply {
                AnkoInternals.internalStartActivity(
                    this@EnterpriseInfoDetailActivity,
                    MapNavigationActivity::class.java,
                    arrayOf("intent_data_key" to this)
                )
                JumpAnimUtils.jumpTo(this@EnterpriseInfoDetailActivity)
            }
        }
        mMainStaffTv.setOnDelayClickListener {
            // Each sub-screen gets a new MainEmployesDto holding only the list it needs; a null
            // list is passed through as null.
            val dto = MainEmployesDto().apply {
                this.employess = currentData?.employess
            }
            AnkoInternals.internalStartActivity(
                this,
                EnterpriseMainPersonActivity::class.java,
                arrayOf("intent_data_key" to dto)
            )
            JumpAnimUtils.jumpTo(this)
        }
        mShareholderInfoTv.setOnDelayClickListener {
            val dto = MainEmployesDto().apply {
                this.partners = currentData?.partners
            }
            AnkoInternals.internalStartActivity(
                this,
                ShareholderInformationActivity::class.java,
                arrayOf("intent_data_key" to dto)
            )
            JumpAnimUtils.jumpTo(this)
        }
        mChangeLogTv.setOnDelayClickListener {
            val dto = MainEmployesDto().apply {
                this.changerecords = currentData?.changerecords
            }
            AnkoInternals.internalStartActivity(
                this,
                EnterpriseInfoChangeLogActivity::class.java,
                arrayOf("intent_data_key" to dto)
            )
            JumpAnimUtils.jumpTo(this)
        }
        mTextFinancingInfo.setOnDelayClickListener {
            // orEmpty here passes an empty name instead of throwing when the details are missing.
            navigationActivityFromPair(
                "/Merchant/FinancingInfoList",
                "intent_data_key" to currentData?.name.orEmpty()
            )
        }
        mNewsPublicOpinionTv.setOnDelayClickListener {
            AnkoInternals.internalStartActivity(
                this,
                NewsPublicOpinionActivity::class.java,
                arrayOf(
                    "intent_data_key" to currentData?.name!!,
                    "intent_data_key2" to EnterpriseInfoTypeEnum.NEWS.value
                )
            )
            JumpAnimUtils.jumpTo(this)
        }
        mTextRecruitInfo.setDelayOnClickListener {
            navigationActivityFromPair(
                "/Merchant/RecruitInfoList",
                "intent_data_key" to currentData?.name.orEmpty()
            )
        }
        mUntrustworthyInformationTv.setOnDelayClickListener {
            AnkoInternals.internalStartActivity(
                this,
                UntrustworthyInformationActivity::class.java,
                arrayOf(
                    "intent_data_key" to currentData?.name!!,
                    "intent_data_key2" to EnterpriseInfoTypeEnum.EXECUTION.value
                )
            )
            JumpAnimUtils.jumpTo(this)
        }
        mExecutedInformationTv.setOnDelayClickListener {
            AnkoInternals.internalStartActivity(
                this,
                EnterpriseExecuteInformationActivity::class.java,
                arrayOf(
                    "intent_data_key" to currentData?.name!!,
                    "intent_data_key2" to EnterpriseInfoTypeEnum.EXECUTED.value
                )
            )
            JumpAnimUtils.jumpTo(this)
        }
        mAbnormalOperationTv.setOnDelayClickListener {
            val enterpriseInfoDto = MainEmployesDto().apply {
                this.abnormalItems = currentData?.abnormalItems
            }
            AnkoInternals.internalStartActivity(
                this,
                AbnormalOperationActivity::class.java,
                arrayOf("intent_data_key" to enterpriseInfoDto)
            )
            JumpAnimUtils.jumpTo(this)
        }
        mTrademarkInformationTv.setOnDelayClickListener {
            AnkoInternals.internalStartActivity(
                this,
                EnterpriseTrademarkInfoActivity::class.java,
                arrayOf(
                    "intent_data_key" to currentData?.name!!,
                    "intent_data_key2" to EnterpriseInfoTypeEnum.TRADEMARK.value
                )
            )
            JumpAnimUtils.jumpTo(this)
        }
        mPatentInformationTv.setOnDelayClickListener {
            AnkoInternals.internalStartActivity(
                this,
                EnterprisePatentInfoActivity::class.java,
                arrayOf(
                    "intent_data_key" to currentData?.name!!,
                    "intent_data_key2" to EnterpriseInfoTypeEnum.PATENT.value
                )
            )
            JumpAnimUtils.jumpTo(this)
        }
        mCopyrightWorkTv.setOnDelayClickListener {
            AnkoInternals.internalStartActivity(
                this,
                EnterpriseWorkCopyrightActivity::class.java,
                arrayOf(
                    "intent_data_key" to currentData?.name!!,
                    "intent_data_key2" to EnterpriseInfoTypeEnum.COPYRIGHT.value
                )
            )
            JumpAnimUtils.jumpTo(this)
        }
        mSoftwareCopyrightTv.setOnDelayClickListener {
            AnkoInternals.internalStartActivity(
                this,
                EnterpriseSoftwareCopyrightActivity::class.java,
                arrayOf(
                    "intent_data_key" to currentData?.name!!,
                    "intent_data_key2" to EnterpriseInfoTypeEnum.SOFTCOPYRIGHT.value
                )
            )
            JumpAnimUtils.jumpTo(this)
        }
        mCertificationTv.setOnDelayClickListener {
            AnkoInternals.internalStartActivity(
                this,
                EnterpriseCertificationActivity::class.java,
                arrayOf(
                    "intent_data_key" to currentData?.name!!,
                    "intent_data_key2" to EnterpriseInfoTypeEnum.CERT.value
                )
            )
            JumpAnimUtils.jumpTo(this)
        }
        mNearbyEnterpriseTv.setOnDelayClickListener {
            // Without switchDto the dialog below explains that the address could not be located.
            if (switchDto != null) {
                var gpsTemp = gps
                if (gpsTemp == null) {
                    // With no intent GPS, the destination stored in switchDto is converted from
                    // BD-09 to GCJ-02 before it is passed on. This requires destLat, destLon and
                    // currentData.address to be non-null.
                    gpsTemp = GPSConverterUtils.bd09_To_Gcj02(switchDto?.destLat!!, switchDto?.destLon!!)
                }
                AnkoInternals.internalStartActivity(
                    this,
                    NearbyEnterpriseActivity::class.java,
                    arrayOf(
                        "intent_data_key" to gpsTemp!!,
                        "intent_data_key2" to currentData?.address!!,
                        "intent_data_key3" to switchDto?.city.orEmpty()
                    )
                )
                JumpAnimUtils.jumpTo(this)
            } else {
                showTipDialog(
                    message = "该企业地址信息无法获取,\n暂时无法定位周边企业!",
                    confirmText = "确定"
                ) { }
            }
        }
        mEnterpriseAddClueTv.setDelayOnClickListener {
            navigationActivityFromPair(
                "/Merchant/NewOrEditClue",
                "intent_data_key" to currentData?.name!!
            )
        }
        mPhoneNoTv.setDelayOnClickListener {
            requestCallPhonePermissions { isPermis ->
                if (isPermis) {
                    // The call is placed only when the phone permission is granted.
                    makeCall(currentData?.contactTelephone)
                }
            }
        }
    }

    private fun setExpandText(text: String, resId: Int) {
        mExpandCollapseTv.text = text
        val drawable = resources.getDrawable(resId)
        // setCompoundDrawables draws using the drawable's own bounds, so they are set to its
        // intrinsic minimum size first.
        drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        mExpandCollapseTv.setCompoundDrawables(null, null, drawable, null)
    }

    private fun addressConvertPoint(address: String) {
        // Geocoding runs only without intent coordinates. On failure a toast is shown and
        // switchDto stays null, so navigation and nearby search stay unavailable.
        if (gps == null) {
            MapHelper.addressToLatLon(address, {
                // The location's latitude and longitude are forced non-null before building the
                // DTO.
                createDtoParam(it?.location?.latitude!!, it?.location?.longitude!!, address)
            }) {
                showToast(resources.getString(R.string.customer_failed_to_get_latitude_and_longitude))
            }
        } else {
            createDtoParam(gps?.lat, gps?.lon, address)
        }
    }

    private fun createDtoParam(lat: Double?, lon: Double?, address: String) {
        // The current position and district are copied as they are at this moment; if the location
        // callback has not run yet they are null.
        switchDto = SwitchPositionDto(
            null,
            null,
            lat,
            lon,
            address,
            mDistrict,
            currentPositionLat,
            currentPositionLon
        )
        // The navigation icon is shown only once a destination exists.
        mNavigationIv.visibilityOrGone(true)
        // Precondition: lat and lon must be non-null, which an intent GPS with missing coordinates
        // would break.
        getCityFromAddress(lat!!, lon!!)
    }

    private fun getCityFromAddress(latitude: Double, longitude: Double) {
        MapHelper.latLngToAddress(latitude, longitude) {
            // The city comes from the first POI of the reverse-geocode result; with no POIs it
            // becomes null.
            switchDto?.city = it?.poiList?.firstOrNull()?.city
        }
    }

    override fun getSuccess(data: EnterpriseQueryDetailBean) {
        // The address conversion below starts before the views are filled, and it needs
        // currentData already set.
        showContent()
        mBottomContainerScl.visibilityOrGone(true)
        this.currentData = data
        addressConvertPoint(data.address.orEmpty())
        mEnterpriseLogoIv.loadImageV1(data.logo, R.mipmap.default_building_small)
        mEnterpriseNameIv.text = data.name
        mLegalRepresentativeTv.text = data.operName
        mRegisteredCapital.text = data.registCapi
        mDateOfEstablishment.text = data.startDate
        mPhoneNoTv.text = data.contactTelephone
        mEmailAddressTv.text = data.contactEmail
        mNetAddressTv.text = data.url
        mAddressTv.text = data.contactAddress
        // Only the first domain is shown; an empty list shows null.
        mIndustryEibv.setBottomText(data.domains.firstOrNull())
        mCompanyTypeEibv.setBottomText(data.econKind)
        mOperatingStatusEbiv.setBottomText(data.status)
        mRegistrationNumberEbiv.setBottomText(data.regNo)
        mOrganizationCodeNumberEbiv.setBottomText(data.orgNo)
        mUnifiedSocialCreditCodeEbiv.setBottomText(data.creditNo)
        mRegisteredAddressEibv.setBottomText(data.address)
        mBusinessScopeEibv.setBottomText(data.scope)
        // The start and end of the term are joined by "至"; a null end prints as "null" through the
        // string template.
        mOperatingPeriodEibv.setBottomText("${data.termStart} 至 ${data.termEnd}")
        mApprovedDateEbiv.setBottomText(data.checkDate)
        mRegistrationAuthorityEbiv.setBottomText(data.belonOrg)
        // Counts above 999 are capped for display; for example "1200" shows "999+" and "42" shows
        // "42". A missing count is treated as empty, and a count that does not parse is shown as is.
        val newsCount = data.newsCount.orEmpty()
        mNewsCountTv.text = (if ((newsCount.toIntOrNull() ?: 0) > 999) "999+" else newsCount)
        // The badge is hidden when the count is empty or exactly "0".
        mNewsCountTv.visibilityOrGone(newsCount.isNotEmpty() && newsCount != "0")
        //设置，数据是否可操作
        mPhoneNoTv.visibilityOrGone(!data.contactTelephone.isNullOrEmpty())
        mEmailAddressTv.visibilityOrGone(!data.contactEmail.isNullOrEmpty())
        mNetAddressTv.visibilityOrGone(!data.url.isNullOrEmpty())
        mAddressTv.visibilityOrGone(!data.contactAddress.isNullOrEmpty())
    }

    /**
     * Only a toast is shown; currentData stays as it was.
     */
    override fun getFail(msg: String?) {
        showToast(msg)
    }

    override fun onRetry() {
        // Retry re-sends the same lazily built parameter with the same enterprise name.
        getP()?.getData(mParam)
    }

    override fun newP() = EnterpriseInfoDetailPresenter(this)
}
