package com.galmera.cloud.merchants.biz.service

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.model.bean.CodeMsgModel
import com.td.framework.model.bean.ListDataModelImp
import com.galmera.cloud.merchants.entity.bean.BusinessNameChangeBean
import com.galmera.cloud.merchants.entity.bean.CustomEntryBean
import com.galmera.cloud.merchants.entity.bean.HouseAddDeleteBean
import com.galmera.cloud.merchants.entity.bean.HouseEditBean
import com.galmera.cloud.merchants.entity.bean.IndusStandardPriceBean
import com.galmera.cloud.merchants.entity.bean.LateFeeReduceBean
import com.galmera.cloud.merchants.entity.bean.LeaseHoldBean
import com.galmera.cloud.merchants.entity.bean.LeaseOrderReviewBean
import com.galmera.cloud.merchants.entity.bean.PowerFailureNoticeBean
import com.galmera.cloud.merchants.entity.bean.TerminationAgreementBean
import com.galmera.cloud.merchants.entity.bean.UpcomingListBean
import com.galmera.cloud.merchants.entity.bean.ViewTheProcessBean
import com.galmera.cloud.merchants.entity.dto.HaveDoneLeaseContractDetailsDto
import com.galmera.cloud.merchants.entity.process.CustomerBusinessAlterationInfo
import com.galmera.cloud.merchants.entity.process.LeaseOrderInfoBean
import com.galmera.cloud.merchants.entity.process.TerminationAgreementDataVO
import com.galmera.cloud.merchants.provider.biz.token.TokenHelper
import io.reactivex.Flowable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * description : 审批待办接口
 */
interface ProcessTodoService {

    /**
     * 待办事宜列表（审批代办）
     * projectId	项目id	String
     * processName	流程名称	query	String
     * startDate	开始时间	query	String
     * endDate	结束时间	query	String
     * completeFlag	是否处理	query	Integer
     * pageNumber	第几页	query	Integer
     * pageSize	每页大小	query	Integer
     */
    @GET("app/process/list")
    fun getProcessTodoList(
        @Header("Authorization") api_token: String = TokenHelper.authorization,
        @Query("projectId") projectId: String?,
        @Query("processName") processName: String,
        @Query("startDate") startDate: String,
        @Query("endDate") endDate: String,
        @Query("completeFlag") completeFlag: Int,
        @Query("pageNumber") pageNumber: Int,
        @Query("pageSize") pageSize: Int
    ): Flowable<ListDataModelImp<UpcomingListBean>>


    /**
     * 获取待办事宜详情-商务名称变更
     * projectId	项目id	query	Long	true
     * processId	流程id	query	String
     * taskId	任务id	query	String
     */
    @GET("app/process/pending_task/show")
    fun getProcessDetailsBusiness(
        @Header("Authorization") api_token: String = TokenHelper.authorization,
        @Query("projectId") projectId: Long,
        @Query("processId") processId: String,
        @Query("taskId") taskId: String
    ): Flowable<BaseDataModel<BusinessNameChangeBean>>


    /**
     * 协同企业信息-审核
     * contractId	租约ID
     * taskId	任务id
     * approveFlag	审核标识	0：不通过；1：通过
     * comment	审批意见
     */
    @FormUrlEncoded
    @POST("contract/cooperate_business/check")
    fun reviewLeaseContract(
        @Header("Authorization") api_token: String = TokenHelper.authorization,
        @Field("contractId") contractId: Long,
        @Field("taskId") taskId: String,
        @Field("approveFlag") approveFlag: Int,
        @Field("comment") comment: String?
    ): Flowable<CodeMsgModel>


    /**
     * 协同企业信息-驳回
     * contractId	租约ID
     * taskId	任务id
     * comment	审批意见
     */
    @FormUrlEncoded
    @POST("contract/cooperate_business/reject")
    fun cooperateBusinessReject(
        @Header("Authorization") api_token: String = TokenHelper.authorization,
        @Field("contractId") contractId: Long,
        @Field("taskId") taskId: String,
        @Field("comment") comment: String = ""
    ): Flowable<CodeMsgModel>


