/*
 * Declares the Retrofit endpoints behind the workflow to-do screens. They cover paging the process
 * list, loading the detail of one process or task, and posting approve, reject or undo decisions
 * for houses, rooms, late-charge reductions, business changes, lease entry and exit, contracts,
 * orders, terminations, power-off notices and standard-priced rooms. Each method sends an
 * Authorization header whose default is read from TokenHelper at call time, and each returns a
 * Flowable, so the request runs only when that Flowable is subscribed. GET results arrive wrapped
 * in ListDataModelImp or BaseDataModel. Every POST is form-encoded and yields only a CodeMsgModel
 * status.
 */
package com.galmera.cloud.merchants.process.biz.service

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.model.bean.CodeMsgModel
import com.td.framework.model.bean.ListDataModelImp
import com.galmera.cloud.merchants.entity.bean.UpcomingListBean
import com.galmera.cloud.merchants.process.entity.bean.HouseAddDeleteBean
import com.galmera.cloud.merchants.process.entity.bean.IndusStandardPriceBean
import com.galmera.cloud.merchants.process.entity.bean.ViewTheProcessBean
import com.galmera.cloud.merchants.process.entity.process.CustomerBusinessAlterationInfo
import com.galmera.cloud.merchants.provider.biz.token.TokenHelper
import io.reactivex.Flowable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Describe:待办事项审核接口
 */
interface ProcessTodoService {

    /**
     * Pages through the to-do list. completeFlag, pageNumber and pageSize pass through unchanged
     * as query values, and the result is a ListDataModelImp of UpcomingListBean rather than a
     * single-item wrapper. This is the only method whose projectId is a String with a default
     * taken from TokenHelper.projectId; the detail calls below take projectId as an explicit Long.
     * The Kotlin defaults for token and projectId apply only to Kotlin callers, so Java callers
     * must pass every argument. Callers that omit token pick up whatever TokenHelper.authorization
     * holds at that moment, so it must already be set before the call.
     */
    @GET("workflow/app/process/list")
    fun getProcessTodoList(@Header("Authorization") token: String = TokenHelper.authorization,
                           @Query("projectId") projectId: String = TokenHelper.projectId,
                           @Query("processName") processName: String,
                           @Query("startDate") startDate: String,
                           @Query("endDate") endDate: String,
                           @Query("completeFlag") completeFlag: Int,
                           @Query("pageNumber") pageNumber: Int,
                           @Query("pageSize") pageSize: Int): Flowable<ListDataModelImp<UpcomingListBean>>

    /**
     * Loads the procedure view of one process, identified by processId together with taskId.
     * projectId has no default here and must be supplied as a Long, even though the list call
     * sends it as a String. The body is parsed as a ViewTheProcessBean inside BaseDataModel. This
     * response type differs from the pending-task detail calls below, so a caller cannot swap this
     * method for them without changing how it reads the result.
     */
    @GET("workflow/app/process/procedure/show")
    fun getProcessDetailsShow(@Header("Authorization") token: String = TokenHelper.authorization,
                              @Query("projectId") projectId: Long,
                              @Query("processId") processId: String,
                              @Query("taskId") taskId: String): Flowable<BaseDataModel<ViewTheProcessBean>>

    /**
     * Sends a GET to the same pending_task/show path and query parameters as
     * getProcessDetailsHouseUpdate. The only difference between the two is the type the body is
     * converted into: here IndusStandardPriceBean, there HouseAddDeleteBean. Calling the wrong one
     * of the pair still reaches the server, but the response is mapped onto the other bean's
     * fields. Any change to this path or to its parameters has to be mirrored in
     * getProcessDetailsHouseUpdate so that both keep hitting the same endpoint.
     */
    @GET("workflow/app/process/pending_task/show")
    fun getProcessDetailsIndustrialStandard(@Header("Authorization") token: String = TokenHelper.authorization,
                              @Query("projectId") projectId: Long,
                              @Query("processId") processId: String,
                              @Query("taskId") taskId: String): Flowable<BaseDataModel<IndusStandardPriceBean>>


    /**
     * Reads the finished-process version of the standard-price detail from own/changeShow. It
     * takes only projectId and processId, with no taskId, so it can be called for a process that
     * has no open task. It returns the same IndusStandardPriceBean type as
     * getProcessDetailsIndustrialStandard, which lets one parsing path handle both the pending and
     * the finished responses. A field added to that bean affects the results of both calls.
     */
    @GET("workflow/app/process/own/changeShow")
    fun getProcessDetailsIndusStandardDone(@Header("Authorization") token: String = TokenHelper.authorization,
                                           @Query("projectId") projectId: Long,
                                           @Query("processId") processId: String): Flowable<BaseDataModel<IndusStandardPriceBean>>


