/*
 * Declares the Retrofit HTTP contract the merchant client uses for customer demands and their
 * solutions, solution cost trials, lease order and contract bill details, the room resource tree,
 * follow-up records and several project configuration lookups. Each method only describes a
 * request: Retrofit builds the implementation, and each call returns an RxJava Flowable that
 * performs the request when subscribed and emits the decoded body. Most responses come wrapped in
 * BaseDataModel or CodeMsgModel, but the attachment query decodes a bare ArrayList and the V2
 * demand list decodes ListDataModelImp. Every method fills the Authorization header, and many fill
 * the project id, from TokenHelper through Kotlin default arguments, so token data must be in
 * place before a call is built.
 */
package com.galmera.cloud.merchants.biz.service

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.model.bean.CodeMsgModel
import com.td.framework.model.bean.ListDataModelImp
import com.galmera.cloud.merchants.entity.bean.BillDetailsBean
import com.galmera.cloud.merchants.entity.bean.DemandDetailBean
import com.galmera.cloud.merchants.entity.bean.DemandListBean
import com.galmera.cloud.merchants.entity.bean.DemandSolutionDetailBean
import com.galmera.cloud.merchants.entity.bean.DemandSolutionListBean
import com.galmera.cloud.merchants.entity.bean.DemandVOS
import com.galmera.cloud.merchants.entity.bean.NewOrEditDemand
import com.galmera.cloud.merchants.entity.bean.ResTreeBean
import com.galmera.cloud.merchants.merchant.entity.bean.AttachmentBean
import com.galmera.cloud.merchants.merchant.entity.bean.BillingModeBean
import com.galmera.cloud.merchants.merchant.entity.bean.CostInfoBean
import com.galmera.cloud.merchants.merchant.entity.bean.MerchantClientContractV4Bean
import com.galmera.cloud.merchants.merchant.entity.bean.MerchantClientDemandV4Bean
import com.galmera.cloud.merchants.merchant.entity.dto.RentRiseDto
import com.galmera.cloud.merchants.merchant.entity.dto.TrialDetailDto
import com.galmera.cloud.merchants.merchant.module.common.bean.ResourceInfoBean
import com.galmera.cloud.merchants.merchant.module.solution.bean.SolutionBasicInfo
import com.galmera.cloud.merchants.provider.biz.token.TokenHelper
import com.galmera.cloud.merchants.provider.entity.bean.MerchantGeneralConstantBean
import com.galmera.cloud.merchants.provider.entity.bean.task.TaskFollowUpV4
import com.galmera.cloud.merchants.provider.entity.bean.task.TaskFollowUpV5

import io.reactivex.Flowable

import java.util.ArrayList
import java.util.HashMap

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

interface DemandService {

    /**
     * 1. 新增客户需求
     */
    @FormUrlEncoded
    @POST("customer/app/customer/demand/addCustomerDemand")
    fun addCustomerDemand(
        @Header(value = "Authorization") authorization: String = TokenHelper.getAuthorization(),
        @Field(value = "projectId") projectId: Long = TokenHelper.getProjectId().toLong(),
        @FieldMap map:HashMap<String,Any> )
    : Flowable<CodeMsgModel>

    /**
     * 2. 商谈进度列表
     */
    @GET("customer/app/customer/demand/list_demand")
    fun getDemandList(
        @Header(value = "Authorization") authorization: String = TokenHelper.getAuthorization(),
        @Query(value = "customerId") customerId: String )
    : Flowable<BaseDataModel<DemandListBean>>

    /**
     * 3. 修改客户需求
     */
    @FormUrlEncoded
    @POST("customer/app/customer/demand/modify_demand")
    fun modifyDemand(
        @Header(value = "Authorization") authorization: String = TokenHelper.getAuthorization(),
        @Field(value = "projectId") projectId: Long = TokenHelper.getProjectId().toLong(),
        @FieldMap map:HashMap<String,Any> )
    : Flowable<CodeMsgModel>

    /**
     * 4. 删除客户需求
     */
    @FormUrlEncoded
    @POST("customer/app/customer/demand/delete_demand")
    fun deleteDemand(
        @Header(value = "Authorization") authorization: String = TokenHelper.getAuthorization(),
        @Field(value = "id") id: String )
    : Flowable<CodeMsgModel>

    /**
     * 5. 客户需求详情
     */
    @GET("customer/app/customer/demand/show_customerDemand")
    fun showDemandDetail(
        @Header(value = "Authorization") authorization: String = TokenHelper.getAuthorization(),
        @Query(value = "id") id: String )
    : Flowable<BaseDataModel<DemandDetailBean>>

