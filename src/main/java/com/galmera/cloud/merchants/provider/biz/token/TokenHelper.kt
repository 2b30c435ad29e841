/*
 * Persists the login session in native preferences and mirrors part of it for Flutter.
 * saveTokenInfo spreads one TokenBean across separate keys, a serialized copy and prefixed Flutter
 * entries. The get methods read single keys back through SPUtils with fixed defaults. Services use
 * getAuthorization() as a default header argument, so each request carries whatever header was
 * saved last.
 */
package com.galmera.cloud.merchants.provider.biz.token

import android.text.TextUtils
import com.google.gson.Gson
import com.td.framework.global.app.App
import com.td.framework.utils.L
import com.td.framework.utils.SPUtils
import com.td.framework.utils.StringUtils
import com.td.framework.utils.cache.SerializableUtil
import com.galmera.cloud.merchants.provider.entity.bean.EnvironmentBean
import com.galmera.cloud.merchants.provider.util.FlutterSPUtils
import kotlin.jvm.JvmStatic

object TokenHelper {

    /**
     * Lazy, so the application instance is not requested until the first token save, read or
     * clear.
     */
    private val mSerializableUtil by lazy { SerializableUtil<TokenBean>(App.newInstance()) }

    // Kotlin callers read the getters below also as properties (TokenHelper.authorization).
    val authorization @JvmName("authorization") get() = getAuthorization()
    val projectId @JvmName("projectId") get() = getProjectId()
    val projectName @JvmName("projectName") get() = getProjectName()
    val tokenInfo @JvmName("tokenInfo") get() = getTokenInfo()
    val dynamicSecretKey @JvmName("dynamicSecretKey") get() = getDynamicSecretKey()
    /**
     * These properties have no backing field. Each access calls its getter again, and
     * currentEnvironment re-parses the stored JSON every time.
     */
    val currentEnvironment @JvmName("currentEnvironment") get() = getCurrentEnvironment()

    fun saveTokenInfo(token: TokenBean) {
        // The header value is StringUtils.captureName(token_type), then a space, then
        // access_token. The same string goes to both the native and the Flutter store.
        val authorization = StringUtils.captureName(token.token_type) + " " + token.access_token
        SPUtils.put(App.newInstance(), KeyConstant.AUTHORIZATION, authorization)
        // Nullable fields are stored as "" in the native preferences, while companyId is stored
        // unchanged.
        SPUtils.put(App.newInstance(), KeyConstant.REFRESH_TOKEN, token.refresh_token ?: "")
        SPUtils.put(App.newInstance(), KeyConstant.PROJECT_ID, token.projectId ?: "")
        SPUtils.put(App.newInstance(), KeyConstant.COMPANY_ID, token.companyId)
        SPUtils.put(App.newInstance(), KeyConstant.PROJECT_NAME, token.projectName ?: "")
        SPUtils.put(App.newInstance(), KeyConstant.MANAGER_NO, token.managerNo ?: "")
        SPUtils.put(App.newInstance(), KeyConstant.PROJECT_LEASE_TYPE, token.leaseOrSale ?: "")
        SPUtils.put(App.newInstance(), KeyConstant.PROJECT_IMG, token.projectImg?:"")
        SPUtils.put(App.newInstance(), KeyConstant.PROJECT_CITY, token.city?:"")
        mSerializableUtil.saveSerializableObject(token, KeyConstant.PARTY_USER_INFO)
        // Only six values are mirrored: the header, refresh token, company id (as text), project
        // id, project name and REQUEST_URL. Manager number, lease type, image and city stay
        // native-only, and the nullable fields are passed here without the "" fallback used above.
        FlutterSPUtils.put(App.newInstance(), KeyConstant.FLUTTER_PREFIX+KeyConstant.AUTHORIZATION, authorization)
        FlutterSPUtils.put(App.newInstance(), KeyConstant.FLUTTER_PREFIX+KeyConstant.REFRESH_TOKEN, token.refresh_token)
        FlutterSPUtils.put(App.newInstance(), KeyConstant.FLUTTER_PREFIX + KeyConstant.COMPANY_ID, token.companyId.toString())
        FlutterSPUtils.put(App.newInstance(), KeyConstant.FLUTTER_PREFIX + KeyConstant.PROJECT_ID, token.projectId)
        FlutterSPUtils.put(App.newInstance(), KeyConstant.FLUTTER_PREFIX + KeyConstant.PROJECT_NAME, token.projectName)
        FlutterSPUtils.put(App.newInstance(), KeyConstant.FLUTTER_PREFIX + KeyConstant.URL_PREFIX, KeyConstant.REQUEST_URL)
        L.i("saveTokenInfo调用 flutter PROJECT_ID：${token.projectId}")
    }

