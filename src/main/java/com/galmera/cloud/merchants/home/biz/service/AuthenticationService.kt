/*
 * Declares the Retrofit GET call that fetches the app's permission list, sending the caller's
 * token in the Authorization header and appType as a query parameter.
 */
package com.galmera.cloud.merchants.home.biz.service

import com.td.framework.model.bean.BaseDataModel
import com.galmera.cloud.merchants.home.auth.data.dto.AuthenticationDto
import io.reactivex.Flowable
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

interface AuthenticationService {

    /**
     * 获取权限列表
     */
    @GET("user/app/security/getAppAuth")
    fun getAuth(@Header("Authorization") token: String, @Query("appType") appType: Int = 1):
            Flowable<BaseDataModel<AuthenticationDto>>

}
