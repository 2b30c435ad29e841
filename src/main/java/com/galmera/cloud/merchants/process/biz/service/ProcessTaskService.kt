/*
 * Declares the follow-up task endpoints as a Retrofit interface. Reads are GETs: a paged task
 * list, and for a single task id its detail, overdue list, history and follow-up guidelines, plus
 * the project's list of follow-up ways. Writes are form-encoded POSTs that submit, save or cancel
 * a follow-up and add or delete an overdue explanation, and each of them resolves to a
 * CodeMsgModel. Every method returns a Flowable that issues its request on subscription, and the
 * Authorization header and projectId default to TokenHelper values read at each call.
 */
package com.galmera.cloud.merchants.process.biz.service

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.model.bean.CodeMsgModel
import com.galmera.cloud.merchants.process.entity.bean.GuideDetail
import com.galmera.cloud.merchants.process.entity.dto.OverdueDto
import com.galmera.cloud.merchants.provider.biz.token.TokenHelper
import com.galmera.cloud.merchants.provider.entity.bean.task.BaseTaskModel
import com.galmera.cloud.merchants.provider.entity.bean.task.FollowWays
import com.galmera.cloud.merchants.provider.entity.bean.task.TaskDetail
import com.galmera.cloud.merchants.provider.entity.bean.task.TaskFollowUp
import com.galmera.cloud.merchants.provider.entity.bean.task.TaskHistory
import io.reactivex.Flowable
import java.util.HashMap
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * queryTaskPage sends isMine=1 unless the caller passes another value, and pageNumber and pageSize
 * must be given on every call. Non-string arguments become query or form text through toString: a
 * status of 2 in postFollowUpRecord is posted as status=2, and each value in the
 * postOrSaveFollowUp map is sent the same way, one form field per entry. Retrofit throws an
 * IllegalArgumentException when that map holds a null key or value, so entries without a value
 * must be left out of it. The id in cancelFollowUpTask is a String, while the other task ids here
 * are Int.
 */
interface ProcessTaskService {
    /**
     * 任务列表
     */
    @GET("customer/customer_follow_up_task/page")
    fun queryTaskPage(
        @Header("Authorization") token: String = TokenHelper.getAuthorization(),
        @Query("pageNumber") pageNo: Int,
        @Query("pageSize") pageSize: Int,
        @Query("isMine") isMine: Int = 1,
        @Query("projectId") projectId: String = TokenHelper.getProjectId(),
        @Query("customerName") customerName: String = ""
    ): Flowable<BaseTaskModel<TaskFollowUp>>

    /**
     * 任务详情
     */
    @GET("customer/customer_follow_up_task/show")
    fun queryDetail(
        @Header("Authorization") token: String = TokenHelper.getAuthorization(),
        @Query("id") id: Int
    ): Flowable<BaseDataModel<TaskDetail>>

    /**
     * 逾期列表
     */
    @GET("customer/customer_follow_up_task/overdueShow")
    fun queryOverdueList(
        @Header("Authorization") token: String = TokenHelper.getAuthorization(),
        @Query("id") id: Int
    ): Flowable<BaseDataModel<OverdueDto>>

    /**
     * 历史跟进
     */
    @GET("customer/customer_follow_up_task/historyShow")
    fun queryHistoryRecord(
        @Header("Authorization") token: String = TokenHelper.getAuthorization(),
        @Query("id") id: Int
    ): Flowable<BaseDataModel<TaskHistory>>

    /**
     * 跟进指引
     */
    @GET("customer/customer_follow_up_task/followUpGuidelinesShow")
    fun queryGuideDetail(
        @Header("Authorization") token: String = TokenHelper.getAuthorization(),
        @Query("id") id: Int
    ): Flowable<BaseDataModel<GuideDetail>>

    /**
     * 跟进方式
     */
    @GET("customer/app/cueManagement/getCustomerFollowUpParametersList")
    fun getAllFollowUpWays(
        @Header("Authorization") token: String = TokenHelper.getAuthorization(),
        @Query("projectId") projectId: String = TokenHelper.getProjectId(),
        @Query("type") type: String = "1"
    ): Flowable<BaseDataModel<List<FollowWays>>>

    /**
     * 提交跟进内容
     */
    @FormUrlEncoded
    @POST("customer/customer_follow_up_task/saveFollowUpTask")
    fun postFollowUpRecord(
        @Header("Authorization") token: String = TokenHelper.getAuthorization(),
        @Field("followUpTaskId") followUpTaskId: Int,
        @Field("followUpRecord") followUpRecord: String,
        @Field("followUpPlan") followUpPlan: String,
        @Field("status") status: Byte
    ): Flowable<CodeMsgModel>

    /**
     * 暂不跟进
     */
    @FormUrlEncoded
    @POST("customer/customer_follow_up_task/v1/cancelFollowUpTask")
    fun cancelFollowUpTask(
        @Header("Authorization") authorization: String = TokenHelper.getAuthorization(),
        @Field("id") id: String,
        @Field("taskDesc") taskDesc: String
    ): Flowable<CodeMsgModel>

    /**
     * 提交或保存跟进
     */
    @FormUrlEncoded
    @POST("customer/customer_follow_up_task/v1/saveFollowUpTaskV2")
    fun postOrSaveFollowUp(
        @Header("Authorization") authorization: String = TokenHelper.getAuthorization(),
        @FieldMap map: HashMap<String, Any>
    ): Flowable<CodeMsgModel>

    /**
     * 提交逾期
     */
    @FormUrlEncoded
    @POST("customer/customer_follow_up_task/saveOverdueExplanation")
    fun postOverdueInfo(
        @Header("Authorization") token: String = TokenHelper.getAuthorization(),
        @Field("followUpTaskId") followUpTaskId: Int,
        @Field("reasonOverdue") reasonOverdue: String
    ): Flowable<CodeMsgModel>

    /**
     * 删除逾期说明
     */
    @FormUrlEncoded
    @POST("customer/customer_follow_up_task/deleteOverdueExplanationById")
    fun deleteOverdue(
        @Header("Authorization") token: String = TokenHelper.getAuthorization(),
        @Field("overdueExplanationId") overdueExplanationId: Int
    ): Flowable<CodeMsgModel>
}
