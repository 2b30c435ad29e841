/*
 * Lazily creates one Retrofit instance from BaseApi on first use, and the UserService built from
 * it.
 */
package com.galmera.cloud.merchants.service

import com.td.framework.biz.BaseApi
import retrofit2.Retrofit

/**
 * 用户体系模块Api
 */
object ApiUser {

    internal val retrofit: Retrofit by lazy {
        BaseApi.getInstance().getRetrofit(true)
    }

    val userService: UserService by lazy {
        retrofit.create(UserService::class.java)
    }
}