    /**
     * 获取待办事宜详情 - 客户进场
     * taskId	任务id
     * processId	流程id
     * projectId	项目id
     */
    @GET("app/process/pending_task/show")
    fun getProcessDetailsCustomEntry(
        @Header("Authorization") api_token: String = TokenHelper.authorization,
        @Query("projectId") projectId: Long,
        @Query("processId") processId: String,
        @Query("taskId") taskId: String
    ): Flowable<BaseDataModel<CustomEntryBean>>


    /**
     * 获取待办事宜详情-客户进场-客户经理实施验证
     * meterVos	抄表ID
     * markMeterFlag	抄表完成标识	查看详情时可不传
     * handKeyFlag	交付钥匙标识	查看详情时可不传
     * paperDataFlag	交付纸质资料标识 	查看详情时可不传
     * legalIdentityAccessory	法定代表人或被授权人身份证照片	0：未准备；1：已准备	查看详情时可不传
     * enterId	进场ID
     * taskId	任务id
     * comment	审批意见
     * isApprove	是否同意
     */
    @FormUrlEncoded
    @POST("leaseContractEnter/property_check")
    fun leaseContractEnterPropertyCheck(
        @Header("Authorization") api_token: String = TokenHelper.authorization,
        @Field("meterVos") meterVos: String = "[]",
        @Field("markMeterFlag") markMeterFlag: Int,
        @Field("handKeyFlag") handKeyFlag: Int,
        @Field("paperDataFlag") paperDataFlag: Int,
        @Field("legalIdentityAccessory") legalIdentityAccessory: String,
        @Field("isApprove") isApprove: Int,
        @Field("enterId") enterId: Long,
        @Field("taskId") taskId: String,
        @Field("comment") comment: String? = ""
    ): Flowable<CodeMsgModel>


    /**
     * 获取待办事宜详情-客户进场-租赁部商务确认
     * enterId	进场ID
     * taskId	任务id
     * isApprove	是否同意
     * comment	审批意见
     */
    @FormUrlEncoded
    @POST("leaseContractEnter/commen_check")
    fun leaseContractEnterCommenCheck(
        @Header("Authorization") api_token: String = TokenHelper.authorization,
        @Field("enterId") enterId: Long,
        @Field("taskId") taskId: String,
        @Field("isApprove") isApprove: Int,
        @Field("comment") comment: String? = ""
    ): Flowable<CodeMsgModel>


    /**
     * 获取待办事宜详情-租约持有终止
     * projectId	项目ID
     * taskId	任务id
     * processId	流程id
     */
    @GET("app/process/pending_task/show")
    fun getProcessDetailsLeaseHold(
        @Header("Authorization") api_token: String = TokenHelper.authorization,
        @Query("projectId") projectId: Long,
        @Query("processId") processId: String,
        @Query("taskId") taskId: String
    ): Flowable<BaseDataModel<LeaseHoldBean>>


    /**
     * 租约持有终止审核详情
     * outgoingId	编号
     * projectId	项目ID
     */
    @GET("app/process/leaseContractOutgoing/show")
    fun leaseContractOutgoingShow(
        @Header("Authorization") api_token: String = TokenHelper.authorization,
        @Query("projectId") projectId: Long,
        @Query("outgoingId") outgoingId: String
    ): Flowable<BaseDataModel<LeaseHoldBean>>




    /**
     * 获取待办事宜详情-租约持有终止-租务经理审批
     * outgoingId	终止ID(撤回时为detailsId)
     * taskId	任务id
     * processId	流程id
     * isApprove	是否同意	1：同意；2：撤回；3：驳回
     * comment	审批意见
     */
    @FormUrlEncoded
    @POST("leaseContractOutgoing/manager_check")
    fun managerCheck(
        @Header("Authorization") api_token: String = TokenHelper.authorization,
        @Field("outgoingId") outgoingId: Long,
        @Field("taskId") taskId: String,
        @Field("processId") processId: String,
        @Field("isApprove") isApprove: Int,
        @Field("comment") comment: String? = ""
    ): Flowable<CodeMsgModel>


