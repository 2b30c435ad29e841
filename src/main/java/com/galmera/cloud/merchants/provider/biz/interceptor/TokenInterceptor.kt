/*
 * Detects an expired access token on any response, refreshes the token and saves it through
 * TokenHelper, then repeats the request once with the new Authorization header. isTokenExpired
 * checks for a 401 status and the body's error field, and refreshToken calls getDynamicSecretKey
 * after saving.
 */
package com.galmera.cloud.merchants.provider.biz.interceptor

import android.annotation.SuppressLint
import com.td.framework.utils.L
import com.td.framework.utils.StringUtils
import com.galmera.cloud.merchants.provider.biz.token.ApiToken
import com.galmera.cloud.merchants.provider.biz.token.TokenHelper
import okhttp3.Interceptor
import okhttp3.Response
import org.json.JSONObject

class TokenInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val originResponse = chain.proceed(chain.request())
        //根据和服务的约定条件，判断token是否过期：请求结果为401 并且 error为"invalid_token"
        if (isTokenExpired(originResponse)) {
            L.e("自动刷新令牌,然后重新请求数据")
            val newToken = refreshToken()
            if (newToken.isEmpty()) {
                // No token came back, so the original 401 response is passed through unchanged.
                return originResponse
            }
            val newRequest = chain.request().newBuilder()
                    .header("Authorization", newToken)
                    .build()
            // The first response is closed before proceeding again, so its body and connection are
            // released.
            originResponse.close()
            // The retry's response is returned even if it is again a 401.
            return chain.proceed(newRequest)
        }
        return originResponse
    }

    /**
     * 同步请求方式，获取最新的Token
     *
     * @return 刷新令牌
     */
    @SuppressLint("CheckResult")
    private fun refreshToken(): String {
        // Stays empty unless the success callback runs, and then intercept returns the original
        // response.
        var token = ""
        ApiToken.tokenService.refreshToken()
                .map { t -> t.data }
                .subscribe({ t ->
                    token = "${StringUtils.captureName(t?.token_type)} ${t.access_token}"
                    // Carries the stored project name, id, image and city onto the refreshed token
                    // before it is saved.
                    t.projectName = TokenHelper.getProjectName()
                    t.projectId = TokenHelper.getProjectId()
                    t.projectImg = TokenHelper.getProjectImg()
                    t.city = TokenHelper.getProjectCity()
                    TokenHelper.saveTokenInfo(t!!)
                    getDynamicSecretKey()
                }, { e ->
                    L.e("""刷新令牌错误，抛出错误：${e.message}""")
                })
        return token
    }

    /**
     * 获取动态密钥
     */
    @SuppressLint("CheckResult")
    private fun getDynamicSecretKey() {
        ApiToken.tokenService.getDynamicSecretKey()
                .subscribe({ t ->
                    //保存动态密钥
                    TokenHelper.saveDynamicSecretKey(t.data)
                }, {
                    L.e("保存动态密钥出错")
                })
    }

    /**
     *
     * @param response 返回的数据
     * @return true Token过期
     */
    private fun isTokenExpired(response: Response): Boolean {
        val url = response.networkResponse?.request?.url?.toUrl()?.query
        return try {
            // Requests whose query starts with grant_type=password never count as expired, so a
            // rejected password login does not trigger a refresh.
            if (response.code == 401 && url?.startsWith("grant_type=password") != true) {
                //判断是否是令牌过期 (peeked: the body stays readable for Retrofit's error)
                JSONObject(response.peekBody(Long.MAX_VALUE).string()).getString("error") == "invalid_token"
            } else {
                false
            }
        } catch (e: Exception) {
            // A body that is not JSON or lacks an error field counts as not expired.
            false
        }
    }

}
