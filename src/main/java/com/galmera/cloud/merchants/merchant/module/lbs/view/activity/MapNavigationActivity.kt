/*
 * Shows one destination on a Baidu map and lets the user start navigation in an external map app.
 * Destination data comes from a SwitchPositionDto intent extra, read lazily, and the marker and
 * camera use its destination converted from GCJ-02 to BD-09. onCreate sets up the map, adds an
 * address-labelled marker, centres on it and then wires listeners, while the lifecycle overrides
 * forward to mMapView. Tapping the marker opens a bottom dialog listing the address and two apps,
 * and the adapter's item clicks pick the app.
 */
package com.galmera.cloud.merchants.merchant.module.lbs.view.activity

import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BitmapDescriptor
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.Marker
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.model.LatLng
import com.scwang.smartrefresh.layout.util.SmartUtil
import com.td.framework.base.view.TDBaseActivity
import com.td.framework.expand.AnkoInternals
import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.utils.ScreenUtils
import com.td.framework.utils.amin.JumpAnimUtils
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.entity.dto.SwitchPositionDto
import com.galmera.cloud.merchants.merchant.module.lbs.view.adapter.NavigationAdapter
import com.galmera.cloud.merchants.provider.ui.CommAlertDialog
import com.galmera.cloud.merchants.provider.ui.ListDataDialogContentView
import com.galmera.cloud.merchants.provider.util.GPS
import com.galmera.cloud.merchants.provider.util.GPSConverterUtils
import com.galmera.cloud.merchants.provider.util.MapNavUtils
import kotlinx.android.synthetic.main.customer_activity_map_navigation.*

class MapNavigationActivity : TDBaseActivity(), BaiduMap.OnMarkerClickListener {

    // Shares navMethod with the dialog, so row positions match the branches in initEvent's item
    // click listener.
    private val mNavAdapter: NavigationAdapter by lazy {
        NavigationAdapter(navMethod)
    }

    private val navMethod: ArrayList<String> by lazy {
        // Row 0 is the address and has no click branch; rows 1 and 2 start Baidu and Gaode
        // navigation.
        arrayListOf(bdGPS?.address!!, "百度地图", "高德地图")
    }

    private val bdGPS: SwitchPositionDto? by lazy {
        // as? yields null when the extra is missing or of another type, and then every
        // bdGPS?.field!! in this class throws.
        intent?.getSerializableExtra("intent_data_key") as? SwitchPositionDto
    }

    // Inflated without a parent and never attached; it only serves as a template drawn into the
    // marker bitmap.
    private val iconLayout: View by lazy {
        LayoutInflater.from(this).inflate(R.layout.custom_map_navigation_enterprise_marker, null)
    }

    private val convertGps: GPS? by lazy {
        // Computed once and shared by addPoint and moveToTheCenter, so the marker and the camera
        // target always match.
        GPSConverterUtils.gcj02_To_Bd09(bdGPS?.destLat!!, bdGPS?.destLon!!)
    }

