/*
 * Builds a route-planning URI for the map app named by PACKAGE_NAME, with the destination taken
 * from dlat, dlon and dname. build joins fixed query keys with the current field values, so the
 * fields must be set before it is called.
 */
package com.galmera.cloud.merchants.entity.param

import android.net.Uri
import com.galmera.cloud.merchants.entity.imodel.IUriModel

/**
 * Descï¼šé«˜å¾·åœ°å›¾å‚æ•°æ•°æ®æ¨¡å‹
 */
class AutonaviMapParam : IUriModel {

    companion object {

        val PACKAGE_NAME = "com.autonavi.minimap"
    }

    constructor()

    /**
     * è·¯å¾„
     */
    private val URI_Path = "amapuri://route/plan/?"

    /**
     * çº¬åº¦
     */
    private val PARAM_dlat = "dlat="

    /**
     * ç»åº¦
     */
    private val PARAM_dlon = "dlon="

    /**
     * ç›®æ ‡åœ°ç‚¹
     */
    private val PARAM_dname = "dname="

    private val PARAM_dev = "dev="

    /**
     * å‡ºè¡Œæ–¹å¼
     */
    private val PARAM_t = "t=1"

    /**
     * åº”ç”¨
     */
    private val PARAM_src = "sourceApplication=yida"

    /**
     * çº¬åº¦
     */
    var dlat: Double = 0.0

    /**
     * ç»åº¦
     */
    var dlon: Double = 0.0

    /**
     * ç›®çš„åœ°
     */
    var dname = ""

    override fun build(): String {
        // Only dname passes through Uri.encode, so spaces or & in it cannot split the query; the
        // doubles go in as their toString text, e.g. dlat=31.2.
        val sb = StringBuilder(URI_Path)
                .append(PARAM_dlat).append(dlat)
                .append("&")
                .append(PARAM_dlon).append(dlon)
                .append("&")
                .append(PARAM_dname).append(Uri.encode(dname))
                .append("&")
                .append(PARAM_t)
                .append("&")
                .append(PARAM_src)
        return sb.toString()
    }

}
