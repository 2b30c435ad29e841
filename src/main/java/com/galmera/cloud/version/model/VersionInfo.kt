package com.galmera.cloud.version.model

import java.io.Serializable

/**
 * The newest version the server offers (version_info/List).
 * issuance: 1 released; updateType: 0 optional, 1 forced; downloadType: 2 through the browser,
 * otherwise app market or in-app download; pageType: the screen that started the download.
 */
class VersionInfo : Serializable {
    var versionCode: Int = 0
    var versionName: String? = null
    var size: String? = null
    var updateTime: String? = null
    var changeLog: String? = null
    var issuance: Int = 0
    var updateType: Int = 0
    var downloadType: Int = 0
    var updateUrl: String? = null
    var pageType: Int = 0
}
