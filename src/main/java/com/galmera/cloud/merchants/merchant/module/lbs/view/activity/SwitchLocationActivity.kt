/*
 * Lets the user pick an address: it shows the city and address carried in by a SwitchPositionDto,
 * runs a Baidu nearby POI search as the user types, and returns the chosen result to the caller.
 * Tapping the city opens SwitchCityListActivity, and the city it sends back becomes the search
 * centre in startPOISearchV2. Tapping reset re-runs MapHelper.location, which rewrites the dto's
 * fields in place; finish then reports that dto under a separate result code. Each non-empty
 * keystroke goes through poiCitySearch, which rebuilds the PoiSearch and its listener before
 * querying, and the listener fills switchAdapter with rows sorted by distance.
 */
package com.galmera.cloud.merchants.merchant.module.lbs.view.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.search.core.PoiInfo
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener
import com.baidu.mapapi.search.poi.PoiCitySearchOption
import com.baidu.mapapi.search.poi.PoiDetailResult
import com.baidu.mapapi.search.poi.PoiDetailSearchResult
import com.baidu.mapapi.search.poi.PoiFilter
import com.baidu.mapapi.search.poi.PoiIndoorResult
import com.baidu.mapapi.search.poi.PoiNearbySearchOption
import com.baidu.mapapi.search.poi.PoiResult
import com.baidu.mapapi.search.poi.PoiSearch
import com.baidu.mapapi.search.poi.PoiSortType
import com.td.framework.base.listener.BaseTextWatcher
import com.td.framework.expand.AnkoInternals
import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.global.BasicAdapterHelper
import com.td.framework.mvp.contract.GetContract
import com.td.framework.ui.ClearEditText
import com.td.framework.utils.amin.JumpAnimUtils
import com.galmera.cloud.merchants.entity.bean.BaiDuCityBean
import com.galmera.cloud.merchants.entity.bean.NearbyPoiBean
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.entity.bean.SwitchLocationBean
import com.galmera.cloud.merchants.merchant.entity.dto.SwitchPositionDto
import com.galmera.cloud.merchants.merchant.entity.param.SwitchLocationParam
import com.galmera.cloud.merchants.merchant.module.lbs.presenter.SwitchLocationPresenter
import com.galmera.cloud.merchants.merchant.module.lbs.view.LBSConstant
import com.galmera.cloud.merchants.merchant.module.lbs.view.adapter.SwitchLocationSearchAdapter
import com.galmera.cloud.merchants.provider.extend.visibilityOrGone
import com.galmera.cloud.merchants.provider.module.base.AppMvpBaseActivity
import com.galmera.cloud.merchants.provider.util.GPS
import com.galmera.cloud.merchants.provider.util.GPSConverterUtils
import com.galmera.cloud.merchants.provider.util.MapHelper

/**
 * @describe  更换地址
 */
class SwitchLocationActivity : AppMvpBaseActivity<SwitchLocationPresenter>(), GetContract.View<SwitchLocationBean> {

    /** 定位地址信息  */
    private val mGPS by lazy { GPS(switchDto.destLat!!, switchDto.destLon!!) }
    /**
     * City shown on screen and passed to the city picker; it starts from the dto, then takes the
     * picked city's name, or "--" when none comes back.
     */
    private var mCity = ""
    /**
     * Current search client, replaced on each keystroke and destroyed in onDestroy, so only the
     * newest listener receives results.
     */
    private var mPoiSearch: PoiSearch? = null

    /**
     * Set once the user taps reset; from then on finish replaces whatever result was set with
     * RESET_LOCATION_CODE.
     */
    private var isResetLocation = false

    /** 搜索页 */
    private var mMapResultIndex = 0

    /** Dto引入 */
    private val switchDto by lazy { intent?.getSerializableExtra("intent_data_key") as SwitchPositionDto }

    private val switchAdapter: SwitchLocationSearchAdapter by lazy { SwitchLocationSearchAdapter(arrayListOf()) }

    /** 参数封装 */
    private val mParam: SwitchLocationParam by lazy { SwitchLocationParam() }

