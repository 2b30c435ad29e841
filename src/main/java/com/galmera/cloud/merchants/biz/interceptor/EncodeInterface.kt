/*
 * OkHttp interceptor that signs GET and POST requests with a paramKey header derived from their
 * URL-decoded parameters. For a POST with a non-empty body, the body is read into a buffer and
 * decoded; for a GET or a POST without a body, the URL query string is used instead. The chosen
 * string goes through toMd5 with the key field, is upper-cased and is added as the header on a
 * rebuilt request. Other methods, and any exception while signing, are logged and posted to
 * CrashReport, and the request still proceeds.
 */
package com.galmera.cloud.merchants.biz.interceptor

import android.util.Log
import com.tencent.bugly.crashreport.CrashReport
import com.galmera.cloud.merchants.provider.extend.toMd5
import okhttp3.Interceptor
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okio.Buffer
import java.io.IOException
import java.io.UnsupportedEncodingException
import java.net.URLDecoder

/**
 * 接口请求参数验证拦载器
 */
internal class EncodeInterface : Interceptor {

    /**
     * Passed as the second argument of toMd5 for every paramKey header.
     */
    private val key = "yd_cloud"

    private class EncodeInterfaceError(msg: String, e: Throwable? = null)
        : Exception(msg, e)

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {

        var request = chain.request()
        val method = request.method

        val body = request.body
        val contentType = body?.contentType()?.toString() ?: "???"

        try {
            var str = ""
            when (method) {
                "POST" -> {
                    if (null != body && body.contentLength() > 0) {
                        // Bodies with an uploadFile part are sent without a paramKey header, and
                        // str stays empty for the log.
                        if (ignoreUploads(body)) {
                            val buffer = Buffer()
                            body.writeTo(buffer)
                            str = URLDecoder.decode(buffer.readUtf8(), "utf-8")
                            buffer.close()
                            request = addParamKeyHeader(request, str)
                        }
                    } else {
                        // A POST with no body, or with a zero or unknown (-1) length, is signed
                        // over its query string, like a GET.
                        str = getDecodeParam(request)
                        request = addParamKeyHeader(request, str)
                    }
                }
                "GET" -> {
                    str = getDecodeParam(request)
                    request = addParamKeyHeader(request, str)
                }
                else -> {
                    val msg = "$method-$contentType: \"${request.url}\""
                    Log.e("Encode", msg)
                    //上报到到bugly
                    CrashReport.postCatchedException(EncodeInterfaceError(msg))
                }
            }
            Log.d("Encode", "$method-$contentType:: \"${str}\"")
        } catch (e: Exception) {
            val msg = "$method-$contentType: \"${request.url} by ${e.localizedMessage}\""
            Log.e("Encode", msg, e)
            //上报到到bugly
            CrashReport.postCatchedException(EncodeInterfaceError(msg, e))
        }
        /**
         * Every path reaches this line, so a signing failure leaves the original request to be
         * sent unchanged.
         */
        return chain.proceed(request)
    }

    @Throws(UnsupportedEncodingException::class)
    private fun getDecodeParam(request: Request): String {
        return URLDecoder.decode(
            getUrlParam(request.url.toString()),
            "utf-8"
        )
    }

    /**
     * Returns everything after the last '?', so "p?a=1&b=2" gives "a=1&b=2"; a null URL or one
     * without '?' gives an empty string.
     */
    private fun getUrlParam(url: String?): String {
        var param = ""
        if (url != null) {
            val index = url.lastIndexOf("?")
            if (index >= 0) {
                param = url.substring(index + 1)
            }
        }
        return param
    }

    private fun addParamKeyHeader(request: Request, content: String): Request {
        return request
            .newBuilder()
            .addHeader("paramKey", content.toMd5(key).toUpperCase())
            .build()
    }

    //是否忽略上传
    private fun ignoreUploads(body: RequestBody): Boolean {
        // Returns false as soon as any part's Content-Disposition contains uploadFile;
        // non-multipart bodies always return true.
        if (body is MultipartBody) {
            body.parts.forEach {
                val headers = it.headers
                if (headers != null) {
                    val disposition = headers.get("Content-Disposition")
                    if (disposition != null) {
                        if (disposition.contains("uploadFile")) {
                            return false
                        }
                    }
                }
            }
        }
        return true
    }
}
