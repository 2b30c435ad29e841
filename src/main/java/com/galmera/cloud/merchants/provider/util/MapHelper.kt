/*
 * Wraps the Baidu location and geocoding SDKs behind callback lambdas, and adds a distance
 * formatter. location keeps one shared LocationClient in this object and stops the previous client
 * before it starts a new one. Each geocoding call instead builds its own GeoCoder and destroys it
 * inside its listener once a result arrives. Results reach callers only through the passed
 * lambdas.
 */
package com.galmera.cloud.merchants.provider.util

import android.content.Context
import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.search.core.SearchResult
import com.baidu.mapapi.search.geocode.GeoCodeOption
import com.baidu.mapapi.search.geocode.GeoCodeResult
import com.baidu.mapapi.search.geocode.GeoCoder
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult
import java.math.RoundingMode
import java.text.DecimalFormat

object MapHelper {

    /**
     * Shared across calls: it holds the client from the latest location call and is never reset to
     * null here.
     */
    var mLocationClient: LocationClient? = null

    fun location(context: Context, success: (BDLocation?) -> Unit) {
        // Stops the previous client first, so two clients and their listeners never report at the
        // same time.
        mLocationClient?.stop()
        mLocationClient = LocationClient(context)
        //声明LocationClient类
        val option = LocationClientOption()
        option.apply {
            //设置打开gps，使用gps前提是，整个软件已经有gps权限
            this.setOpenGps(true)
            //设置百度经纬度坐标系
            this.setCoorType("bd09ll")
            //上报位置间隔，1000毫秒
            this.setScanSpan(1000)
            //需要得到地址
            this.setIsNeedAddress(true)
            //需要得到设备方向
            this.setNeedDeviceDirect(true)
        }
        option.coorType
        //设置定位条件
        mLocationClient?.locOption = option
        //注册监听函数
        mLocationClient?.registerLocationListener(object : BDAbstractLocationListener() {
            // 百度定位取得经纬度
            override fun onReceiveLocation(p0: BDLocation?) {
                // Runs for every location the listener receives, not just the first one. The
                // client is only stopped by the next call to location, so callers should expect
                // repeated invocations.
                success(p0)
            }
        })
        mLocationClient?.start()
    }

    fun latLngToAddress(lat: Double, lon: Double, success: (ReverseGeoCodeResult) -> Unit) {
        val mCoder = GeoCoder.newInstance()
        mCoder.setOnGetGeoCodeResultListener(object : OnGetGeoCoderResultListener {
            override fun onGetReverseGeoCodeResult(p0: ReverseGeoCodeResult?) {
                // A failed or null result triggers no callback at all, so the caller hears nothing
                // on error.
                if (p0 != null && p0.error == SearchResult.ERRORNO.NO_ERROR) {
                    success(p0)
                }
                // Each call creates its own GeoCoder, so it is destroyed once its result arrives.
                mCoder.destroy()
            }
            override fun onGetGeoCodeResult(p0: GeoCodeResult?) {
            }
        })
        val option = ReverseGeoCodeOption()
        option.location(LatLng(lat, lon))
        // The request is sent only after the listener is set, so its result always has a receiver.
        mCoder.reverseGeoCode(option)
    }

    // 根据地址获取经纬度
    fun addressToLatLon(address: String, success: (GeoCodeResult) -> Unit, error: () -> Unit) {
        val mCoder = GeoCoder.newInstance()
        //创建geo实例
        mCoder?.setOnGetGeoCodeResultListener(object : OnGetGeoCoderResultListener {
            override fun onGetReverseGeoCodeResult(p0: ReverseGeoCodeResult?) {

            }

            override fun onGetGeoCodeResult(p0: GeoCodeResult?) {
                // A result with a null location calls error.
                if (p0?.location != null && p0.error == SearchResult.ERRORNO.NO_ERROR) {
                    success(p0)
                } else {
                    error()
                }
                mCoder.destroy()
            }

        })
        // As in latLngToAddress, the listener is registered before geocode starts; unlike that
        // method, any failure here is reported through error.
        mCoder?.geocode(GeoCodeOption().city("").address(address))
    }

    /**
     * 距离四舍五入 保留一位小数(大于1000转千米单位)
     */
    fun distanceFormat(distance: Long): String {
        // Below 1000 the raw value is shown in metres, e.g. 999 gives "999m"; negative values also
        // take this branch.
        if (distance >= 1000) {
            var tempDistance = DecimalFormat("##.0")
            tempDistance.roundingMode = RoundingMode.HALF_UP
            // HALF_UP with one forced decimal turns 1250 into 1.25 and prints "1.3km", while 1000
            // prints "1.0km".
            return "${tempDistance.format(distance / 1000.toDouble())}km"
        }
        return "${distance}m"
    }
}