    //房屋增加修改
    @GET("workflow/app/process/pending_task/show")
    fun getProcessDetailsHouseUpdate(@Header("Authorization") token: String = TokenHelper.authorization,
                                     @Query("projectId") projectId: Long,
                                     @Query("processId") processId: String,
                                     @Query("taskId") taskId: String): Flowable<BaseDataModel<HouseAddDeleteBean>>

    //房屋增加修改已办
    @GET("workflow/app/process/change/show")
    fun getProcessDetailsHouseUpdateDone(@Header("Authorization") token: String = TokenHelper.authorization,
                                         @Query("changeId") changeId: String): Flowable<BaseDataModel<HouseAddDeleteBean>>

    //------------------------------------已办相关接口---------------------------------------------------------------------------
    @GET("workflow/app/process/businessInfo_ateration/detail")
    fun getHaveDoneChangeOfBusinessDetails(@Header("Authorization") token: String = TokenHelper.authorization,
                                  @Query("alterationId") alterationId: String, @Query("projectId") projectId: Long):
            Flowable<BaseDataModel<CustomerBusinessAlterationInfo>>

    /**
     * 房屋添加修改
     */
    @FormUrlEncoded
    @POST("resource/resource/nextStep")
    fun houseNextStep(@Header("Authorization") token: String = TokenHelper.authorization,
                  @Field("changeId") changeId: Long, @Field("taskId") taskId: String,
                  @Field("approveFlag") approveFlag: Int, @Field("approveComment") approveComment: String):
            Flowable<CodeMsgModel>

    /**
     * 房屋审核不通过
     */
    @FormUrlEncoded
    @POST("resource/resource/housingEditUndo")
    fun housingEditUndo(@Header("Authorization") token: String = TokenHelper.authorization,
                       @Field("roomId") roomId: Long, @Field("taskId") taskId: String,
                       @Field("approveComment") approveComment: String = ""):
            Flowable<CodeMsgModel>

    /**
     * 房间审核
     */
    @FormUrlEncoded
    @POST("resource/resource/housingRoomNextStep")
    fun housingRoomNextStep(@Header("Authorization") token: String = TokenHelper.authorization,
                            @Field("roomId") roomId: Long, @Field("taskId") taskId: String,
                            @Field("approveFlag") approveFlag: Int, @Field("approveComment") approveComment: String = ""):
            Flowable<CodeMsgModel>


    /**
     * 滞纳金核减审核不通过
     */
    @FormUrlEncoded
    @POST("trade/lateChargeReduce/lateChargesReduceUndo")
    fun lateChargesReduceUndo(@Header("Authorization") token: String = TokenHelper.authorization,
                       @Field("reduceId") reduceId: Long, @Field("taskId") taskId: String,
                       @Field("approveComment") approveComment: String = ""):
            Flowable<CodeMsgModel>

    //滞纳金核减
    @FormUrlEncoded
    @POST("trade/lateChargeReduce/reduceNext")
    fun reduceNext(@Header("Authorization") token: String = TokenHelper.authorization,
                          @Field("reduceId") reduceId: Long, @Field("taskId") taskId: String,
                          @Field("approveFlag") approveFlag: Int, @Field("approveComment") approveComment: String):
            Flowable<CodeMsgModel>


    /**
     * 客户业务变更审核
     */
    @FormUrlEncoded
    @POST("customer/customer/businessInfo_ateration/check")
    fun reviewChangeOfBusiness(@Header("Authorization") token: String = TokenHelper.authorization,
                                    @Field("alterationId") alterationId: Long, @Field("taskId") taskId: String,
                                    @Field("projectId") projectId: Long, @Field("approveFlag") approveFlag: Int,
                                    @Field("comment") comment: String):
            Flowable<CodeMsgModel>

    //客户业务变更审核不通过
    @FormUrlEncoded
    @POST("customer/customer/businessInfo_ateration/undo")
    fun businessInfoAterationUndo(@Header("Authorization") token: String = TokenHelper.authorization,
                               @Field("alterationId") alterationId: Long, @Field("taskId") taskId: String,
                               @Field("projectId") projectId: Long, @Field("approveComment") approveComment: String = ""):
            Flowable<CodeMsgModel>


