/*
 * Parcelable place result. writeToParcel and createFromParcel must keep the same order: name,
 * address, distance, a location flag, then city, direction and street. Any new field must go in at
 * the same spot in both.
 */
package com.galmera.cloud.merchants.entity.bean

import android.os.Parcel
import android.os.Parcelable
import com.baidu.mapapi.model.LatLng

/**
 * 切换位置的搜索结果(一个地点): 名称、地址、与当前位置的距离(整米, 文本), 百度坐标及所在城市/街道
 */
class NearbyPoiBean(var name: String?, var address: String?, var distance: String?) : Parcelable {

    /**
     * Truncates toward zero, so 152.9 m gives "152".
     */
    constructor(name: String?, address: String?, distanceMeters: Double) : this(name, address, distanceMeters.toLong().toString())

    var location: LatLng? = null
    var city: String? = null
    var direction: String? = null
    var street: String? = null

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(address)
        dest.writeString(distance)
        // 1 means latitude and longitude doubles follow and 0 means none, which lets a null
        // location be read back.
        dest.writeInt(if (location == null) 0 else 1)
        location?.let {
            dest.writeDouble(it.latitude)
            dest.writeDouble(it.longitude)
        }
        dest.writeString(city)
        dest.writeString(direction)
        dest.writeString(street)
    }

    override fun describeContents(): Int = 0

    /**
     * Named CREATOR so the companion is exposed as the static CREATOR field that Android looks
     * for.
     */
    companion object CREATOR : Parcelable.Creator<NearbyPoiBean> {
        override fun createFromParcel(source: Parcel): NearbyPoiBean =
            NearbyPoiBean(source.readString(), source.readString(), source.readString()).apply {
                if (source.readInt() == 1) location = LatLng(source.readDouble(), source.readDouble())
                city = source.readString()
                direction = source.readString()
                street = source.readString()
            }

        override fun newArray(size: Int): Array<NearbyPoiBean?> = arrayOfNulls(size)
    }
}
