/*
 * Declares Retrofit GET endpoints for the user's project list, a paged message list with filters,
 * and one message's details. Each response is wrapped in BaseDataModel and returned as an RxJava
 * Flowable. The defaults for Authorization and projectId are read from TokenHelper at each call.
 */
package com.galmera.cloud.merchants.biz.service

import com.td.framework.model.bean.BaseDataModel
import com.galmera.cloud.merchants.entity.bean.MessageListBean
import com.galmera.cloud.merchants.entity.bean.ProjectCityBean
import com.galmera.cloud.merchants.entity.dto.MessageListDto
import com.galmera.cloud.merchants.provider.biz.token.TokenHelper
import io.reactivex.Flowable
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

/**
 * The empty-string filter defaults are still sent as empty query values, because Retrofit skips a
 * Query only when its value is null. pageNumber and pageSize have no default and must always be
 * passed.
 */
interface UniversalService {

    /**
     * 选择项目
     */
    @GET("customerQuery/security/user/projects")
    fun getProject(
            @Header("Authorization") Authorization: String = TokenHelper.authorization
    ): Flowable<BaseDataModel<List<ProjectCityBean>>>

    /**
     * 获取消息列表
     */
    @GET("app/process/message/site_notice")
    fun getMessageList(
            @Header("Authorization") Authorization: String = TokenHelper.authorization,
            @Query("projectId") projectId: String = TokenHelper.projectId,
            @Query("toUser") toUser: String="",// 消息接收人
            @Query("readFlag") readFlag: String="",// 是否已读
            @Query("startDate") startDate: String="",// 创建时间
            @Query("endDate") endDate: String="",// 截止时间
            @Query("content") content: String="",// 消息内容
            @Query("pageNumber") pageNumber: Int,
            @Query("pageSize") pageSize: Int
    ): Flowable<BaseDataModel<MessageListDto>>

    /**
     * 查看消息
     */
    @GET("app/process/message/show")
    fun getMessageDetails(
            @Header("Authorization") Authorization: String = TokenHelper.authorization,
            @Query("siteNoticeId") siteNoticeId: String
    ): Flowable<BaseDataModel<MessageListBean>>
}