    /**
     * 	员工审核费用缴纳或退还
     */
    @FormUrlEncoded
    @POST("trade/leaseContractOutgoing/property_check")
    fun propertyCheck(@Header("Authorization") token: String = TokenHelper.authorization,
                            @Field("earnestDeductionFlag")earnestDeductionFlag :Int,@Field("earnestDeductionAmount")earnestDeductionAmount:Double,
                      @Field("cancellingHandFinishFlag")cancellingHandFinishFlag:Int,@Field("receivablePowerRateFee")receivablePowerRateFee:Double,
                      @Field("receivableWaterRateFee")receivableWaterRateFee:Double,@Field("decorationRenewFlag")decorationRenewFlag:Int,
                      @Field("renewPowerRateFee")renewPowerRateFee:Double,@Field("renewWaterRateFee")renewWaterRateFee:Double,
                      @Field("watermeterRenewFlag")watermeterRenewFlag:Int,@Field("recordFlag")recordFlag:Int,@Field("otherRemark")otherRemark:String,
                            @Field("outgoingId") outgoingId: Long, @Field("taskId") taskId: String,
                            @Field("isApprove") isApprove: Int, @Field("comment") comment: String = ""):
            Flowable<CodeMsgModel>

    /**
     * 	员工审核客户
     */
    @FormUrlEncoded
    @POST("trade/leaseContractEnter/property_check")
    fun leaseContractEnterPropertyCheck(@Header("Authorization") token: String = TokenHelper.authorization,
                      @Field("meterVos") meterVos:String = "[]",@Field("markMeterFlag") markMeterFlag:Int,
                      @Field("handKeyFlag") handKeyFlag:Int,@Field("paperDataFlag") paperDataFlag:Int,
                      @Field("legalIdentityAccessory") legalIdentityAccessory:String,@Field("isApprove") isApprove:Int,
                      @Field("enterId") enterId: Long, @Field("taskId") taskId: String,
                      @Field("comment") comment: String = ""):
            Flowable<CodeMsgModel>
    /**
     * 	入住审查
     */
    @FormUrlEncoded
    @POST("trade/leaseContractEnter/commen_check")
    fun leaseContractEnterCommenCheck(@Header("Authorization") token: String = TokenHelper.authorization,
                            @Field("enterId") enterId: Long, @Field("taskId") taskId: String,
                            @Field("isApprove") isApprove: Int, @Field("comment") comment: String = ""):
            Flowable<CodeMsgModel>

    /**
     * 员工审核退租
     */
    @FormUrlEncoded
    @POST("trade/leaseContractOutgoing/manager_check")
    fun managerCheck(@Header("Authorization") token: String = TokenHelper.authorization,
                     @Field("outgoingId") outgoingId: Long, @Field("taskId") taskId: String,
                     @Field("processId") processId: String, @Field("isApprove") isApprove: Int,
                     @Field("comment") comment: String = ""):
            Flowable<CodeMsgModel>

    /**
     * 财务审核费用缴纳或退还
     */
    @FormUrlEncoded
    @POST("trade/leaseContractOutgoing/finance_refund")
    fun financeRefund(@Header("Authorization") token: String = TokenHelper.authorization,
                      @Field("outgoingId") outgoingId: Long, @Field("taskId") taskId: String,
                      @Field("processId") processId: String, @Field("isApprove") isApprove: Int,
                      @Field("comment") comment: String = ""):
            Flowable<CodeMsgModel>

    /**
     * 能源管家审核费用缴纳或退还
     */
    @FormUrlEncoded
    @POST("trade/leaseContractOutgoing/energy_check")
    fun energyCheck(@Header("Authorization") token: String = TokenHelper.authorization,
                    @Field("outgoingId") outgoingId: Long, @Field("taskId") taskId: String,
                    @Field("earnestDeductionAmount") earnestDeductionAmount: Double,
                    @Field("refundAmount") refundAmount: Double, @Field("surplus") surplus: Double,
                    @Field("earnestDeductionFlag") earnestDeductionFlag: Int,
                    @Field("isApprove") isApprove: Int, @Field("comment") comment: String = ""):
            Flowable<CodeMsgModel>


    /**
     * 待办审核之主合同
     */
    @FormUrlEncoded
    @POST("trade/contract/cooperate_business/check")
    fun reviewLeaseContract(@Header("Authorization") token: String = TokenHelper.authorization,
                            @Field("contractId") contractId: Long, @Field("taskId") taskId: String,
                            @Field("approveFlag") approveFlag: Int, @Field("comment") comment: String):
            Flowable<CodeMsgModel>

    /**
     * 待办事项主合同不通过
     */
    @FormUrlEncoded
    @POST("trade/contract/cooperate_business/reject")
    fun cooperateBusinessReject(@Header("Authorization") token: String = TokenHelper.authorization,
                                @Field("contractId") contractId: Long, @Field("taskId") taskId: String,
                                @Field("comment") comment: String = ""):
            Flowable<CodeMsgModel>
    /**
     * 待办审核之订单审核
     */
    @FormUrlEncoded
    @POST("trade/order/order/check")
    fun processCheckReject(@Header("Authorization") token: String = TokenHelper.authorization,
                                @Field("processId")processId:String,
                                @Field("orderId") orderId: Long, @Field("taskId") taskId: String,
                                @Field("approveFlag") approveFlag: Int, @Field("comment") comment: String):
            Flowable<CodeMsgModel>


