package com.galmera.cloud.merchants.biz.service

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.model.bean.CodeMsgModel
import com.td.framework.model.bean.ListDataModelImp
import com.galmera.cloud.merchants.entity.bean.MerchantCustomerContactBean
import com.galmera.cloud.merchants.provider.biz.token.TokenHelper

import io.reactivex.Flowable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * 客户联系人接口
 */
interface CustomerContactService {

    /**
     * 创建客户联系人
     * @param authorization token令牌
     * @param name 联系人姓名
     * @param englishName 英文名
     * @param mobile 手机号
     * @param companyPhone 公司电话
     * @param contactType 联系人类型
     * @param positionName 职位名称
     * @param email 邮箱
     * @param customerId 客户id
     * @param nationality 国籍
     * @param gender 性别
     * @param birthDay 生日
     * @param hobby 爱好
     * @param officeAddress 办公地址
     * @param firstContactFlag 是否主要联系人
     */
    @POST("customer/app/customer/addCustomerContact")
    @FormUrlEncoded
    fun addCustomerContactInfo(
            @Header("Authorization") authorization: String = TokenHelper.getAuthorization(),
            @Field("name") name: String,
            @Field("englishName") englishName: String,
            @Field("mobile") mobile: String,
            @Field("companyPhone") companyPhone: String,
            @Field("contactType") contactType: String,
            @Field("positionName") positionName: String,
            @Field("email") email: String,
            @Field("customerId") customerId: String,
            @Field("nationality") nationality: String,
            @Field("gender") gender: String,
            @Field("birthDay") birthDay: String,
            @Field("hobby") hobby: String,
            @Field("officeAddress") officeAddress: String,
            @Field("firstContactFlag") firstContactFlag: String,
            @Field("repeatValidateSubmit") repeatValidateSubmit: Long = 1L
    ): Flowable<CodeMsgModel>

    /**
     * 编辑客户联系人
     * @param authorization token令牌
     * @param id 联系人id
     * @param name 联系人姓名
     * @param englishName 英文名
     * @param mobile 手机号
     * @param companyPhone 公司电话
     * @param positionName 职位名称
     * @param email 邮箱
     * @param nationality 国籍
     * @param gender 性别
     * @param birthDay 生日
     * @param hobby 爱好
     * @param firstContactFlag 是否主要联系人
     * @param officeAddress 办公地址
     * @param contactType 联系人类型
     */
    @POST("customer/app/customer/modifyCustomerContact")
    @FormUrlEncoded
    fun updateCustomerContactInfo(
            @Header("Authorization") authorization: String = TokenHelper.getAuthorization(),
            @Field("id") id: String,
            @Field("name") name: String,
            @Field("englishName") englishName: String,
            @Field("mobile") mobile: String,
            @Field("companyPhone") companyPhone: String,
            @Field("positionName") positionName: String,
            @Field("email") email: String,
            @Field("nationality") nationality: String,
            @Field("gender") gender: String,
            @Field("birthDay") birthDay: String,
            @Field("hobby") hobby: String,
            @Field("firstContactFlag") firstContactFlag: String,
            @Field("repeatValidateSubmit") repeatValidateSubmit: Long = 1L,
            @Field("officeAddress") officeAddress: String,
            @Field("contactType") contactType: String
    ): Flowable<CodeMsgModel>

    /**
     * 根据联系人id 查询联系人详细信息
     * @param authorization token令牌
     * @param customerContactId 客户联系人id
     */
    @GET("customer/app/customer/show/customerContact")
    fun getCustomerContactDetails(
            @Header("Authorization") authorization: String = TokenHelper.getAuthorization(),
            @Query("customerContactId") customerContactId: String
    ): Flowable<BaseDataModel<MerchantCustomerContactBean>>

    /**
     * 删除联系人
     * @param authorization token令牌
     * @param id 客户联系人id
     */
    @POST("customer/app/customer/deleteCustomerContact")
    @FormUrlEncoded
    fun deleteCustomerContact(
            @Header("Authorization") authorization: String = TokenHelper.getAuthorization(),
            @Field("id") id: String,
            @Field("repeatValidateSubmit") repeatValidateSubmit: Long = 1L
    ): Flowable<CodeMsgModel>

    /**
     * 通过客户Id 查询客户联系人列表
     * @param authorization token令牌
     * @param projectId 项目id
     * @param pageNumber 请求页号
     * @param ciId 客户id
     * @param keyWord 关键字
     * @param pageSize 请求单页大小
     */
    @GET("customer/app/customer/listAllCustormerContactPage")
    fun getCustomerContactList(
            @Header("Authorization") authorization: String = TokenHelper.getAuthorization(),
            @Query("projectId") projectId: String = TokenHelper.getProjectId(),
            @Query("pageNo") pageNumber: Int,
            @Query("ciId") ciId: String,
            @Query("keyWord") keyWord: String = "",
            @Query("pageSize") pageSize: Int
    ): Flowable<ListDataModelImp<MerchantCustomerContactBean>>

    /**
     * 搜索客户联系人列表
     * @param authorization token令牌
     * @param projectId 项目id
     * @param pageNumber 请求页号
     * @param name 联系人姓名
     * @param pageSize 请求单页大小
     */
    @GET("customer/customer/listAllCustormerContactPage")
    fun searchContactList(
            @Header("Authorization") authorization: String = TokenHelper.getAuthorization(),
            @Query("projectId") projectId: String = TokenHelper.getProjectId(),
            @Query("pageNumber") pageNumber: Int,
            @Query("name") name: String,
            @Query("pageSize") pageSize: Int
    ): Flowable<ListDataModelImp<MerchantCustomerContactBean>>
}
