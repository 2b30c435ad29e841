/*
 * Loads bundled JSON assets into shared lists of provinces, sort fields, all fields and map
 * cities. Each list is built lazily, so its file is read and parsed on first access only. The
 * result is then cached for the life of the process, and the first caller bears the cost of
 * reading the file.
 */
package com.galmera.cloud.merchants.entity.helper

import com.td.framework.global.app.App
import com.td.framework.utils.GetJsonDataUtil
import com.td.framework.utils.ParserJsonUtil
import com.galmera.cloud.merchants.entity.bean.BaiDuCityBean
import com.galmera.cloud.merchants.entity.bean.ProvinceBean
import com.galmera.cloud.merchants.entity.bean.SourceChannelOrIntentionalPhase
import org.json.JSONArray
import org.json.JSONObject

/**
 * 功能：城市集合
 */
object CityHelper {
    val CITY_LIST by lazy {
        ParserJsonUtil.parserListTFromJson(GetJsonDataUtil().getJson(App.newInstance(), "city.json"), ProvinceBean::class.java)
    }

    val SORTFIELD_LIST by lazy {
        ParserJsonUtil.parserListTFromJson(GetJsonDataUtil().getJson(App.newInstance(), "sortField.json"), SourceChannelOrIntentionalPhase::class.java)
    }

    val ALLFIELD_LIST by lazy {
        ParserJsonUtil.parserListTFromJson(GetJsonDataUtil().getJson(App.newInstance(), "allField.json"), SourceChannelOrIntentionalPhase::class.java)
    }

    /**
     * The file must be an array of arrays of objects. Each object needs string lat, name, lon and
     * initial values, or a JSONException aborts the whole load.
     */
    val BAIDU_CITY_LIST : ArrayList<BaiDuCityBean> by lazy{
        val json = GetJsonDataUtil().getJson(App.newInstance(), "baidu_city.json")
        val arr = JSONArray(json)
        val list = ArrayList<BaiDuCityBean>()
        (0 until arr.length()).map {
            val iarr = arr.getJSONArray(it)
            (0 until iarr.length()).map ii@{
                val obj = iarr.get(it) as JSONObject
                val lat = obj.getString("lat")
                val name = obj.getString("name")
                val lon = obj.getString("lon")
                val initial = obj.getString("initial")
                val bean = BaiDuCityBean(lat,lon,name)
                // Only the first character of initial is kept, so an empty initial throws.
                bean.initial = initial.toCharArray()[0]
                list.add(bean)
            }
        }
        return@lazy list
    }
}