    /**
     * 获取待办事宜详情-租约持有终止-物业客服确认退租情况
     * earnestDeductionFlag	是否扣取保证金
     * earnestDeductionAmount	保证金扣除金额
     * cancellingHandFinishFlag	是否办理销户手续
     * receivablePowerRateFee	应收电费
     * receivableWaterRateFee	应收水费
     * decorationRenewFlag	装修恢复
     * renewPowerRateFee	恢复断电费用
     * renewWaterRateFee	恢复断水费用
     * watermeterRenewFlag	智能水表恢复
     * recordFlag	客户接收终止信息后是否确认租赁信息、现场查看记录行为
     * otherRemark	其他情况说明
     * outgoingId	租约持有终止ID
     * taskId	任务id
     * isApprove	是否同意
     * comment	审批意见
     */
    @FormUrlEncoded
    @POST("leaseContractOutgoing/property_check")
    fun propertyCheck(
        @Header("Authorization") api_token: String = TokenHelper.authorization,
        @Field("earnestDeductionFlag") earnestDeductionFlag: Int,
        @Field("earnestDeductionAmount") earnestDeductionAmount: Double,
        @Field("cancellingHandFinishFlag") cancellingHandFinishFlag: Int,
        @Field("receivablePowerRateFee") receivablePowerRateFee: Double,
        @Field("receivableWaterRateFee") receivableWaterRateFee: Double,
        @Field("decorationRenewFlag") decorationRenewFlag: Int,
        @Field("renewPowerRateFee") renewPowerRateFee: Double,
        @Field("renewWaterRateFee") renewWaterRateFee: Double,
        @Field("watermeterRenewFlag") watermeterRenewFlag: Int,
        @Field("recordFlag") recordFlag: Int,
        @Field("otherRemark") otherRemark: String,
        @Field("outgoingId") outgoingId: Long,
        @Field("taskId") taskId: String,
        @Field("isApprove") isApprove: Int,
        @Field("comment") comment: String? = ""
    ): Flowable<CodeMsgModel>


    /**
     * 获取待办事宜详情-租约持有终止-工程部抄表
     * earnestDeductionAmount	保证金扣除金额	查看详情时可不传
     * outgoingId	租约持有终止ID
     * taskId	任务id
     * comment	审核意见
     * isApprove	是否同意	1：同意；2：撤回；3：驳回
     */
    @FormUrlEncoded
    @POST("leaseContractOutgoing/energy_check")
    fun energyCheck(
        @Header("Authorization") api_token: String = TokenHelper.authorization,
        @Field("outgoingId") outgoingId: Long,
        @Field("taskId") taskId: String,
        @Field("earnestDeductionAmount") earnestDeductionAmount: Double,
        @Field("refundAmount") refundAmount: Double,
        @Field("surplus") surplus: Double,
        @Field("earnestDeductionFlag") earnestDeductionFlag: Int,
        @Field("isApprove") isApprove: Int,
        @Field("comment") comment: String? = ""
    ): Flowable<CodeMsgModel>




    /**
     * 获取待办事宜详情-租约持有终止-业财出纳确认
     * outgoingId	租约ID
     * taskId	任务id
     * processId	流程id
     * isApprove	是否同意	1:不同意(撤回);2:同意
     * comment	审批意见
     */
    @FormUrlEncoded
    @POST("leaseContractOutgoing/finance_refund")
    fun financeRefund(
        @Header("Authorization") api_token: String = TokenHelper.authorization,
        @Field("outgoingId") outgoingId: Long,
        @Field("taskId") taskId: String,
        @Field("processId") processId: String,
        @Field("isApprove") isApprove: Int,
        @Field("comment") comment: String? = ""
    ): Flowable<CodeMsgModel>