    /**
     * Null until the city picker returns a BaiDuCityBean; while it is null, searches are centred
     * on the dto's coordinates.
     */
    private var selectCityBean: BaiDuCityBean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initView and initEvent, because both look up views with
        // findViewById.
        setContentView(inflateView(R.layout.customer_activity_switch_location))
        initView()
        initEvent()
    }

    private fun initView() {
        mCity = switchDto.city ?: ""
        val mLocationRv = findViewById<RecyclerView>(R.id.mLocationRv)
        mLocationRv?.run {
            BasicAdapterHelper.initAdapterVertical(this@SwitchLocationActivity, switchAdapter, this)
            adapter = switchAdapter
        }
        // No city in the dto means no known position, so the device is located instead, and the
        // location callback fills both text views.
        if (mCity.isEmpty()) {
            initiatePositioning()
        } else {
            findViewById<TextView>(R.id.mCurrentLocationTv).text = mCity
            // When a street is present, the line is rebuilt from city, district and street;
            // without one, the dto's raw address is shown.
            if (switchDto.street == null) {
                findViewById<TextView>(R.id.mCurrentLocationParkTv).text = switchDto.address
            } else {
                findViewById<TextView>(R.id.mCurrentLocationParkTv).text = "${switchDto.city}${switchDto.district}${switchDto.street}"
            }
        }
    }

    private fun initEvent() {
        findViewById<ClearEditText>(R.id.mLocationSearchCet).addTextChangedListener(object : BaseTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                val mLocationRv = findViewById<RecyclerView>(R.id.mLocationRv)
                // An empty box hides the list and returns before searching; the page index goes
                // back to 0 in both cases, so every new keyword starts at the first page.
                mLocationRv.visibilityOrGone(s!!.isNotEmpty())
                mMapResultIndex = 0
                if (s.isEmpty()) {
                    return
                }
                switchAdapter.setKeyWord(s.toString())
                poiCitySearch(s.toString())
            }
        })
        // Choosing the current address returns a PoiInfo whose only filled field is address.
        findViewById<TextView>(R.id.mCurrentLocationParkTv).setDelayOnClickListener {
            val data = Intent()
            val poiInfo = PoiInfo()
            poiInfo.address = switchDto.address
            data.putExtra("intent_data_key", poiInfo)
            setResult(Activity.RESULT_OK, data)
            finish()
        }

        findViewById<TextView>(R.id.mCurrentLocationTv).setDelayOnClickListener {
            AnkoInternals.internalStartActivityForResult(this@SwitchLocationActivity, SwitchCityListActivity::class.java, 2017, arrayOf("intent_data_key" to mCity))
            JumpAnimUtils.jumpTo(this@SwitchLocationActivity)
        }

        findViewById<TextView>(R.id.mResetLocationTv).setDelayOnClickListener {
            // Marks the session as relocated before the fix arrives, so finish reports the dto
            // even if the user leaves early.
            isResetLocation = true
            this@SwitchLocationActivity.findViewById<TextView>(R.id.mCurrentLocationParkTv).text = "正在定位..."
            initiatePositioning()
        }
        // 获取更多
        switchAdapter.setOnLoadMoreListener({
            // Loads more with whatever text is in the box, through the same PoiSearch and listener
            // as the first page.
            startPOISearchV2(findViewById<ClearEditText>(R.id.mLocationSearchCet).text.toString())
        }, findViewById(R.id.mLocationRv))

        switchAdapter.setOnItemClickListener { adapter, view, position ->
            val data = Intent()
            // Returns the tapped NearbyPoiBean, but after a reset, finish replaces this result.
            data.putExtra("intent_data_key", switchAdapter.data[position])
            setResult(Activity.RESULT_OK, data)
            finish()
        }
    }

    /**
     * The list is filled by the POI listener, not by the presenter, so success has nothing to
     * update here.
     */
    override fun getSuccess(data: SwitchLocationBean) {}

    override fun getFail(msg: String?) {
        showToast(msg)
    }

    override fun onRetry() {
        // Re-sends the presenter request with the shared mParam.
        p?.getData(mParam)
    }

    override fun newP(): SwitchLocationPresenter {
        return SwitchLocationPresenter(this)
    }

    /**
     * 重新定位
     */
    private fun initiatePositioning() {
        // The callback stops the location client after the first fix and copies it into switchDto,
        // which finish returns after a reset. mGPS is lazy, so if it was already read it keeps the
        // older coordinates.
        MapHelper.location(this@SwitchLocationActivity) {
            val mCurrentLocationTv = findViewById<TextView>(R.id.mCurrentLocationParkTv)
            mCurrentLocationTv.text = "${it?.city}${it?.district}${it?.street}"
            findViewById<TextView>(R.id.mCurrentLocationTv).text = it?.city
            MapHelper.mLocationClient?.stop()
            switchDto.run {
                destLat = it?.latitude
                destLon = it?.longitude
                city = it?.city
                district = it?.district
                street = it?.street
                address = it?.addrStr
            }
        }
    }

    /**
     * poi城区搜索
     * @param keyWord 查询字段
     */
    fun poiCitySearch(keyWord: String) {
        // A new PoiSearch and listener are made for every non-empty keystroke; the previous one is
        // destroyed first.
        mPoiSearch?.destroy()
        mPoiSearch = PoiSearch.newInstance()
        mPoiSearch?.setOnGetPoiSearchResultListener(object : OnGetPoiSearchResultListener {
            override fun onGetPoiResult(poiResult: PoiResult?) {
                // Only a NO_ERROR response replaces the rows; mGPS is handed to the adapter
                // alongside them.
                if (poiResult != null && poiResult.error === com.baidu.mapapi.search.core.SearchResult.ERRORNO.NO_ERROR) {
                    switchAdapter.setCurrentLocation(mGPS)
                    val list = ArrayList<NearbyPoiBean>()
                    poiResult.allPoi.forEach {
                        // Distance is measured from mGPS, the dto position, even when a picked
                        // city has moved the search centre.
                        val distance = GPSConverterUtils.distance(mGPS.lat!!, mGPS.lon!!, it.location.latitude, it.location.longitude)
                        val nearbyPoiBean = NearbyPoiBean(it.name, it.address, distance)
                        nearbyPoiBean.location = it.location
                        nearbyPoiBean.city = it.city
                        nearbyPoiBean.direction = it.direction
                        nearbyPoiBean.street = null
                        list.add(nearbyPoiBean)
                    }
                    switchAdapter.run {
                        // The comparator subtracts distances truncated to Int, so 12.7 and 12.2
                        // both become 12 and compare equal, keeping their order. sort returns a
                        // new list, and loadMoreEnd follows loadMoreComplete on every successful
                        // response.
                        setNewData(list.sort { o1, o2 -> o1.distance!!.toInt() - o2.distance!!.toInt() })
                        loadMoreComplete()
                        loadMoreEnd()
                    }
                }
                // No match only ends load-more and keeps the previous rows; any other error
                // changes nothing.
                if (poiResult?.error ===
                        com.baidu.mapapi.search.core.SearchResult.ERRORNO.RESULT_NOT_FOUND) {
                    switchAdapter.loadMoreEnd()
                }
            }

            override fun onGetPoiDetailResult(poiDetailSearchResult: PoiDetailSearchResult?) {}

            override fun onGetPoiIndoorResult(poiIndoorResult: PoiIndoorResult?) {}

            override fun onGetPoiDetailResult(p0: PoiDetailResult?) {
            }
        })
        // The query runs through the nearby variant, not startPOISearch.
        startPOISearchV2(keyWord)
    }

    private fun startPOISearch(keyWord: String) {

        // Keyword search bounded to mCity by cityLimit, at page mMapResultIndex.
        mPoiSearch?.searchInCity(PoiCitySearchOption()
                .city(mCity)
                .keyword(keyWord)
                .pageNum(mMapResultIndex)
                .cityLimit(true)
                .scope(2)
                .poiFilter(PoiFilter.Builder().industryType(PoiFilter.IndustryType.LIFE).sortName(PoiFilter.SortName.LifeSortName.DISTANCE).sortRule(1).build()))
    }

    fun startPOISearchV2(keyWord: String) {
        // The centre is the picked city's lat/lon strings parsed to doubles, otherwise the dto's
        // coordinates, which after a reset hold the new fix.
        val lng = if (selectCityBean == null) {
            LatLng(switchDto.destLat!!, switchDto.destLon!!)
        } else {
            LatLng(selectCityBean!!.lat!!.toDouble(), selectCityBean!!.lon!!.toDouble())
        }
        // Up to 30 results per page within radius 100000 of the centre, nearest first.
        mPoiSearch?.searchNearby(PoiNearbySearchOption()
                .keyword(keyWord)
                .location(lng)
                .radius(100000)
                .pageNum(mMapResultIndex)
                .pageCapacity(30)
                .sortType(PoiSortType.distance_from_near_to_far)
                .poiFilter(PoiFilter.Builder().industryType(PoiFilter.IndustryType.LIFE).sortName(PoiFilter.SortName.LifeSortName.DISTANCE).sortRule(1).build())
                .scope(2))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops location in case the activity closes before a fix arrives, and releases the search
        // client.
        MapHelper.mLocationClient?.stop()
        mPoiSearch?.destroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any returned intent carrying intent_data_key is read, whatever its request or result
        // code.
        if (data != null && data.hasExtra("intent_data_key")) {
            val extra = data.getSerializableExtra("intent_data_key")
            // as? gives null for any other type, which leaves the label empty and sets mCity to
            // "--".
            selectCityBean = extra as? BaiDuCityBean
            findViewById<TextView>(R.id.mCurrentLocationTv).text = selectCityBean?.name
            mCity = selectCityBean?.name ?: "--"
            switchAdapter.setNewData(arrayListOf())
            // Clearing the box fires afterTextChanged with empty text, which hides the list
            // without searching.
            findViewById<ClearEditText>(R.id.mLocationSearchCet).setText("")
        }

    }

    /** 集合排序返回集 */
    private fun <E> List<E>.sort(comparator: (E, E) -> Int): List<E> {
        // Wraps the lambda in a Comparator; the receiver list is left unchanged.
        return this.sortedWith(Comparator<E> { a, b -> comparator(a, b) })
    }

    override fun finish() {
        // finish runs after the click handlers' setResult calls, so this later call replaces their
        // code and intent: a relocated session returns the updated dto under intent_data_key2
        // instead of the chosen item.
        if (isResetLocation) {
            val intent = Intent()
            intent.putExtra("intent_data_key2", switchDto)
            setResult(LBSConstant.RESET_LOCATION_CODE, intent)
        }
        super.finish()
    }
}
