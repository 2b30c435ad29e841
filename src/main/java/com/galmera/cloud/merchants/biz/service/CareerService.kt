package com.galmera.cloud.merchants.biz.service

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.model.bean.ListDataModelImp
import com.galmera.cloud.merchants.entity.bean.CareerHeadBean
import com.galmera.cloud.merchants.entity.bean.CareerTabBean
import com.galmera.cloud.merchants.entity.bean.EnterpriseQueryBean
import com.galmera.cloud.merchants.entity.bean.EnterpriseQueryDetailBean
import com.galmera.cloud.merchants.entity.bean.MultiplexUrgingCollectionBean
import com.galmera.cloud.merchants.entity.bean.NearbyEnterpriseParentBean
import com.galmera.cloud.merchants.entity.bean.OverdueListBean
import com.galmera.cloud.merchants.entity.bean.UrgingCollectionBean
import com.galmera.cloud.merchants.entity.bean.UrgingRecordListBean
import com.galmera.cloud.merchants.entity.bean.UrgingRentCollectDetailsBean
import com.galmera.cloud.merchants.entity.param.NearbyEnterpriseParam
import com.galmera.cloud.merchants.entity.param.SalesQueryUrgeListParam
import com.galmera.cloud.merchants.entity.param.UrgingCollectionMainParam
import com.galmera.cloud.merchants.entity.param.UrgingCollectionPdfParam
import com.galmera.cloud.merchants.merchant.entity.bean.EnterpriseCertificationBean
import com.galmera.cloud.merchants.merchant.entity.bean.EnterprisePatentInfoBean
import com.galmera.cloud.merchants.merchant.entity.bean.EnterpriseSoftwareCopyrightBean
import com.galmera.cloud.merchants.merchant.entity.bean.EnterpriseTrademarkBean
import com.galmera.cloud.merchants.merchant.entity.bean.ExecuteInformationBean
import com.galmera.cloud.merchants.merchant.entity.bean.NewsPublicOpinionBean
import com.galmera.cloud.merchants.merchant.entity.bean.UntrustworthyInfoBean
import com.galmera.cloud.merchants.merchant.entity.bean.UrgingPaymentBean
import com.galmera.cloud.merchants.provider.biz.token.TokenHelper

import io.reactivex.Flowable

import java.util.ArrayList

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * 事务
 */
interface CareerService {

    /**
     * 获取事务tab
     */
    @GET("/customerQuery/sysAppTodoComponentUserRef/queryCurrentUserComponentList")
    fun getAgencyFollowApp(@Header("Authorization") token: String = TokenHelper.getAuthorization(),
                           @Query("projectId") projectId: Long = TokenHelper.getProjectId().toLong()): Flowable<BaseDataModel<List<CareerTabBean>>>

    /**
     * 临期合同
     */
    @GET("/trade/contractExpire/will/page")
    fun queryContractPageListApp(@Header("Authorization") token: String = TokenHelper.getAuthorization(),
                                 @Query("projectId") projectId: Long = TokenHelper.getProjectId().toLong(),
                                 @Query("pageNo") pageNo: Int,
                                 @Query("pageSize") pageSize: Int): Flowable<ListDataModelImp<OverdueListBean>>


    /**
     * 临期合同（V1改组合API)
     */
    @GET("trade/contract/cooperate_business/list")
    fun queryContractPageListAppV1(
        @Header("Authorization") token: String = TokenHelper.getAuthorization(),
        @Query("projectId") projectId: Long = TokenHelper.getProjectId().toLong(),
        @Query("pageNo") pageNo: Int,
        @Query("pageSize") pageSize: Int,
        @Query("tableKey") tableKey: String = "contract_will_due_list",
        @Query("isPagination") isPagination: Int = 1,
        @Query("isQueryData") isQueryData: String = "true",
        @Query("overDueFlag") overDueFlag: Int = 0,
    ): Flowable<ListDataModelImp<OverdueListBean>>

    /**
     * 租金代收
     */
    @GET("/finance/press/app/list")
    fun pressList(@Header("Authorization") token: String = TokenHelper.getAuthorization(),
                  @Query("projectId") projectId: Long = TokenHelper.getProjectId().toLong(),
                  @Query("pageNo") pageNo: Int,
                  @Query("pageSize") pageSize: Int = 10,
                  @Query("payLateDaysStart") payLateDaysStart: String,
                  @Query("payLateDaysEnd") payEndDateEnd: String,
                  @Query("useType") useType: String,
                  @Query("sortKey") sortKey: String = "payLateDays",
                  @Query("sortBy") sortBy: String,
                  @Query("property") property: String?): Flowable<BaseDataModel<MultiplexUrgingCollectionBean>>

