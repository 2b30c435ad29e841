/*
 * Base fragment that hosts a Baidu map view: it inflates the map layout, strips the default
 * controls and gestures, and forwards the fragment's pause, resume and destroy calls to the map
 * view. Once the map reports it has loaded, it animates to a bounding box built from every city in
 * a JSON config, so the first frame shows the whole covered region. Subclasses draw markers
 * through the protected helpers: clear, add one marker per point, then optionally animate to the
 * points' bounds. It also registers itself as the map's load, status-change and marker-click
 * listener, leaving status changes and marker clicks for subclasses.
 */
package com.galmera.cloud.merchants.report.module.chart.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ZoomControls
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BitmapDescriptor
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.model.LatLngBounds
import com.td.framework.base.view.TDBaseFragment
import com.td.framework.global.app.App
import com.td.framework.utils.GetJsonDataUtil
import com.td.framework.utils.ParserJsonUtil
import com.galmera.cloud.merchants.entity.bean.BossMapPoint
import com.galmera.cloud.merchants.entity.bean.BossMapRect
import com.galmera.cloud.merchants.entity.bean.CitiesLocationBean
import com.quadero.module_reports_chart.R
import kotlinx.android.synthetic.main.fragment_map.*
import kotlin.math.max
import kotlin.math.min

abstract class AbstractBDMapFragment : TDBaseFragment(),
    BaiduMap.OnMapLoadedCallback,
    BaiduMap.OnMapStatusChangeListener,
    BaiduMap.OnMarkerClickListener {
    /**
     * Built lazily on first use, so the JSON is parsed at most once per fragment instance even
     * though onMapLoaded may run many times.
     */
    private val mCityMapStatus by lazy {
        // 根据 json 文件中记录的城市经纬度，计算出包含所有城市的矩形区域，
        // 再以指定的比率（相对于矩形边长）在四周留白
        val config = ParserJsonUtil.parserTFromJson(
            GetJsonDataUtil().getJson(App.newInstance(), "cities_location.json"),
            CitiesLocationBean::class.java
        )
        // The rectangle is grown by every city in turn: municipalities, then each province's
        // cities, then the rest.
        val china = BossMapRect()
        // 直辖市
        config.municipalities.forEach { city -> china.contrastCity(city) }
        // 各省城市
        config.provinces.forEach { province ->
            province.cities.forEach { city -> china.contrastCity(city) }
        }
        // 其他城市
        config.other.forEach { city -> china.contrastCity(city) }
        // 留白
        china.keepBlanks(0.01f)
        // The two corners passed are (top, left) and (bottom, right); the bounds builder takes the
        // rectangle spanned by them.
        MapStatusUpdateFactory.newLatLngBounds(
            LatLngBounds.Builder()
                .include(LatLng(china.top, china.left))
                .include(LatLng(china.bottom, china.right)).build()
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_map, container, false)

    /**
     * The view setup must come before the listeners are registered, and both need the inflated
     * mMapView, which is why they run here and not in onCreateView.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initEvent()
    }

    private fun initEvent() {
        mMapView.map.setOnMapLoadedCallback(this)
        mMapView.map.setOnMapStatusChangeListener(this)
        mMapView.map.setOnMarkerClickListener(this)
    }

    private fun initView() {
        mMapView.map.let {
            //地图模式 普通地图
            it.mapType = BaiduMap.MAP_TYPE_NORMAL
            // 隐藏默认的第二个子控件（图标或缩放按钮）
            if (mMapView.getChildAt(1) is ImageView || mMapView.getChildAt(1) is ZoomControls) {
                // INVISIBLE rather than GONE keeps the child's space in the map view's layout.
                mMapView.getChildAt(1).visibility = View.INVISIBLE
            }
            it.uiSettings.isCompassEnabled = false
            it.uiSettings.isOverlookingGesturesEnabled = false
            it.uiSettings.isRotateGesturesEnabled = false
        }
        mMapView.showScaleControl(false)
        mMapView.showZoomControls(false)
    }

    /**
     * 将地图移动到包含所有坐标点的区域
     */
    protected fun moveToTheCenter(projects: ArrayList<BossMapPoint>?) {
        // A null list does nothing; the camera stays where it is.
        projects?.let {
            val area = BossMapRect()
            it.forEach { point ->
                area.left = min(point.longitude, area.left)
                area.right = max(point.longitude, area.right)
                area.top = min(point.latitude, area.top)
                area.bottom = max(point.latitude, area.bottom)
            }
            // 留白
            area.keepBlanks(0.2f)
            val center = MapStatusUpdateFactory.newLatLngBounds(
                LatLngBounds.Builder()
                    .include(LatLng(area.top, area.left))
                    .include(LatLng(area.bottom, area.right)).build()
            )
            // The camera animates to the padded bounds over 600 ms.
            mMapView.map.animateMapStatus(center, 600)
        }
    }

    /**
     * 加载地图坐标点
     */
    protected fun addProjects(
        bean: LatLng,
        descriptor: BitmapDescriptor?,
        showText: Boolean
    ) {
        // The horizontal anchor moves from the icon's centre (0.5) to 0.174 of its width when the
        // marker carries a text label, keeping the icon part on the coordinate; the vertical
        // anchor is 0.688 in both cases.
        val option = MarkerOptions()
            .position(bean)
            .icon(descriptor)
            .anchor(if (showText) 0.174f else 0.5f, 0.688f)
        mMapView.map.addOverlay(option)
    }

    /**
     * 清除地图坐标点
     */
    protected fun clearProjects() {
        // Removes every overlay on the map, not only those added through addProjects.
        mMapView.map.clear()
    }

    protected fun View.visibilityOrInvisible(isVisible: Boolean) {
        visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
    }

    override fun onPause() {
        super.onPause()
        // The map view is paused after the fragment and resumed before it.
        mMapView.onPause()
    }

    override fun onResume() {
        mMapView.onResume()
        super.onResume()
    }

    override fun onDestroyView() {
        // The map view is destroyed together with the fragment's view, so a recreated view gets a
        // fresh map.
        mMapView.onDestroy()
        super.onDestroyView()
    }

    /***************************** OnMapLoadedCallback *****************************/
    override fun onMapLoaded() {
        // Also called by subclasses to reset the camera to the whole city region.
        mMapView.map.animateMapStatus(mCityMapStatus, 200)
    }

    /***************************** OnMapStatusChangeListener *****************************/
    override fun onMapStatusChangeStart(mapStatus: MapStatus?) {}
    override fun onMapStatusChangeStart(mapStatus: MapStatus?, reason: Int) {}
    override fun onMapStatusChangeFinish(mapStatus: MapStatus?) {}
}
