package com.galmera.cloud.merchants.biz.service

import com.td.framework.model.bean.BaseDataModel
import com.galmera.cloud.merchants.entity.bean.MessageListBean
import com.galmera.cloud.merchants.entity.bean.MessageUnreadBean
import com.galmera.cloud.merchants.entity.dto.MessageListDto
import com.galmera.cloud.merchants.provider.biz.token.TokenHelper
import io.reactivex.Flowable
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

/**
 * @desc : 系统消息
 *
 */
interface MessagelService {

    /**
     * 列表
     * @param messageType 消息类型 1.通知 2.系统消息
     * @param pageNumber 页码
     * @param pageSize 每页条数
     */
    @GET("workflow/app/process/message/site_notice")
    fun getMessageList(@Header("Authorization") authorization: String = TokenHelper.getAuthorization(),
                       @Query("projectId") projectId: String = TokenHelper.getProjectId(),
                       @Query("toUser") toUser: String = "",
                       @Query("readFlag") readFlag: String = "",
                       @Query("startDate") startDate: String = "",
                       @Query("endDate") endDate: String = "",
                       @Query("content") content: String = "",
                       @Query("messageType") messageType: Int,
                       @Query("pageNumber") pageNumber: Int,
                       @Query("pageSize") pageSize: Int):
            Flowable<BaseDataModel<MessageListDto>>

    /**
     * 消息详情
     * @param siteNoticeId  ID
     */
    @GET("workflow/app/process/message/show")
    fun getMessageDetails(@Header("Authorization") authorization: String = TokenHelper.getAuthorization(),
                          @Query("siteNoticeId") siteNoticeId: String):
            Flowable<BaseDataModel<MessageListBean>>

    /**
     * 获取未读消息
     * @param projectId  项目ID
     */
    @GET("system/app/notice/count")
    fun getUnreadMessage(@Header("Authorization") authorization: String = TokenHelper.getAuthorization(),
                         @Query("projectId") projectId: String = TokenHelper.getProjectId()):
            Flowable<BaseDataModel<MessageUnreadBean>>
}