    /**
     * 6. 新增解决方案
     */
    @FormUrlEncoded
    @POST("customer/app/customer/demand/add_demand_solution")
    fun addDemandSolution(
        @Header(value = "Authorization") authorization: String = TokenHelper.getAuthorization(),
        @Field(value = "projectId") projectId: Long = TokenHelper.getProjectId().toLong(),
        @FieldMap map:HashMap<String,Any> )
            : Flowable<CodeMsgModel>

    /**
     * 7.修改解决方案
     */
    @FormUrlEncoded
    @POST("customer/app/customer/demand/edit_demand_solution")
    fun editDemandSolution(
        @Header(value = "Authorization") authorization: String = TokenHelper.getAuthorization(),
        @FieldMap map:HashMap<String,Any>,
        @FieldMap attachmentMap:HashMap<String,String> )
            : Flowable<CodeMsgModel>

    /**
     * 8.方案详情
     */
    @GET("customer/app/customer/demand/show_demand_solution")
    fun showDemandSolution(
        @Header(value = "Authorization") authorization: String = TokenHelper.getAuthorization(),
        @Query(value = "id") id: String )
            : Flowable<BaseDataModel<DemandSolutionDetailBean>>

    /**
     * 9.解决方案列表
     */
    @GET("customer/app/customer/demand/list_demand_solution")
    fun getDemandSolutionList(
        @Header(value = "Authorization") authorization: String = TokenHelper.getAuthorization(),
        @Query(value = "demandId") demandId: String )
            : Flowable<BaseDataModel<List<DemandSolutionListBean>>>

    /**
     * 12.方案删除
     */
    @FormUrlEncoded
    @POST("customer/app/customer/demand/delete_demand_solution")
    fun deleteDemandSolution(
        @Header(value = "Authorization") authorization: String = TokenHelper.getAuthorization(),
        @Field(value = "id") id: String )
            : Flowable<CodeMsgModel>

    /* ****************** 方案详情 ****************** */
    /**
     * 1.获取方案基本信息
     */
    @GET("customer/app/customer/demand/showSolutionBasicDetail")
    fun getSolutionBasicInfo(
        @Header(value = "Authorization") authorization: String = TokenHelper.getAuthorization(),
        @Query(value = "solutionId") solutionId: String
    ): Flowable<BaseDataModel<SolutionBasicInfo>>

    /**
     * 4.1 试算详情
     */
    @GET("customer/app/customer/demand/showSolutionCost/costInfo/detail")
    fun getSolutionTrialDetail(
        @Header(value = "Authorization") authorization: String = TokenHelper.getAuthorization(),
        @Query(value = "solutionId") solutionId: String
    ): Flowable<BaseDataModel<TrialDetailDto>>

    /**
     * 4.2 试算详情分期详情
     */
    @GET("customer/app/customer/demand/showSolutionCost/costBillInfo/detail")
    fun getSolutionTrailDetail(
        @Header(value = "Authorization") authorization: String = TokenHelper.getAuthorization(),
        @Query("id") id: String?,
        @Query(value = "solutionId") solutionId: String
    ): Flowable<BaseDataModel<BillDetailsBean>>

    /**
     * 2.获取方案资源
     */
    @GET("customer/app/customer/demand/showSolutionRooms")
    fun getSolutionResourceInfo(
        @Header(value = "Authorization") authorization: String = TokenHelper.getAuthorization(),
        @Query(value = "solutionId") solutionId: String
    ): Flowable<BaseDataModel<ArrayList<ResourceInfoBean>>>

    /**
     * 3.1  方案费用信息
     */
    @GET("customer/app/customer/demand/showSolutionCost/costInfo")
    fun getSolutionFeeInfo(
        @Header(value = "Authorization") authorization: String = TokenHelper.getAuthorization(),
        @Query(value = "solutionId") solutionId: String
    ): Flowable<BaseDataModel<CostInfoBean>>

    /**
     * 3.2  获取方案资源升租指标
     */
    @GET("customer/app/customer/demand/showSolutionRooms/rent/detail")
    fun getSolutionRentRise(
        @Header(value = "Authorization") authorization: String = TokenHelper.getAuthorization(),
        @Query(value = "solutionId") solutionId: String
    ): Flowable<BaseDataModel<RentRiseDto>>

