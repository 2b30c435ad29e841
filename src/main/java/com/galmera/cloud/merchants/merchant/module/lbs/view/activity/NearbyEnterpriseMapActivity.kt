/*
 * Shows a Baidu map centred on the location passed in the intent, searches nearby POIs for the
 * fixed keyword KEY_WORD, and lets the user pick a spot to load the enterprises around it. POIs
 * found by the search are thinned twice by handlePoiData: at 100 m for detailed blue markers and
 * at 1000 m for coarser "add" markers. onMapStatusChange swaps between the two sets when the zoom
 * crosses mZoomThreshold, using mZoom and isUpZoom as shared state. Tapping a detailed marker
 * queries the presenter, shows a count bubble above the marker, and fills the bottom sheet list,
 * which then pages further results through sheetLoadMoreListener.
 */
package com.galmera.cloud.merchants.merchant.module.lbs.view.activity

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.ZoomControls

import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BitmapDescriptor
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.CircleOptions
import com.baidu.mapapi.map.InfoWindow
import com.baidu.mapapi.map.MapPoi
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.Marker
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.map.OverlayOptions
import com.baidu.mapapi.map.Stroke
import com.baidu.mapapi.model.LatLng
import com.chad.library.adapter.base.BaseQuickAdapter
import com.td.framework.expand.AnkoInternals
import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.mvp.base.MvpBaseActivity
import com.td.framework.mvp.contract.GetContract
import com.td.framework.utils.ScreenUtils
import com.td.framework.utils.SpannableStringUtils
import com.td.framework.utils.amin.JumpAnimUtils
import com.galmera.cloud.merchants.entity.bean.NearbyEnterpriseBean
import com.galmera.cloud.merchants.entity.bean.NearbyEnterpriseParentBean
import com.galmera.cloud.merchants.entity.param.NearbyEnterpriseParam
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.entity.bean.NearbyPoiInfoBean
import com.galmera.cloud.merchants.merchant.module.lbs.presenter.NearbyEnterpriseMapPresenter
import com.galmera.cloud.merchants.merchant.module.lbs.view.ui.BottomSheetNearbyEnterpriseListView
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import com.galmera.cloud.merchants.provider.ui.CommAlertDialog
import com.galmera.cloud.merchants.provider.util.GPS
import com.galmera.cloud.merchants.provider.util.GPSConverterUtils
import kotlinx.android.synthetic.main.customer_activity_nearby_enterprise_map.*

class NearbyEnterpriseMapActivity : MvpBaseActivity<NearbyEnterpriseMapPresenter>(), GetContract.View<NearbyEnterpriseParentBean>, BaiduMap.OnMapStatusChangeListener, BaiduMap.OnMarkerClickListener, BaiduMap.OnMapClickListener {

