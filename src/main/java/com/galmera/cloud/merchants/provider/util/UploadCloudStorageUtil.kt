/*
 * Uploads a local file to cloud storage in two steps: it first asks the backend, through ApiToken,
 * for an upload token for the file name, then passes the path and the returned key and token to an
 * UploadManager. The UploadManager finds its upload host through the zone query address in
 * zoneQueryUrl. Callers learn the outcome only through the optional success and failure callbacks.
 * Each token subscription is kept in mDisposeList so that cancelRequests can dispose of it. An
 * upload already handed to put is not reached by disposing, because its options argument is null.
 */
package com.galmera.cloud.merchants.provider.util

import android.content.Context
import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.model.CannedAccessControlList
import com.alibaba.sdk.android.oss.model.CreateBucketRequest
import com.qiniu.android.common.AutoZone
import com.qiniu.android.http.ResponseInfo
import com.qiniu.android.storage.Configuration
import com.qiniu.android.storage.UpCompletionHandler
import com.qiniu.android.storage.UploadManager
import com.td.framework.model.bean.CodeMsgModel
import com.td.framework.utils.L
import com.galmera.cloud.merchants.provider.biz.token.ApiToken
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject

class UploadCloudStorageUtil(var context: Context) {
    private val endpoint = "http://oss-cn-hangzhou.aliyuncs.com"
    private val conf by lazy {
        ClientConfiguration().apply {
            // 连接超时15秒
            connectionTimeout = 15 * 1000
            // socket超时15秒
            socketTimeout = 15 * 1000
            // 最大并发请求数5个
            maxConcurrentRequest = 5
            // 失败后最大重试次数2次
            maxErrorRetry = 2
        }
    }

    private val createBucketRequest: CreateBucketRequest by lazy {
        CreateBucketRequest("cyjt01").apply {
            // 创建bucket的权限为public read
            createBucketRequest.bucketACL = CannedAccessControlList.PublicRead
            // 创建bucket的区域为oss-cn-hangzhou
            createBucketRequest.locationConstraint = "oss-cn-hangzhou"
        }
    }

    /**
     * 存储所有的请求，以便取消请求
     */
    private val mDisposeList: ArrayList<Disposable> = ArrayList()

    /**
     * 上传文件到七牛云
     *
     * @param fileName 文件名称，
     * @param filePath 文件路径，
     * @param success  成功时回调
     * @param failure  失败时回调
     */
    fun upload(
        fileName: String,
        filePath: String,
        success: ((String, String) -> Unit)? = null,
        failure: (() -> Unit)? = null
    ) {
        // The zone query (and, through its answer, the upload) goes to the storage service's address setting.
        val https = zoneQueryUrl.startsWith("https")
        val zone = AutoZone(https).apply { ucServer = zoneQueryUrl }
        val config = Configuration.Builder().dns(null).zone(zone).useHttps(https).build()
        val manager = UploadManager(config)
        // The token request runs on the io scheduler and its result arrives on the main thread. If
        // the request errors, it is logged and failure is called.
        val disposable = ApiToken.tokenService.getFileUploadToken(
            fileName = fileName
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ model ->
                if (model.code == CodeMsgModel.SUCCESS_CODE) {
                    // The object key is model.data.uploadKey from the token response, not
                    // fileName.
                    manager.put(
                        filePath,
                        model.data.uploadKey,
                        model.data.token,
                        object : UpCompletionHandler {
                            override fun complete(
                                key: String?,
                                info: ResponseInfo,
                                response: JSONObject?
                            ) {
                                if (info.isOK) {
                                    // The URL passed to success comes from the token response, not
                                    // from the upload response, and is paired with the caller's
                                    // own fileName.
                                    success?.invoke(model.data.url, fileName)
                                } else {
                                    failure?.invoke()
                                }
                                L.i(
                                    "qiniu",
                                    "$key,\r\n $info,\r\n $response"
                                )
                            }
                        },
                        null
                    )
                } else {
                    // A token response with a non-success code calls failure without starting any
                    // upload.
                    failure?.invoke()
                }
            }, { e -> L.e(e.toString()); failure?.invoke() })
        mDisposeList.add(disposable)
    }

    /**
     * Because the field is a shared static and is read at the start of each upload call, changing
     * it affects every instance, but only for uploads started after the change.
     */
    companion object {
        /**
         * 存储服务（七牛）区域查询的地址，上传地址由它的回答给出；可改指向其他服务（如测试用的服务替身）。
         */
        @JvmField
        var zoneQueryUrl: String = "https://uc.qbox.me"
    }

    /**
     * Already-disposed entries are skipped. The list is never emptied, so later calls walk every
     * earlier subscription again.
     */
    fun cancelRequests() {
        mDisposeList.forEach {
            if (!it.isDisposed)
                it.dispose()
        }
    }
}