    /**
     * First level of the resource tree: the sub-projects of the current project, returned as
     * ResTreeBean nodes. The project goes out under the query name projectID with that
     * capitalisation, unlike the projectId used by the other queries here. Retrofit leaves a null
     * businessType out of the URL instead of sending it empty. The data inside BaseDataModel is
     * itself declared nullable, so callers must handle a null list as well as an empty one.
     */
    @GET("customer/app/customer/demand/getSubProject")
    fun getSubProject(
        @Header(value = "Authorization") authorization: String = TokenHelper.getAuthorization(),
        @Query(value = "projectID") projectID: Long = TokenHelper.getProjectId().toLong(),
        @Query("businessType") businessType: String?
    ): Flowable<BaseDataModel<List<ResTreeBean>?>>

    /**
     * Second level: the buildings of one sub-project, chosen by subId, with the same nullable
     * businessType filter and the same nullable list result as the other tree levels.
     */
    @GET("customer/app/customer/demand/getBuilding")
    fun getBuilding(
        @Header(value = "Authorization") authorization: String = TokenHelper.getAuthorization(),
        @Query(value = "subId") subId: String,
        @Query(value = "businessType") businessType: String?
    ): Flowable<BaseDataModel<List<ResTreeBean>?>>

    /**
     * Third level: the floors of one building, chosen by buildingId; a null businessType is
     * dropped from the query just as in getSubProject.
     */
    @GET("customer/app/customer/demand/getBuildingFloor")
    fun getBuildingFloor(
        @Header(value = "Authorization") authorization: String = TokenHelper.getAuthorization(),
        @Query(value = "buildingId") buildingId: String,
        @Query("businessType") businessType: String?
    ): Flowable<BaseDataModel<List<ResTreeBean>?>>

    /**
     * Lists MerchantGeneralConstantBean entries of the current project filtered by type. A caller
     * that needs another category must pass type explicitly; otherwise the default 4 goes out.
     * Unlike the tree queries, the list here is not declared nullable.
     */
    @GET("customer/app/customer/demand/listByName")
    fun getListByName(
        @Header(value = "Authorization") authorization: String = TokenHelper.getAuthorization(),
        @Query(value = "projectId") projectId: Long = TokenHelper.getProjectId().toLong(),
        @Query(value = "type") type: Int = 4//复选框
    ): Flowable<BaseDataModel<List<MerchantGeneralConstantBean>>>

    /**
     * Leaf level of the tree: the rooms on one floor, chosen by floorId, again with an optional
     * businessType and a possibly null list.
     */
    @GET("customer/app/customer/demand/getBuildingFloorRoom")
    fun getBuildingFloorRoom(
        @Header(value = "Authorization") authorization: String = TokenHelper.getAuthorization(),
        @Query(value = "floorId") floorId: String,
        @Query("businessType") businessType: String?
    ): Flowable<BaseDataModel<List<ResTreeBean>?>>

    /**
     * Instalment bill detail of one lease order, looked up by the bill id alone, with no project
     * id sent. It decodes the same BillDetailsBean as getScaleContractDetail for contracts and
     * getSolutionTrailDetail for demand solutions. Only the path prefix, trade/app/order versus
     * trade/app/contract, tells this order query apart from the contract one. The solution variant
     * differs in taking a nullable id, which is omitted when null, plus a solutionId.
     */
    @GET("trade/app/order/rent/costInfo/costBillInfo/detail")
    fun getOrderLeaseDetail(
        @Header(value = "Authorization") authorization: String = TokenHelper.getAuthorization(),
        @Query("id") id: String
    ): Flowable<BaseDataModel<BillDetailsBean>>

    // 分期详情
    @GET("trade/app/contract/rent/costInfo/costBillInfo/detail")
    fun getScaleContractDetail(
        @Header(value = "Authorization") authorization: String = TokenHelper.getAuthorization(),
        @Query("id") id: String
    ): Flowable<BaseDataModel<BillDetailsBean>>

    /**
     *  试算列表
     * 租赁订单
     */
    @GET("trade/app/order/rent/costInfo/detail")
    fun getLeaseOrderTrialDetail(
        @Header(value = "Authorization") authorization: String = TokenHelper.getAuthorization(),
        @Query("orderId") orderId: String,
        @Query(value = "projectId") projectId: String = TokenHelper.getProjectId()
    ): Flowable<BaseDataModel<TrialDetailDto>>

    /*
        * 租赁合同
        */
    @GET("trade/app/contract/rent/costInfo/detail")
    fun getLeaseContractTrialDetail(
        @Header(value = "Authorization") authorization: String = TokenHelper.getAuthorization(),
        @Query("contractId") contractId: String,
        @Query(value = "projectId") projectId: String = TokenHelper.getProjectId()
    ): Flowable<BaseDataModel<TrialDetailDto>>


