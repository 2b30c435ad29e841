/*
 * Shows the registration and contact details of one enterprise, looked up by the name passed in
 * the arguments, and opens sub-pages for its related records. onCreateView starts a one-shot
 * location fix for the navigation origin and asks the presenter for the detail. getSuccess fills
 * the views, keeps the bean in currentData and works out the destination coordinates, either from
 * the GPS argument or by geocoding the contact address. The result goes into switchDto, which is
 * handed to the hosting EnterpriseInfoActivity and to the map navigation page. The location fix
 * and the geocoding can finish in either order, and both write into switchDto.
 */
package com.galmera.cloud.merchants.merchant.module.lbs.view.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.td.framework.expand.AnkoInternals
import com.td.framework.expand.makeCall
import com.td.framework.expand.navigationActivityFromPair
import com.td.framework.expand.requestCallPhonePermissions
import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.expand.visibilityOrGone
import com.td.framework.mvp.base.MvpBaseFragment
import com.td.framework.mvp.contract.GetContract
import com.td.framework.utils.amin.JumpAnimUtils
import com.galmera.cloud.merchants.entity.bean.EnterpriseQueryDetailBean
import com.galmera.cloud.merchants.entity.bean.EnterpriseQueryMainMembers
import com.galmera.cloud.merchants.entity.dto.MainEmployesDto
import com.galmera.cloud.merchants.entity.param.EnterpriseQueryDetailParam
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.entity.dto.SwitchPositionDto
import com.galmera.cloud.merchants.merchant.entity.enum_.EnterpriseInfoTypeEnum
import com.galmera.cloud.merchants.merchant.module.lbs.presenter.EnterpriseInfoDetailPresenter
import com.galmera.cloud.merchants.merchant.module.lbs.view.activity.AbnormalOperationActivity
import com.galmera.cloud.merchants.merchant.module.lbs.view.activity.EnterpriseCertificationActivity
import com.galmera.cloud.merchants.merchant.module.lbs.view.activity.EnterpriseExecuteInformationActivity
import com.galmera.cloud.merchants.merchant.module.lbs.view.activity.EnterpriseInfoActivity
import com.galmera.cloud.merchants.merchant.module.lbs.view.activity.EnterpriseInfoChangeLogActivity
import com.galmera.cloud.merchants.merchant.module.lbs.view.activity.EnterpriseMainPersonActivity
import com.galmera.cloud.merchants.merchant.module.lbs.view.activity.EnterprisePatentInfoActivity
import com.galmera.cloud.merchants.merchant.module.lbs.view.activity.EnterpriseSoftwareCopyrightActivity
import com.galmera.cloud.merchants.merchant.module.lbs.view.activity.EnterpriseTrademarkInfoActivity
import com.galmera.cloud.merchants.merchant.module.lbs.view.activity.EnterpriseWorkCopyrightActivity
import com.galmera.cloud.merchants.merchant.module.lbs.view.activity.MapNavigationActivity
import com.galmera.cloud.merchants.merchant.module.lbs.view.activity.NewsPublicOpinionActivity
import com.galmera.cloud.merchants.merchant.module.lbs.view.activity.ShareholderInformationActivity
import com.galmera.cloud.merchants.merchant.module.lbs.view.activity.UntrustworthyInformationActivity
import com.galmera.cloud.merchants.merchant.module.lbs.view.activity.loadImageV1
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import com.galmera.cloud.merchants.provider.util.GPS
import com.galmera.cloud.merchants.provider.util.MapHelper
import kotlinx.android.synthetic.main.customer_content_enterprise_info_detail.*

/**
 * @program: EnterpriseInfoFragment
 * @description: 企业信息详情
 **/