    /**
     * 获取待办事宜详情-租约持有终止-财务审核
     * outgoingId	租约ID
     * taskId	任务id
     * earnestDeductionAmount	保证金扣除金额
     * earnestDeductionFlag	是否扣取保证金
     * isApprove	是否同意
     * comment	审批意见
     */
    @FormUrlEncoded
    @POST("leaseContractOutgoing/finance_check")
    fun financeCheck(
        @Header("Authorization") api_token: String = TokenHelper.authorization,
        @Field("outgoingId") outgoingId: Long,
        @Field("taskId") taskId: String,
        @Field("earnestDeductionAmount") earnestDeductionAmount: Double,
        @Field("earnestDeductionFlag") earnestDeductionFlag: Int,
        @Field("isApprove") isApprove: Int,
        @Field("comment") comment: String? = ""
    ): Flowable<CodeMsgModel>


    /**
     * 资源变更-下一步
     * changeId	资源变更id
     * taskId	任务id
     * approveFlag	审核标识	0：不通过；1：通过
     * approveComment	审核意见
     */
    @FormUrlEncoded
    @POST("resource/nextStep")
    fun houseNextStep(
        @Header("Authorization") api_token: String = TokenHelper.authorization,
        @Field("changeId") changeId: Long,
        @Field("taskId") taskId: String,
        @Field("approveFlag") approveFlag: Int,
        @Field("approveComment") approveComment: String?
    ): Flowable<CodeMsgModel>


    /**
     * 标准单价审批
     * roomPriceId	租金单价ID
     * taskId	任务id
     * processId	流程id
     * approveFlag	审核标识	0：不通过；1：通过
     * comment	审批意见
     */
    @FormUrlEncoded
    @POST("standard_price/room/check")
    fun standardPriceCheck(
        @Header("Authorization") api_token: String = TokenHelper.authorization,
        @Field("roomPriceId") roomPriceId: Long,
        @Field("taskId") taskId: String,
        @Field("processId") processId: String,
        @Field("approveFlag") approveFlag: Int,
        @Field("comment") comment: String? = ""
    ): Flowable<CodeMsgModel>


    /**
     * 新增租约管理 - 协同企业信息 - 详情
     * contractId	租约ID
     * projectId	项目ID
     */
    @GET("app/process/cooperate_business/show")
    fun getHaveDoneLeaseContractDetails(
        @Header("Authorization") api_token: String = TokenHelper.authorization,
        @Query("contractId") contractId: String,
        @Query("projectId") projectId: Long
    ): Flowable<BaseDataModel<HaveDoneLeaseContractDetailsDto>>


    /**
     * 已办事项列表 - 商务信息变更 - 详情
     * alterationId	商务信息变更ID
     * projectId	项目ID
     */
    @GET("app/process/businessInfo_ateration/detail")
    fun getHaveDoneChangeOfBusinessDetails(
        @Header("Authorization") api_token: String = TokenHelper.authorization,
        @Query("alterationId") alterationId: String,
        @Query("projectId") projectId: Long
    ): Flowable<BaseDataModel<CustomerBusinessAlterationInfo>>


    /**
     * 获取待办事宜详情-租约终止协议
     * projectId	项目ID
     * processId	流程ID
     * taskId	任务ID
     */
    @GET("app/process/pending_task/show")
    fun getProcessTerminationAgreement(
        @Header("Authorization") api_token: String = TokenHelper.authorization,
        @Query("projectId") projectId: String = TokenHelper.projectId,
        @Query("processId") processId: String,
        @Query("taskId") taskId: String
    ): Flowable<BaseDataModel<TerminationAgreementBean>>


    /**
     * 租约终止协议详情
     * terminationId	终止ID
     */
    @FormUrlEncoded
    @POST("app/process/termination/show")
    fun getProcessTerminationAgreementDone(
        @Header("Authorization") api_token: String = TokenHelper.authorization,
        @Field("terminationId") terminationId: String
    ): Flowable<BaseDataModel<TerminationAgreementDataVO>>


