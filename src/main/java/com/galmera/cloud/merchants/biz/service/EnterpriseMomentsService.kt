package com.galmera.cloud.merchants.biz.service

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.model.bean.CodeMsgModel
import com.td.framework.model.bean.ListDataModelImp
import com.galmera.cloud.merchants.merchant.module.lbs.entity.bean.DynamicPushSettingBean
import com.galmera.cloud.merchants.merchant.module.lbs.entity.bean.DynamicWeeklyListBean
import com.galmera.cloud.merchants.merchant.module.lbs.entity.bean.EmploymentListBean
import com.galmera.cloud.merchants.merchant.module.lbs.entity.bean.EnterpriseListBean
import com.galmera.cloud.merchants.merchant.module.lbs.entity.bean.EnterpriseMomentsListBean
import com.galmera.cloud.merchants.merchant.module.lbs.entity.bean.FinancingListBean
import com.galmera.cloud.merchants.merchant.module.lbs.entity.dto.FollowListDto
import com.galmera.cloud.merchants.provider.biz.token.TokenHelper
import io.reactivex.Flowable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * @desc : 企业动态service
 *
 */
interface EnterpriseMomentsService {

    /**
     * 获取动态列表（无日期：全部，有日期：本周动态）
     *
     * @param authorization token
     * @param projectId 项目ID
     * @param pageNo 当前页码
     * @param pageSize 分页大小
     * @param startDate 开始时间
     * @param endDate 结束时间
     * @param dynamicTypePid 动态分类
     */
    @GET("/customer/app/dynamic/list")
    fun queryEnterpriseMoments(@Header("Authorization") authorization: String = TokenHelper.getAuthorization(),
                               @Query("projectId") projectId: String = TokenHelper.getProjectId(),
                               @Query("pageNo") pageNo: Int?,
                               @Query("pageSize") pageSize: Int?,
                               @Query("startDate") startDate: String? = null,
                               @Query("endDate") endDate: String? = null,
                               @Query("dynamicTypePid") dynamicTypePid: String? = null):
            Flowable<ListDataModelImp<EnterpriseMomentsListBean>>

    /**
     * 关注单个企业
     *
     * @param authorization token
     * @param requestBody 企业信息
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("/customer/app/follow/followOneCompany")
    fun followEnterprise(@Header("Authorization") authorization: String = TokenHelper.getAuthorization(),
                         @Body requestBody: RequestBody):
            Flowable<CodeMsgModel>

    /**
     * 获取关注列表
     *
     * @param authorization token
     * @param projectId 项目ID
     */
    @GET("/customer/app/follow/pageList")
    fun queryFollowList(@Header("Authorization") authorization: String = TokenHelper.getAuthorization(),
                        @Query("projectId") projectId: String = TokenHelper.getProjectId()):
            Flowable<BaseDataModel<FollowListDto>>

    /**
     * 查询格式化-快讯周报
     *
     * @param authorization token
     * @param weekNewsId 周报ID
     *
     */
    @GET("/customer/app/dynamic/weekDetail")
    fun queryDynamicWeeklyDetail(@Header("Authorization") authorization: String = TokenHelper.getAuthorization(),
                                 @Query("weekNewsId") weekNewsId: String):
            Flowable<BaseDataModel<DynamicWeeklyListBean>>

    /**
     * 查询格式化-快讯周报
     *
     * @param authorization token
     * @param projectId 项目ID
     * @param pageNo 当前页码
     * @param pageSize 分页大小
     *
     */
    @GET("/customer/app/dynamic/weekList")
    fun queryDynamicWeeklyList(@Header("Authorization") authorization: String = TokenHelper.getAuthorization(),
                               @Query("projectId") projectId: String = TokenHelper.getProjectId(),
                               @Query("pageSize") pageSize: Int = 10,
                               @Query("pageNo") pageNo: Int):
            Flowable<ListDataModelImp<DynamicWeeklyListBean>>

