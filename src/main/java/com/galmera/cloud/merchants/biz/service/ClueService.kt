package com.galmera.cloud.merchants.biz.service

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.model.bean.CodeMsgModel
import com.td.framework.model.bean.ListDataModelImp
import com.galmera.cloud.merchants.entity.bean.AllIndustryCategoryBean
import com.galmera.cloud.merchants.entity.bean.AppointCluesBean
import com.galmera.cloud.merchants.entity.bean.AssignedBean
import com.galmera.cloud.merchants.entity.bean.ClueDetailsBean
import com.galmera.cloud.merchants.entity.bean.ClueDetailsV3Bean
import com.galmera.cloud.merchants.entity.bean.CountryBean
import com.galmera.cloud.merchants.entity.bean.DispenseClueBean
import com.galmera.cloud.merchants.entity.bean.FieldBean
import com.galmera.cloud.merchants.entity.bean.FieldsByCustomerBean
import com.galmera.cloud.merchants.entity.bean.SourceChannelAndIntentionalPhaseBean
import com.galmera.cloud.merchants.entity.bean.ToBeAssignedBean
import com.galmera.cloud.merchants.merchant.module.general.entity.bean.ChannelCompanyBean
import com.galmera.cloud.merchants.provider.biz.token.TokenHelper
import io.reactivex.Flowable
import java.util.HashMap
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 *描述： 线索
 */
interface ClueService {
    /**
     * 根据线索Id删除线索
     * @param authorization String
     * @param cueId String
     * @return Flowable<CodeMsgModel>
     */
    @FormUrlEncoded
    @POST("customer/app/cueManagement/deleteCueById")
    fun deleteCueById(@Header("Authorization") authorization: String = TokenHelper.getAuthorization(),
                      @Field("cueId") cueId: String,
                      @Field("repeatValidateSubmit") repeatValidateSubmit: Long = 1L
    ): Flowable<CodeMsgModel>

    /**
     * 得到（我的客户和公共资源池）
     * @param authorization String
     * @param projectId Long
     * @param pageNo Int
     * @param pageSize Int
     * @param map HashMap<String, Any?>
     * @return Flowable<ListDataModelImp<AssignedBean>>
     */
    @GET("customer/app/customer/getCustomerInfoPageInfo")
    fun getCustomerOrPublicResPool(@Header("Authorization") authorization: String = TokenHelper.getAuthorization(),
                                   @Query("projectId") projectId: Long = TokenHelper.getProjectId().toLong(),
                                   @Query("pageNo") pageNo: Int,
                                   @Query("pageSize") pageSize: Int,
                                   @QueryMap map: HashMap<String, Any?>
    ): Flowable<ListDataModelImp<AssignedBean>>

    /**
     * 获取新建客户的字段
     * @param authorization
     * @param projectId
     * @param intentionStageId    意向阶段id
     * @param fieldType    固定为1
     * @param customerId   编辑时,把客户id传过来,显示客户当前值(不传时,使用默认值)
     */
    @GET("/customer/app/customer/advancedRules/getMandatoryFields")
    fun getMandatoryFields(@Header("Authorization") authorization: String = TokenHelper.getAuthorization(),
                           @Query("projectId") projectId: String = TokenHelper.getProjectId(),
                           @Query("intentionStageId") intentionStageId: String,
                           @Query("fieldType") fieldType: Int,
                           @Query("customerId") customerId: String
    ): Flowable<BaseDataModel<List<FieldBean>>>

    /** The same request read as whole field definitions with their values (the add-customer form). */
    @GET("/customer/app/customer/advancedRules/getMandatoryFields")
    fun getMandatoryFieldDetails(@Header("Authorization") authorization: String = TokenHelper.getAuthorization(),
                                 @Query("projectId") projectId: String = TokenHelper.getProjectId(),
                                 @Query("intentionStageId") intentionStageId: String,
                                 @Query("fieldType") fieldType: Int,
                                 @Query("customerId") customerId: String
    ): Flowable<BaseDataModel<List<com.galmera.cloud.merchants.entity.bean.FieldsByCustomerBean>>>

