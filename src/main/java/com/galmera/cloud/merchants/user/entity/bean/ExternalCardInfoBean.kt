package com.galmera.cloud.merchants.user.entity.bean

import com.td.framework.mvp.model.BaseParamsInfo

data class ExternalCardInfoBean(
    var id: Int? = null,//number 名片id
    var userId: Int? = null,//number 用户Id
    var name: String? = null,//string 姓名
    var companyName: String? = null,//string 公司名称
    var title: String? = null,//string 头衔
    var phone: String? = null,//string 手机号
    var telPhone: String? = null,//string 电话
    var email: String? = null,//string 邮件
    var address: String? = null,//string 地址
    var gender: Int? = null,//number 性别（0：默认未填，1：男，2：女）
    var img: String? = null,//string 名片
    var cardBackground: String? = null,//企业名片背景
    var companyShow: Int? = null,//number 是否公开公司（0：不公开，1：公开）
    var titleShow: Int? = null,//number 是否公开头衔（0：不公开，1：公开）
    var phoneShow: Int? = null,//number 是否公开手机号（0：不公开，1：公开）
    var emailShow: Int? = null,//number 是否公开邮件（0：不公开，1：公开）
    var addressShow: Int? = null,//number 是否公开地址（0：不公开，1：公开）
    var createTime: String? = null,//string 创建时间
    var updateTime: String? = null,//string 更新时间
    var photoRemark: String? = null,//string 照片备注


    var isFill: Boolean?=false//是否已填写信息
): BaseParamsInfo {
    /**
     * True only when gender is 1. Null, 0 (not filled) and 2 all give false, so a false result
     * does not mean the holder is a woman; check gender == 2 for that case.
     */
    fun isMan():Boolean{
        return gender==1
    }
}
