/*
 * Declares a Retrofit endpoint that posts a shared report's title, image URL and content as a
 * form-encoded body. The server's code and message come back as an RxJava Flowable.
 */
package com.galmera.cloud.merchants.biz.service

import com.td.framework.model.bean.CodeMsgModel
import com.galmera.cloud.merchants.provider.biz.token.TokenHelper
import io.reactivex.Flowable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * The Authorization default is read from TokenHelper each time the call leaves it out, so it
 * follows the current token.
 */
interface ProcessTaskService {

    /**
     * 提交分享动态
     */
    @POST("sparty_reports/add")
    @FormUrlEncoded
    fun commitNewReport(
            @Header("Authorization") Authorization: String = TokenHelper.authorization,
            @Field("title") title: String,
            @Field("imgUrl") imgUrl: String,
            @Field("content") content: String
    ): Flowable<CodeMsgModel>
}
