/*
 * Mutable version-check settings; ApiVersion reads UPDATE_IP only when it first builds Retrofit.
 */
package com.galmera.cloud.version.conf

object VersionConfig {

    var authorization: (() -> String)? = null

    var APP_TYPE = "101"

    /**
     * 基础Api
     */
    var UPDATE_IP = "http://10.10.9.55:9000/api/"
}