    /**
     * 获取新建客户的字段
     * @method getFieldsByCustomer
     * @param authorization
     * @param projectId
     */
    @GET("/customer/app/customer/field/getFieldsByCustomer")
    fun getFieldsByCustomer(@Header("Authorization") authorization: String = TokenHelper.getAuthorization(),
                            @Query("projectId") projectId: String = TokenHelper.getProjectId(),
    ): Flowable<BaseDataModel<List<FieldsByCustomerBean>>>

    /**
     * 线索分派记录
     * @param authorization String
     * @param processorName String
     * @param projectId Long
     * @param name String
     * @param onlyFollow String
     * @param intentionalPhaseName String
     * @param sourceChannelName String
     * @param allField String
     * @param sortField String
     * @param appointmentStatus String
     * @param sort String
     * @param startCreateTime String
     * @param endCreateTime String
     * @param pageNo Int
     * @param pageSize Int
     * @param dateSortType String
     * @return Flowable<ListDataModelImp<AssignedBean>>
     */
    @GET("customer/app/cueManagement/getAllocatedCuePageInfo")
    fun getAllocatedCuePageInfo(@Header("Authorization") authorization: String = TokenHelper.getAuthorization(),
                                @Query("processorName") processorName: String,
                                @Query("projectId") projectId: Long = TokenHelper.getProjectId().toLong(),
                                @Query("name") name: String,
                                @Query("onlyFollow") onlyFollow: String,
                                @Query("intentionalPhaseName") intentionalPhaseName: String,
                                @Query("sourceChannel") sourceChannelName: String,
                                @Query("allField") allField: String,
                                @Query("sortField") sortField: String,
                                @Query("appointmentStatus") appointmentStatus: String,
                                @Query("sort") sort: String,
                                @Query("startCreateTime") startCreateTime: String,
                                @Query("endCreateTime") endCreateTime: String,
                                @Query("pageNo") pageNo: Int,
                                @Query("dateSortType") dateSortType: String,
                                @Query("pageSize") pageSize: Int

    ): Flowable<ListDataModelImp<AssignedBean>>

    /**
     *  获取线索Id得到线索详情
     * @param authorization
     * @param cueId 线索Id
     * @return ClueDetailsBean
     */
    @GET("customer/app/cueManagement/getCueDetail")
    fun getCueDetail(
            @Header("Authorization") authorization: String = TokenHelper.getAuthorization(),
            @Query("cueId") cueId: String
    ): Flowable<BaseDataModel<ClueDetailsBean>>

    /**
     *  获取线索Id得到线索详情
     * @param authorization
     * @param cueId 线索Id
     * @return ClueDetailsV3Bean
     */
    @GET("customer/app/cueManagement/getCueDetailV2")
    fun getCueDetailV2(
            @Header("Authorization") authorization: String = TokenHelper.getAuthorization(),
            @Query("cueId") cueId: String
    ): Flowable<BaseDataModel<ClueDetailsV3Bean>>

    /**
     * 编辑客户时,添加下次跟进预约,需要获取预约信息
     * @param authorization String
     * @param businessId Long 这里是客户Id
     * @param businessType Int 业务类型	1线索 2客户
     * @return Flowable<BaseDataModel<List<AppointCluesBean>>>
     */
    @GET("customer/app/appointments/list")
    fun queryAppointmentList(@Header("Authorization") authorization: String = TokenHelper.getAuthorization(),
                             @Query("businessId") businessId: Long,
                             @Query("businessType") businessType: Int

    ): Flowable<BaseDataModel<List<AppointCluesBean>>>

    /**
     * 搜索经理
     * @method querySearchManager
     * @param authorization
     * @param projectId
     */
    @GET("/user/app/uaa_user/searchManagers")
    fun querySearchManager(@Header("Authorization") authorization: String = TokenHelper.getAuthorization(),
                           @Query("projectId") projectId: Long = TokenHelper.getProjectId().toLong(),
                           @Query("searchKeys") searchKeys: String?,
                           @Query("managerNo") managerNo: String?,
                           @Query("operationCode") operationCode: String?
    ): Flowable<BaseDataModel<List<DispenseClueBean>>>