    /**
     * 查看流程详情
     * taskId	任务id
     * processId	流程id
     * projectId	当前项目id
     */
    @GET("app/process/procedure/show")
    fun getProcessDetailsShow(
        @Header("Authorization") api_token: String = TokenHelper.authorization,
        @Query("projectId") projectId: Long,
        @Query("processId") processId: String,
        @Query("taskId") taskId: String
    ): Flowable<BaseDataModel<ViewTheProcessBean>>


    /**
     * 已办事项详情-客户进场
     * contractId	合同ID
     */
    @GET("app/process/enter/show")
    fun getProcessDetailsCustomEnterDone(
        @Header("Authorization") api_token: String = TokenHelper.authorization,
        @Query("contractId") contractId: String
    ): Flowable<BaseDataModel<CustomEntryBean>>


    /**
     * 商务信息变更-审核
     * taskId	任务id
     * projectId	项目id
     * alterationId	变更ID（口口口口口口口口）项目编号+战报单元号+AL+6位流水号,201901010002AL001234
     * approveFlag	审核标识	0：不通过；1：通过
     * comment	审批意见
     */
    @FormUrlEncoded
    @POST("customer/businessInfo_ateration/check")
    fun reviewChangeOfBusiness(
        @Header("Authorization") api_token: String = TokenHelper.authorization,
        @Field("alterationId") alterationId: Long,
        @Field("taskId") taskId: String,
        @Field("projectId") projectId: Long,
        @Field("approveFlag") approveFlag: Int,
        @Field("comment") comment: String?
    ): Flowable<CodeMsgModel>


    /**
     *商务信息变更-撤回
     * taskId	任务id
     * projectId	项目id
     * alterationId	变更ID（口口口口口口口口）项目编号+战报单元号+AL+6位流水号,201901010002AL001234
     * approveComment	审批意见
     */
    @FormUrlEncoded
    @POST("customer/businessInfo_ateration/undo")
    fun businessInfoAterationUndo(
        @Header("Authorization") api_token: String = TokenHelper.authorization,
        @Field("alterationId") alterationId: Long,
        @Field("taskId") taskId: String,
        @Field("projectId") projectId: Long,
        @Field("approveComment") approveComment: String = ""
    ): Flowable<CodeMsgModel>


    /**
     * 租约上架详情查看订单
     * orderId	订单ID
     */
    @GET("app/process/order/show")
    fun getProcessDetailsLeaseOrderShow(
        @Header("Authorization") api_token: String = TokenHelper.authorization,
        @Query("orderId") orderId: String
    ): Flowable<BaseDataModel<LeaseOrderInfoBean>>


    /**
     * 待办事宜列表详情-租约上架审核详情-获取待办事宜详情-租约上架审批
     * projectId	项目id
     * taskId	任务id
     * processId	流程id
     */
    @GET("app/process/pending_task/show")
    fun getProcessDetailsLeaseOrder(
        @Header("Authorization") api_token: String = TokenHelper.authorization,
        @Query("projectId") projectId: Long,
        @Query("processId") processId: String,
        @Query("taskId") taskId: String
    ): Flowable<BaseDataModel<LeaseOrderReviewBean>>


    /**
     * 租约上架-租约审核（招商运营部销售、招商主管审批） - 审批
     * orderId	订单ID
     * taskId	任务Id
     * processId	流程ID
     * approveFlag	审核标识	0：不通过；1：通过
     * comment	审批意见
     */
    @FormUrlEncoded
    @POST("order/order/check")
    fun processCheckReject(
        @Header("Authorization") api_token: String = TokenHelper.authorization,
        @Field("processId") processId: String,
        @Field("orderId") orderId: Long,
        @Field("taskId") taskId: String,
        @Field("approveFlag") approveFlag: Int,
        @Field("comment") comment: String?
    ): Flowable<CodeMsgModel>

    /**
     * 租约上架-租约审核（招商运营部销售、招商主管审批） - 撤回
     * orderId	订单ID
     * taskId	任务Id
     * comment	审批意见
     */
    @FormUrlEncoded
    @POST("order/order/rejectUndo")
    fun orderRejectUndo(
        @Header("Authorization") api_token: String = TokenHelper.authorization,
        @Field("orderId") orderId: Long,
        @Field("taskId") taskId: String,
        @Field("comment") comment: String = ""
    ): Flowable<CodeMsgModel>