    /**
     * 租金代收
     */
    @GET("/finance/press/app/rentList")
    fun rentList(@Header("Authorization") token: String = TokenHelper.getAuthorization(),
                 @Query("projectId") projectId: Long = TokenHelper.getProjectId().toLong(),
                 @Query("pageNo") pageNo: Int,
                 @Query("pageSize") pageSize: Int = 10,
                 @Query("payEndDateStart") payEndDateStart: String,
                 @Query("payEndDateEnd") payEndDateEnd: String,
                 @Query("useType") useType: String,
                 @Query("sendFlag") sendFlag: String,
                 @Query("property") property: String?): Flowable<BaseDataModel<MultiplexUrgingCollectionBean>>

    /**
     * 待办数量
     */
    @GET("/customer/app/customerFollowUpTask/count")
    fun getCustomerFollowUpTask(@Header("Authorization") token: String = TokenHelper.getAuthorization(),
                                @Query("projectId") projectId: Long = TokenHelper.getProjectId().toLong()): Flowable<BaseDataModel<CareerHeadBean>>

    /**
     * 租金催收 详情
     */
    @GET("/finance/press/app/rent/detail")
    fun getRentNoticeDetail(@Header("Authorization") token: String = TokenHelper.getAuthorization(),
                            @Query("projectId") projectId: Long = TokenHelper.getProjectId().toLong(),
                            @Query("id") id: Long): Flowable<BaseDataModel<UrgingRentCollectDetailsBean>>

    /**
     * 代收详情
     */
    @GET("/finance/press/app/list/detail")
    fun getRentDetail(@Header("Authorization") token: String = TokenHelper.getAuthorization(),
                      @Query("projectId") projectId: Long = TokenHelper.getProjectId().toLong(),
                      @Query("id") id: Long,
                      @Query("property") property: String?): Flowable<BaseDataModel<UrgingRentCollectDetailsBean>>

    /**
     * 销售详情
     */
    @GET("/sales/app/bill/queryUrgeInfoDetail")
    fun getSaleDetail(@Header("Authorization") token: String = TokenHelper.getAuthorization(),
                      @Query("projectId") projectId: Long = TokenHelper.getProjectId().toLong(),
                      @Query("contractId") id: Long): Flowable<BaseDataModel<UrgingRentCollectDetailsBean>>

    /**
     * 用途类型下拉
     */
    @GET("/trade/press/useTypeList")
    fun useTypeList(@Header("Authorization") token: String = TokenHelper.getAuthorization(),
                    @Query("projectId") projectId: Long = TokenHelper.getProjectId().toLong()): Flowable<BaseDataModel<MutableList<UrgingPaymentBean>>>

    /**
     * 账单类型下拉
     */
    @GET("/sales/sale/saleConstantsListV2")
    fun saleConstantsListV2(@Header("Authorization") token: String = TokenHelper.getAuthorization(),
                            @Query("projectId") projectId: Long = TokenHelper.getProjectId().toLong(),
                            @Query("constantType") constantType: String = "3",
                            @Query("companyId") companyId: String = "2"): Flowable<BaseDataModel<MutableList<UrgingPaymentBean>>>


    /**
     * 销售催收列表
     */
    @POST("/sales/app/bill/queryUrgeList")
    fun queryUrgeList(
        @Header("Authorization") token: String = TokenHelper.getAuthorization(),
        @Body salesQueryUrgeListParam: SalesQueryUrgeListParam
    ): Flowable<BaseDataModel<MultiplexUrgingCollectionBean>>

    /**
     * 销售催收列表
     */
    @POST("/sales/app/bill/queryBillNoticeList")
    fun queryBillNoticeList(@Header("Authorization") token: String = TokenHelper.getAuthorization(),
                            @Body urgingCollectionMainParam: UrgingCollectionMainParam): Flowable<BaseDataModel<MultiplexUrgingCollectionBean>>

    /**
     * 催收小组列表
     */
    @FormUrlEncoded
    @POST("trade/press/getNoticeRecord")
    fun getNoticeRecord(@Header("Authorization") token: String = TokenHelper.getAuthorization(),
                        @Field("contractId") contractId: Long,
                        @Field("billId") billId: Long): Flowable<BaseDataModel<MutableList<UrgingRecordListBean>>>


