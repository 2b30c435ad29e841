/*
 * Declares the customer-side HTTP API as a Retrofit interface covering customers, clues,
 * appointments, follow-up tasks and extended company-profile records, with every method returning
 * an RxJava Flowable of a response model. Each method's Authorization header defaults to
 * TokenHelper.authorization, and many methods default projectId from TokenHelper.projectId, so
 * both values are read from that shared holder each time a call omits them. Extended-profile data
 * comes in pairs: a show_ endpoint fetches one record by id into BaseDataModel, and a list_
 * endpoint pages a customer's records by customerId, pageNo and pageSize into ListDataModelImp.
 * Request bodies are sent three ways: form fields through @Field or @FieldMap, objects through
 * @Body, or plain query parameters.
 */
package com.galmera.cloud.merchants.biz.service

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.model.bean.CodeMsgModel
import com.td.framework.model.bean.ListDataModelImp
import com.galmera.cloud.merchants.entity.bean.AdvanceDetailBean
import com.galmera.cloud.merchants.entity.bean.AppointCluesBean
import com.galmera.cloud.merchants.entity.bean.AppointCluesImagesBean
import com.galmera.cloud.merchants.entity.bean.BusinessCirclesInfoBean
import com.galmera.cloud.merchants.entity.bean.ChangeRecordBean
import com.galmera.cloud.merchants.entity.bean.CustomerFinancingBean
import com.galmera.cloud.merchants.entity.bean.CustomerInfo
import com.galmera.cloud.merchants.entity.bean.CustomerInvestmentBean
import com.galmera.cloud.merchants.entity.bean.CustomerMarketInfoBean
import com.galmera.cloud.merchants.entity.bean.CustomerMarketProductBean
import com.galmera.cloud.merchants.entity.bean.CustomerQualityCertification
import com.galmera.cloud.merchants.entity.bean.FinancialInfoBean
import com.galmera.cloud.merchants.entity.bean.IcpInfoBean
import com.galmera.cloud.merchants.entity.bean.IntentionClueBean
import com.galmera.cloud.merchants.entity.bean.IntentionStageClueSource
import com.galmera.cloud.merchants.entity.bean.LegalPersonFamilyBean
import com.galmera.cloud.merchants.entity.bean.LegalPersonInfoBean
import com.galmera.cloud.merchants.entity.bean.LegalPersonVehicleBean
import com.galmera.cloud.merchants.entity.bean.MerchantClientDataBean
import com.galmera.cloud.merchants.entity.bean.MerchantClientListBean
import com.galmera.cloud.merchants.entity.bean.MerchantWriteFollowUpBeanV3
import com.galmera.cloud.merchants.entity.bean.PatentInfoBean
import com.galmera.cloud.merchants.entity.bean.SoftwareCopyrightBean
import com.galmera.cloud.merchants.entity.bean.TrademarkInfoBean
import com.galmera.cloud.merchants.entity.bean.WorksCopyrightBean
import com.galmera.cloud.merchants.entity.bean.WriteFlowUpChooseContactBean
import com.galmera.cloud.merchants.merchant.entity.bean.AppointmentDetailBean
import com.galmera.cloud.merchants.merchant.entity.bean.AppointmentFollowUpWayBean
import com.galmera.cloud.merchants.merchant.entity.bean.ClientReplenishDataBean
import com.galmera.cloud.merchants.merchant.entity.bean.DialogDataBean
import com.galmera.cloud.merchants.merchant.entity.bean.SelectCustomerBean
import com.galmera.cloud.merchants.merchant.entity.param.AppointmentFollowUpParam
import com.galmera.cloud.merchants.merchant.entity.param.DecideTurnoverParam
import com.galmera.cloud.merchants.merchant.entity.param.SubmitClientReplenishParam
import com.galmera.cloud.merchants.provider.biz.token.TokenHelper
import com.galmera.cloud.merchants.provider.entity.bean.CodeMsgAnyModel
import com.galmera.cloud.merchants.provider.entity.bean.SearchFollowUpTargetCustomerBean
import com.galmera.cloud.merchants.provider.entity.bean.task.BaseTaskModel
import com.galmera.cloud.merchants.provider.entity.bean.task.TaskFollowUp

import io.reactivex.Flowable

