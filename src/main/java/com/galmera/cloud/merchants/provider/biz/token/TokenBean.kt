package com.galmera.cloud.merchants.provider.biz.token

import java.io.Serializable

/**
 * What the token endpoint returns (login, refresh, WeChat login), plus the current project and the
 * user's card fields that the app stores with it (TokenHelper.saveTokenInfo serializes the whole bean).
 */
class TokenBean : Serializable {
    var access_token: String? = null
    var token_type: String? = null
    var refresh_token: String? = null
    var userid: Int = 0
    var companyId: Int = 0
    var managerNo: String? = null
    var mobile: String? = null
    var email: String? = null
    var head: String? = null
    var realName: String? = null
    var companyName: String? = null
    var departmentNames: Array<String>? = null
    var projectId: String? = null
    var projectName: String? = null
    var projectImg: String? = null
    var city: String? = null
    var leaseOrSale: String? = null
    /** WeChat login of an unbound account (code 3000001): the key to bind a phone with */
    var key: String? = null
}