    /**
     * 得到渠道来源下的办公室名称
     * @param authorization String
     * @param projectId Long
     * @param channelId String 当前线索选择的办公室Id
     * @param sourceChannelId Long
     * @param keyword String
     * @param pageNo Int
     * @param pageSize Int
     * @return Flowable<ListDataModelImp<ChannelCompanyBean>>
     */
    @GET("customer/app/cue/channel")
    fun queryChannelCompanyList(@Header("Authorization") authorization: String = TokenHelper.getAuthorization(),
                                @Query("projectId") projectId: Long = TokenHelper.getProjectId().toLong(),
                                @Query("sourceChannelId") sourceChannelId: Long,
                                @Query("channelId") channelId: String = "",
                                @Query("name") keyword: String = "",
                                @Query("pageNo") pageNo: Int,
                                @Query("pageSize") pageSize: Int
    ): Flowable<ListDataModelImp<ChannelCompanyBean>>

    /**
     * 分派线索
     * @method allotCue
     * @param authorization
     * @param cueIdArray
     * @param managerNo
     */
    @FormUrlEncoded
    @POST("customer/app/cueManagement/allotCue")
    fun allotCue(@Header("Authorization") authorization: String = TokenHelper.getAuthorization(),
                 @Field("cueIdArray") cueIdArray: IntArray,
                 @Field("managerNo") managerNo: String?
    ): Flowable<CodeMsgModel>

    /**
     * 将线索转预约
     * @method allotManager
     * @param authorization
     * @param projectId
     */
    @FormUrlEncoded
    @POST("/customer/app/appointments/submit/relateCustomer")
    fun allotManager(@Header("Authorization") authorization: String = TokenHelper.getAuthorization(),
                     @Field("projectId") projectId: Long = TokenHelper.getProjectId().toLong(),
                     @Field("customerAppointmentId") customerAppointmentId: String?,
                     @Field("managerNo") managerNo: String?,
                     @Field("customerId") customerId: String?,
                     @Field("businessType") businessType: Int?
    ): Flowable<CodeMsgModel>

    /**
     * 变更预约跟进人
     * @method appointmentDispenseCustomer
     * @param authorization
     * @param customerAppointmentId
     * @param managerNo
     */
    @FormUrlEncoded
    @POST("customer/app/appointments/allot/relateCustomer")
    fun appointmentDispenseCustomer(@Header("Authorization") authorization: String = TokenHelper.getAuthorization(),
                                    @Field("customerAppointmentId") customerAppointmentId: String?,
                                    @Field("managerNo") managerNo: String?
    ): Flowable<CodeMsgModel>

    /**
     * 新建线索
     * @method saveCue
     * @param authorization
     * @param projectId
     */
    @FormUrlEncoded
    @POST("customer/app/cueManagement/saveCue")
    fun saveCue(@Header("Authorization") authorization: String = TokenHelper.getAuthorization(),
                @Field("projectId") projectId: Long = TokenHelper.getProjectId().toLong(),
                @FieldMap map: HashMap<String, Any>
    ): Flowable<CodeMsgModel>

    /**
     * 编辑线索
     * @method updateClue
     * @param authorization
     * @param map
     */
    @FormUrlEncoded
    @POST("customer/app/cueManagement/updateCue")
    fun updateClue(@Header("Authorization") authorization: String = TokenHelper.getAuthorization(),
                   @FieldMap map: HashMap<String, Any>
    ): Flowable<CodeMsgModel>

    /**
     * 得到经营品类
     * @param authorization String
     * @param projectId String
     * @return Flowable<BaseDataModel<List<AllIndustryCategoryBean>>>
     */
    @GET("customer/app/cueManagement/getAllIndustryCategory")
    fun getAllIndustryCategory(@Header("Authorization") authorization: String = TokenHelper.getAuthorization(),
                               @Query("projectId") projectId: String = TokenHelper.getProjectId()
    ): Flowable<BaseDataModel<List<AllIndustryCategoryBean>>>

    /**
     * 线索转客户
     * @param authorization String
     * @param projectId Long
     * @param map HashMap<String, Any>
     * @return Flowable<CodeMsgModel>
     */
    @FormUrlEncoded
    @POST("customer/app/cueManagement/turnAppCustomerById")
    fun turnAppCustomerById(
            @Header("Authorization") authorization: String = TokenHelper.getAuthorization(),
            @Field("projectId") projectId: Long = TokenHelper.getProjectId().toLong(),
            @FieldMap map: HashMap<String, Any>
    ): Flowable<CodeMsgModel>

