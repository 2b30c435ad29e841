package com.galmera.cloud.merchants.entity.bean

import java.io.Serializable
import java.util.ArrayList

/**  详细信息
 */
class EnterpriseQueryDetailBean : Serializable {
    /**
     * 分支机构
     */
    var branchesName: ArrayList<String>? = null

    /**
     * 微信公众号文章数
     */
    var newsCount: String? = null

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
    /**
     * termStart and termEnd are joined with "到" into EnterpriseQueryBusinessInfo.businessTerm.
     */
    var termStart: String = ""//经营期限自
    var termEnd: String = "" // 经营期限至
    var checkDate: String = "" // 核准日期
    var belonOrg:String=""//登记机关
    /**
     * Defaults to an empty array, because EnterpriseQueryBusinessInfo spreads it into splicing
     * with no null check.
     */
    var domains: Array<String> = arrayOf() // 公司域名
    var econKind: String = "" // 公司类型
    var endDate: String = "" // 注销日期
    var status: String = "" // 经营状态: 存续，吊销
    var orgNo: String = "" //工商注册号
    var province: String = "" // 省份
    var city: String = "" // 地区
    var contactTelephone: String? = "" //联系电话
    var contactEmail: String? = "" //邮箱
    var contactAddress: String? = ""  //电话地址
    var isQuoted: String = "" // 是否上市
    var quotedType: String = "" // 上市类型 新三板，上交所，科创板等等


    /**
     * These lists start empty but are nullable, so readers must handle both null and empty.
     */
    var abnormalItems: ArrayList<EnterpriseBusinessProblem>? = arrayListOf() // 经营风险
    var employess: ArrayList<EnterpriseQueryMainMembers>? = arrayListOf() // 主要人员
    var changerecords: ArrayList<EnterpriseQueryChangeRecord>? = arrayListOf()  // 变更记录
    var partners: ArrayList<EnterpriseQueryShareholderInfo>? = arrayListOf()  // 股东信息
}
