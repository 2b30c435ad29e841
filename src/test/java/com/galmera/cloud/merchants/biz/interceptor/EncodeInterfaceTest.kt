/*
 * Checks the paramKey header that EncodeInterface adds to outgoing calls. Each test sends one
 * request to a local MockWebServer through an OkHttp client whose only interceptor is
 * EncodeInterface, then reads the header from the request the server recorded. The expected value
 * is rebuilt separately by md5Upper and compared for a GET query and a form POST body, while a
 * multipart upload must arrive with no header at all.
 */
package com.galmera.cloud.merchants.biz.interceptor

import okhttp3.FormBody
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.InetAddress
import java.security.MessageDigest

/** The paramKey header: MD5 of the URL-decoded query (GET) or body (POST) plus the salt, upper case. */
@RunWith(RobolectricTestRunner::class)
class EncodeInterfaceTest {

    /**
     * JUnit builds a new instance for every test, so each test gets its own server and client,
     * with nothing queued or recorded from another test.
     */
    private val server = MockWebServer()
    private val client = OkHttpClient.Builder().addInterceptor(EncodeInterface()).build()

    @Before
    fun setUp() {
        // Port 0 makes the system pick a free port on the loopback address, and server.url builds
        // every test URL on that port.
        server.start(InetAddress.getByName("127.0.0.1"), 0)
    }

    @After
    fun tearDown() = server.shutdown()

    /**
     * Queues exactly one reply so that execute can return, closes the response to free the
     * connection, and then hands back the one request the server saw.
     */
    private fun send(request: Request.Builder): RecordedRequest {
        server.enqueue(MockResponse().setBody("{}"))
        client.newCall(request.build()).execute().close()
        return server.takeRequest()
    }

    /**
     * Writes each digest byte as two upper-case hex digits, so byte -1 becomes FF and byte 10
     * becomes 0A, matching the case the header is compared in.
     */
    private fun md5Upper(text: String) =
        MessageDigest.getInstance("MD5").digest(text.toByteArray()).joinToString("") { "%02X".format(it) }

    @Test
    fun getSignsTheDecodedQuery() {
        // The name arrives percent-encoded but the expected text holds it decoded, so the digest
        // has to be taken after decoding, with the salt appended to the query.
        val sent = send(Request.Builder().url(server.url("/customer/list?name=%E5%BC%A0%E4%B8%89&page=1")))
        assertEquals(md5Upper("name=张三&page=1yd_cloud"), sent.getHeader("paramKey"))
    }

    @Test
    fun postSignsTheDecodedBody() {
        val form = FormBody.Builder().add("grant_type", "password").add("username", "张三").build()
        val sent = send(Request.Builder().url(server.url("/oauthep/uaa/oauth/token")).post(form))
        assertEquals(md5Upper("grant_type=password&username=张三yd_cloud"), sent.getHeader("paramKey"))
    }

    @Test
    fun fileUploadsAreNotSigned() {
        val upload = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("uploadFile", "a.jpg", "jpeg".toRequestBody("image/jpeg".toMediaType()))
            .build()
        val sent = send(Request.Builder().url(server.url("/zuul/system/image/upload")).post(upload))
        assertNull(sent.getHeader("paramKey"))
    }
}