    /**
     * 停电停水通知结束处理
     * approveComment	审批意见
     * approveFlag	审核标识	0：不通过；1：通过
     * applyReason	停电原因
     * plainTime	停电停水时间
     * taskId	任务id
     * projectId	项目id
     * noticeId	停电停水申请单id
     */
    @FormUrlEncoded
    @POST("press/powerOffNoticeNext")
    fun powerOffNoticeNext(
        @Header("Authorization") api_token: String = TokenHelper.authorization,
        @Field("noticeId") noticeId: Long,
        @Field("taskId") taskId: String,
        @Field("projectId") projectId: Long,
        @Field("approveFlag") approveFlag: Int,
        @Field("approveComment") approveComment: String?,
        @Field("applyReason") applyReason: String?,
        @Field("plainTime") plainTime: Long?
    ): Flowable<CodeMsgModel>


    /**
     * 停电停水撤回通知
     * taskId	任务id
     * projectId	项目id
     * noticeId	停电停水申请单id
     * approveComment	审核意见
     */
    @FormUrlEncoded
    @POST("press/powerOffNoticeReject")
    fun powerOffNoticeReject(
        @Header("Authorization") api_token: String = TokenHelper.authorization,
        @Field("noticeId") noticeId: Long,
        @Field("taskId") taskId: String,
        @Field("projectId") projectId: Long,
        @Field("approveComment") approveComment: String = ""
    ): Flowable<CodeMsgModel>


    /**
     * 获取待办事宜详情-停电停水通知
     * projectId	项目ID
     * processId	流程ID
     * taskId	任务ID
     */
    @GET("app/process/pending_task/show")
    fun getProcessDetailsPower(
        @Header("Authorization") api_token: String = TokenHelper.authorization,
        @Query("projectId") projectId: Long,
        @Query("processId") processId: String,
        @Query("taskId") taskId: String
    ): Flowable<BaseDataModel<PowerFailureNoticeBean>>


    /**
     * 已办事项详情-停电停水通知
     * extId	停电停水通知编号
     */
    @GET("app/process/powerOffNoticeShow")
    fun getProcessDetailsPowerDone(
        @Header("Authorization") api_token: String = TokenHelper.authorization,
        @Query("extId") extId: String
    ): Flowable<BaseDataModel<PowerFailureNoticeBean>>



    /**
     * 已办事项详情-房间信息编辑
     * projectId	项目ID
     * processId	流程ID
     * roomId	房间ID
     */
    @FormUrlEncoded
    @POST("app/process/housingEditShow")
    fun getHousingEditShowDone(
        @Header("Authorization") api_token: String = TokenHelper.authorization,
        @Field("projectId") projectId: Long,
        @Field("processId") processId: String,
        @Field("roomId") roomId: Long
    ): Flowable<BaseDataModel<HouseEditBean>>


    /**
     * 获取待办事宜详情-资源变更-工程部填写电表底度
     * projectId	项目ID
     * processId	流程ID
     * taskId	任务ID
     */
    @GET("app/process/pending_task/show")
    fun getProcessDetailsHouseEdit(
        @Header("Authorization") api_token: String = TokenHelper.authorization,
        @Query("projectId") projectId: Long,
        @Query("processId") processId: String,
        @Query("taskId") taskId: String
    ): Flowable<BaseDataModel<HouseEditBean>>


    /**
     * 获取待办事宜详情-资源变更-工程部填写电表底度-撤回
     * taskId	任务ID
     * roomId	房间id
     * approveComment	审核意见
     */
    @FormUrlEncoded
    @POST("resource/housingEditUndo")
    fun housingEditUndo(
        @Header("Authorization") api_token: String = TokenHelper.authorization,
        @Field("roomId") roomId: Long,
        @Field("taskId") taskId: String,
        @Field("approveComment") approveComment: String = ""
    ): Flowable<CodeMsgModel>


