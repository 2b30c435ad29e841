package com.galmera.cloud.merchants.biz.service

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.model.bean.CodeMsgModel
import com.galmera.cloud.merchants.entity.bean.AbnormalBean
import com.galmera.cloud.merchants.entity.bean.AbnormalListBean
import com.galmera.cloud.merchants.entity.bean.FollowUpParameterBean
import com.galmera.cloud.merchants.entity.bean.IconicCustomerBean
import com.galmera.cloud.merchants.entity.bean.MerchantMainInfoBean
import com.galmera.cloud.merchants.provider.biz.token.TokenHelper
import com.galmera.cloud.merchants.provider.entity.bean.MerchantGeneralConstantBean
import com.galmera.cloud.merchants.provider.entity.bean.MerchantIndustryTagBean
import io.reactivex.Flowable
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * @desc : 客户信息录入service
 *
 */
interface MerchantGeneralService {

    /**
     * 商家首页信息
     *
     * @param authorization token
     * @param projectID 项目ID
     *
     */
    @GET("customerQuery/app/home_page/getHomePageApp")
    fun getMerchantMainInfo(@Header("Authorization") authorization: String = TokenHelper.getAuthorization(),
                            @Query("projectId") projectID: String = TokenHelper.getProjectId()):
            Flowable<BaseDataModel<MerchantMainInfoBean>>

    /**
     * 查询产业标签
     *
     * @param authorization token
     * @param isShowDisableTag 是否显示失效标签
     */
    @GET("customer/customerConfig/listAllClassificationIndustryTag")
    fun getAllClassificationIndustryTag(@Header("Authorization") authorization: String = TokenHelper.getAuthorization(),
                                        @Query("projectId") projectId: String = TokenHelper.getProjectId(),
                                        @Query("isShowDisableTag") isShowDisableTag: Boolean = false):
            Flowable<BaseDataModel<List<MerchantIndustryTagBean>>>

    /**
     * 查询所有系统字典
     *
     * @param authorization token
     * @param systemConstantType 数字字典type
     */
    @GET("system/app/system_constants/list_show")
    fun getSystemConstants(@Header("Authorization") authorization: String = TokenHelper.getAuthorization(),
                           @Query("constantsType") systemConstantType: String):
            Flowable<BaseDataModel<List<MerchantGeneralConstantBean>>>

    /**
     * 查询字典值（二级字典获取第一个字典值列表）
     *
     * @param authorization token
     * @param systemConstantType 数字字典type
     *
     */
    @GET("system/system_constants/show")
    fun queryConstant(@Header("Authorization") authorization: String = TokenHelper.getAuthorization(),
                      @Query("constantsType") systemConstantType: String):
            Flowable<BaseDataModel<List<MerchantGeneralConstantBean>>>

    /**
     * 获取所有跟进计划
     *
     *@param authorization token
     *@param type 类型 1：查询关注跟进，2：查询风险预警
     */
    @GET("customer/app/cueManagement/getCustomerFollowUpParametersList")
    fun getAllFollowUpParametersByType(@Header("Authorization") authorization: String = TokenHelper.getAuthorization(),
                                       @Query("projectId") projectId: String = TokenHelper.getProjectId(),
                                       @Query("type") type: String):
            Flowable<BaseDataModel<List<FollowUpParameterBean>>>

    /**
     * 查询重客X
     *
     * @param authorization token
     * @param systemConstantType 数字字典type
     */
    @GET("system/app/system_constants/list_show")
    fun getIconicCustomerType(@Header("Authorization") authorization: String = TokenHelper.getAuthorization(),
                              @Query("constantsType") systemConstantType: String):
            Flowable<BaseDataModel<List<IconicCustomerBean>>>

    /**
     * 商户端-客户异常列表
     *
     * @param authorization token
     * @param projectId 项目ID
     * @param businessType 内容类型
     * 1-普通客户（customer）2-渠道客户（channelCustomer）3-渠道邀约（channelIntention）4-公客邀约（customerIntention）5-渠道邀约（易销通），
     * @param businessId 业务ID
     *
     */
    @GET("customer/app/exception/getDetail")
    fun getExceptionDetail(@Header("Authorization") authorization: String = TokenHelper.getAuthorization(),
                           @Query("projectId") projectId: String = TokenHelper.getProjectId(),
                           @Query("businessType") businessType: String,
                           @Query("businessId") businessId: Long,
                           @Query("pageSize") pageSize: Int,
                           @Query("pageNo") pageNo: Int):
            Flowable<AbnormalListBean<AbnormalBean>>

    /**
     * 客户重复检测
     * @param authorization token
     * @param projectId 项目ID
     * @param businessId 业务ID
     * @param businessType 新增操作：1-普通客户（customer）  2-渠道客户（channelCustomer）  3-渠道邀约（channelIntention）  4-公客邀约（customerIntention） 5- 所有客户  编辑操作：1 普通客户（customer） 2 渠道客户（channelCustomer
     * @param operationType -> 1：新增 2：编辑
     */
    @GET("/customer/repeatCustomer/checkAbnormalInfoStatus")
    fun checkAbnormalInfoStatus(@Header("Authorization") authorization: String = TokenHelper.getAuthorization(),
                                @Query("projectId") projectId: String = TokenHelper.getProjectId(),
                                @Query("businessType") businessType: Int,
                                @Query("businessId") businessId: Int,
                                @Query("operationType") operationType: Int):
            Flowable<CodeMsgModel>

    /**
     * 校验是产业标签是否异常
     *
     * @param authorization token
     * @param projectId 项目ID
     */
    @POST("customer/customerInfo/industryInfoCheckBeforeSave")
    fun checkIndustryTagType(@Header("Authorization") authorization: String = TokenHelper.getAuthorization(),
                             @Query("projectId") projectId: String = TokenHelper.getProjectId(),
                             @Query("industryClassification") industryClassification: String,
                             @Query("industryType2") industryType2: String):
            Flowable<CodeMsgModel>

    /**
     * 检测手机重复
     *
     * @param authorization token
     * @param projectId 项目ID
     */
    @GET("/customer/app/cueManagement/getCustomerContactMobile")
    fun checkRepeatMobileCustomerContact(@Header("Authorization") authorization: String = TokenHelper.getAuthorization(),
                                         @Query("projectId") projectId: String = TokenHelper.getProjectId(),
                                         @Query("mobile") mobile: String? = null,
                                         @Query("id") id: String? = null,
                                         @Query("contactName") contactName: String? = null,
                                         @Query("name") name: String? = null,
                                         @Query("nameStatus") nameStatus: Int? = null,
                                         @Query("contactId") contactId: String? = null):
            Flowable<CodeMsgModel>

}
