/*
 * Holds preference key names, fixed addresses and mutable app-wide settings. TokenHelper and the
 * Retrofit setup read them at runtime, and TokenHelper also joins several of the keys with
 * FLUTTER_PREFIX when it writes to the Flutter store.
 */
package com.galmera.cloud.merchants.provider.biz.token

import com.td.framework.biz.BaseApi

object KeyConstant {

    /**
     * Serves as the preference key for the stored Authorization header. Assigning a new value
     * changes the key that every later TokenHelper save and read uses, so a value saved under the
     * old key is no longer found.
     */
    var AUTHORIZATION: String = BaseApi.AUTHORIZATION
        get() = field
        set(value) {
            field = value
        }

    const val QQ_APP = "https://a.app.qq.com/o/simple.jsp?pkgname=com.galmera.cloud.merchants"
    val REFRESH_TOKEN: String = BaseApi.REFRESH_TOKEN
    var VERSION_CODE: Int = 0
    var VERSION_NAME: String = ""
    var APP_NAME: String = ""
    /**
     * Empty until set. ApiToken reads it once, when its Retrofit is first built, and saveTokenInfo
     * copies it to the Flutter store under url_prefix.
     */
    var REQUEST_URL: String = ""

    var STR_VERSION_CODE = "version_code"
    /**
     * File name that SerializableUtil uses for the whole TokenBean. Save, read and clear in
     * TokenHelper all pass this same name.
     */
    var PARTY_USER_INFO = "merchants_user_info.dt"    //当前用户信息
    var HAS_SUGGEST_FEEDBACK: Boolean = true
    var PROCESS_URL = ""

    const val PRIVACY_POLICY = "privacy_policy"
    const val PRIVACY_POLICY_APPLY = "privacy_policy_apply"
    const val REMEMBER_ACCOUNT = "remember_account"
    const val REMEMBER_PWD = "REMEMBER_pwd"
    const val REMEMBER_PWD_STATE = "REMEMBER_PWD_STATE"

    const val PROJECT_LEASE_TYPE = "project_lease_type"
    const val PROJECT_NAME = "project_name"
    const val PROJECT_ID = "project_id"
    const val COMPANY_ID = "company_id"
    const val PROJECT_IMG = "project_img"
    const val PROJECT_CITY = "project_city"
    const val MANAGER_NO = "manager_No"
    const val DYNAMIC_SECRET_KEY = "dynamic_secret_key" // 七牛文件上传密钥
    const val URL_PREFIX = "url_prefix"

    const val CURRENT_ENVIRONMENT_BEAN = "current_environment_bean" // 当前环境配置

    const val BAIDU_MAP_BASE_URL = "http://api.map.baidu.com/" // 百度地图

    /**
     * TokenHelper prepends this to key names, so PROJECT_ID is mirrored as "flutter.project_id".
     */
    const val FLUTTER_PREFIX = "flutter." // Flutter 所有SP的key都带"flutter."前缀
}
