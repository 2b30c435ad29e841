/*
 * Mutable profile fields for an edit request: id defaults to 0, and the nullable strings default
 * to empty.
 */
package com.galmera.cloud.merchants.user.data.param

import com.td.framework.mvp.model.BaseParamsInfo

/**
 * 修改个人资料（UserService.editUserInfo）；headPhotoLocalPath 有值时先上传头像
 */
class VcardInfoParamPost : BaseParamsInfo {
    var id: Int = 0
    var headPhoto: String? = ""
    var realName: String = ""
    var mobile: String? = ""
    var gender: String = ""
    var email: String = ""
    var headPhotoLocalPath: String? = ""
}
