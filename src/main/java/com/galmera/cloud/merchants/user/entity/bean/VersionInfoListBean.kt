/*
 * Describes one version entry: creation time, id, version name and change log.
 */
package com.galmera.cloud.merchants.user.entity.bean

import java.io.Serializable

class VersionInfoListBean : Serializable {
    var createTime: Long = 0L//创建日期
    var id: Long? = null//id
    var versionName: String = ""//版本号
    var changeLog: String = ""//描述
}