    /**
     * 查询WC、PC的通知单详情
     */
    @GET("/customerQuery/print/wx/config/render")
    fun wxConfigRender(@Header("Authorization") token: String = TokenHelper.getAuthorization(),
                       @Query("projectId") projectId: Long = TokenHelper.getProjectId().toLong(),
                       @Query("businessId") id: Long, @Query("type") type: Int): Flowable<BaseDataModel<UrgingRentCollectDetailsBean>>


    /**
     * 查询PC、WC的通知单详情
     */
    @POST("/customerQuery/print/searchModelAndPrint")
    fun searchModelAndPrint(@Header("Authorization") token: String = TokenHelper.getAuthorization(),
                            @Body param: UrgingCollectionPdfParam): Flowable<BaseDataModel<UrgingRentCollectDetailsBean>>

    /**
     * 查询列表下的通知单详情
     */
    @GET("/customerQuery/app/home_page/show")
    fun getUrgingCollectionBean(@Header("Authorization") token: String = TokenHelper.getAuthorization(),
                                @Query("projectId") projectId: Long = TokenHelper.getProjectId().toLong(),
                                @Query("contractId") contractId: Long,
                                @Query("noticeType") noticeType: Int = 2): Flowable<BaseDataModel<UrgingCollectionBean>>

    /**
     * 通知单分页列表
     */
    @GET("customerQuery/app/home_page/listPressPage")
    fun getListPressPage(@Header("Authorization") token: String = TokenHelper.getAuthorization(),
                         @Query("contractName") contractName: String = "",
                         @Query("pageNumber") pageNo: Int,
                         @Query("pageSize") pageSize: Int,
                         @Query("noticeType") noticeType: Int = 2,
                         @Query("projectId") projectId: Long = TokenHelper.getProjectId().toLong(),
                         @Query("payLateDaysType") payLateDaysType: String = ""): Flowable<ListDataModelImp<UrgingCollectionBean>>

    /**
     * 打印 租金通知单
     */
    @FormUrlEncoded
    @POST("/customerQuery/print/printPayNotice")
    fun printPayNotice(@Header("Authorization") token: String = TokenHelper.getAuthorization(),
                       @Field("businessId") id: String,
                       @Field("modelId") modelId: String = "105",
                       @Field("fileType") fileType: String = "pdf",
                       @Field("noticeNowPaymentDeadline") noticeNowPaymentDeadline: String): Flowable<BaseDataModel<UrgingRentCollectDetailsBean>>

    /**
     * 打印 收费通知单
     */
    @FormUrlEncoded
    @POST("/customerQuery/print/printCollectionModel")
    fun printCollectionModel(@Header("Authorization") token: String = TokenHelper.getAuthorization(),
                             @Field("businessId") id: String,
                             @Field("modelId") modelId: String = "105",
                             @Field("fileType") fileType: String = "pdf",
                             @Field("noticeNowPaymentDeadline") noticeNowPaymentDeadline: String): Flowable<BaseDataModel<UrgingRentCollectDetailsBean>>

    /**
     * 打印 费用通知单
     */
    @FormUrlEncoded
    @POST("/customerQuery/print/printCollectionNotice")
    fun printCollectionNotice(@Header("Authorization") token: String = TokenHelper.getAuthorization(),
                              @Field("businessId") id: String,
                              @Field("modelId") modelId: String = "105",
                              @Field("fileType") fileType: String = "pdf",
                              @Field("noticeNowPaymentDeadline") noticeNowPaymentDeadline: String): Flowable<BaseDataModel<UrgingRentCollectDetailsBean>>

    /**
     * 打印 收款凭证
     */
    @FormUrlEncoded
    @POST("/customerQuery/print/printReceiveModel")
    fun printReceiveModel(@Header("Authorization") token: String = TokenHelper.getAuthorization(),
                          @Field("businessId") id: String,
                          @Field("modelId") modelId: String = "105",
                          @Field("fileType") fileType: String = "pdf",
                          @Field("noticeNowPaymentDeadline") noticeNowPaymentDeadline: String): Flowable<BaseDataModel<UrgingRentCollectDetailsBean>>