    // True while the coarse 1000 m markers are on the map; a marker tap then zooms back in instead
    // of loading enterprise data.
    private var isUpZoom = false
    // The marker currently drawn with selectIcon, so it can be returned to normalIcon when another
    // marker or the map is tapped.
    private var lastMarker: Marker? = null
    // Rebuilt on each batch draw; it holds only the markers of the most recent batch.
    private lateinit var options: ArrayList<OverlayOptions>
    var selectParam: NearbyEnterpriseParam? = null
    // Raw POI search results; both grouped lists are derived from it, and the centre-finding loop
    // reads it by index.
    private var allPois: MutableList<NearbyPoiInfoBean> = ArrayList()
    // The user's centre point; many callers unwrap it with !!, so these paths require the intent
    // to carry a GPS under this key.
    private val mGPS by lazy {
        intent?.getSerializableExtra("intent_data_key2") as? GPS
    }
    // Both lists are filled only in the POI search success callback; before it arrives, or after
    // the search fails, they are empty.
    private var group100PoiList: List<NearbyPoiInfoBean> = ArrayList()
    private var group1000PoiList: List<NearbyPoiInfoBean> = ArrayList()
    var pageNo = 1
    var listData: List<NearbyEnterpriseBean>? = ArrayList()
    // Zoom level last seen or last applied; moveToTheCenter also uses it as the target zoom.
    private var mZoom = 16f
    // Zoom level at which the map switches between the 100 m markers and the 1000 m markers.
    private var mZoomThreshold = 13f
    private val selectIcon: BitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.customer_map_nav_location_icon_purple)
    private val normalIcon: BitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.customer_map_nav_location_icon_blue)
    private val addIcon: BitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.customer_map_nav_location_icon_blue_add)
    private val KEY_WORD = "写字楼"
    // Inflated once and reused: each result rewrites its text view and renders it to a fresh
    // bitmap for the info window.
    private val mInfoPopView by lazy { LayoutInflater.from(this).inflate(R.layout.customer_map_model_info_window_pupop_layout, null) }
    // Tapping the count bubble opens the bottom sheet at the top of its list and clears the marker
    // highlight.
    private val mInfoWindowListener by lazy {
        InfoWindow.OnInfoWindowClickListener {
            sheet?.show()
            mBottomListView.scrollToPosition(0)
            resetLastMarkColor()
        }
    }

    override fun onMapStatusChangeStart(mapStatus: MapStatus?) {

    }

    override fun onMapStatusChangeStart(mapStatus: MapStatus?, reason: Int) {

    }

    // Redraws only when the zoom crosses the threshold, comparing the new zoom with mZoom. For
    // example, going from 14 to 12.5 switches to the 1000 m markers, and going from 12.5 to 13
    // switches back. A move from 15 to 14 redraws nothing.
    override fun onMapStatusChange(mapStatus: MapStatus?) {
        if (mapStatus != null) {
            // A stored zoom of 0 is treated as not yet known, so the first status is recorded
            // without a redraw.
            if (mZoom == 0f) {
                mZoom = mapStatus.zoom
                return
            }
            // map.clear removes every overlay, so the user's marker and the 1000 m circle are
            // added again after the POI markers.
            if ((mapStatus.zoom >= mZoomThreshold) && (mZoom < mZoomThreshold)) {
                isUpZoom = false
                mMapView.map.clear()
                batchAddPoiMark(group100PoiList)
                addCurrentPoint(mGPS?.lat!!, mGPS?.lon!!, R.mipmap.customer_map_nav_location_icon)
                drawCircleOverlay(mGPS?.lat!!, mGPS?.lon!!)
            } else if ((mapStatus.zoom <= mZoomThreshold) && (mZoom > mZoomThreshold)) {
                // batchGroupPoiMark clears the map itself before drawing the coarse markers.
                isUpZoom = true
                // 批量显示聚合标记
                batchGroupPoiMark()
                addCurrentPoint(mGPS?.lat!!, mGPS?.lon!!, R.mipmap.customer_map_nav_location_icon)
                drawCircleOverlay(mGPS?.lat!!, mGPS?.lon!!)
            }
            mZoom = mapStatus.zoom
        }
    }

    override fun onMapStatusChangeFinish(mapStatus: MapStatus?) {

    }

    // In coarse mode, the tap redraws the detailed markers and zooms in on the tapped marker.
    // mZoom is set to 16 first so that the resulting status change sees no threshold crossing and
    // draws nothing a second time. In detailed mode, the tap highlights the marker and loads the
    // enterprises at its position.
    override fun onMarkerClick(marker: Marker?): Boolean {
        if (isUpZoom) {
            mZoom = 16f
            mMapView.map.clear()
            batchAddPoiMark(group100PoiList)
            addCurrentPoint(mGPS?.lat!!, mGPS?.lon!!, R.mipmap.customer_map_nav_location_icon)
            drawCircleOverlay(mGPS?.lat!!, mGPS?.lon!!)
            moveToTheCenter(marker?.position?.latitude!!, marker?.position?.longitude!!)
            isUpZoom = false
        } else {
            // The new icon is set before resetLastMarkColor, which only touches lastMarker.
            // lastMarker is updated after the request starts.
            marker?.setIcon(selectIcon)
            pageNo = 1
            resetLastMarkColor()
            getCurrentPositionEnterpriseData(marker?.position)
            lastMarker = marker
        }
        return true
    }

    // Builds a fresh query for the tapped point and stores it in selectParam, so load-more pages
    // reuse the same position and radius. On success, it fills the count bubble and the bottom
    // sheet list from the first page.
    private fun getCurrentPositionEnterpriseData(latlng: LatLng?) {
        showLoadingDialog("加载中")
        val param = NearbyEnterpriseParam()
        // A null position becomes 0.0/0.0 before conversion with bd09_To_Gcj02.
        val gps = GPSConverterUtils.bd09_To_Gcj02(latlng?.latitude ?: 0.0, latlng?.longitude ?: 0.0)
        param.latitude = gps.lat.toString()
        param.longitude = gps.lon.toString()
        // initView has already set mParam.radius to 1.
        param.radius = mParam.radius
        selectParam = param
        // The negative offset of -150 lifts the info window above the marker's anchor point.
        p?.getEnterpriseData(selectParam!!,
                success = {
                    val infoPopView = mInfoPopView
                    val totalTv = infoPopView.findViewById<TextView>(R.id.mTotalTv)
                    totalTv.text = getTotalMarkCount(it)
                    val descriptor = BitmapDescriptorFactory.fromView(infoPopView)
                    val window = InfoWindow(descriptor, latlng, -150, mInfoWindowListener)
                    mMapView.map.showInfoWindow(window)
                    mDialogHelper.dismissDialog()
                    listData = it.data
                    mBottomListView.newListData(listData?.toMutableList() ?: ArrayList())
                    mBottomListView.setTotalText(getTotalMarkCount(it).toString())
                })
    }

    // Only the icon and info window are reset; lastMarker keeps its reference.
    override fun onMapClick(p0: LatLng?) {
        if (lastMarker != null) {
            lastMarker?.setIcon(normalIcon)
            mMapView.map.hideInfoWindow()
        }
    }

    override fun onMapPoiClick(p0: MapPoi?) {
    }

    // initView must run before the search, because it fixes the paging fields on mParam. initEvent
    // then attaches the map listeners.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(inflateView(R.layout.customer_activity_nearby_enterprise_map))
        showLoadingDialog("加载中")
        initView()
        // 查询
        searchNearbyBuilding()
        initEvent()
    }

    // The search centre is sent as "lat,lon" text built from mGPS. On success, the map is centred
    // and the 100 m markers are drawn; the 1000 m list is computed only afterwards.
    private fun searchNearbyBuilding() {
        p?.getBaiDuPoiDatasV2(KEY_WORD, "${mGPS?.lat},${mGPS?.lon}",
                success = {
                    mDialogHelper.dismissDialog()
                    allPois.addAll(it)
                    group100PoiList = handlePoiData(100)
                    overlayMark(mGPS?.lat!!, mGPS?.lon!!)
                    batchAddPoiMark(group100PoiList)
                    group1000PoiList = handlePoiData(1000)
                },
                error = {
                    mDialogHelper.dismissDialog()
                })
    }

    // Greedy thinning that keeps a POI only if no earlier kept POI's scan absorbed it. Example:
    // with A and C far apart and B 80 m from A at distance 100, A absorbs B and is kept. B is then
    // skipped, C absorbs itself and is kept, and the result is [A, C].
    private fun handlePoiData(distance: Int): List<NearbyPoiInfoBean> {
        // 得到距离的数据
        val groupPoiList = ArrayList<NearbyPoiInfoBean>()
        // 作为聚合中心的点
        val nullPoiList = ArrayList<NearbyPoiInfoBean>()
        (0 until allPois.size).forEach { i ->
            val bean = allPois[i]
            // contains relies on NearbyPoiInfoBean equality, so duplicate equal beans count as
            // already absorbed.
            if (!groupPoiList.contains(bean)) {
                (1 until allPois.size).forEach { j ->
                    val bean1 = allPois[j]
                    val dis = GPSConverterUtils.distance(bean.location?.lat!!, bean.location?.lng
                            ?: 0.0, bean1.location?.lat ?: 0.0, bean1.location?.lng ?: 0.0)
                    // Distance is truncated to whole metres before comparing, so 100.9 counts as
                    // 100.
                    if (dis.toInt() <= distance && !groupPoiList.contains(bean1)) {
                        groupPoiList.add(bean1)
                    }
                }
                // The centre is kept even if its scan absorbed nothing else.
                nullPoiList.add(bean)
            }
        }
        return nullPoiList
    }

    // The casts assume the intent carries a NearbyEnterpriseParam under this key.
    private val mParam by lazy {
        intent?.getSerializableExtra("intent_data_key") as NearbyEnterpriseParam
    }

    // Fixes the paging and radius fields of the intent's parameter, disables compass, overlook and
    // rotate gestures, and hides the scale bar and zoom buttons.
    private fun initView() {
        mParam.pageNum = 1
        mParam.radius = 1

        mMapView.map.mapType = BaiduMap.MAP_TYPE_NORMAL

        // Child 1 is hidden only when it is an ImageView or ZoomControls, so other layouts are
        // left alone.
        val childAt = mMapView.getChildAt(1)
        if (childAt != null && (childAt is ImageView || childAt is ZoomControls)) {
            childAt.visibility = View.INVISIBLE
        }

        mMapView.map.uiSettings.isCompassEnabled = false
        //不允许俯视
        mMapView.map.uiSettings.isOverlookingGesturesEnabled = false
        //不允许旋转
        mMapView.map.uiSettings.isRotateGesturesEnabled = false
        mMapView.map.uiSettings.isOverlookingGesturesEnabled
        mMapView.showScaleControl(false) //隐藏比例尺

        mMapView.showZoomControls(false)  //隐藏缩放按钮
        //开启定位图层
        val map: BaiduMap = mMapView.map
        map.isMyLocationEnabled = true

        mTotalEnterpriseCountTv.text = getTotalEnterpriseCount()
    }

    // Counts above 99999 show as "99999+"; for example, 123456 becomes "99999+", while 99999
    // prints as is.
    private fun getTotalEnterpriseCount(): SpannableStringBuilder {
        return SpannableStringUtils.getBuilder("附近有 ").append(if (mParam.totalRecord > 99999) "99999+" else mParam.totalRecord.toString()).setBold().setProportion(1.3f).append(" 家企业").create()
    }

    private fun initEvent() {

        mWatchListTv.setDelayOnClickListener {
            finish()
        }

        mMapView.map.setOnMarkerClickListener(this)
        mMapView.map.setOnMapStatusChangeListener(this)
        mMapView.map.setOnMapClickListener(this)

        // Restores the detailed markers if the map is in coarse mode. Setting mZoom to 16 before
        // moving means the resulting status change finds no crossing.
        mResetMapIv.setOnDelayClickListener {
            isUpZoom = false
            if (mZoom < mZoomThreshold) {
                mMapView.map.clear()
                batchAddPoiMark(group100PoiList)
                drawCircleOverlay(mGPS?.lat!!, mGPS?.lon!!)
                addCurrentPoint(mGPS?.lat!!, mGPS?.lon!!, R.mipmap.customer_map_nav_location_icon)
            }
            mZoom = 16f
            moveToTheCenter(mGPS?.lat!!, mGPS?.lon!!)
        }
    }

    private fun resetLastMarkColor() {
        if (lastMarker != null) {
            lastMarker?.setIcon(normalIcon)
        }
    }

    private fun addCurrentPoint(lat: Double, lon: Double, icon: Int) {
        val options = MarkerOptions()
                .position(LatLng(lat, lon))
                .icon(getCurrentLocationDescriptor(icon))
                .anchor(0.5f, 0.688f)
        mMapView.map.addOverlay(options)
    }

    private fun getCurrentLocationDescriptor(icon: Int): BitmapDescriptor {
        return BitmapDescriptorFactory.fromResource(icon)
    }

    // A null list adds no markers but still replaces options with an empty list.
    private fun batchAddPoiMark(datas: List<NearbyPoiInfoBean>?) {
        options = ArrayList()
        datas?.forEach {
            val options = MarkerOptions().position(LatLng(it.location?.lat
                    ?: 0.0, it.location?.lng ?: 0.0)).icon(normalIcon)
            this.options.add(options)
        }
        mMapView.map.addOverlays(options)
    }

    // Uses group1000PoiList, which stays empty if the search failed or has not finished.
    private fun batchGroupPoiMark() {
        mMapView.map.clear()
        options = ArrayList()
        group1000PoiList.forEach {
            val options = MarkerOptions().position(LatLng(it.location?.lat
                    ?: 0.0, it.location?.lng ?: 0.0)).icon(addIcon)
            this.options.add(options)
        }
        mMapView.map.addOverlays(options)
    }

    // Applies mZoom, so callers set it before calling.
    private fun moveToTheCenter(lat: Double, lon: Double) {
        //地图缩放
        val mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(
                MapStatus.Builder().target(LatLng(lat, lon)).zoom(mZoom).build())
        mMapView.map.setMapStatus(mapStatusUpdate)
    }

    private fun overlayMark(lat: Double, lon: Double) {
        addCurrentPoint(lat, lon, R.mipmap.customer_map_nav_location_icon)
        drawCircleOverlay(lat, lon)
        moveToTheCenter(lat, lon)
    }

    // The radius is in metres, and the fill and stroke colours are ARGB values.
    private fun drawCircleOverlay(lat: Double, lon: Double) {
        val circle = CircleOptions().fillColor(0x190081FF)
                .center(LatLng(lat, lon))
                .stroke(Stroke(3, 0x000081FF))
                .radius(1000)
        mMapView.map.addOverlay(circle)
    }

    // Receives results of onRetry's getData call and only stores the list; the sheet is not
    // refreshed here.
    override fun getSuccess(data: NearbyEnterpriseParentBean) {
        listData = data.data
    }

    // Uses the same 99999+ cap as the header, coloured with mainColor; totalRecord must be
    // non-null.
    private fun getTotalMarkCount(data: NearbyEnterpriseParentBean): SpannableStringBuilder {
        return SpannableStringUtils.getBuilder("当前位置发现 ").append(if (data.totalRecord!! > 99999) "99999+" else data.totalRecord.toString()).setForegroundColor(resources.getColor(R.color.mainColor)).setBold().setProportion(1.3f).append(" 家公司").create()
    }

    override fun getFail(msg: String) {
        showToast(msg)
    }

    override fun onRetry() {
        p?.getData(mParam)
    }

    override fun newP(): NearbyEnterpriseMapPresenter {
        return NearbyEnterpriseMapPresenter(this)
    }

    override fun onPause() {
        super.onPause()
        mMapView.onPause()
    }

    // The map view is resumed before super and destroyed before super, and paused after it.
    override fun onResume() {
        mMapView.onResume()
        super.onResume()
    }

    override fun onDestroy() {
        mMapView.onDestroy()
        super.onDestroy()
    }

    /* -------------------------------- sheet -------------------------------- */

    private val sheetLoadMoreListener by lazy {
        // Requests the next page for the last tapped position. A page that is empty or has fewer
        // than 20 items ends paging, disables load-more, and resets pageNo to 1.
        BaseQuickAdapter.RequestLoadMoreListener {
            pageNo++
            selectParam?.pageNum = pageNo
            p?.getEnterpriseData(selectParam!!,
                    success = {
                        if (it.data.isNullOrEmpty() || it.data?.size!! < 20) {
                            mBottomListView.loadMoreEnd()
                            mBottomListView.setEnableLoadMore(false)
                            pageNo = 1
                        }
                        mBottomListView.updateListData(it.data ?: ArrayList())
                        mBottomListView.loadMoreComplete()
                    })
        }
    }

    // Created on first use with whatever listData holds at that moment; later results are pushed
    // in through newListData and updateListData.
    internal val mBottomListView: BottomSheetNearbyEnterpriseListView by lazy {
        BottomSheetNearbyEnterpriseListView(this, listData?.toMutableList()
                ?: ArrayList(), onCancelListener = View.OnClickListener { sheet?.dismiss() }, onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, _, position ->
            val instance = adapter.data[position]
            val bean = instance as NearbyEnterpriseBean
            // The latitude and longitude strings are parsed to doubles, with null becoming 0.0,
            // and passed under the same key this activity reads its own centre from.
            val gps = GPS(bean.latitude?.toDouble() ?: 0.0, bean.longitude?.toDouble()
                    ?: 0.0)
            AnkoInternals.internalStartActivity(this, EnterpriseInfoActivity::class.java,
                    arrayOf("intent_data_key" to bean.name!!, "intent_data_key2" to gps))
            JumpAnimUtils.jumpTo(this)
            sheet?.dismiss()
        })
    }

    // Built lazily on the first bubble tap; the load-more listener is attached before the list
    // view is placed in the dialog.
    internal val sheet by lazy {
        val builder = CommAlertDialog.Builder(this)
        mBottomListView.setLoadMoreListener(sheetLoadMoreListener)
        // The height is integer-divided before multiplying; for example, 1922 / 4 * 3 gives 1440.
        builder.setContentView(mBottomListView)
                .setWidthAndHeight(ScreenUtils.getScreenWidth(this), ScreenUtils.getScreenHeight(this) / 4 * 3)
                .setCancelable(true)
                .formBottom(true)
                .create()
    }
}
