/*
 * OkHttp interceptor that lets each call complete, then inspects the response and reports
 * suspected API errors to CrashReport without altering what the caller receives. URLs containing
 * any entry of an asset-loaded whitelist are skipped. Statuses of 300 and above are reported with
 * their body. Other plain-text, non-compressed responses are parsed as JSON and reported when
 * their code field is not 200, 401 or 403 and the body holds no Chinese character. Bodies are read
 * from a buffered clone so that downstream consumers can still read them.
 */
package com.galmera.cloud.merchants.biz.interceptor

import com.google.gson.Gson
import com.td.framework.global.app.App
import com.td.framework.utils.L
import com.tencent.bugly.crashreport.CrashReport
import com.galmera.cloud.merchants.entity.bean.ApiReportErrorInfo
import com.galmera.cloud.merchants.provider.biz.token.TokenHelper
import com.galmera.cloud.merchants.provider.entity.bean.InterfaceErrorWhitelistDto
import com.galmera.cloud.merchants.provider.util.ResourceUtil
import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.Response
import okio.Buffer
import org.json.JSONObject
import java.io.EOFException
import java.io.IOException
import java.nio.charset.Charset

/**
 * 接口错误拦截器
 */
class InterfaceErrorInterface : Interceptor {

    private val UTF8: Charset = Charset.forName("UTF-8")
    /**
     * Taken from the token info on the first call that finds it non-null, then reused for all
     * later reports.
     */
    private var mobile: String? = null
    private val mGson by lazy {
        Gson()
    }

    /**
     * Loaded once, on first access, from an asset JSON file; its data entries are matched as URL
     * substrings.
     */
    private val mInterfaceErrorWhitelistDto by lazy {
        val assetsJson = ResourceUtil.getAssetsJson(App.newInstance(), "interface_error_whitelist.json")
        mGson.fromJson(assetsJson, InterfaceErrorWhitelistDto::class.java)
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        if (mobile == null) {
            mobile = TokenHelper.getTokenInfo()?.mobile
        }

        val request = chain.request()
        val response = chain.proceed(request)

        try {
            val url = request.url.toString()

            //白名单
            mInterfaceErrorWhitelistDto.data?.forEach { whitelist ->
                if (url.contains(whitelist)) {
                    return@intercept response
                }
            }

            val responseBody = response.body

            val statusCode = response.code

            //http错误
            if (statusCode >= 300) {
                val source = responseBody!!.source()
                // Buffering the whole body and reading a clone leaves the original source
                // unconsumed for the caller.
                source.request(Long.MAX_VALUE) // Buffer the entire body.
                val buffer = source.buffer

                var charset = UTF8
                val contentType = responseBody.contentType()
                if (contentType != null) {
                    // charset(UTF8) falls back to UTF-8 when the content type names no charset.
                    charset = contentType.charset(UTF8)!!
                }

                reportApiErrorInfo(url, "$statusCode", buffer.clone().readString(charset))
                return response
            }

            val contentLength = responseBody?.contentLength()

            if (!bodyEncoded(response.headers)) {

                val source = responseBody!!.source()
                source.request(Long.MAX_VALUE)
                val buffer = source.buffer

                var charset = UTF8
                val contentType = responseBody.contentType()
                if (contentType != null) {
                    charset = contentType.charset(UTF8)!!
                }

                if (!isPlaintext(buffer)) {
                    return response
                }

                // Only an explicit zero length skips; an unknown length of -1 still gets parsed.
                if (contentLength != null && contentLength == 0L) {
                    return response
                }

                val resp = buffer.clone().readString(charset)
                // A non-JSON body or a missing code field throws here and ends in the catch below
                // without any report.
                val code = JSONObject(resp).getString("code")
                if (code != "200" && code != "401" && code != "403" && !isChinese(resp)) {
                    reportApiErrorInfo(url, code, resp)
                }

            }
        } catch (e: Exception) {
            // Any inspection failure is only printed; the response is returned as received.
            e.printStackTrace()
        }

        return response
    }

    private fun reportApiErrorInfo(url: String, code: String, error: String) {
        val info = mGson.toJson(ApiReportErrorInfo(url, code, error, mobile ?: ""))
        L.e("上报API错误", info)
        CrashReport.postCatchedException(ApiReportErrorInfoException(info))
    }

    private fun bodyEncoded(headers: Headers): Boolean {
        val contentEncoding = headers.get("Content-Encoding")
        return (contentEncoding != null
                && !contentEncoding.equals("identity", ignoreCase = true))
    }

    /**
     * Checks up to the first 16 code points within at most 64 bytes; for example, a leading NUL
     * byte returns false, while tabs and newlines count as text.
     */
    private fun isPlaintext(buffer: Buffer): Boolean {
        return try {
            val prefix = Buffer()
            val byteCount = if (buffer.size < 64) buffer.size else 64L
            buffer.copyTo(prefix, 0, byteCount)
            for (i in 0..15) {
                if (prefix.exhausted()) {
                    break
                }
                val codePoint = prefix.readUtf8CodePoint()
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false
                }
            }
            true
        } catch (e: EOFException) {
            false // Truncated UTF-8 sequence.
        }
    }

    private fun isChinese(str: String?): Boolean {
        if (str == null) {
            return false
        }
        for (c in str.toCharArray()) {
            if (isChinese(c)) {
                return true
            }
        }
        return false
    }

    /**
     * Treats only the basic CJK Unified Ideographs range as Chinese.
     */
    private fun isChinese(c: Char): Boolean {
        return c in '\u4E00'..'\u9FA5'
    }
}
