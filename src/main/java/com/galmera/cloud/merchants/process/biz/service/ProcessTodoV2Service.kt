/*
 * Declares the generic workflow endpoints as a Retrofit interface. Two GETs return a
 * DynamicBusinessDetail: one keyed by taskId alone, the other narrowed by objectId, businessType
 * and processId to the current node. Two form-encoded POSTs cancel or approve a task. The GETs
 * default projectId from TokenHelper, and every method defaults the Authorization header the same
 * way at call time.
 */
package com.galmera.cloud.merchants.process.biz.service

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.model.bean.CodeMsgModel
import com.galmera.cloud.merchants.process.entity.bean.DynamicBusinessDetail
import com.galmera.cloud.merchants.provider.biz.token.TokenHelper
import io.reactivex.Flowable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * For cancelCommonProcess and postApprovalComment, Retrofit writes both FieldMaps into one form
 * body, string entries first and then Long entries converted by toString, so a Long value of 42
 * arrives as the text 42. A key present in both maps is sent twice, and a null key or value in
 * either map makes Retrofit throw before the request goes out.
 */
interface ProcessTodoV2Service {
    /**
     * 通用流程实例信息
     * <p>
     *  workflow
     */
    @GET("workflow/app/commonProcess/getProcessActinstInfo")
    fun queryProcessTodoInfo(
        @Header("Authorization") token: String = TokenHelper.getAuthorization(),
        @Query("projectId") projectId: String = TokenHelper.getProjectId(),
        @Query("taskId") taskId: String
    ): Flowable<BaseDataModel<DynamicBusinessDetail>>

    /**
     * 通用流程当前节点信息
     * <p>
     * workflow
     */
    @GET("workflow/app/commonProcess/getDynamicBusinessDetail")
    fun queryProcessCurrentNodeInfo(
        @Header("Authorization") token: String = TokenHelper.getAuthorization(),
        @Query("projectId") projectId: String = TokenHelper.getProjectId(),
        @Query("taskId") taskId: String,
        @Query("objectId") objectId: String,
        @Query("businessType") businessType: Int,
        @Query("processId") processId: String
    ): Flowable<BaseDataModel<DynamicBusinessDetail>>

    /**
     * 通用流程取消
     * <p>
     * workflow
     */
    @FormUrlEncoded
    @POST("workflow/app/commonProcess/cancelExecuteTask")
    fun cancelCommonProcess(
            @Header("Authorization") token: String = TokenHelper.getAuthorization(),
            @FieldMap mapString: Map<String, String>,
            @FieldMap mapLong: Map<String, Long>
    ): Flowable<CodeMsgModel>

    /**
     * 通用流程审批
     * <p>
     * workflow
     */
    @FormUrlEncoded
    @POST("workflow/app/commonProcess/nextExecuteTask")
    fun postApprovalComment(
            @Header("Authorization") token: String = TokenHelper.getAuthorization(),
            @FieldMap mapString: Map<String, String>,
            @FieldMap mapLong: Map<String, Long>
    ): Flowable<CodeMsgModel>
}