    // Kept in a field so the listener's onCancel can dismiss it; replaced on every marker tap.
    private var dialog: Dialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.customer_activity_map_navigation)

        // The map is configured before the overlay and camera are set, and listeners come last.
        initMap()
        addPoint()
        moveToTheCenter()
        initEvent()
    }

    override fun onResume() {
        super.onResume()
        mMapView.onResume()
    }

    override fun onPause() {
        mMapView.onPause()
        super.onPause()
    }

    override fun onDestroy() {
        mMapView.onDestroy()
        super.onDestroy()
    }

    private fun initEvent() {

        mMapView.map.setOnMarkerClickListener(this)

        mNearbyEnterpriseTv.setOnDelayClickListener {
            // Passes the unconverted destination; a null city becomes an empty string.
            AnkoInternals.internalStartActivity(this, NearbyEnterpriseActivity::class.java, arrayOf(
                Pair("intent_data_key", GPS(bdGPS?.destLat!!, bdGPS?.destLon!!)),
                Pair("intent_data_key2", bdGPS?.address!!),
                Pair("intent_data_key3", bdGPS?.city.orEmpty())
            ))
            JumpAnimUtils.jumpTo(this)
        }

        mNavAdapter.setOnItemClickListener { adapter, view, position ->
            if (position == 1) {
                // The Baidu branch passes the stored coordinates unchanged, while the Gaode branch
                // below converts both endpoints with bd09_To_Gcj02 first.
                MapNavUtils.openBaiDuNav(this, bdGPS?.oriLat!!, bdGPS?.oriLon!!, "我的位置",
                    bdGPS?.destLat!!, bdGPS?.destLon!!, bdGPS?.address
                )
            } else if (position == 2) {
                val gaoDeStartGPS = GPSConverterUtils.bd09_To_Gcj02(bdGPS?.oriLat!!, bdGPS?.oriLon!!)
                val gaoDeEndGPS = GPSConverterUtils.bd09_To_Gcj02(bdGPS?.destLat!!, bdGPS?.destLon!!)
                MapNavUtils.openGaoDeNav(this, gaoDeStartGPS.lat, gaoDeStartGPS.lon, "我的位置",
                    gaoDeEndGPS.lat, gaoDeEndGPS.lon, bdGPS?.address)
            }
        }
    }

    /**
     * 移动到中心的位置
     */
    private fun moveToTheCenter() {

        val builder = MapStatus.Builder()
        // Throws if the converter returned null.
        val gps = convertGps!!
        builder.target(LatLng(gps.lat, gps.lon)).zoom(18.0f)
        mMapView.map.setMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()))
    }

    private fun initMap() {
        mMapView.map.mapType = BaiduMap.MAP_TYPE_NORMAL
        mMapView.map.uiSettings.isCompassEnabled = false
        mMapView.map.uiSettings.isOverlookingGesturesEnabled = false
        mMapView.map.uiSettings.isRotateGesturesEnabled = false
        mMapView.showScaleControl(false)
        mMapView.showZoomControls(false)
    }

    /**
     * 添加marker
     */
    private fun addPoint() {
        // Anchor (0.5, 0.688) places the icon's horizontal centre, about 69% of the way down, on
        // the coordinate.
        val options = MarkerOptions()
            .position(LatLng(convertGps?.lat!!, convertGps?.lon!!))
            .icon(mBitmapDescriptor)
            .anchor(0.5f, 0.688f)
        mMapView.map.addOverlay(options)
    }

    // Each read rebuilds the bitmap: it sets the address text first, then fromView snapshots the
    // view, so the text must be set before the call.
    private val mBitmapDescriptor: BitmapDescriptor
        get() {
            iconLayout.findViewById<TextView>(R.id.mLocationAddressTv).text = bdGPS?.address
            return BitmapDescriptorFactory.fromView(iconLayout)
        }

    // Returning true consumes the tap. Navigation starts from mNavAdapter's item click listener,
    // because onDataSelected is empty here.
    override fun onMarkerClick(marker: Marker?): Boolean {

        dialog = showBottomDataSelectDialog(this, navMethod, object : ListDataDialogContentView.OnDataSelectedListener {

            override fun onDataSelected(position: Int, data: String) {

            }

            override fun onCancel() {
                dialog?.dismiss()
            }
        })

        dialog?.show()
        return true
    }

    // Width is the screen width minus 16dp, e.g. 1080px at density 3 gives 1080 − 48 = 1032px. The
    // dialog is anchored to the bottom and returned unshown, so the caller shows it.
    private fun showBottomDataSelectDialog(context: Activity, datas: List<String>, listener: ListDataDialogContentView.OnDataSelectedListener): Dialog {
        val builder = CommAlertDialog.Builder(context)
        builder.setContentView(ListDataDialogContentView(context,
            listAdapter = mNavAdapter, mData = datas, listener = listener))
            .setWidthAndHeight(ScreenUtils.getScreenWidth(context) - SmartUtil.dp2px(16f), ViewGroup.LayoutParams.WRAP_CONTENT)
            .formBottom(true)
        return builder.create()
    }
}
