/*
 * Subclass that renders a list of points as markers and reports map events to a single
 * SelectItemListener. handleData stores the points with the selected ones moved to the end, and
 * draws them at once if the view exists; otherwise onViewCreated draws them later. Each marker
 * icon is produced by filling one shared layout with the point's text, colour and image and
 * rendering it to a bitmap. Zoom changes that cross mZoomThreshold flip isUpZoom, which decides
 * whether text is shown the next time markers are drawn. Marker clicks are mapped back to a point
 * by exact coordinates.
 */
package com.galmera.cloud.merchants.report.module.chart.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.baidu.mapapi.map.BitmapDescriptor
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.Marker
import com.baidu.mapapi.model.LatLng
import com.td.framework.expand.getResourceColor
import com.galmera.cloud.merchants.entity.bean.BossMapPoint
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import com.galmera.cloud.merchants.provider.extend.visibilityOrGone
import com.quadero.module_reports_chart.R
import kotlinx.android.synthetic.main.custom_marker.view.*
import kotlinx.android.synthetic.main.fragment_map.*

/**
 * 百度地图.
 * Description：修改标记参考 handleData 方法参数实体
 */
class BDMapFragment : AbstractBDMapFragment() {
    companion object {
        fun newInstance(): BDMapFragment {
            // The bundle is empty; no arguments are read.
            val args = Bundle()
            val fragment = BDMapFragment()
            fragment.arguments = args
            return fragment
        }
    }
    // Zoom from the previous status callback; 0 means none has been seen yet.
    private var mZoom = 0f
    private var mListener: SelectItemListener? = null
    private val displayProjects = arrayListOf<BossMapPoint>()
    private var mIsFocusChange = false
    /**
     * 米级图缩放临界层级
     */
    private var mZoomThreshold = 7.7f
    /**
     * 米级图与区域图的动态切换是否更新 @see mZoomThreshold
     */
    private var isUpZoom = true
    // Set once the view exists; handleData also checks view because the view becomes null after
    // onDestroyView while this stays true.
    private var isCreated = false
    /**
     * 标记图标的渲染布局
     */
    private val iconLayout: View by lazy {
        // One layout is reused for every marker, so each call to getBitmapDescriptor must set all
        // of its fields.
        LayoutInflater.from(context).inflate(R.layout.custom_marker, null)
    }

    override fun onMapStatusChange(mapStatus: MapStatus?) {
        // 缩放层级跨过临界层级时通知切换
        mapStatus?.run {
            // Example with threshold 7.7: going from 7.0 to 8.0 fires onZoomChange(false), and
            // going from 8.0 to 7.0 fires onZoomChange(true). A previous zoom of exactly 7.7
            // matches neither branch, so no change is reported.
            if (mZoom == 0f) { // 首次回调只记录缩放层级
            } else if (zoom >= mZoomThreshold && mZoom < mZoomThreshold) {
                isUpZoom = false
                mListener?.onZoomChange(isUpZoom)
            } else if (zoom <= mZoomThreshold && mZoom > mZoomThreshold) {
                isUpZoom = true
                mListener?.onZoomChange(isUpZoom)
            }
            mZoom = zoom
        }
    }

    override fun onMarkerClick(marker: Marker): Boolean {
        // Only the first point whose latitude and longitude both equal the marker's exactly is
        // reported.
        displayProjects.find {
            it.latitude == marker.position.latitude && it.longitude == marker.position.longitude
        }?.let {
            mListener?.onCitySelected(it)
        }
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isCreated = true
        if (displayProjects.isNotEmpty()) {
            // Data that arrived before the view existed is drawn now, counted as an initial load
            // so the camera moves too.
            addProjectsMarkers(true)
        }
        mCountryTv.setOnDelayClickListener {
            mListener?.onAllSelected()
        }
    }

    private fun addProjectsMarkers(isFromInit: Boolean) {
        clearProjects()
        val focus = arrayListOf<BossMapPoint>()
        displayProjects.forEach {
            // Type 3 points always show text; the others show it only once zoomed past the
            // threshold.
            val showText = it.mType == 3 || !isUpZoom
            addProjects(
                bean = LatLng(it.latitude, it.longitude),
                descriptor = it.getBitmapDescriptor(showText),
                showText = showText
            )
            if (isFromInit && it.isFocused) {
                focus.add(it)
            }
        }
        if (isFromInit) {
            if (focus.isNotEmpty()) {
                moveToTheCenter(focus)
            } else { // 重置为城市区域图
                // With no focused points, the camera goes back to the whole city region.
                onMapLoaded()
            }
        }
    }

    /**
     * 生成标记图标
     */
    private fun BossMapPoint.getBitmapDescriptor(isShowText: Boolean): BitmapDescriptor {
        iconLayout.mPJInfoTv?.let {
            it.apply {
                text = content
                this.setTextColor(this@BDMapFragment.getResourceColor(this@getBitmapDescriptor.getTextColorId()))
                textSize = this@getBitmapDescriptor.getTextSize()
                this.visibilityOrGone(isShowText)
            }
        }
        iconLayout.mMarkerIv?.let {
            it.apply {
                setImageResource(this@getBitmapDescriptor.getIconResId())
                isSelected = this@getBitmapDescriptor.isSelected
            }
        }
        // The layout's current state is rendered into the returned descriptor.
        return BitmapDescriptorFactory.fromView(iconLayout)
    }

    fun handleData(bean: List<BossMapPoint>?, isFocusChange: Boolean = true) {
        mIsFocusChange = isFocusChange
        displayProjects.clear()
        // A null list leaves no points, so the next draw only clears the map.
        bean?.let {
            // 选中状态的点排在最后
            displayProjects.addAll(it.sortedBy { point ->  if (point.isSelected) 1 else 0})
        }
        if (isCreated && view != null) {
            // With isFocusChange false the markers are redrawn but the camera does not move.
            addProjectsMarkers(isFocusChange)
        }
    }

    fun setOnItemSelected(listener: SelectItemListener) {
        mListener = listener
    }

    interface SelectItemListener {
        fun onCitySelected(bean: BossMapPoint)
        fun onAllSelected()
        fun onZoomChange(isUp: Boolean)
    }
}
