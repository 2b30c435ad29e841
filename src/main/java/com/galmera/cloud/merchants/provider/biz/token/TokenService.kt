/*
 * Declares the Retrofit calls for login and session setup. Password login and token refresh post
 * form fields to the same token endpoint and differ only in grant_type, while wxLogin posts a
 * prebuilt JSON body. All three return the TokenBean type that TokenHelper.saveTokenInfo accepts,
 * and the remaining GETs send an Authorization header, which most of them default from
 * TokenHelper.
 */
package com.galmera.cloud.merchants.provider.biz.token

import com.td.framework.model.bean.BaseDataModel
import com.galmera.cloud.merchants.entity.bean.ProjectsBean
import com.galmera.cloud.merchants.provider.entity.bean.AuthenticationDto
import com.galmera.cloud.merchants.provider.entity.bean.FileTokenBean
import io.reactivex.Flowable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Paths that start with "/" resolve from the host root and drop any path in the base URL, while
 * the two without it resolve under that path. getAuth has no default header, so its caller must
 * pass one. Defaults elsewhere are evaluated per call, so refreshToken() reads the refresh token
 * stored at that moment.
 */
interface TokenService {

    /**** 登陸***/
    @FormUrlEncoded
    @POST("/oauthep/uaa/oauth/token")
    fun login(
            @Field("grant_type") grant_type: String = "password",
            @Field("oauth_type") oauth_type: String = "password",
            @Field("username") username: String,
            @Field("password") password: String
    ): Flowable<BaseDataModel<TokenBean>>

    /**** 刷新Token***/
    @FormUrlEncoded
    @POST("/oauthep/uaa/oauth/token")
    fun refreshToken(
            @Field("grant_type") grant_type: String = "refresh_token",
            @Field("refresh_token") refresh_token: String = TokenHelper.getRefreshToken()
    ): Flowable<BaseDataModel<TokenBean>>

    /**** 微信登录获取Token***/
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("/user/uaa_user/app/visitors/wx/login")
    fun wxLogin(@Body body: RequestBody): Flowable<BaseDataModel<TokenBean>>

    /**** 获取默认项目的详情信息***/
    @GET("customerQuery/security/user/projectsForApp")
    fun getDefaultProject(
            @Header("Authorization") authorization: String = TokenHelper.getAuthorization()
    ): Flowable<BaseDataModel<ProjectsBean>>

    /**** 获取动态密钥***/
    @GET("/system/system/secretManage/secretKey")
    fun getDynamicSecretKey(
            @Header("Authorization") authorization: String = TokenHelper.getAuthorization(),
            @Query("secretKind") secretKind: String = "qiniu"
    ): Flowable<BaseDataModel<String>>

    /**** 获取文件上传Token***/
    @GET("/system/file/token/info")
    fun getFileUploadToken(
            @Header("Authorization") authorization: String = TokenHelper.getAuthorization(),
            @Query("filename") fileName: String
    ): Flowable<BaseDataModel<FileTokenBean>>

    /**** 获取App权限***/
    @GET("user/app/security/getAppAuth")
    fun getAuth(
            @Header("Authorization") authorization: String,
            @Query("appType") appType: Int = 1
    ): Flowable<BaseDataModel<AuthenticationDto>>
}