    /**
     * 查询企业配置
     *
     * @param authorization token
     *
     */
    @GET("/customer/app/dynamicConfig/queryOneConfig")
    fun queryDynamicConfig(@Header("Authorization") authorization: String = TokenHelper.getAuthorization()):
            Flowable<BaseDataModel<List<DynamicPushSettingBean>>>

    /**
     * 修改推送配置
     *
     * @param authorization token
     * @param requestBody
     *
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("/customer/app/dynamicConfig/saveManagerConfig")
    fun changePushDynamic(@Header("Authorization") authorization: String = TokenHelper.getAuthorization(),
                          @Body requestBody: RequestBody):
            Flowable<CodeMsgModel>

    /**
     * 查询动态
     *
     * @param authorization token
     * @param projectId 项目ID
     * @param pageNo 当前页码
     * @param pageSize 分页大小
     * @param name 企业名称
     *
     */
    @GET("/customer/app/dynamic/queryOneCompanyDynamic")
    fun queryOneEnterpriseMoments(@Header("Authorization") authorization: String = TokenHelper.getAuthorization(),
                                  @Query("projectId") projectId: String = TokenHelper.getProjectId(),
                                  @Query("pageNo") pageNo: Int?,
                                  @Query("pageSize") pageSize: Int?,
                                  @Query("name") name: String? = null):
            Flowable<ListDataModelImp<EnterpriseMomentsListBean>>

    /**
     * 按关键字查询融资信息
     *
     * @param authorization token
     * @param name 关键字
     *
     */
    @GET("/customer/app/dynamic/queryFinancingList")
    fun queryFinancingList(@Header("Authorization") authorization: String = TokenHelper.getAuthorization(),
                           @Query("name") name: String):
            Flowable<BaseDataModel<List<FinancingListBean>>>

    /**
     * 按关键字查询招聘信息
     *
     * @param authorization token
     * @param name 关键字
     *
     */
    @GET("/customer/app/dynamic/queryRecruitList")
    fun queryRecruitList(@Header("Authorization") authorization: String = TokenHelper.getAuthorization(),
                         @Query("name") name: String,
                         @Query("pageSize") pageSize: Int = 20,
                         @Query("pageNo") pageNo: Int):
            Flowable<ListDataModelImp<EmploymentListBean>>

    /**
     * 获取周报详情快讯列表
     *
     * @param authorization token
     * @param projectId 项目ID
     * @param pageNo 当前页码
     * @param pageSize 分页大小
     * @param startDate 开始时间
     * @param endDate 结束时间
     * @param dynamicTypePid 动态分类
     */
    @GET("/customer/app/dynamic/weekDetailDynamicNewsList")
    fun queryWeeklyEnterpriseMoments(@Header("Authorization") authorization: String = TokenHelper.getAuthorization(),
                                     @Query("projectId") projectId: String = TokenHelper.getProjectId(),
                                     @Query("pageNo") pageNo: Int?,
                                     @Query("pageSize") pageSize: Int?,
                                     @Query("startDate") startDate: String? = null,
                                     @Query("endDate") endDate: String? = null,
                                     @Query("dynamicTypePid") dynamicTypePid: String? = null):
            Flowable<ListDataModelImp<EnterpriseMomentsListBean>>

    /**
     * 搜索企业
     *
     * @param authorization token
     * @param projectId 项目ID
     * @param name 名称
     * @param pageNo 当前页码
     * @param pageSize 分页大小
     *
     */
    @GET("/customer/app/follow/searchCompany")
    fun searchEnterpriseList(@Header("Authorization") authorization: String = TokenHelper.getAuthorization(),
                             @Query("projectId") projectId: String = TokenHelper.getProjectId(),
                             @Query("name") name: String,
                             @Query("pageNo") pageNo: Int,
                             @Query("pageSize") pageSize: Int):
            Flowable<ListDataModelImp<EnterpriseListBean>>

}