    fun clearTokenInfo() {
        // Only the serialized bean and the two credential keys are removed. The project fields and
        // the Flutter copies stay in storage.
        mSerializableUtil.clearSerializable(KeyConstant.PARTY_USER_INFO)
        SPUtils.remove(App.newInstance(), KeyConstant.AUTHORIZATION)
        SPUtils.remove(App.newInstance(), KeyConstant.REFRESH_TOKEN)
    }

    /**
     * Rewrites only the native Authorization entry, in the same format as saveTokenInfo. The
     * refresh token, the serialized bean and the Flutter copy are left as they were.
     */
    fun saveAuthorization(token_type: String?, access_token: String?) {
        val authorization = StringUtils.captureName(token_type) + " " + access_token
        SPUtils.put(App.newInstance(), KeyConstant.AUTHORIZATION, authorization)
    }

    @JvmStatic
    fun getTokenInfo(): TokenBean? {
        return mSerializableUtil.getSerializable(KeyConstant.PARTY_USER_INFO)
    }

    fun saveDynamicSecretKey(secretKey: String) {
        SPUtils.put(App.newInstance(), KeyConstant.DYNAMIC_SECRET_KEY, secretKey)
    }

    fun getDynamicSecretKey(): String {
        return SPUtils[App.newInstance(), KeyConstant.DYNAMIC_SECRET_KEY, ""] as String
    }

    fun getLeaseOrSale(): String? {
        return SPUtils[App.newInstance(), KeyConstant.PROJECT_LEASE_TYPE, ""] as String
    }

    fun getAuthorization(): String {
        return SPUtils[App.newInstance(), KeyConstant.AUTHORIZATION, ""] as String
    }

    fun getProjectId(): String {
        // Returns "-9999", not an empty string, when no project id was saved.
        return SPUtils[App.newInstance(), KeyConstant.PROJECT_ID, "-9999"] as String
    }

    fun getProjectName(): String {
        // Falls back to a fixed placeholder name when no project name was saved.
        return SPUtils[App.newInstance(), KeyConstant.PROJECT_NAME, "未加入项目"] as String
    }

    fun getProjectImg(): String {
        return SPUtils[App.newInstance(), KeyConstant.PROJECT_IMG, ""] as String
    }

    fun getProjectCity(): String {
        return SPUtils[App.newInstance(), KeyConstant.PROJECT_CITY, ""] as String
    }

    fun getRefreshToken(): String {
        return SPUtils[App.newInstance(), KeyConstant.REFRESH_TOKEN, ""] as String
    }

    /**
     * A null argument always gives false. Otherwise the argument is compared with the saved
     * manager number, which defaults to "", so passing "" before any save returns true.
     */
    fun isCurrentUserData(managerNo: String?): Boolean {
        return when(managerNo) {
            null -> false
            else -> managerNo == SPUtils[App.newInstance(), KeyConstant.MANAGER_NO, ""] as String
        }
    }

    fun getCurrentEnvironment(): EnvironmentBean {
        // The stored value is read as text. An empty string yields a default EnvironmentBean;
        // anything else goes to Gson, which throws on malformed JSON.
        val gson = SPUtils[App.newInstance(), KeyConstant.CURRENT_ENVIRONMENT_BEAN, ""].toString()
        return if (TextUtils.isEmpty(gson)) {
            EnvironmentBean()
        } else {
            Gson().fromJson(gson, EnvironmentBean::class.java)
        }
    }
}