    /**
     * 房间信息编辑下一步
     * taskId	任务id
     * roomId	房间id
     * approveFlag	审核标识	0：不通过；1：通过
     * approveComment	审核意见(撤回时必传)
     */
    @FormUrlEncoded
    @POST("resource/housingRoomNextStep")
    fun housingRoomNextStep(
        @Header("Authorization") api_token: String = TokenHelper.authorization,
        @Field("roomId") roomId: Long,
        @Field("taskId") taskId: String,
        @Field("approveFlag") approveFlag: Int,
        @Field("approveComment") approveComment: String? = ""
    ): Flowable<CodeMsgModel>


    /**
     * 违约滞纳金（减免）审批
     * reduceId	减免ID
     * taskId	任务id
     * approveFlag	审核 标识	0 不通过 1 通过
     * approveComment	审批意见
     */
    @FormUrlEncoded
    @POST("lateChargeReduce/reduceNext")
    fun reduceNext(
        @Header("Authorization") api_token: String = TokenHelper.authorization,
        @Field("reduceId") reduceId: Long,
        @Field("taskId") taskId: String,
        @Field("approveFlag") approveFlag: Int,
        @Field("approveComment") approveComment: String?
    ): Flowable<CodeMsgModel>


    /**
     * 已办事项详情-违约滞纳金（减免）
     * reduceId	减免ID
     * processId	流程ID
     */
    @GET("app/process/approvalShow")
    fun getProcessDetailsLateFeeDone(
        @Header("Authorization") api_token: String = TokenHelper.authorization,
        @Query("reduceId") reduceId: String,
        @Query("processId") processId: String
    ): Flowable<BaseDataModel<LateFeeReduceBean>>


    /**
     * 获取待办事宜详情-违约滞纳金（减免）审批
     * projectId	项目ID
     * processId	流程ID
     * taskId	任务id
     */
    @GET("app/process/pending_task/show")
    fun getProcessDetailsLateFee(
        @Header("Authorization") api_token: String = TokenHelper.authorization,
        @Query("projectId") projectId: Long,
        @Query("processId") processId: String,
        @Query("taskId") taskId: String
    ): Flowable<BaseDataModel<LateFeeReduceBean>>


    /**
     * 滞纳金(减免)撤回
     * reduceId	减免ID
     * taskId	任务id
     * approveComment	审批意见
     */
    @FormUrlEncoded
    @POST("lateChargeReduce/lateChargesReduceUndo")
    fun lateChargesReduceUndo(
        @Header("Authorization") api_token: String = TokenHelper.authorization,
        @Field("reduceId") reduceId: Long,
        @Field("taskId") taskId: String,
        @Field("approveComment") approveComment: String = ""
    ): Flowable<CodeMsgModel>


    /**
     * 资源变更并撤回
     * taskId	任务ID
     * comment	审批意见
     */
    @FormUrlEncoded
    @POST("resource/resourceChange/undo")
    fun resourceChangeUndo(
        @Header("Authorization") api_token: String = TokenHelper.authorization,
        @Field("taskId") taskId: String,
        @Field("comment") comment: String = ""
    ): Flowable<CodeMsgModel>


    /**
     * 获取待办事宜详情-资源变更
     * projectId	项目ID
     * processId	流程ID
     * taskId	任务ID
     */
    @GET("app/process/pending_task/show")
    fun getProcessDetailsHouseUpdate(
        @Header("Authorization") api_token: String = TokenHelper.authorization,
        @Query("projectId") projectId: Long,
        @Query("processId") processId: String,
        @Query("taskId") taskId: String
    ): Flowable<BaseDataModel<HouseAddDeleteBean>>


    /**
     * 获取待办事宜详情-资源变更-查看详情
     * changeId	房间变更ID
     */
    @GET("app/process/change/show")
    fun getProcessDetailsHouseUpdateDone(
        @Header("Authorization") api_token: String = TokenHelper.authorization,
        @Query("changeId") changeId: String
    ): Flowable<BaseDataModel<HouseAddDeleteBean>>


