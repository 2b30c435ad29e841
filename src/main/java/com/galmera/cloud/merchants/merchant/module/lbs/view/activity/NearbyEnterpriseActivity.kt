/*
 * Shows a paged list of enterprises near a location, with filter tabs for industry, distance and
 * more options. After the permission request in onCreate, initiatePositioning takes the first
 * location fix. It stores that fix's coordinates in switchDto and converted ones in mParam, and
 * then init builds the list and asks the presenter for page one. getSuccess appends each page and
 * advances mParam.pageNum, which the load-more listener reuses for the next request. Picking
 * another place in SwitchLocationActivity rewrites mParam and switchDto, and resetData refetches
 * from page one; finish closes an open filter window before it lets the activity close.
 */
package com.galmera.cloud.merchants.merchant.module.lbs.view.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Parcelable
import android.util.SparseIntArray
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.baidu.location.Address
import com.baidu.location.BDLocation
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.td.framework.expand.requestMapPermissions
import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.expand.startActivity
import com.td.framework.expand.startActivityForResult
import com.td.framework.global.BasicAdapterHelper
import com.td.framework.mvp.contract.GetContract
import com.td.framework.utils.DensityUtils
import com.td.framework.utils.SpannableStringUtils
import com.td.framework.utils.T
import com.td.framework.utils.amin.JumpAnimUtils
import com.galmera.cloud.merchants.entity.bean.EnterpriseIndustryBean
import com.galmera.cloud.merchants.entity.bean.EnterpriseSecondIndustryBean
import com.galmera.cloud.merchants.entity.bean.NearbyEnterpriseBean
import com.galmera.cloud.merchants.entity.bean.NearbyEnterpriseParentBean
import com.galmera.cloud.merchants.entity.bean.NearbyPoiBean
import com.galmera.cloud.merchants.entity.param.NearbyEnterpriseParam
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.entity.dto.SwitchPositionDto
import com.galmera.cloud.merchants.merchant.module.common.bean.KeyValueBean
import com.galmera.cloud.merchants.merchant.module.common.view.ListPopupWindow
import com.galmera.cloud.merchants.merchant.module.lbs.presenter.NearbyEnterprisePresenter
import com.galmera.cloud.merchants.merchant.module.lbs.view.LBSConstant
import com.galmera.cloud.merchants.merchant.module.lbs.view.adapter.NearbyEnterpriseAdapter
import com.galmera.cloud.merchants.merchant.module.lbs.view.ui.EnterpriseAttrPopupWindow
import com.galmera.cloud.merchants.merchant.module.lbs.view.ui.EnterpriseIndustryPopupWindow
import com.galmera.cloud.merchants.provider.module.base.AppMvpBaseActivity
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import com.galmera.cloud.merchants.provider.util.GPS
import com.galmera.cloud.merchants.provider.util.GPSConverterUtils
import com.galmera.cloud.merchants.provider.util.MapHelper
import com.galmera.cloud.merchants.ui.TopDecoration
import com.galmera.cloud.merchants.ui.callback.CallbackChainInter
import com.galmera.cloud.merchants.ui.callback.CallbackInter
import com.galmera.cloud.merchants.ui.callback.CallbackTripleInter
import com.galmera.cloud.merchants.ui.text.DrawableTextView

/**
 * Acts as the presenter's GetContract view: getSuccess receives each page the presenter loads for
 * mParam.
 */
class NearbyEnterpriseActivity : AppMvpBaseActivity<NearbyEnterprisePresenter?>(), GetContract.View<NearbyEnterpriseParentBean> {

    /**
     * Header container; the count label and the place label are looked up inside it.
     */
    private val headView by lazy {
        findViewById<ConstraintLayout>(R.id.mHeadContainerCl)
    }

    private val mNearbyAdapter by lazy {
        NearbyEnterpriseAdapterFactory()
    }

    /**
     * Next page to request; starts at 1, goes up by one after each non-empty page in getSuccess
     * and goes back to 1 on refresh or resetData.
     */
    var currentPage = 1

    /**
     * Stays true until the first location fix is handled, so later fixes from MapHelper.location
     * don't run init again.
     */
    private var isSuccessPosition = true

    /**
     * Reuses mParam as it is, so the page fetched is whatever pageNum getSuccess left behind;
     * after page 1 loads, for example, this requests page 2.
     */
    private val mNearbyLoadMoreListener = BaseQuickAdapter.RequestLoadMoreListener {
        p?.getData(mParam)
    }
    /**
     * Shared request parameters for the first load, load-more, refresh and the map screen; pageNum
     * is copied from currentPage only on first access, so every later page change writes both.
     */
    internal val mParam: NearbyEnterpriseParam by lazy {
        NearbyEnterpriseParam().apply { pageNum = currentPage }
    }

