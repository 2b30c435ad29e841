package com.galmera.cloud.merchants.provider.biz.interceptor

import com.galmera.cloud.merchants.provider.biz.token.ApiToken
import com.galmera.cloud.merchants.provider.biz.token.KeyConstant
import com.galmera.cloud.merchants.provider.biz.token.TokenHelper
import com.galmera.cloud.merchants.provider.biz.token.TokenService
import com.td.framework.biz.BaseApi
import com.td.framework.global.app.App
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.net.InetAddress

/** An expired token (401 invalid_token) is refreshed once, saved, and the request is sent again with it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class TokenInterceptorTest {

    private val server = MockWebServer()
    private var dataCalls = 0

    @Before
    fun setUp() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = when (request.requestUrl!!.encodedPath) {
                "/api/data" ->
                    if (dataCalls++ == 0) MockResponse().setResponseCode(401).setBody("""{"error":"invalid_token"}""")
                    else MockResponse().setBody("""{"code":200,"data":"ok"}""")
                "/oauthep/uaa/oauth/token" -> MockResponse().setBody(
                    """{"code":200,"data":{"access_token":"new-token","token_type":"bearer","refresh_token":"r2","userid":7,"companyId":1}}""")
                "/system/system/secretManage/secretKey" -> MockResponse().setBody("""{"code":200,"data":"secret"}""")
                else -> MockResponse().setResponseCode(404)
            }
        }
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        KeyConstant.REQUEST_URL = server.url("/").toString()
        // ApiToken reads REQUEST_URL once, on first use: point its lazies at this test's server
        val retrofit = BaseApi.getInstance().getRetrofit(true, KeyConstant.REQUEST_URL)
        setLazy("retrofit\$delegate", retrofit)
        setLazy("tokenService\$delegate", retrofit.create(TokenService::class.java))
        TokenHelper.saveAuthorization("bearer", "old-token")
        com.td.framework.utils.SPUtils.put(App.newInstance(), KeyConstant.REFRESH_TOKEN, "r1")
    }

    @After
    fun tearDown() = server.shutdown()

    private fun setLazy(field: String, value: Any) {
        val lazy = ApiToken::class.java.getDeclaredField(field).apply { isAccessible = true }.get(ApiToken)
        lazy.javaClass.getDeclaredField("_value").apply { isAccessible = true }.set(lazy, value)
    }

    @Test
    fun expiredTokenIsRefreshedAndTheRequestRetried() {
        val client = OkHttpClient.Builder().addInterceptor(TokenInterceptor()).build()
        val response = client.newCall(Request.Builder().url(server.url("/api/data"))
            .header("Authorization", TokenHelper.authorization).build()).execute()

        assertEquals(200, response.code)
        assertEquals("""{"code":200,"data":"ok"}""", response.body!!.string())
        val sent = (1..server.requestCount).map { server.takeRequest() }
        assertEquals(listOf("/api/data", "/oauthep/uaa/oauth/token", "/system/system/secretManage/secretKey", "/api/data"),
            sent.map { it.requestUrl!!.encodedPath })
        assertEquals("grant_type=refresh_token&refresh_token=r1", sent[1].body.readUtf8())
        assertEquals("Bearer new-token", sent[3].getHeader("Authorization"))
        assertEquals("Bearer new-token", TokenHelper.authorization)
        assertEquals("secret", TokenHelper.dynamicSecretKey)
    }
}