    /**
     * 获取标准单价详情-根据ID查看标准单价审批详情
     * projectId	项目ID
     * processId	流程ID
     */
    @GET("app/process/own/changeShow")
    fun getProcessDetailsIndusStandardDone(
        @Header("Authorization") api_token: String = TokenHelper.authorization,
        @Query("projectId") projectId: Long,
        @Query("processId") processId: String
    ): Flowable<BaseDataModel<IndusStandardPriceBean>>


    /**
     * 获取标准单价详情-产业标准单价（空置房间）审批
     * projectId	项目ID
     * processId	流程ID
     * taskId	任务ID
     */
    @GET("app/process/pending_task/show")
    fun getProcessDetailsIndustrialStandard(
        @Header("Authorization") api_token: String = TokenHelper.authorization,
        @Query("projectId") projectId: Long,
        @Query("processId") processId: String,
        @Query("taskId") taskId: String
    ): Flowable<BaseDataModel<IndusStandardPriceBean>>


    /**
     * 标准单价申请取消
     * roomPriceId	租金单价ID
     * taskId	任务ID
     * approveComment	审核意见
     */
    @FormUrlEncoded
    @POST("standard_price/cancel")
    fun standardPriceCancel(
        @Header("Authorization") api_token: String = TokenHelper.authorization,
        @Field("roomPriceId") roomPriceId: Long,
        @Field("taskId") taskId: String,
        @Field("approveComment") approveComment: String = ""
    ): Flowable<CodeMsgModel>


    /**
     * 租约终止协议-领导审批
     *         taskId	任务id
     *         terminationId	终止ID
     *         processId	流程ID
     *         approveFlag   是否同意
     *         comment	审批意见
     */
    @FormUrlEncoded
    @POST("leaseContractTermination/termination/check")
    fun reviewTerminationAgreementByLeader(
        @Header("Authorization") api_token: String = TokenHelper.authorization,
        @Field("terminationId") terminationId: Long,
        @Field("taskId") taskId: String,
        @Field("processId") processId: String,
        @Field("approveFlag") approveFlag: Int,
        @Field("comment") comment: String
    ): Flowable<CodeMsgModel>


    /**
     * 租约终止协议-财务确认
     *         taskId	任务id
     *         terminationId	终止ID
     *         isApprove   是否同意
     *         comment	审批意见
     */
    @FormUrlEncoded
    @POST("leaseContractTermination/finaceConfirm")
    fun reviewTerminationAgreementByFinancial(
        @Header("Authorization") api_token: String = TokenHelper.authorization,
        @Field("terminationId") terminationId: Long,
        @Field("taskId") taskId: String,
        @Field("isApprove") isApprove: Boolean,
        @Field("comment") comment: String
    ): Flowable<CodeMsgModel>


    /**
     * 获取待办事宜详情-租约持有终止详情-法务回执
     *         taskId	任务id
     *         terminationId	终止ID
     *         companySealFlag    公章标识
     *         checkMarkFlag    核对标识
     *         isApprove   是否同意
     *         comment	审批意见
     */
    @FormUrlEncoded
    @POST("leaseContractTermination/legalConfirm")
    fun reviewTerminationAgreementByLegalAffairs(
        @Header("Authorization") api_token: String = TokenHelper.authorization,
        @Field("terminationId") terminationId: Long,
        @Field("taskId") taskId: String,
        @Field("isApprove") isApprove: Boolean,
        @Field("comment") comment: String,
        @Field("companySealFlag") companySealFlag: Int,
        @Field("checkMarkFlag") checkMarkFlag: Int
    ): Flowable<CodeMsgModel>


    /**
     * 租约终止协议-撤回
     *         taskId	任务id
     *         approveComment   审批意见
     */
    @FormUrlEncoded
    @POST("leaseContractTermination/termination/undo")
    fun terminationUndo(
        @Header("Authorization") api_token: String = TokenHelper.authorization,
        @Field("taskId") taskId: String,
        @Field("approveComment") approveComment: String = ""
    ): Flowable<CodeMsgModel>
}