import java.util.ArrayList
import java.util.HashMap

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface CustomerService {
    /**
     * 查询底部弹框的数据
     */
    @GET("/system/app/system_constants/showList")
    fun getDialogAllData(
        @Header("Authorization") authorization: String? = TokenHelper.authorization,
        /*
        *  strategicEmerging 战略新兴, contactNationality 联系人国藉, industryType 产业类型,
        *  enterpriseStageType 企业发展阶段, listType 上市情况, maketStandingType 市场地位
        *  companyType 主体性质,companyLevel 企业级别,serviceArea 服务区域,customerLevel 客户级别
        *  typicalCustomerType 典型客户
        */
        @Query("constantsTypes") constantsTypes: String =
            "CustomerInfo.strategicEmerging,CustomerBusinessInfo.contactNationality,CustomerInfo.industryType,"
                    + "CustomerInfo.enterpriseStageType,CustomerInfo.listType,CustomerInfo.maketStandingType,"
                    + "CustomerInfo.companyType,CustomerInfo.companyLevel,CustomerInfo.serviceArea,CustomerInfo.customerLevel,"
                    + "CustomerInfo.typicalCustomerType,"
                    + "CustomerInfo.serviceType"
    ): Flowable<BaseDataModel<DialogDataBean>>

    /**
     * 查询客户信息详情数据
     */
    @GET("customer/app/customer/getCustomerInfoDetail")
    fun queryCustomerInfo(
        @Header("Authorization") authorization: String? = TokenHelper.authorization,
        @Query("customerId") customerId: String
    ): Flowable<BaseDataModel<MerchantClientListBean>>

    /**
     * 获取列表数据v3
     */
    @GET("customer/app/customer/getCustomerInfoPageInfo")
    fun customerList(
        @Header("Authorization") authorization: String? = TokenHelper.authorization,
        @Query("projectId") projectId: Long = TokenHelper.projectId.toLong(),
        @QueryMap map: HashMap<String, Any>
    ): Flowable<ListDataModelImp<MerchantClientListBean>>

    /**
     * 查询更早的任务v3版本
     */
    @GET("customer/app/customer/customerTaskApp")
    fun queryTaskPage(
        @Header("Authorization") authorization: String? = TokenHelper.authorization,
        @Query("customerId") customerId: String,
        @Query("pageNumber") pageNo: Int,
        @Query("pageSize") pageSize: Int,
        @Query("projectId") projectId: String = TokenHelper.projectId
    ): Flowable<BaseTaskModel<TaskFollowUp>>

    /**
     * Pages follow-up tasks for the whole project rather than for one customer, using the query
     * names pageNumber and pageSize, the same naming as queryTaskPage, while most other paged
     * calls here send pageNo. isMine defaults to 0 and is sent on every call; the meanings of 0
     * and other values are set by the server. projectId goes out as the raw TokenHelper string
     * with no Long conversion, so this call cannot throw on a non-numeric project id. The response
     * shares BaseTaskModel<TaskFollowUp> with queryTaskPage and the two {taskType} calls, so their
     * results can be handled in the same way. Kotlin reports a deprecation warning wherever this
     * method is called.
     */
    @GET("customer/customer_follow_up_task/page")
    @Deprecated("v1.2.0版本使用，已经废弃")
    fun queryFollowUpRecords(
        @Header("Authorization") authorization: String? = TokenHelper.authorization,
        @Query("pageNumber") pageNo: Int,
        @Query("pageSize") pageSize: Int,
        @Query("isMine") isMine: Int = 0,
        @Query("projectId") projectId: String = TokenHelper.projectId
    ): Flowable<BaseTaskModel<TaskFollowUp>>

    /**
     * 修改客户头像
     */
    @POST("customer/customerInfo/modifyAvatar")
    @FormUrlEncoded
    fun modifyCustomerAvatar(
        @Header("Authorization") authorization: String? = TokenHelper.authorization,
        @Field("avatarUrl") avatarUrl: String,
        @Field("id") id: String
    ): Flowable<CodeMsgModel>

    /**
     * 查询客户资料详情
     */
    @Deprecated(message = "过期接口,其中的数据有缺失")
    @GET("customer/app/customer/detailShow")
    fun queryCustomerDataDetail(
        @Header("Authorization") authorization: String? = TokenHelper.authorization,
        @Query("customerId") customerId: Int
    ): Flowable<BaseDataModel<MerchantClientDataBean>>

    /**
     * 查询客户资料详情
     */
    @GET("customer/app/customer/show/customerBusinessBaseInfo")
    fun getBusinessBaseInfo(
        @Header("Authorization") authorization: String? = TokenHelper.authorization,
        @Query("customerId") customerId: Int
    ): Flowable<BaseDataModel<BusinessCirclesInfoBean>>

    /**
     * 查询更改记录v3
     */
    @GET("customer/app/customer/getOperationLogPageInfo")
    fun queryChangeRecordDetail(
        @Header("Authorization") authorization: String? = TokenHelper.authorization,
        @Query("customerId") customerId: Int,
        @Query("pageNo") pageNo: Int,
        @Query("pageSize") pageSize: Int,
        @Query("businessType") businessType: String = "customer_info"
    ): Flowable<ListDataModelImp<ChangeRecordBean>>

    /**
     * 判断客户是否再渠道客户中被关注v3
     */
    @GET("/customer/app/follow/isFollowed")
    fun queryCustomerIsFollow(
        @Header("Authorization") authorization: String? = TokenHelper.authorization,
        @Query("name") name: String,
        @Query("projectId") projectId: String = TokenHelper.projectId
    ): Flowable<BaseDataModel<Boolean>>

    /**
     * 查询SCRM中客户跟进的类型
     */
    @GET("customer/app/followUpType/list")
    fun queryIntentionClueList(
        @Header("Authorization") authorization: String? = TokenHelper.authorization,
        @Query("projectId") projectId: Long = TokenHelper.projectId.toLong()
    ): Flowable<BaseDataModel<List<IntentionClueBean>>>

    /**
     * 创建客户
     */
    @POST("customer/app/customer/add")
    @FormUrlEncoded
    fun customerAdd(
        @Header("Authorization") authorization: String? = TokenHelper.authorization,
        @FieldMap map: HashMap<String, Any>
    ): Flowable<CodeMsgModel>

    /**
     * 修改客户
     */
    @POST("customer/app/customer/modifyCustomer")
    @FormUrlEncoded
    fun customerModify(
        @Header("Authorization") authorization: String? = TokenHelper.authorization,
        @FieldMap map: HashMap<String, Any>
    ): Flowable<CodeMsgModel>

    /**
     * 客户升级
     */
    @POST("customer/app/customer/customerAdvanced")
    @FormUrlEncoded
    fun customerAdvancePost(
        @Header("Authorization") authorization: String? = TokenHelper.authorization,
        @Field("customerId") customerId: Int,
        @Field("intentionalPhaseId") intentionalPhaseId: Long
    ): Flowable<CodeMsgModel>


    /**
     * 客户升级详情
     */
    @GET("customer/app/customer/customerLevelApp")
    fun customerAdvanceDetail(
        @Header("Authorization") authorization: String? = TokenHelper.authorization,
        @Query("customerId") customerId: Int
    ): Flowable<BaseDataModel<ArrayList<AdvanceDetailBean>>>

    /**
     * 分配客户
     */
    @POST("customer/app/customer/allot")
    @FormUrlEncoded
    fun allotCustomer(
        @Header("Authorization") authorization: String? = TokenHelper.authorization,
        @Field("customerId") customerId: Int,
        @Field("managerNos") managerNos: String?,
        @Field("projectId") projectId: String = TokenHelper.projectId,
        @Field("allotBusinessType") allotBusinessType: Int = 0 //allotBusinessType 分配的业务类型，0客户 1线索
    ): Flowable<CodeMsgModel>

    /**
     * 预约客户列表
     */
    @GET("customer/app/appointments/listAll")
    fun getAppointmentListData(
        @Header("Authorization") authorization: String? = TokenHelper.authorization,
        @Query("projectId") projectId: String = TokenHelper.projectId,
        @Query("searchDesc") searchDesc: String? = null,
        @Query("visitTimeStart") visitTimeStart: String? = null,
        @Query("visitTimeEnd") visitTimeEnd: String? = null,
        @Query("partType") partType: Int? = null,
        @Query("appointmentStatus") appointmentStatus: Int? = null,
        @Query("processorNo") processorNo: String? = null,
        @Query("pageNo") pageNo: Int,
        @Query("pageSize") pageSize: Int
    ): Flowable<ListDataModelImp<AppointCluesBean>>

    @GET("customer/customer_follow_up_task/type/listAllIntentional")
    fun getFollowUpMethod(
        @Header("Authorization") authorization: String? = TokenHelper.authorization,
        @Query("projectId") projectId: String = TokenHelper.projectId
    ): Flowable<BaseDataModel<List<AppointmentFollowUpWayBean>>>

    /**
     * 约访跟进提交任务
     */
    @POST("customer/customer_follow_up_task/followup")
    fun appointmentFollowUp(
        @Header("Authorization") authorization: String? = TokenHelper.authorization,
        @Body body: AppointmentFollowUpParam
    ): Flowable<CodeMsgModel>

    /**
     * 汇总任务列表
     */
    @GET("customer/customer_follow_up_task/{taskType}")
    fun getAllTaskFlowUpData(
        @Header("Authorization") authorization: String? = TokenHelper.authorization,
        @Path("taskType") taskType: String,
        @Query("pageNo") pageNo: Int,
        @Query("pageSize") pageSize: Int,
        @Query("managerName") managerName: String = "",
        @Query("customerName") customerName: String = "",
        @Query("projectId") projectId: String = TokenHelper.projectId
    ): Flowable<BaseTaskModel<TaskFollowUp>>

    /**
     * 某客户的任务列表（待跟进/已跟进/已逾期，taskType 为路径段）
     */
    @GET("customer/customer_follow_up_task/{taskType}")
    fun getCustomerTaskFlowUpByCustomerId(
        @Header("Authorization") authorization: String? = TokenHelper.authorization,
        @Path("taskType") taskType: String,
        @Query("pageNo") pageNo: Int,
        @Query("pageSize") pageSize: Int,
        @Query("customerId") customerId: String,
        @Query("type") type: Int? = null,
        @Query("projectId") projectId: String = TokenHelper.projectId
    ): Flowable<BaseTaskModel<TaskFollowUp>>

    /**
     * 获取线索变更记录
     */
    @GET("customer/app/cueManagement/getOperationLogPageInfo")
    fun queryClueChangeRecord(
        @Header("Authorization") authorization: String? = TokenHelper.authorization,
        @Query("id") id: Int,
        @Query("pageNo") pageNo: Int,
        @Query("pageSize") pageSize: Int
    ): Flowable<ListDataModelImp<ChangeRecordBean>>

    /**
     * 取得意向阶段和来源
     */
    @GET("customer/app/cueManagement/getSourceChannelAndIntentionalPhaseList")
    fun getIntentionStageAndClueSourceList(
        @Header("Authorization") authorization: String? = TokenHelper.authorization,
        @Query("projectId") projectId: Long
    ): Flowable<BaseDataModel<IntentionStageClueSource>>

    /**
     * 预约单可关联的客户列表
     */
    @GET("customer/app/appointments/relateCustomers/list")
    fun appointmentRelatedCustomerList(
        @Header("Authorization") authorization: String? = TokenHelper.authorization,
        @Query("appointmentId") appointmentId: String?,
        @Query("nameKeywords") nameKeywords: String? = null,
        @Query("abnormalType") abnormalType: Int? = null,
        @Query("projectId") projectId: String = TokenHelper.projectId,
        @Query("companyId") companyId: String? = null,
        @Query("pageNo") pageNo: Int,
        @Query("pageSize") pageSize: Int = 20
    ): Flowable<ListDataModelImp<SelectCustomerBean>>

    /**
     * 预约单关联客户
     */
    @POST("customer/app/appointments/submit/relateCustomer")
    fun relatedCustomer(
        @Header("Authorization") authorization: String? = TokenHelper.authorization,
        @Query("customerAppointmentId") customerAppointmentId: String?,
        @Query("managerNo") managerNo: String = TokenHelper.getTokenInfo()?.managerNo!!,
        @Query("customerId") customerId: String?,
        @Query("businessType") businessType: Int?
    ): Flowable<CodeMsgModel>

    /**
     * 获取约访详情
     */
    @GET("customer/app/appointments/get")
    fun getAppointmentDetail(
        @Header("Authorization") authorization: String? = TokenHelper.authorization,
        @Query("id") id: String
    ): Flowable<BaseDataModel<AppointmentDetailBean>>

    /**
     * 取消约访
     */
    @GET("customer/app/appointments/cancel")
    fun cancelAppointmentVisit(
        @Header("Authorization") authorization: String? = TokenHelper.authorization,
        @Query("id") id: String,
        @Query("reason") reason: String
    ): Flowable<CodeMsgModel>

    /**
     * 获取待完善的客户列表
     */
    @GET("/customer/app/customer/advancedRules/getCustomerToBeImproved")
    fun getCustomerToBeImproved(
        @Header("Authorization") authorization: String? = TokenHelper.authorization,
        @Query("customerId") customerId: String,
        @Query("intentionStageId") intentionStageId: String,
        @Query("projectId") projectId: String = TokenHelper.projectId
    ): Flowable<BaseDataModel<ClientReplenishDataBean>>

    /**
     * 提交客户待完善的数据
     */
    @Headers("Content-Type:application/json;charset=UTF-8")
    @POST("/customer/app/customer/advancedRules/saveCustomerImprove")
    fun saveCustomerImprove(
        @Header("Authorization") authorization: String? = TokenHelper.authorization,
        @Body body: SubmitClientReplenishParam
    ): Flowable<CodeMsgModel>

    /**
     * 查询客户详情信息
     */
    @GET("customer/app/customer/detailModifyShow")
    fun getDetailModifyShow(
        @Header("Authorization") authorization: String? = TokenHelper.authorization,
        @Query("customerId") customerId: Int
    ): Flowable<BaseDataModel<CustomerInfo>>

    //*****************************************************V3 SCRM官网跟进开始**********************************************************************
    /**
     * SCRM写跟进自定义跟进方式列表查询接口
     */
    @GET("customer/app/cueManagement/getCustomerFollowUpParametersList")
    fun closeIntentionClueList(
        @Header("Authorization") authorization: String? = TokenHelper.authorization,
        @Query("projectId") projectId: Long = TokenHelper.projectId.toLong(),
        @Query("type") type: Int = 5
    ): Flowable<BaseDataModel<List<IntentionClueBean>>>

    /**
     * 取得意向阶段和来源
     */
    @GET("customer/cueManagement/getSourceChannelAndIntentionalPhaseSelectList")
    fun getSourceChannelAndIntentionalPhaseSelectList(
        @Header("Authorization") authorization: String? = TokenHelper.authorization,
        @Query("projectId") projectId: Long = TokenHelper.projectId.toLong(),
        @Query("type") type: Int = 1
    ): Flowable<BaseDataModel<IntentionStageClueSource>>


    /**
     * 提交跟进（V3.0）
     */
    @POST("customer/app/followUpRecord/write")
    fun saveFollowUpTask(
        @Header("Authorization") authorization: String? = TokenHelper.authorization,
        @Body params: MerchantWriteFollowUpBeanV3
    ): Flowable<CodeMsgModel>

    /**
     * 提交跟进（V1)
     */
    @POST("customer/customer_follow_up_task/v1/addFollowUpTaskV2")
    @FormUrlEncoded
    fun addFollowUpTaskV2(
        @Header("Authorization") authorization: String? = TokenHelper.authorization,
        @FieldMap body: HashMap<String, Any>
    ): Flowable<CodeMsgModel>


    /**
     * 跟进按名称搜索客户
     */
    @GET("customer/customer_follow_up_task/getCustomerSelectList")
    fun getFlowUpCustomerByName(
        @Header("Authorization") authorization: String? = TokenHelper.authorization,
        @Query("projectId") projectId: Long = TokenHelper.projectId.toLong(),
        @Query("name") name: String
    ): Flowable<BaseDataModel<List<SearchFollowUpTargetCustomerBean>>>

    /**
     * 跟进选择联系人
     */
    @GET("customer/customerFollowUpTask/select")
    fun getFlowUpCustomerContact(
        @Header("Authorization") authorization: String? = TokenHelper.authorization,
        @Query("projectId") projectId: Long = TokenHelper.projectId.toLong(),
        @Query("customerId") customerId: String
    ): Flowable<BaseDataModel<List<WriteFlowUpChooseContactBean>>>

    /**
     * 战略新兴页面置业意向详情--产品信息
     *
     * @param authorization
     * @return
     */
    @GET("customer/app/customer_extend/show_customermarketproduct")
    fun getCustomerMarketProductDetail(
        @Header("Authorization") authorization: String? = TokenHelper.authorization,
        @Query("id") id: Int
    ): Flowable<BaseDataModel<CustomerMarketProductBean>>


    /**
     * 战略新兴页面置业意向列表--产品信息
     *
     * @param authorization
     * @return
     */
    @GET("customer/app/customer_extend/list_customermarketproduct")
    fun getCustomerMarketProductList(
        @Header("Authorization") authorization: String? = TokenHelper.authorization,
        @Query("customerId") customerId: Int,
        @Query("pageNo") pageNo: Int,
        @Query("pageSize") pageSize: Int
    ): Flowable<ListDataModelImp<CustomerMarketProductBean>>

    /**
     *  置业意向-市场信息列表
     * @param authorization
     * @param customerId
     * @return
     */
    @GET("customer/app/customer_extend/getCustomerMarketInfo")
    fun getCustomerMarketInfo(
        @Header("Authorization") authorization: String? = TokenHelper.authorization,
        @Query("customerId") customerId: Int
    ): Flowable<BaseDataModel<CustomerMarketInfoBean>>

    /**
     * 按客户id查询法人信息
     *
     * @param authorization
     * @param customerId
     * @return
     */
    @GET("customer/app/customer_extend/legalpersoninfo")
    fun getLegalPersonInfo(
        @Header("Authorization") authorization: String? = TokenHelper.authorization,
        @Query("customerId") customerId: Int
    ): Flowable<BaseDataModel<LegalPersonInfoBean>>


    /**
     * 战略新兴官网-法人家庭详情
     *
     * @param authorization
     * @return
     */
    @GET("customer/app/customer_extend/show_family")
    fun getLegalPersonFamilyDetail(
        @Header("Authorization") authorization: String? = TokenHelper.authorization,
        @Query("id") id: Int
    ): Flowable<BaseDataModel<LegalPersonFamilyBean>>


    /**
     * 战略新兴官网-法人家庭列表
     *
     * @param authorization
     * @return
     */
    @GET("customer/app/customer_extend/list_family")
    fun getLegalPersonFamilyList(
        @Header("Authorization") authorization: String? = TokenHelper.authorization,
        @Query("customerId") customerId: Int,
        @Query("pageNo") pageNo: Int,
        @Query("pageSize") pageSize: Int
    ): Flowable<ListDataModelImp<LegalPersonFamilyBean>>


    /**
     * 战略新兴官网-法人车辆详情
     *
     * @param authorization
     * @return
     */
    @GET("customer/app/customer_extend/show_car")
    fun getLegalPersonCarDetail(
        @Header("Authorization") authorization: String? = TokenHelper.authorization,
        @Query("id") id: Int
    ): Flowable<BaseDataModel<LegalPersonVehicleBean>>


    /**
     * 战略新兴官网-法人车辆列表
     *
     * @param authorization
     * @return
     */
    @GET("customer/app/customer_extend/list_car")
    fun getLegalPersonCarList(
        @Header("Authorization") authorization: String? = TokenHelper.authorization,
        @Query("customerId") customerId: Int,
        @Query("pageNo") pageNo: Int,
        @Query("pageSize") pageSize: Int
    ): Flowable<ListDataModelImp<LegalPersonVehicleBean>>


    /**
     * 战略新兴官网-企业资质证书(资质认证)详情
     *
     * @param authorization
     * @return
     */
    @GET("customer/app/customer_extend/show_customerQualificationCertificate")
    fun getCustomerQualificationCertificateDetail(
        @Header("Authorization") authorization: String? = TokenHelper.authorization,
        @Query("id") id: Int
    ): Flowable<BaseDataModel<CustomerQualityCertification>>

    /**
     * 战略新兴员官网-企业资质证书(资质认证)列表
     *
     * @param authorization
     * @return
     */
    @GET("customer/app/customer_extend/list_customerQualificationCertificate")
    fun getCustomerQualificationCertificateList(
        @Header("Authorization") authorization: String? = TokenHelper.authorization,
        @Query("customerId") customerId: Int,
        @Query("pageNo") pageNo: Int,
        @Query("pageSize") pageSize: Int
    ): Flowable<ListDataModelImp<CustomerQualityCertification>>


    /**
     * 战略新兴官网-投融资详情
     *
     * @param authorization
     * @return
     */
    @GET("customer/app/customer_extend/show_customerFinancingInfo")
    fun getCustomerFinancingInfoDetail(
        @Header("Authorization") authorization: String? = TokenHelper.authorization,
        @Query("id") id: Int
    ): Flowable<BaseDataModel<CustomerFinancingBean>>


    /**
     * 战略新兴员官网-投融资列表
     *
     * @param authorization
     * @return
     */
    @GET("customer/app/customer_extend/list_customerFinancingInfo")
    fun getCustomerFinancingInfoList(
        @Header("Authorization") authorization: String? = TokenHelper.authorization,
        @Query("customerId") customerId: Int,
        @Query("pageNo") pageNo: Int,
        @Query("pageSize") pageSize: Int
    ): Flowable<ListDataModelImp<CustomerFinancingBean>>

    /**
     * 战略新兴-投资情况详情
     *
     * @param authorization
     * @return
     */
    @GET("customer/app/customer_extend/show_customerInvestmentInfo")
    fun getCustomerInvestmentInfoDetail(
        @Header("Authorization") authorization: String? = TokenHelper.authorization,
        @Query("id") id: Int
    ): Flowable<BaseDataModel<CustomerInvestmentBean>>


    /**
     * 战略新兴-投资情况列表
     *
     * @param authorization
     * @return
     */
    @GET("customer/app/customer_extend/list_customerInvestmentInfo")
    fun getCustomerInvestmentInfoList(
        @Header("Authorization") authorization: String? = TokenHelper.authorization,
        @Query("customerId") customerId: Int,
        @Query("pageNo") pageNo: Int,
        @Query("pageSize") pageSize: Int
    ): Flowable<ListDataModelImp<CustomerInvestmentBean>>


    /**
     * 战略新兴官网-经营状况详情
     *
     * @param authorization
     * @return
     */
    @GET("customer/app/customer_extend/show_customerFinancialInfo")
    fun getCustomerFinancialInfoDetail(
        @Header("Authorization") authorization: String? = TokenHelper.authorization,
        @Query("id") id: Int
    ): Flowable<BaseDataModel<FinancialInfoBean>>


    /**
     * 战略新兴员官网-经营状况列表
     *
     * @param authorization
     * @return
     */
    @GET("customer/app/customer_extend/listCustomerFinancialInfo")
    fun getCustomerFinancialInfoList(
        @Header("Authorization") authorization: String? = TokenHelper.authorization,
        @Query("customerId") customerId: Int,
        @Query("pageNo") pageNo: Int,
        @Query("pageSize") pageSize: Int
    ): Flowable<ListDataModelImp<FinancialInfoBean>>

    /**
     * 查询ICP详情
     */
    @GET("customer/app/customer_extend/show_customerIcpInfo")
    fun getCustomerIcpInfoDetail(
        @Header("Authorization") authorization: String? = TokenHelper.authorization,
        @Query("id") id: Int
    ): Flowable<BaseDataModel<IcpInfoBean>>

    /**
     * 获取ICP备案列表
     *
     * @param authorization
     * @return
     */
    @GET("customer/app/customer_extend/getCustomerIcpInfo")
    fun getCustomerIcpInfoList(
        @Header("Authorization") authorization: String? = TokenHelper.authorization,
        @Query("customerId") customerId: Int,
        @Query("pageNo") pageNo: Int,
        @Query("pageSize") pageSize: Int
    ): Flowable<ListDataModelImp<IcpInfoBean>>

    //******************************************************* SCRM官网跟进结束********************************************************************

    //******************************************************* SCRM软硬件插件相关Service ********************************************************************
    /**
     * 知识产权专利信息查询
     */
    @GET("customer/app/customer_extend/show_customerPatentInfo")
    fun getPatentInfoDetail(
        @Header("Authorization") authorization: String? = TokenHelper.authorization,
        @Query("id") id: Int
    ): Flowable<BaseDataModel<PatentInfoBean>>

    /**
     * 知识产权专利信息查询
     */
    @GET("customer/app/customer_extend/list_customerPatentInfo")
    fun getPatentInfoList(
        @Header("Authorization") authorization: String? = TokenHelper.authorization,
        @Query("customerId") customerId: Int,
        @Query("pageNo") pageNo: Int,
        @Query("pageSize") pageSize: Int,
    ): Flowable<ListDataModelImp<PatentInfoBean>>

    /**
     * 知识产权软件著作权查询
     */
    @GET("customer/app/customer_extend/show_customerSoftwareCopyright")
    fun getSoftwareCopyrightDetail(
        @Header("Authorization") authorization: String? = TokenHelper.authorization,
        @Query("id") id: Int
    ): Flowable<BaseDataModel<SoftwareCopyrightBean>>

    /**
     * 知识产权软件著作权查询
     */
    @GET("customer/app/customer_extend/list_customerSoftwareCopyright")
    fun getSoftwareCopyrightList(
        @Header("Authorization") authorization: String? = TokenHelper.authorization,
        @Query("customerId") customerId: Int,
        @Query("pageNo") pageNo: Int,
        @Query("pageSize") pageSize: Int,
    ): Flowable<ListDataModelImp<SoftwareCopyrightBean>>

    /**
     * 知识产权商标信息查询
     */
    @GET("customer/app/customer_extend/show_customerTrademarkInfo")
    fun getTrademarkInfoDetail(
        @Header("Authorization") authorization: String? = TokenHelper.authorization,
        @Query("id") id: Int
    ): Flowable<BaseDataModel<TrademarkInfoBean>>

    /**
     * 知识产权商标信息查询
     */
    @GET("customer/app/customer_extend/list_customerTrademarkInfo")
    fun getTrademarkInfoList(
        @Header("Authorization") authorization: String? = TokenHelper.authorization,
        @Query("customerId") customerId: Int,
        @Query("pageNo") pageNo: Int,
        @Query("pageSize") pageSize: Int,
    ): Flowable<ListDataModelImp<TrademarkInfoBean>>

    /**
     * 知识产权作品著作权查询
     */
    @GET("customer/app/customer_extend/show_customerWorksCopyright")
    fun getWorksCopyrightDetail(
        @Header("Authorization") authorization: String? = TokenHelper.authorization,
        @Query("id") id: Int
    ): Flowable<BaseDataModel<WorksCopyrightBean>>

    /**
     * 知识产权作品著作权查询
     */
    @GET("customer/app/customer_extend/list_customerWorksCopyright")
    fun getWorksCopyrightList(
        @Header("Authorization") authorization: String? = TokenHelper.authorization,
        @Query("customerId") customerId: Int,
        @Query("pageNo") pageNo: Int,
        @Query("pageSize") pageSize: Int,
    ): Flowable<ListDataModelImp<WorksCopyrightBean>>

    //******************************************************* SCRM软硬件插件相关Service结束 *****************************************************************

    //*****************************************************V3 失效相关API********************************************
    @POST("customer/app/customer/advancedRules/saveProductInfo")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    fun saveProductInfo(
        @Header("Authorization") authorization: String? = TokenHelper.authorization,
        @Query("jsonStr") jsonStr: String
    ): Flowable<CodeMsgModel>


    /**
     * 检测该用户是否有待处理任务
     */
    @FormUrlEncoded
    @POST("customer/app/customer/checkAppCloseCustomer")
    fun checkIsCanCloseCustomer(
        @Header("Authorization") authorization: String? = TokenHelper.authorization,
        @Field("customerId") customerId: Int
    ): Flowable<CodeMsgModel>

    /**
     * 提交客户离职申请
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("customer/leave/leaveOneCustomer")
    fun decideTurnover(
        @Header("Authorization") authorization: String? = TokenHelper.authorization,
        @Body body: DecideTurnoverParam
    ): Flowable<CodeMsgModel>

    /**
     * 申请关闭潜在客户
     */
    @FormUrlEncoded
    @POST("customer/app/customer/close")
    fun closeCustomer(
        @Header("Authorization") authorization: String? = TokenHelper.authorization,
        @Field("customerId") customerId: Int,
        @Field("causeId") causeId: Int,
        @Field("remark") remark: String
    ): Flowable<CodeMsgAnyModel>

    /**
     * 删除客户
     */
    @FormUrlEncoded
    @POST("customer/app/customer/remove")
    fun deleteCustomer(
        @Header("Authorization") authorization: String? = TokenHelper.authorization,
        @Field("customerId") customerId: String,
        @Field("repeatValidateSubmit") repeatValidateSubmit: Long = 1
    ): Flowable<CodeMsgModel>

    /**
     * 查询该潜在客户下的预约单列表
     */
    @GET("customer/app/appointments/list")
    fun queryAppointmentList(
        @Header("Authorization") authorization: String? = TokenHelper.authorization,
        @Query("businessId") businessId: Long,
        @Query("businessType") businessType: Int
    ): Flowable<BaseDataModel<List<AppointCluesBean>>>

    /**
     * 预约单列表图片
     */
    @GET("office-finder/sale/image/firsts")
    fun getAppointCluesImages(
        @Header("Authorization") authorization: String? = TokenHelper.authorization,
        @Query("businessType") businessType: String,
        @Query("businessIds") businessIds: List<String>
    ): Flowable<BaseDataModel<List<AppointCluesImagesBean>>>
    //*****************************************************V3 失效相关API********************************************
}
