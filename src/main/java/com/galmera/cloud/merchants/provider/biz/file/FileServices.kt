package com.galmera.cloud.merchants.provider.biz.file

import com.td.framework.model.bean.BaseDataModel
import com.galmera.cloud.merchants.provider.biz.token.TokenHelper
import com.galmera.cloud.merchants.provider.module.file.UploadImageDto
import io.reactivex.Flowable
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap

/**
 * 文件服务相关
 */
interface FileServices {

    /**
     * 文件上传(单/多)
     *
     * @param parts 列表
     */
    @Multipart
    @POST("zuul/system/file/upload")
    fun uploadFile(@Part parts: MutableList<MultipartBody.Part>, @Header("Authorization") token: String = TokenHelper.getAuthorization()): Flowable<BaseDataModel<MutableMap<String, String>>>

    /**
     * 图片上传单/多
     *
     * @param parts 列表
     */
    @Multipart
    @POST("zuul/system/image/upload")
    fun uploadImage(@Part parts: MutableList<MultipartBody.Part>, @Header("Authorization") token: String = TokenHelper.getAuthorization()): Flowable<BaseDataModel<MutableMap<String, String>>>

    /**
     * 图片上传
     *
     * @param params 参数
     */
    @Multipart
    @POST("zuul/system/image/upload")
    fun uploadImage(@PartMap params: Map<String, RequestBody>, @Header("Authorization") token: String = TokenHelper.getAuthorization()): Flowable<UploadImageDto>
}