    /**
     * 修改事务顺序
     */
    @POST("/customerQuery/sysAppTodoComponentUserRef/updateCurrentUserComponentList")
    fun updateCurrentUserComponentList(@Header("Authorization") token: String = TokenHelper.getAuthorization(),
                                       @Body dataList: ArrayList<CareerTabBean>): Flowable<BaseDataModel<Any>>

    /**
     * 附近企业
     */
    @POST("customer/app/qixinbao/getEnterprisesByPoint")
    fun getNearbyEnterpriseList(@Header("Authorization") token: String = TokenHelper.getAuthorization(),
                                @Body body: NearbyEnterpriseParam): Flowable<BaseDataModel<NearbyEnterpriseParentBean>>

    /**
     * 高管信息
     */
    @GET("customer/app/customer_expansion_function/query_customer_business")
    fun getEnterpriseQueryDetail(@Header("Authorization") token: String = TokenHelper.getAuthorization(),
                                 @Query("name") name: String): Flowable<BaseDataModel<EnterpriseQueryDetailBean>>

    /**
     * 高管信息列表
     */
    @GET("customer/app/customer_expansion_function/page")
    fun getEnterpriseQuerySearch(@Header("Authorization") token: String = TokenHelper.getAuthorization(),
                                 @Query("name") name: String, @Query("pageNo") pageNo: Int,
                                 @Query("pageSize") pageSize: Int): Flowable<ListDataModelImp<EnterpriseQueryBean>>


    /**
     * 证件列表
     */
    @GET("customer/app/qixinbao/detail")
    fun getCertList(@Header("Authorization") token: String = TokenHelper.getAuthorization(),
                    @Query("name") name: String, @Query("type") type: String,
                    @Query("pageNum") pageNum: Int): Flowable<ListDataModelImp<EnterpriseCertificationBean>>

    /**
     * 失信信息列表
     */
    @GET("customer/app/qixinbao/detail")
    fun getUntrustworthyInfo(@Header("Authorization") token: String = TokenHelper.getAuthorization(),
                             @Query("name") name: String, @Query("type") type: String,
                             @Query("pageNum") pageNum: Int): Flowable<ListDataModelImp<UntrustworthyInfoBean>>

    /**
     * 被执行信息列表
     */
    @GET("customer/app/qixinbao/detail")
    fun getExecutedInfo(@Header("Authorization") token: String = TokenHelper.getAuthorization(),
                        @Query("name") name: String, @Query("type") type: String,
                        @Query("pageNum") pageNum: Int): Flowable<ListDataModelImp<ExecuteInformationBean>>

    /**
     * 新闻舆情列表
     */
    @GET("customer/app/qixinbao/detail")
    fun getNewsPublicOpinion(@Header("Authorization") token: String = TokenHelper.getAuthorization(),
                             @Query("name") name: String, @Query("type") type: String,
                             @Query("pageNum") pageNum: Int): Flowable<ListDataModelImp<NewsPublicOpinionBean>>

    /**
     * 专利证书列表
     */
    @GET("customer/app/qixinbao/detail")
    fun getPatentInfoList(@Header("Authorization") token: String = TokenHelper.getAuthorization(),
                          @Query("name") name: String, @Query("type") type: String,
                          @Query("pageNum") pageNum: Int): Flowable<ListDataModelImp<EnterprisePatentInfoBean>>

    /**
     * 软件著作权列表
     */
    @GET("customer/app/qixinbao/detail")
    fun getSoftwareCopyrightList(@Header("Authorization") token: String = TokenHelper.getAuthorization(),
                                 @Query("name") name: String, @Query("type") type: String,
                                 @Query("pageNum") pageNum: Int): Flowable<ListDataModelImp<EnterpriseSoftwareCopyrightBean>>

    /**
     * 作品著作权列表
     */
    @GET("customer/app/qixinbao/detail")
    fun getWorkwareCopyrightList(@Header("Authorization") token: String = TokenHelper.getAuthorization(),
                                 @Query("name") name: String, @Query("type") type: String,
                                 @Query("pageNum") pageNum: Int): Flowable<ListDataModelImp<EnterpriseSoftwareCopyrightBean>>

    /**
     * 商标证书列表
     */
    @GET("customer/app/qixinbao/detail")
    fun getTrademarkInfo(@Header("Authorization") token: String = TokenHelper.getAuthorization(),
                         @Query("name") name: String, @Query("type") type: String,
                         @Query("pageNum") pageNum: Int): Flowable<ListDataModelImp<EnterpriseTrademarkBean>>

}
