/*
 * Lists nearby places from a search. Each row shows the place name with the current keyword
 * highlighted, the address and a formatted distance. setKeyWord only stores the keyword that later
 * binds read, so rows already bound keep their old highlight until they are bound again.
 */
package com.galmera.cloud.merchants.merchant.module.lbs.view.adapter

import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmera.cloud.merchants.entity.bean.NearbyPoiBean
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.provider.util.GPS
import com.galmera.cloud.merchants.provider.util.TextHighLight

import java.math.RoundingMode
import java.text.DecimalFormat

class SwitchLocationSearchAdapter(datas: List<NearbyPoiBean>)
    : BaseQuickAdapter<NearbyPoiBean, BaseViewHolder>(R.layout.customer_adapter_switch_location_item_layout, datas) {

    private var keyWord: String? = null
    private var mGPS: GPS? = null

    fun setKeyWord(kw: String?) {
        keyWord = kw
    }

    override fun convert(helper: BaseViewHolder?, item: NearbyPoiBean?) {
        helper?.let {
            it.setText(R.id.mParkNameTv, TextHighLight.matcherSearchTitle(mContext, R.color.mainColor, item?.name, keyWord))
                    .setText(R.id.mParkAddressTv, item?.address)
            // A null distance is parsed as "0" and shown as 0m; the text is read as whole metres.
            it.getView<TextView>(R.id.mDistanceTv).text = distanceFormat(java.lang.Long.parseLong(item?.distance
                    ?: "0"))
        }
    }

    fun setCurrentLocation(gps: GPS?) {
        mGPS = gps
    }

    /**
     * Values below 1000 are printed as metres. From 1000 up, the value is divided by 1000 and
     * rounded half-up to one decimal: 999 gives 999m, 1000 gives 1.0km, 1530 gives 1.5km and 12345
     * gives 12.3km.
     */
    private fun distanceFormat(distance: Long): String {
        return if (distance >= 1000) {
            val format = DecimalFormat("##.0")
            format.roundingMode = RoundingMode.HALF_UP
            (format.format(distance / 1000.0) + "km")
        } else
            (distance.toString() + "m")
    }

}