    /**
     * Holds the current place with its unconverted coordinates; it is sent to
     * SwitchLocationActivity and supplies the map screen's centre.
     */
    val switchDto: SwitchPositionDto by lazy {
        SwitchPositionDto()
    }
    val gps: GPS? by lazy {
        intent?.getSerializableExtra("intent_data_key") as? GPS
    }
    /**
     * When non-empty, shown in the place label instead of the located address.
     */
    val selectAddress: String? by lazy {
        intent?.getStringExtra("intent_data_key2")
    }
    val selectCity: String? by lazy {
        intent?.getStringExtra("intent_data_key3")
    }
    /**
     * Last filter tab tapped; tapping the same tab again toggles its window, while a different tab
     * always opens its own.
     */
    private var mPreFilterView: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(inflateView(R.layout.customer_activity_nearby_enterprise))
        // The list isn't set up here; init runs only from initiatePositioning once a location fix
        // arrives.
        requestMapPermissions(PermissionResultHandler(this))
    }

    internal fun initiatePositioning() {
        MapHelper.location(this) {
            // Only the first location fix initialises the page
            if (isSuccessPosition) {
                initDto(it)
                // mParam gets the coordinates converted by bd09_To_Gcj02, while initDto just put
                // the unconverted ones into switchDto; the !! throws if the fix is null.
                val gps = GPSConverterUtils.bd09_To_Gcj02(it?.latitude!!, it?.longitude!!)
                mParam.latitude = gps?.lat.toString()
                mParam.longitude = gps?.lon.toString()
                // Cleared before init so later fixes skip this block; init adds an item decoration
                // and listeners, which would stack if it ran twice.
                isSuccessPosition = false
                init()
            }

        }
    }

    /**
     * Needs mParam's coordinates and mBaiDuAddress set first, which initiatePositioning does; the
     * header count is reset to 0 before the first page is requested.
     */
    internal fun init() {
        initView()
        initEvent()
        showLoading()
        resetTotalDataCount()
        p?.getData(mParam)
    }

    private fun initView() {
        findViewById<RecyclerView>(R.id.mNearbyEnterpriseRv)?.let { rv ->
            rv.addItemDecoration(TopDecoration(DensityUtils.dp2px(this, 16F), Color.WHITE, false))
            BasicAdapterHelper.initAdapterVertical(this, mNearbyAdapter, rv, "", R.layout.loding_search_base_empty_app_white)
            rv.adapter = mNearbyAdapter
        }
        // Built from mBaiDuAddress, which initDto filled just before init ran.
        val address = "${mBaiDuAddress?.city}${mBaiDuAddress?.district}${mBaiDuAddress?.street}"
        findViewById<TextView>(R.id.mLocalParkTv).text = if (selectAddress.isNullOrEmpty()) address else selectAddress
    }

    private var mBaiDuAddress: Address? = null
    /**
     * Copies the fix's coordinates and address parts into switchDto, so the switch-location and
     * map screens start from the located place.
     */
    fun initDto(it: BDLocation?) {
        val latitude = it?.latitude
        val longitude = it?.longitude
        mBaiDuAddress = it?.address
        switchDto.let { dto ->
            dto.destLat = latitude
            dto.destLon = longitude
            dto.city = mBaiDuAddress?.city
            dto.street = mBaiDuAddress?.street
            dto.address = mBaiDuAddress?.address
            dto.district = mBaiDuAddress?.district
        }
    }

    private fun initEvent() {
        findViewById<ImageView>(R.id.mNearbyEnterpriseSearchIv).setOnDelayClickListener { _ ->
            startActivity<NearbyEnterpriseSearchActivity>()
            JumpAnimUtils.jumpTo(this)
        }

        headView.findViewById<TextView>(R.id.mLocalParkTv).setOnDelayClickListener { v ->
            startActivityForResult<SwitchLocationActivity>(2017, Pair("intent_data_key", switchDto))
            JumpAnimUtils.jumpTo(this)
        }

        // The other two filter windows are closed first so only one drops down at a time; a newly
        // tapped tab always shows its window, the same tab toggles it.
        findViewById<DrawableTextView>(R.id.mIndustryTv).setOnDelayClickListener { view ->
            if (distanceWindow.isShowing) distanceWindow.dismiss()
            if (moreFilterWindow.isShowing) moreFilterWindow.dismiss()
            if (mPreFilterView != view) {
                view.isSelected = true
                (view as? DrawableTextView)?.rotateDrawableEnd(0)
                // industryPair carries the previous choice, so the window reopens with it
                // preselected.
                industryPair?.let {
                    industryWindow.setDefaultSelect(it.first, it.second)
                }
                if (industryWindow.isShowing) {
                    industryWindow.dismiss()
                    findViewById<View>(R.id.mViewShadowBg).visibility = View.GONE
                }
                industryWindow.showAsDropDown(findViewById<LinearLayout>(R.id.mLayoutHeader))
                findViewById<View>(R.id.mViewShadowBg).visibility = View.VISIBLE
            } else {
                if (!industryWindow.isShowing) {
                    view.isSelected = true
                    (view as? DrawableTextView)?.rotateDrawableEnd(0)
                    industryPair?.let {
                        industryWindow.setDefaultSelect(it.first, it.second)
                    }
                    industryWindow.showAsDropDown(findViewById<LinearLayout>(R.id.mLayoutHeader))
                    findViewById<View>(R.id.mViewShadowBg).visibility = View.VISIBLE
                } else {
                    industryWindow.dismiss()
                }
            }
            mPreFilterView = view
            // 0 marks industry as the current filter; distance uses 1 and more-filter 2.
            mCurrentFilterSelect = 0
        }


        findViewById<DrawableTextView>(R.id.mMoreFilterTv).setOnDelayClickListener { view ->
            if (distanceWindow.isShowing) distanceWindow.dismiss()
            if (industryWindow.isShowing) industryWindow.dismiss()
            if (mPreFilterView != view) {
                view.isSelected = true
                (view as? DrawableTextView)?.rotateDrawableEnd(0)
                if (moreFilterWindow.isShowing) {
                    moreFilterWindow.dismiss()
                    findViewById<View>(R.id.mViewShadowBg).visibility = View.GONE
                }
                moreFilterWindow.showAsDropDown(findViewById<LinearLayout>(R.id.mLayoutHeader))
                findViewById<View>(R.id.mViewShadowBg).visibility = View.VISIBLE
            } else {
                if (!moreFilterWindow.isShowing) {
                    view.isSelected = true
                    (view as? DrawableTextView)?.rotateDrawableEnd(0)
                    moreFilterWindow.showAsDropDown(findViewById<LinearLayout>(R.id.mLayoutHeader))
                    findViewById<View>(R.id.mViewShadowBg).visibility = View.VISIBLE
                } else {
                    moreFilterWindow.dismiss()
                }
            }
            mPreFilterView = view
            mCurrentFilterSelect = 2
        }

        findViewById<DrawableTextView>(R.id.mDefaultDistanceTv).setOnDelayClickListener { view ->
            if (industryWindow.isShowing) industryWindow.dismiss()
            if (moreFilterWindow.isShowing) moreFilterWindow.dismiss()
            if (mPreFilterView != view) {
                view.isSelected = true
                (view as? DrawableTextView)?.rotateDrawableEnd(0)
                // mPreFilterPosition is passed as the chosen row, so the last picked distance
                // reappears selected.
                distanceWindow.updateData(mDistanceDatas, mPreFilterPosition)
                if (distanceWindow.isShowing) {
                    distanceWindow.dismiss()
                    findViewById<View>(R.id.mViewShadowBg).visibility = View.GONE
                }
                distanceWindow.showAsDropDown(findViewById<LinearLayout>(R.id.mLayoutHeader))
                findViewById<View>(R.id.mViewShadowBg).visibility = View.VISIBLE
            } else {
                if (!distanceWindow.isShowing) {
                    view.isSelected = true
                    (view as? DrawableTextView)?.rotateDrawableEnd(0)
                    distanceWindow.updateData(mDistanceDatas, mPreFilterPosition)
                    distanceWindow.showAsDropDown(findViewById<LinearLayout>(R.id.mLayoutHeader))
                    findViewById<View>(R.id.mViewShadowBg).visibility = View.VISIBLE
                } else {
                    distanceWindow.dismiss()
                }
            }
            mPreFilterView = view
            mCurrentFilterSelect = 1
        }

        mNearbyAdapter.setOnLoadMoreListener(mNearbyLoadMoreListener, findViewById<RecyclerView>(R.id.mNearbyEnterpriseRv))
        mNearbyAdapter.setOnItemClickListener { _, _, position ->
            val enterprise = mNearbyAdapter.data[position] as NearbyEnterpriseBean
            val name = enterprise.name
            val latitude = enterprise.latitude?.toDouble() ?: 0.toDouble()
            val longitude = enterprise.longitude?.toDouble() ?: 0.toDouble()
            startActivity<EnterpriseInfoActivity>(Pair("intent_data_key", name!!), Pair("intent_data_key2", GPS(latitude, longitude)))
            JumpAnimUtils.jumpTo(this)
        }
        findViewById<com.td.framework.ui.refresh.RefreshLayout>(R.id.mNearbyEnterpriseRl).let {
            // Starts over at page 1 and clears the rows before fetching; unlike resetData it
            // neither shows the loading view nor resets the count label.
            it.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
                override fun onRefresh() {
                    currentPage = 1
                    mParam.pageNum = currentPage
                    mNearbyAdapter.data.clear()
                    mNearbyAdapter.notifyDataSetChanged()
                    p?.getData(mParam)
                }
            })
        }
        findViewById<LinearLayout>(R.id.mBottomWatchMapLl).setOnDelayClickListener {
            // Sends the shared mParam with its filters plus the unconverted coordinates from
            // switchDto; throws if no coordinates have been stored yet.
            startActivity<NearbyEnterpriseMapActivity>(Pair("intent_data_key", mParam), Pair("intent_data_key2", GPS(switchDto.destLat!!, switchDto.destLon!!)))
            JumpAnimUtils.jumpTo(this)
        }
    }

    override fun newP(): NearbyEnterprisePresenter? {
        return NearbyEnterprisePresenter(this)
    }

    override fun onDestroy() {
        // Stops the shared location client so fixes stop arriving once the activity is gone.
        MapHelper.mLocationClient?.stop()
        super.onDestroy()
    }

    override fun getSuccess(data: NearbyEnterpriseParentBean) {
        showContent()
        findViewById<com.td.framework.ui.refresh.RefreshLayout>(R.id.mNearbyEnterpriseRl).setRefreshing(false)
        mNearbyAdapter.loadMoreComplete()
        // An empty page ends load-more without advancing pageNum or touching the count; a null
        // list is not caught here, so the page still advances.
        if (data.data?.isEmpty() == true) {
            mNearbyAdapter.loadMoreEnd()
            return
        }
        setTotalDataCount(data)
        mNearbyAdapter.addData(data.data ?: arrayListOf())
        // After page 1 loads, for example, currentPage and pageNum both become 2 for the next
        // load-more.
        currentPage += 1
        mParam.pageNum = currentPage
        mParam.totalRecord = data.totalRecord?.toInt()!!
        // The toast counts only this page's rows, not totalRecord.
        if (data.data != null) T.showToast("共找到${data.data!!.size}家企业") else T.showToast("共找到0家企业")
    }

    private fun setTotalDataCount(data: NearbyEnterpriseParentBean) {
        val builder = SpannableStringUtils.getBuilder("附近发现 ")
                .append(if (data.totalRecord!! > 99999) "99999+" else data.totalRecord.toString()).setProportion(1.3f).setBold().append(" 家企业")
                .create()
        headView.findViewById<TextView>(R.id.mNearbyFindCountsTv).text = builder
    }

    /**
     * Shows a count of 0 while a new search loads, until getSuccess writes the real total.
     */
    private fun resetTotalDataCount() {
        val builder = SpannableStringUtils.getBuilder("附近发现 ")
                .append(0.toString()).setProportion(1.3f)
                .setBold().append(" 家企业")
                .create()
        headView.findViewById<TextView>(R.id.mNearbyFindCountsTv).text = builder
    }

    internal var mIndustryDatas: List<EnterpriseIndustryBean>? = null

    /**
     * Runs during construction, before onCreate; because of the safe call, nothing is requested
     * while p is null.
     */
    init {
        getIndustryData()
    }

    private fun getIndustryData() {
        p?.getIndustryData {
            mIndustryDatas = it
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result, including a cancel, falls through to resetData and a refetch from page 1.
        if (resultCode == Activity.RESULT_OK) {
            if (data != null && data.hasExtra("intent_data_key")) {
                // A picked place gives mParam converted coordinates and switchDto the unconverted
                // ones, and the label shows the place's address.
                val bean: NearbyPoiBean? = data.getParcelableExtra<Parcelable>("intent_data_key") as? NearbyPoiBean
                bean?.let {
                    it.location?.let { location ->
                        val gps = GPSConverterUtils.bd09_To_Gcj02(location.latitude, location.longitude)
                        mParam.latitude = gps.lat.toString()
                        mParam.longitude = gps.lon.toString()
                        switchDto.let { dto ->
                            dto.city = it.city
                            dto.street = it.street
                            dto.address = it.address
                            dto.destLat = location.latitude
                            dto.destLon = location.longitude
                        }
                    }
                    headView.findViewById<TextView>(R.id.mLocalParkTv).text = it.address
                }
            }
        } else if (resultCode == LBSConstant.RESET_LOCATION_CODE) {
            // This result carries a SwitchPositionDto whose place fields are copied into
            // switchDto; the label is built from its city, district and street.
            val dto = data?.getSerializableExtra("intent_data_key2") as? SwitchPositionDto
            dto?.let {
                val gps = GPSConverterUtils.bd09_To_Gcj02(it.destLat!!, it.destLon!!)
                mParam.latitude = gps.lat.toString()
                mParam.longitude = gps.lon.toString()
                switchDto.let { dto ->
                    dto.city = it.city
                    dto.district = it.district
                    dto.street = it.street
                    dto.address = it.address
                    dto.destLat = it.destLat
                    dto.destLon = it.destLon
                }
                headView.findViewById<TextView>(R.id.mLocalParkTv).text = "${it.city}${it.district}${it.street}"
            }
        }
        resetData()
    }

    fun resetData() {
        // Shows the loading view, rewinds to page 1, clears the rows and fetches with the current
        // filters in mParam; the count label is then zeroed until getSuccess sets it.
        mParam.let {
            showLoading()
            currentPage = 1
            it.pageNum = 1
            mNearbyAdapter.data.clear()
            mNearbyAdapter.notifyDataSetChanged()
            p?.getData(mParam)
        }
        resetTotalDataCount()
    }


    /**
     * The default entry carries key 3, the same as the 3km entry; mPreFilterPosition indexes this
     * list, and finish treats position 0 as no distance chosen.
     */
    private val mDistanceDatas = arrayListOf(KeyValueBean("3", "默认距离"), KeyValueBean("1", "1km"), KeyValueBean("3", "3km"), KeyValueBean("5", "5km"), KeyValueBean("10", "10km"))
    // The three filter windows are built by their initializers in NearbyEnterprise*Window.kt.
    private val distanceWindow by lazy {
        nearbyEnterpriseDistanceWindow(this)()
    }

    /**
     * 行业

     */
    private val industryWindow by lazy {
        // Built lazily the first time the window is used, over whatever mIndustryDatas holds at
        // that moment. Industry data that arrives later is not passed in here.
        nearbyEnterpriseIndustryWindow(this)()
    }

    private val moreFilterWindow by lazy {
        nearbyEnterpriseMoreFilterWindow(this)()
    }

    /**
     * Two positions passed to the industry window's setDefaultSelect each time its tab opens it.
     */
    internal var industryPair: Pair<Int, Int>? = null
    internal val selectPosSparseArray = SparseIntArray()

    // 当前筛选框选择 0 行业 1 距离 2 更多筛选
    var mCurrentFilterSelect = -1

    // 默认距离选择的位置
    var mPreFilterPosition = 0
    /**
     * Read only by finish to set the more-filter tab's highlight when its window closes; if both
     * flags are set the tab ends selected, since the confirm check runs last.
     */
    var mMoreFilterResetFlag = false
    var mMoreFilterConfirmFlag = false

    /**
     * Highlight the industry tab gets back when finish closes its window.
     */
    var industryFlag = false

    /**
     * Back or finish first closes whichever filter window is open and restores its tab's
     * highlight; the activity closes only when none is open, and the distance tab stays
     * highlighted when mPreFilterPosition isn't 0.
     */
    override fun finish() {
        when {
            industryWindow.isShowing -> {
                industryWindow.dismiss()
                findViewById<DrawableTextView>(R.id.mIndustryTv).isSelected = industryFlag
            }
            distanceWindow.isShowing -> {
                distanceWindow.dismiss()
                findViewById<DrawableTextView>(R.id.mDefaultDistanceTv).isSelected = mPreFilterPosition != 0
            }
            moreFilterWindow.isShowing -> {
                moreFilterWindow.dismiss()
                if (mMoreFilterResetFlag)
                    findViewById<DrawableTextView>(R.id.mMoreFilterTv).isSelected = false
                if (mMoreFilterConfirmFlag)
                    findViewById<DrawableTextView>(R.id.mMoreFilterTv).isSelected = true
            }
            else -> super.finish()
        }
    }
}
