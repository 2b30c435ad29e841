package com.galmera.cloud.merchants.entity.bean

import java.io.Serializable
import java.util.ArrayList

/**详细信息 简版 用于记录的添加
 */
class EnterpriseQueryDetailPBean : Serializable {
    /*
      * 分支机构
      */
    var branchesName: ArrayList<String>? = null
    /*
      * 微信公众号文章数
      */
    var newsCount: String? = null
    /**
     * The fields match EnterpriseQueryDetailBean up to quotedType, but this class has none of its
     * four list fields.
     */
    var logo: String? = ""
    var name: String = "" // 企业名称
    var startDate: String = "" // 注册时间
    var operName: String = "" // 法人代表
    var creditNo: String = ""//统一社会信用代码
    var regNo: String = "" // 注册号
    var registCapi: String = "" //注册资本
    var scope: String = "" // 经营范围
    var address: String = "" // 企业地址
    var url: String = "" // 网址
    var termStart: String = ""//经营期限自
    var termEnd: String = "" // 经营期限至
    var checkDate: String = "" // 核准日期
    var belonOrg:String=""//登记机关
    var domains: Array<String> = arrayOf() // 公司域名
    var econKind: String = "" // 公司类型
    var endDate: String = "" // 注销日期
    var status: String = "" // 经营状态: 存续，吊销
    var orgNo: String = "" //工商注册号
    var province: String = "" // 省份
    var city: String = "" // 地区
    /**
     * The contact fields are nullable, unlike most of the fields around them.
     */
    var contactTelephone: String? = "" //联系电话
    var contactEmail: String? = "" //邮箱
    var contactAddress: String? = ""  //电话地址
    var isQuoted: String = "" // 是否上市
    var quotedType: String = "" // 上市类型 新三板，上交所，科创板等等
}
