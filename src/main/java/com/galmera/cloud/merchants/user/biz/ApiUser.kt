/*
 * Holds one shared Retrofit instance and hands out proxies for the personal user, user, version
 * and business card service interfaces. The Retrofit instance is built against
 * KeyConstant.REQUEST_URL the first time any service is used. Each proxy is created once on first
 * access and then reused, so every service shares the same client and base URL.
 */
package com.galmera.cloud.merchants.user.biz

import com.td.framework.biz.BaseApi
import com.galmera.cloud.client.party.biz.service.PersonalUserService
import com.galmera.cloud.merchants.provider.biz.token.KeyConstant
import com.galmera.cloud.merchants.user.biz.service.BusinessCardService
import com.galmera.cloud.merchants.user.biz.service.UserService
import com.galmera.cloud.merchants.user.biz.service.VersionService

import retrofit2.Retrofit

object ApiUser {

    private val retrofit: Retrofit by lazy {
        BaseApi.getInstance().getRetrofit(true, KeyConstant.REQUEST_URL)
    }

    val personalUserService: PersonalUserService by lazy {
        retrofit.create(PersonalUserService::class.java)
    }

    val userService: UserService by lazy {
        retrofit.create(UserService::class.java)
    }

    val versionService: VersionService by lazy {
        retrofit.create(VersionService::class.java)
    }

    /**
     * 数字名片
     */
    val businessCardService: BusinessCardService by lazy {
        retrofit.create(BusinessCardService::class.java)
    }


}