class EnterpriseInfoFragment : MvpBaseFragment<EnterpriseInfoDetailPresenter>(), GetContract.View<EnterpriseQueryDetailBean> {
    // Read from the key that newInstance writes; null when the fragment was built without a name.
    private val enterpriseName by lazy {
        arguments?.getString("intent_data_key")
    }
    private val gps by lazy {
        // The safe cast yields null when the key is missing or holds another type; a non-null
        // value skips geocoding in addressConvertPoint.
        arguments?.getSerializable("intent_data_key2") as? GPS
    }
    // Stays null until getSuccess runs; every click handler reads its lists or name from here.
    private var currentData: EnterpriseQueryDetailBean? = null
    // Built on first use in onCreateView; an absent name becomes an empty string rather than null.
    private val mParam by lazy {
        EnterpriseQueryDetailParam(enterpriseName ?: "")
    }
    // Stays null until a destination is known, so a tap on the navigation icon does nothing before
    // then.
    private var switchDto: SwitchPositionDto? = null
    // Origin data from the location fix; all three stay null until it arrives and can stay null if
    // the fix has no address or position.
    private var mDistrict: String? = null
    private var currentPositionLat: Double? = null
    private var currentPositionLon: Double? = null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        setCreate(false)
        val view = inflateView(R.layout.customer_content_enterprise_info_detail, container)
        view.findViewById<View>(R.id.mLayoutContainer).setPadding(0, 0, 0, 0)
        // The phone's position is the navigation's origin: a single fix, as the detail screen takes it.
        MapHelper.location(inflater.context) {
            mDistrict = it?.address?.district
            currentPositionLat = it?.latitude
            currentPositionLon = it?.longitude
            // Covers the case where the destination was resolved first; if switchDto does not
            // exist yet, createDtoParam copies these fields when it builds it.
            switchDto?.apply { district = mDistrict; oriLat = currentPositionLat; oriLon = currentPositionLon }
            MapHelper.mLocationClient?.stop()
        }
        // The loading state is shown before the request, and getSuccess switches back with
        // showContent.
        showLoading()
        p?.getData(mParam)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Listeners are attached here rather than in onCreateView, so the synthetic view
        // references resolve against the view returned from onCreateView.
        initEvent()
    }

    private fun initEvent() {
        //收起全部点击事件
        mExpandCollapseRl.setDelayOnClickListener {
            // This flips the scope section's visibility, and the next lines read the new state, so
            // this line must run first. Example: hidden → shown gives a bottom line and the "收起全部"
            // text with the up arrow.
            mBusinessScopeLl.visibilityOrGone(mBusinessScopeLl.visibility != View.VISIBLE)
            mRegisteredAddressEibv.showBottomLine(mBusinessScopeLl.visibility == View.VISIBLE)
            if (mBusinessScopeLl.visibility == View.VISIBLE) {
                setExpandText("收起全部", R.mipmap.customer_icon_arrow_blue_up)
            } else {
                setExpandText("展开全部", R.mipmap.customer_icon_arrow_blue_down)
            }
        }
        //导航点击事件
        mNavigationIv.setDelayOnClickListener {
            switchDto?.let {
                // The whole position object is passed under the shared key, with the origin and
                // the city as far as they are known at the time of the tap.
                AnkoInternals.internalStartActivity(activity as Context, MapNavigationActivity::class.java,
                        arrayOf("intent_data_key" to it))
                JumpAnimUtils.jumpTo(activity)
            }
        }
        //主要人员点击事件
        mMainStaffTv.setDelayOnClickListener {
            val mainEmployesDto = MainEmployesDto()
            // Copied into a new ArrayList, so the target page always gets a list, which is empty
            // when no data has loaded.
            mainEmployesDto.employess = ArrayList(currentData?.employess ?: emptyList<EnterpriseQueryMainMembers>())
            AnkoInternals.internalStartActivity(activity as Context, EnterpriseMainPersonActivity::class.java,
                    arrayOf("intent_data_key" to mainEmployesDto))
            JumpAnimUtils.jumpTo(activity)
        }
        //股东信息点击事件
        mShareholderInfoTv.setDelayOnClickListener {
            val mainEmployesDto = MainEmployesDto()
            // Unlike the staff list, this is passed as is and can be null.
            mainEmployesDto.partners = currentData?.partners
            AnkoInternals.internalStartActivity(activity as Context, ShareholderInformationActivity::class.java,
                    arrayOf("intent_data_key" to mainEmployesDto))
            JumpAnimUtils.jumpTo(activity)
        }
        //变更日志点击事件
        mChangeLogTv.setDelayOnClickListener {
            val mainEmployesDto = MainEmployesDto()
            mainEmployesDto.changerecords = currentData?.changerecords
            AnkoInternals.internalStartActivity(activity as Context, EnterpriseInfoChangeLogActivity::class.java,
                    arrayOf("intent_data_key" to mainEmployesDto))
            JumpAnimUtils.jumpTo(activity)
        }
        //融资信息点击事件
        mTextFinancingInfo.setOnDelayClickListener {
            // Routes by path instead of by class; an unloaded detail sends an empty name.
            navigationActivityFromPair("/Merchant/FinancingInfoList",
                    "intent_data_key" to (this.currentData?.name ?: ""))
        }
        //新闻舆情点击事件
        mNewsPublicOpinionTv.setDelayOnClickListener {
            // The name is forced non-null, so this tap expects getSuccess to have run. The enum
            // value tells the target page which record type to query.
            AnkoInternals.internalStartActivity(activity as Context, NewsPublicOpinionActivity::class.java,
                    arrayOf("intent_data_key" to currentData?.name!!,
                            "intent_data_key2" to EnterpriseInfoTypeEnum.NEWS.value))
            JumpAnimUtils.jumpTo(activity)
        }
        //招聘信息点击事件
        mTextRecruitInfo.setDelayOnClickListener {
            navigationActivityFromPair("/Merchant/RecruitInfoList",
                    "intent_data_key" to (currentData?.name ?: ""))
        }
        //失信信息点击事件
        mUntrustworthyInformationTv.setDelayOnClickListener {
            AnkoInternals.internalStartActivity(activity as Context, UntrustworthyInformationActivity::class.java,
                    arrayOf("intent_data_key" to currentData?.name!!,
                            "intent_data_key2" to EnterpriseInfoTypeEnum.EXECUTION.value))
            JumpAnimUtils.jumpTo(activity)
        }

        //被执行人信息点击事件
        mExecutedInformationTv.setDelayOnClickListener {
            AnkoInternals.internalStartActivity(activity as Context, EnterpriseExecuteInformationActivity::class.java,
                    arrayOf("intent_data_key" to currentData?.name!!,
                            "intent_data_key2" to EnterpriseInfoTypeEnum.EXECUTED.value))
            JumpAnimUtils.jumpTo(activity)
        }
        //经营异常点击事件
        mAbnormalOperationTv.setDelayOnClickListener {
            val mainEmployesDto = MainEmployesDto()
            // Passes the abnormal items already in the detail, so no name or type value is sent.
            mainEmployesDto.abnormalItems = currentData?.abnormalItems
            AnkoInternals.internalStartActivity(activity as Context, AbnormalOperationActivity::class.java,
                    arrayOf("intent_data_key" to mainEmployesDto))
            JumpAnimUtils.jumpTo(activity)
        }

        //商标信息点击事件
        mTrademarkInformationTv.setDelayOnClickListener {
            AnkoInternals.internalStartActivity(activity as Context, EnterpriseTrademarkInfoActivity::class.java,
                    arrayOf("intent_data_key" to currentData?.name!!,
                            "intent_data_key2" to EnterpriseInfoTypeEnum.TRADEMARK.value))
            JumpAnimUtils.jumpTo(activity)
        }

        //专利信息点击事件
        mPatentInformationTv.setDelayOnClickListener {
            AnkoInternals.internalStartActivity(activity as Context, EnterprisePatentInfoActivity::class.java,
                    arrayOf("intent_data_key" to currentData?.name!!,
                            "intent_data_key2" to EnterpriseInfoTypeEnum.PATENT.value))
            JumpAnimUtils.jumpTo(activity)
        }

        //作品著作权点击事件
        mCopyrightWorkTv.setDelayOnClickListener {
            AnkoInternals.internalStartActivity(activity as Context, EnterpriseWorkCopyrightActivity::class.java,
                    arrayOf("intent_data_key" to currentData?.name!!,
                            "intent_data_key2" to EnterpriseInfoTypeEnum.COPYRIGHT.value))
            JumpAnimUtils.jumpTo(activity)
        }

        //软件著作权点击事件
        mSoftwareCopyrightTv.setDelayOnClickListener {
            AnkoInternals.internalStartActivity(activity as Context, EnterpriseSoftwareCopyrightActivity::class.java,
                    arrayOf("intent_data_key" to currentData?.name!!,
                            "intent_data_key2" to EnterpriseInfoTypeEnum.SOFTCOPYRIGHT.value))
            JumpAnimUtils.jumpTo(activity)
        }

        //资质认定点击事件
        mCertificationTv.setDelayOnClickListener {
            AnkoInternals.internalStartActivity(activity as Context, EnterpriseCertificationActivity::class.java,
                    arrayOf("intent_data_key" to currentData?.name!!,
                            "intent_data_key2" to EnterpriseInfoTypeEnum.CERT.value))
            JumpAnimUtils.jumpTo(activity)
        }

        //电话号码点击事件
        mPhoneNoTv.setDelayOnClickListener {
            // Dials only once the call permission is granted. The number is read at that moment,
            // so it reflects the latest loaded detail and may be null.
            requestCallPhonePermissions { state ->
                if (state) {
                    val phoneNo = currentData?.contactTelephone
                    activity?.apply {
                        makeCall(phoneNo)
                    }
                }
            }
        }
    }

    // Called by the presenter with the fetched detail; it stores the bean before anything else
    // reads currentData.
    override fun getSuccess(data: EnterpriseQueryDetailBean) {
        showContent()
        currentData = data
        val address = data.contactAddress ?: ""
        // Starts the coordinate lookup before the views are filled; its callbacks may run after
        // this method returns.
        this.addressConvertPoint(address)
        mEnterpriseLogoIv.loadImageV1(data.logo, R.mipmap.default_building_small)
        mEnterpriseNameIv.text = data.name
        mLegalRepresentativeTv.text = data.operName
        mRegisteredCapital.text = data.registCapi
        mDateOfEstablishment.text = data.startDate
        mPhoneNoTv.text = data.contactTelephone
        mEmailAddressTv.text = data.contactEmail
        mNetAddressTv.text = data.url
        mAddressTv.text = data.contactAddress
        // Only the first industry domain is shown; a null or empty list passes null.
        mIndustryEibv.setBottomText(data.domains?.firstOrNull())
        mCompanyTypeEibv.setBottomText(data.econKind)
        mOperatingStatusEbiv.setBottomText(data.status)
        mRegistrationNumberEbiv.setBottomText(data.regNo)
        mOrganizationCodeNumberEbiv.setBottomText(data.orgNo)
        mUnifiedSocialCreditCodeEbiv.setBottomText(data.creditNo)
        mRegisteredAddressEibv.setBottomText(data.address)
        mBusinessScopeEibv.setBottomText(data.scope)
        mOperatingPeriodEibv.setBottomText(data.termStart + " 至 " + data.termEnd)
        mApprovedDateEbiv.setBottomText(data.checkDate)
        mRegistrationAuthorityEbiv.setBottomText(data.belonOrg)
        val newsCount = data.newsCount?.toIntOrNull()
        // Counts over 999 are capped. For example, "1200" shows "999+" and "12" shows "12". A
        // non-numeric string parses to null, counts as 0 and is shown unchanged.
        mNewsCountTv.text = if ((newsCount ?: 0) > 999) "999+" else data.newsCount
        // The badge is hidden when the count is null, empty or exactly "0".
        mNewsCountTv.visibilityOrGone(data.newsCount?.isNotEmpty() == true && data.newsCount != "0")
        // Each contact row is hidden when its value is null or empty, so blank rows do not take
        // space.
        mPhoneNoTv.visibilityOrGone(!data.contactTelephone.isNullOrEmpty())
        mEmailAddressTv.visibilityOrGone(!data.contactEmail.isNullOrEmpty())
        mNetAddressTv.visibilityOrGone(!data.url.isNullOrEmpty())
        mAddressTv.visibilityOrGone(!data.contactAddress.isNullOrEmpty())

    }

    override fun newP(): EnterpriseInfoDetailPresenter {
        return EnterpriseInfoDetailPresenter(this)
    }

    companion object {
        /**
         * Writes the two argument keys that the lazy properties read; either value may be null.
         */
        fun newInstance(name: String?, gps: GPS?): EnterpriseInfoFragment {
            val bundle = Bundle()
            bundle.putString("intent_data_key", name)
            bundle.putSerializable("intent_data_key2", gps)
            val fragment = EnterpriseInfoFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    private fun setExpandText(text: String, drawableRIds: Int) {
        mExpandCollapseTv.text = text
        // The drawable is loaded again on every toggle; only the text and the arrow change.
        val right = resources.getDrawable(drawableRIds)
        // 这一步必须要做,否则不会显示.
        right.setBounds(0, 0, right.minimumWidth,
                right.minimumHeight)
        mExpandCollapseTv.setCompoundDrawables(null, null, right,
                null)
    }

    private fun addressConvertPoint(address: String) {
        // Without a GPS argument, the contact address is geocoded; an empty address is still sent
        // to the geocoder.
        if (this.gps == null) {
            MapHelper.addressToLatLon(address, {
                // On success the coordinates are forced non-null before building the position
                // object.
                val latitude = it?.location?.latitude!!
                val longitude = it?.location?.longitude!!
                this.createDtoParam(latitude, longitude, address)
            }, {
                (activity as? EnterpriseInfoActivity)?.let { act ->
                    mNavigationIv.visibilityOrGone(false)
                    // On failure the navigation icon is hidden, the host gets a null position with
                    // the loaded data, and a toast explains it. All of this happens only when the
                    // host is EnterpriseInfoActivity.
                    act.setBaseData(null, currentData)
                    showToast(resources.getString(R.string.customer_failed_to_get_latitude_and_longitude))
                }
            }
            )
        } else {
            // The GPS argument is used as the destination directly, with no geocoding; its lat and
            // lon pass on as they are.
            this.createDtoParam(this.gps?.lat, this.gps?.lon, address)
        }

    }

    private fun createDtoParam(latitude: Double?, longitude: Double?, address: String) {
        // In any other host this returns early, so switchDto stays null and navigation stays
        // inactive.
        val act = activity as? EnterpriseInfoActivity ?: return
        // The origin fields take whatever the location fix has stored so far; a later fix patches
        // them through the callback in onCreateView.
        switchDto = SwitchPositionDto(
                destLat = latitude,
                destLon = longitude,
                address = address,
                district = mDistrict,
                oriLat = currentPositionLat,
                oriLon = currentPositionLon
        )
        // The icon is shown only once a destination exists; the failure path hides it.
        mNavigationIv.visibilityOrGone(true)
        // Both coordinates are forced non-null here before the reverse lookup, which fills in the
        // city later.
        this.getCityFromAddress(latitude!!, longitude!!)
        // The host receives the position before the city lookup returns, so city may still be null
        // in the object it gets.
        act.setBaseData(switchDto, currentData)
    }

    private fun getCityFromAddress(latitude: Double, longitude: Double) {
        // Reverse geocoding runs asynchronously; the city of the first point of interest is
        // written into switchDto if it exists by then, and null is written when no point comes
        // back.
        MapHelper.latLngToAddress(latitude, longitude) {
            switchDto?.let { dto ->
                dto.city = it?.poiList?.firstOrNull()?.city
            }
        }
    }

}