    /**
     * 获取公共资源池
     * @param authorization String
     * @param projectId Long
     * @param pageNo Int
     * @param pageSize Int
     * @param map HashMap<String, Any?>
     * @return Flowable<ListDataModelImp<AssignedBean>>
     */
    @GET("customer/app/customer/publicCustomerPage")
    fun getPublicResPool(@Header("Authorization") authorization: String = TokenHelper.getAuthorization(),
                         @Query("projectId") projectId: Long = TokenHelper.getProjectId().toLong(),
                         @Query("pageNo") pageNo: Int,
                         @Query("pageSize") pageSize: Int,
                         @QueryMap map: HashMap<String, Any?>
    ): Flowable<ListDataModelImp<AssignedBean>>

    /**
     * 得到待分派的线索
     * @param authorization String
     * @param intentionalPhaseName String
     * @param projectId Long
     * @param sourceChannelName String
     * @param startCreateTime String
     * @param endCreateTime String
     * @param name String
     * @param pageNo Int
     * @param pageSize Int
     * @return Flowable<ListDataModelImp<ToBeAssignedBean>>
     */
    @GET("customer/app/cueManagement/getBeDistributedCuePageInfo")
    fun getBeDistributedCuePageInfo(@Header("Authorization") authorization: String = TokenHelper.getAuthorization(),
                                    @Query("projectId") projectId: Long = TokenHelper.getProjectId().toLong(),
                                    @Query("intentionalPhaseName") intentionalPhaseName: String,

                                    @Query("sourceChannel") sourceChannelName: String,
                                    @Query("startCreateTime") startCreateTime: String,
                                    @Query("endCreateTime") endCreateTime: String,
                                    @Query("name") name: String,
                                    @Query("pageNo") pageNo: Int,
                                    @Query("pageSize") pageSize: Int
    ): Flowable<ListDataModelImp<ToBeAssignedBean>>

    /**
     * 分享线索
     * @param authorization String
     * @param projectId Long
     * @param realName String
     * @return Flowable<BaseDataModel<List<DispenseClueBean>>>
     */
    @GET("customer/app/cueManagement/share/users")
    fun getShareUsers(@Header("Authorization") authorization: String = TokenHelper.getAuthorization(),
                      @Query("projectId") projectId: Long = TokenHelper.getProjectId().toLong(),
                      @Query("realName") realName: String = "",
    ): Flowable<BaseDataModel<List<DispenseClueBean>>>

    /**
     * 添加分派选择渠道来源接口
     * @param authorization
     * @param projectId
     * @param type
     */
    @GET("customer/app/cueManagement/getSourceChannelAndIntentionalPhaseSelectList")
    fun getSourceChannelAndIntentionalPhaseSelectList(@Header("Authorization") authorization: String = TokenHelper.getAuthorization(),
                                                      @Query("projectId") projectId: Long = TokenHelper.getProjectId().toLong(),
                                                      @Query("type") type: String = "1",
    ): Flowable<BaseDataModel<SourceChannelAndIntentionalPhaseBean>>

    /**
     * 获取渠道来源,意向阶段接口
     * @param authorization String
     * @param projectId Long
     * @return Flowable<BaseDataModel<SourceChannelAndIntentionalPhaseBean>>
     */
    @GET("customer/app/cueManagement/getSourceChannelAndIntentionalPhaseList")
    fun getSourceChannelAndIntentionalPhaseList(@Header("Authorization") authorization: String = TokenHelper.getAuthorization(),
                                                @Query("projectId") projectId: Long = TokenHelper.getProjectId().toLong()

    ): Flowable<BaseDataModel<SourceChannelAndIntentionalPhaseBean>>

    /**
     * 取消分派
     * @param authorization
     * @param cueId
     */
    @FormUrlEncoded
    @POST("customer/app/cueManagement/cancelAllotCue")
    fun cancelAllotCue(@Header("Authorization") authorization: String = TokenHelper.getAuthorization(),
                       @Field("cueId") cueId: String,
    ): Flowable<CodeMsgModel>

    /** 获取区域,国家,地区域名
     * @param authorization
     * */
    @GET("system/app/area/allList")
    fun getAreaList(@Header("Authorization") authorization: String = TokenHelper.getAuthorization(),
    ): Flowable<BaseDataModel<List<CountryBean>>>
}
