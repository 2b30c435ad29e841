/*
 * Builds a marker URI for the map app named by PACKAGE_NAME from the current field values. build
 * appends each key with its value and puts & between pairs, always ending with the fixed src pair;
 * coord_type and traffic start with defaults that callers may override.
 */
package com.galmera.cloud.merchants.entity.param

import android.net.Uri
import android.text.TextUtils
import com.galmera.cloud.merchants.entity.imodel.IUriModel

/**
 * Descï¼šç™¾åº¦åœ°å›¾å‚æ•°æ•°æ®æ¨¡å‹
 */
class BaiduMapParam : IUriModel {

    companion object {

        val PACKAGE_NAME = "com.baidu.BaiduMap"
    }

    /**
     * è·¯å¾„
     */
    private val URI_Path = "baidumap://map/marker?"

    /**
     * åæ ‡ç‚¹
     */
    private val PARAM_location = "location="

    /**
     * æ ‡é¢˜
     */
    private val PARAM_title = "title="

    /**
     * æ ‡é¢˜å†…å®¹
     */
    private val PARAM_content = "content="

    /**
     * åæ ‡ç‚¹ç±»å‹
     */
    private val PARAM_coord_type = "coord_type="

    /**
     * åœ°å›¾æ‰€åœ¨åŸå¸‚
     */
    private val PARAM_traffic = "traffic="
    /**
     * appæ¥æº
     */
    private val PARAM_src = "src=andr.yida.cloud"
    /**
     * çº¬åº¦
     */
    var lat: Double = 0.0
    /**
     * ç»åº¦
     */
    var lng: Double = 0.0
    /**
     * æ ‡é¢˜
     */
    var title = ""
    /**
     * æ ‡é¢˜å†…å®¹
     */
    var content: String? = null
    /**
     * åæ ‡ç‚¹ç±»å‹
     */
    var coord_type = "bd09ll"
    /**
     * åœ°å›¾æ‰€åœ¨åŸå¸‚
     */
    var traffic = "on"

    override fun build(): String {
        val sb = StringBuilder(URI_Path)
        sb.append(PARAM_location)
        // Latitude comes first and is joined to longitude by a comma, e.g. lat 39.9 and lng 116.4
        // give location=39.9,116.4.
        sb.append("$lat,$lng")
        sb.append("&")
        sb.append(PARAM_title)
        sb.append(Uri.encode(title))
        sb.append("&")
        // The content pair is left out when content is null or empty, and unlike title it is
        // appended without Uri.encode.
        if (!TextUtils.isEmpty(content)) {
            sb.append(PARAM_content)
            sb.append(content)
            sb.append("&")
        }
        sb.append(PARAM_coord_type)
        sb.append(coord_type)
        sb.append("&")
        sb.append(PARAM_traffic)
        sb.append(traffic)
        sb.append("&")
        sb.append(PARAM_src)
        return sb.toString()
    }
}