    /**
     * 待办审核之订单不通过
     */
    @FormUrlEncoded
    @POST("trade/order/order/rejectUndo")
    fun orderRejectUndo(@Header("Authorization") token: String = TokenHelper.authorization,
                                            @Field("orderId") orderId: Long, @Field("taskId") taskId: String,
                                            @Field("comment") comment: String = ""):
            Flowable<CodeMsgModel>

    /**
     * 待办审核之退租协议不通过
     */
    @FormUrlEncoded
    @POST("trade/leaseContractTermination/termination/undo")
    fun terminationUndo(@Header("Authorization") token: String = TokenHelper.authorization,
                        @Field("taskId") taskId: String,
                        @Field("approveComment") approveComment: String = ""):
            Flowable<CodeMsgModel>

    /**
     * 待办事项之审核退租信息
     */
    @FormUrlEncoded
    @POST("trade/leaseContractTermination/termination/check")
    fun reviewTerminationAgreementByLeader(@Header("Authorization") token: String = TokenHelper.authorization,
                                      @Field("terminationId") terminationId: Long, @Field("taskId") taskId: String,
                                      @Field("processId") processId: String, @Field("approveFlag") approveFlag: Int,
                                      @Field("comment") comment: String):
            Flowable<CodeMsgModel>


    /**
     * 法务审核退租协议
     */
    @FormUrlEncoded
    @POST("trade/leaseContractTermination/legalConfirm")
    fun reviewTerminationAgreementByLegalAffairs(@Header("Authorization") token: String = TokenHelper.authorization,
                                                 @Field("terminationId") terminationId: Long, @Field("taskId") taskId: String,
                                                 @Field("isApprove") isApprove: Boolean, @Field("comment") comment: String,
                                                 @Field("companySealFlag") companySealFlag: Int, @Field("checkMarkFlag") checkMarkFlag: Int):
            Flowable<CodeMsgModel>


    /**
     * 财务审核退租协议
     */
    @FormUrlEncoded
    @POST("trade/leaseContractTermination/finaceConfirm")
    fun reviewTerminationAgreementByFinancial(@Header("Authorization") token: String = TokenHelper.authorization,
                                                 @Field("terminationId") terminationId: Long, @Field("taskId") taskId: String,
                                                 @Field("isApprove") isApprove: Boolean, @Field("comment") comment: String):
            Flowable<CodeMsgModel>

    /**
     * 强电审核
     */
    @FormUrlEncoded
    @POST("trade/press/powerOffNoticeNext")
    fun powerOffNoticeNext(@Header("Authorization") token: String = TokenHelper.authorization,
                                              @Field("noticeId") noticeId: Long, @Field("taskId") taskId: String,
                                              @Field("projectId") projectId: Long, @Field("approveFlag") approveFlag: Int,
                                              @Field("approveComment") approveComment: String,
                                              @Field("applyReason") applyReason: String,
                                              @Field("plainTime") plainTime: Long?):
            Flowable<CodeMsgModel>
    /**
     * 强电审核不通过
     */
    @FormUrlEncoded
    @POST("trade/press/powerOffNoticeReject")
    fun powerOffNoticeReject(@Header("Authorization") token: String = TokenHelper.authorization,
                           @Field("noticeId") noticeId: Long, @Field("taskId") taskId: String,
                           @Field("projectId") projectId: Long, @Field("approveComment") approveComment: String = ""):
            Flowable<CodeMsgModel>
    //资源审核不通过
    @FormUrlEncoded
    @POST("resource/resource/resourceChange/undo")
    fun resourceChangeUndo(@Header("Authorization") token: String = TokenHelper.authorization,
                            @Field("taskId") taskId: String,
                            @Field("comment") comment: String = ""):
            Flowable<CodeMsgModel>

    /**
     * 标准价房间添加审核
     */
    @FormUrlEncoded
    @POST("resource/standard_price/room/check")
    fun standardPriceCheck(@Header("Authorization") token: String = TokenHelper.authorization,
                             @Field("roomPriceId") roomPriceId: Long, @Field("taskId") taskId: String,
                             @Field("processId") processId: String, @Field("approveFlag") approveFlag: Int,
                             @Field("comment") comment: String = ""):
            Flowable<CodeMsgModel>

    /**
     * 标准价房间注销申请
     */
    @FormUrlEncoded
    @POST("resource/standard_price/cancel")
    fun standardPriceCancel(@Header("Authorization") token: String = TokenHelper.authorization,
                            @Field("roomPriceId") roomPriceId: Long, @Field("taskId") taskId: String,
                            @Field("approveComment") approveComment: String = ""):
            Flowable<CodeMsgModel>


}
