package com.galmera.cloud.merchants.home.biz.service

import com.td.framework.model.bean.BaseDataModel
import com.galmera.cloud.merchants.entity.bean.ProjectsBean
import com.galmera.cloud.merchants.provider.biz.token.TokenHelper
import com.galmera.cloud.merchants.provider.entity.bean.ScanResult
import io.reactivex.Flowable
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

/**
 * @desc 首页相关服务
 */
interface HomeService {

    /**
     * 首页获取默认项目
     */
    @GET("customerQuery/security/user/projectsForApp")
    fun getDefaultProject(
        @Header("Authorization") token: String = TokenHelper.getAuthorization()
    ): Flowable<BaseDataModel<ProjectsBean>>


    /**
     * 扫一扫登陆
     */
    @GET("oauthep/uaa/uaa_user/appVerify")
    fun scanLogin(
        @Header("Authorization") token: String = TokenHelper.getAuthorization(),
        @Query("lgtoken") lgtoken: String
    ): Flowable<BaseDataModel<ScanResult>>

    /**
     * 扫一扫取消登陆
     */
    @GET("oauthep/uaa/uaa_user/appCancel")
    fun scanCancelLogin(
        @Header("Authorization") token: String = TokenHelper.getAuthorization(),
        @Query("lgtoken") lgtoken: String
    ): Flowable<BaseDataModel<ScanResult>>
}