    /**
     * 客户详情-租赁信息
     */
    @GET("customer/app/customer/detail/hotRentAndSaleList")
    fun getContractListV4(
        @Header(value = "Authorization") authorization: String = TokenHelper.getAuthorization(),
        @Query("customerId") customerId: String,
        @Query(value = "projectId") projectId: String
    ): Flowable<BaseDataModel<MerchantClientContractV4Bean>>

    /**
     * 客户详情-商谈进展
     */
    @GET("customer/app/customer/demand/list_demand_top2")
    fun getDemandListV4(
        @Header(value = "Authorization") authorization: String = TokenHelper.getAuthorization(),
        @Query(value = "customerId") customerId: String,
        @Query(value = "projectId") projectId: String
    ): Flowable<BaseDataModel<MerchantClientDemandV4Bean>>

    /**
     * 客户详情-跟进记录
     */
    @GET("/customer/customer_follow_up_task/getCustomerFollowInfo")
    fun getFollowUpListV4(
        @Header(value = "Authorization") authorization: String = TokenHelper.getAuthorization(),
        @Query("businessId") businessId: String,
        @Query("businessType") businessType: String
    ): Flowable<BaseDataModel<TaskFollowUpV4>>

    /**
     * 跟进记录
     */
    @GET("/customer/app/customerFollowUpTask/list")
    fun getFollowUpListV5(
        @Header(value = "Authorization") authorization: String = TokenHelper.getAuthorization(),
        @Query("projectId") projectId: String = TokenHelper.getProjectId(),
        @Query("businessId") businessId: String,
        @Query("businessType") businessType: String
    ): Flowable<BaseDataModel<TaskFollowUpV5>>

    /**
     * Reads a general configuration entry for the current project and decodes it as
     * NewOrEditDemand; only the token and the numeric project id are sent, so the answer depends
     * on the project alone. The lookups after it follow the same pattern. getConfigType also sends
     * configType 3 and the companyId from TokenHelper.getTokenInfo(), and that query parameter is
     * omitted when token info or its companyId is null. getDemandListV2 posts a RequestBody the
     * caller builds, under a fixed JSON content-type header.
     */
    @GET("system/system/SysGeneralConfig/getGeneralConfig/leaseOrLease")
    fun isLeaseOrLease(
        @Header(value = "Authorization") authorization: String = TokenHelper.getAuthorization(),
        @Query("projectId") projectId: Long = TokenHelper.getProjectId().toLong()
    ): Flowable<BaseDataModel<NewOrEditDemand>>


    /**
     *  试算字段配置
     * 租赁分期-订单
     */
    @GET("trade/app/order/rent/costchargetype")
    fun getBillingMode(
        @Header(value = "Authorization") authorization: String = TokenHelper.getAuthorization(),
        @Query("id") id: String): Flowable<BaseDataModel<List<BillingModeBean>>>

    /**
     *  试算字段配置
     * 租赁分期-合同
     */
    @GET("trade/app/contract/rent/costchargetype")
    fun getBillingModeContract(
        @Header(value = "Authorization") authorization: String = TokenHelper.getAuthorization(),
        @Query("id") id: String): Flowable<BaseDataModel<List<BillingModeBean>>>

    /**
     *  保证金的动态配置
     */
    @GET("system/companySystemConfig/getConfigMapByCompanyIdAndConfigType")
    fun getConfigType(
        @Header(value = "Authorization") authorization: String = TokenHelper.getAuthorization(),
        @Query(value = "projectId") projectId: Long = TokenHelper.getProjectId().toLong(),
        @Query(value = "configType") configType: Int = 3,
        @Query(value = "companyId") companyId: Int? = TokenHelper.getTokenInfo()?.companyId): Flowable<BaseDataModel<Map<String, String>>>


    /**
     * 查询组件附件数据
     */
    @GET("system/service/attachmentV2/query/bussinessIs")
    fun getAttachList(
        @Header(value = "Authorization") authorization: String = TokenHelper.getAuthorization(),
        @Query(value = "businessId") businessId: String,
        @Query(value = "businessName") businessName: String
    ): Flowable<ArrayList<AttachmentBean>>


    /**
     * 我负责的客户列表
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("customer/app/customer/demand/list_demandV2")
    fun getDemandListV2(
        @Header(value = "Authorization") authorization: String = TokenHelper.getAuthorization(),
        @Body body: RequestBody): Flowable<ListDataModelImp<DemandVOS?>>

}
